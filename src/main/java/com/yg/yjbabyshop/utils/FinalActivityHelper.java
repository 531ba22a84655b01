/*
 * Fills an activity's fields with views and wires event handlers by method name, driven by
 * afinal's ViewInject annotation. initView scans the fields declared on the activity's own class,
 * looks up each annotated view by id and assigns it. It then attaches click, long-click,
 * item-click, item-long-click and selection listeners, built by EventListener, for whichever
 * method names the annotation supplies. It relies on findViewById, so it must run after the
 * content view is set.
 */
package com.yg.yjbabyshop.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import java.lang.reflect.Field;

import net.tsz.afinal.annotation.view.EventListener;
import net.tsz.afinal.annotation.view.Select;
import net.tsz.afinal.annotation.view.ViewInject;

public class FinalActivityHelper {

	private Activity activity;

	public FinalActivityHelper(Activity parentActivity) {
		activity = parentActivity;
	}

	public void initView() {
		// getDeclaredFields skips inherited fields, so annotated fields in a superclass are not
		// injected.
		Field[] fields = activity.getClass().getDeclaredFields();
		if (fields == null || fields.length == 0)
			return;
		for (Field field : fields) {
			ViewInject annotation = field.getAnnotation(ViewInject.class);
			if (annotation != null) {
				int viewId = annotation.id();
				View view = activity.findViewById(viewId);
				// A view that cannot be found leaves the field null and gets no listeners.
				if (view != null) {
					try {
						// setAccessible allows private fields; if assignment fails, the error is
						// printed and the listeners are still attached.
						field.setAccessible(true);
						field.set(activity, view);
					} catch (Exception e) {
						e.printStackTrace();
					}
					String methodName = annotation.click();
					if (!TextUtils.isEmpty(methodName)) {
						setViewClickListener(view, methodName);
					}

					methodName = annotation.longClick();
					if (!TextUtils.isEmpty(methodName)) {
						setViewLongClickListener(view, methodName);
					}

					methodName = annotation.itemClick();
					if (!TextUtils.isEmpty(methodName)) {
						setItemClickListener(view, methodName);
					}

					methodName = annotation.itemLongClick();
					if (!TextUtils.isEmpty(methodName)) {
						setItemLongClickListener(view, methodName);
					}

					Select select = annotation.select();
					// A selection listener is attached only when a selected method is named; the
					// noSelected name is passed on as given.
					if (!TextUtils.isEmpty(select.selected())) {
						setViewSelectListener(view, select.selected(),
								select.noSelected());
					}
				}
			}
		}
	}

	private void setViewClickListener(View view, String methodName) {
		view.setOnClickListener(new EventListener(activity).click(methodName));
	}

	private void setViewLongClickListener(View view, String methodName) {
		view.setOnLongClickListener(new EventListener(activity)
				.longClick(methodName));
	}

	private void setItemClickListener(View view, String methodName) {
		// Item listeners apply only to AbsListView subclasses and are ignored for any other view.
		if (view instanceof AbsListView) {
			((AbsListView) view).setOnItemClickListener(new EventListener(
					activity).itemClick(methodName));
		}
	}

	private void setItemLongClickListener(View view, String methodName) {
		if (view instanceof AbsListView) {
			((AbsListView) view).setOnItemLongClickListener(new EventListener(
					activity).itemLongClick(methodName));
		}
	}

	private void setViewSelectListener(View view, String selectedMethod,
			String noSelectMethod) {
		if (view instanceof AbsListView) {
			((AbsListView) view).setOnItemSelectedListener(new EventListener(
					activity).select(selectedMethod).noSelect(noSelectMethod));
		}
	}

}
