/*
 * Receives the result of a location round; TimeoutTask passes 0 or 1.
 */
package com.tencent.lbsapi;

/**
 * 定位回调接口，收到返回参数时进入该接口.
 */
public interface LbsCallback {	
	public void onResult(int result);
}
