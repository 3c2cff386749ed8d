/*
 * Stand-in for the afinal library's AjaxCallBack, which no registry serves: the two hooks through
 * which FinalHttp answers a request, always on the main thread. Both do nothing until overridden.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/** The reply: its body text, or for a download the written File. */
	public void onSuccess(T t) {
	}

	/** errorNo is the HTTP status, or 0 when the request failed before one came back. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
