/*
 * Callback base whose methods all default to doing nothing, so subclasses override only the start,
 * success or failure variants they need.
 */
package com.hz.tech.net;

import java.util.List;

public abstract class CusRequestCallback<T> {

	public void onSuccess(T t) {
		
	}
	public void onSuccess(List<T> t) {
		
	}
	public void onSuccess(List<T> t,Integer totalCount) {
		
	}
	public void onStart() {
		
	}
	public void onFailure(Throwable t, String strMsg) {
		
	}

}
