/*
 * Completion callback. The tasks here send (true, false) for full success, (false, true) for
 * partial success and (false, false) for failure.
 */
package com.valreria.linju.main;

/**
 * 加载数据回调
 */
public interface LoadCallback {

	public void onResult(boolean success, boolean partial);

}
