/*
 * Looks up child views by id, either directly or through a per-view SparseArray cache stored as
 * the view's tag.
 */
package com.yg.yjbabyshop.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 查找子控件：get 把找到的控件缓存在 view 的 tag（SparseArray）里，供适配器复用 convertView
 */
public class ViewFindUtils {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> viewHolder;
		if (view.getTag() instanceof SparseArray) {
			viewHolder = (SparseArray<View>) view.getTag();
		} else {
			viewHolder = new SparseArray<View>();
			// Any tag that is not a SparseArray is replaced, so the view's tag cannot hold
			// anything else once get is used on it.
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View view, int id) {
		return (T) view.findViewById(id);
	}

}
