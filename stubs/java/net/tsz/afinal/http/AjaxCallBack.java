// Stand-in for afinal's AjaxCallBack: FinalHttp calls these on the main thread; each does nothing unless overridden.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
	public void onSuccess(T t) {
	}

	/** errorNo is the HTTP status, or 0 when no response came. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
