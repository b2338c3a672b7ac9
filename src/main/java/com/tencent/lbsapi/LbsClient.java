package com.tencent.lbsapi;

import android.content.Context;

import com.tencent.lbsapi.core.LbsRequest;

/**
 * SDK客户端, 称为SDK工作的唯一入口
 * <p>定位结果经由LbsCallback进行回调. </br>
 * 使用方法：</br> 
 * LbsClient() ---> LbsClient.start() ---> LbsClient.stop()</br>
 * 如果调用者要自行管理Socket可以通过LbsClient.getEncodedData()取得待发送的值，并自行Socket发包</p>
 */

public final class LbsClient {

	/**
	 * Nulled by stop; any later call on this client, including a second stop, throws
	 * NullPointerException.
	 */
	private LbsRequest impl = null;

	/**
	 * LBS客户端构造方法
	 * <p>
	 * 
	 * @param context
	 *            Android Context接口实现，如Activity
	 * @param cb
	 *            回调入口
	 * @param authName
	 *            授权名称
	 * @param appKey
	 *            应用密钥
	 * @param userAgent
	 *            应用UA
	 */
	public LbsClient(Context context, LbsCallback cb, String authName,
			String appKey, String userAgent) {
		impl = new LbsRequest(context, cb, authName, appKey, userAgent);		
	}

	/**
	 * 定位线程启动
	 */
	public final void start() {
		impl.start();
	}

	/**
	 * 设置数据接入模式
	 * 
	 * @param mode
	 *            未使用，内部固定传入3
	 */
	public final void setMode(int mode) {
		// The argument is ignored; the engine always gets mode 3.
		impl.setMode(3);
	}

	/**
	 * 停止定位线程并释放资源
	 */
	public final void stop() {
		impl.stop();
		impl = null;
	}
	
	/**
	 * 返回定位引擎是否工作中
	 * 
	 * @return boolean值，true时工作中,false停止中
	 */
	public final boolean isRunning() {
		return impl.isRunning();
	}	

	/**
	 * 获取当前错误状态
	 * 
	 * @return 错误状态值
	 */
	public final int getState() {
		return impl.getState();
	}
	
	/**
	 * 获取加密的数据
	 * <p>该方法在调用者要自行管理Socket与服务器交互时使用，
	 * 不会在LbsCallback中取到数据，而是通过该方法获得
	 * 
	 * @return 返回加密好的待发送数据，失败时返回null
	 */
	public final byte[] getEncodedData() {
		// Returns null when native encoding yields null or any step throws.
		return impl.encodeRequest();
	}
}
