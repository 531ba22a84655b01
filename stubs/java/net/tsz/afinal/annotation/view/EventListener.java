// Stand-in for afinal's EventListener: forwards view and list events to the handler's methods named in ViewInject.
package net.tsz.afinal.annotation.view;

import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EventListener implements View.OnClickListener, View.OnLongClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		AdapterView.OnItemSelectedListener {
	private static final Class<?>[] ITEM_ARGS = { AdapterView.class, View.class, int.class, long.class };

	private final Object handler;
	private String clickMethod;
	private String longClickMethod;
	private String itemClickMethod;
	private String itemLongClickMethod;
	private String selectedMethod;
	private String noSelectedMethod;

	public EventListener(Object handler) {
		this.handler = handler;
	}

	public EventListener click(String method) {
		clickMethod = method;
		return this;
	}

	public EventListener longClick(String method) {
		longClickMethod = method;
		return this;
	}

	public EventListener itemClick(String method) {
		itemClickMethod = method;
		return this;
	}

	public EventListener itemLongClick(String method) {
		itemLongClickMethod = method;
		return this;
	}

	public EventListener select(String method) {
		selectedMethod = method;
		return this;
	}

	public EventListener noSelect(String method) {
		noSelectedMethod = method;
		return this;
	}

	@Override
	public void onClick(View v) {
		invoke(clickMethod, new Class<?>[] { View.class }, v);
	}

	@Override
	public boolean onLongClick(View v) {
		return Boolean.TRUE.equals(invoke(longClickMethod, new Class<?>[] { View.class }, v));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		invoke(itemClickMethod, ITEM_ARGS, parent, view, position, id);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return Boolean.TRUE.equals(invoke(itemLongClickMethod, ITEM_ARGS, parent, view, position, id));
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		invoke(selectedMethod, ITEM_ARGS, parent, view, position, id);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		invoke(noSelectedMethod, new Class<?>[] { AdapterView.class }, parent);
	}

	/** Calls the handler's method; a missing method or one that throws surfaces as an unchecked exception. */
	private Object invoke(String name, Class<?>[] types, Object... args) {
		if (name == null || name.length() == 0)
			return null;
		for (Class<?> c = handler.getClass(); c != null; c = c.getSuperclass()) {
			Method m;
			try {
				m = c.getDeclaredMethod(name, types);
			} catch (NoSuchMethodException e) {
				continue;
			}
			m.setAccessible(true);
			try {
				return m.invoke(handler, args);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException)
					throw (RuntimeException) cause;
				if (cause instanceof Error)
					throw (Error) cause;
				throw new RuntimeException(cause);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new RuntimeException("no method " + name + " in " + handler.getClass().getName());
	}
}
