/*
 * Stand-in for the channel's platform SDK (a sign-in and billing service, not rebuilt): the
 * answer of an extension function called with a callback.
 */
package com.coolfunxiaomi;

public interface BaseCallBack {

	public void onSuccess(Object... params);

	public void onFailed(Object... params);
}
