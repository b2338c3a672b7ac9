/*
 * Wraps a LocationEngine and the native encoder behind the client API. encodeRequest builds a
 * DeviceDataRequest from the engine's serving cell, neighbour cells, GPS fix, Wi-Fi MACs, extra
 * info, measures and IMEI. It serializes that into an inner packet, encrypts the bytes natively
 * with the auth name and key, and places the ciphertext in an outer packet that also carries the
 * auth name. stop releases the engine and nulls it. After that, isRunning and getState return
 * fallbacks, and encodeRequest yields null.
 */
package com.tencent.lbsapi.core;

import android.content.Context;

import protocol.CellInfo;
import protocol.CurrentMeasure;
import protocol.DeviceDataRequest;
import protocol.GpsInfo;

import com.tencent.lbsapi.LbsCallback;

import java.util.ArrayList;

	public final class LbsRequest {

	private LocationEngine engine = null;
	private QLBSJNI jni = null;
	private String authName = null;
	private String appKey = null;
	private String userAgent = null;
	

	public LbsRequest(Context ctx, LbsCallback cb, String name, String key, String ua) {
		engine = new LocationEngine(ctx, cb);
		jni = new QLBSJNI();
		
		// Null strings become empty, so the packets and the native call never get null.
		authName = (name == null ? "" : name);
		appKey = (key == null ? "" : key);
		userAgent = (ua == null ? "" : ua);
	}

	public final void stop() {
		// The null check lets stop be called more than once; the engine is reset before it is
		// released.
		if (engine != null) {
			engine.reset();
			engine.release();
			engine = null;
		}
	}
	
	public final void setMode(int mode) {
		engine.setMode(mode); 
	}

	public final void start() {
		engine.reset();
	}
	
	public final byte[] encodeRequest() {

		byte[] bs = null;
		
		try {
			DeviceDataRequest dd = new DeviceDataRequest();
			dd.setStCurMeasure(new CurrentMeasure());
			dd.getStCurMeasure().setVCells(new ArrayList<CellInfo>());

			// The first entry is the serving cell; the neighbours that follow reuse its MCC, MNC
			// and LAC and differ only in cell id.
			dd.getStCurMeasure().getVCells().add(
					new CellInfo((short) engine.getMcc(),
							(short) engine.getMnc(),
							engine.getLac(),
							engine.getCellId()));

			ArrayList<Integer> neighborIds = engine.getNeighborCellIds();
			for (int cid : neighborIds) {
				dd.getStCurMeasure().getVCells().add(
						new CellInfo((short) engine.getMcc(),
								(short) engine.getMnc(),
								engine.getLac(),
								cid));
			}			
			
			dd.getStCurMeasure().setStGps(
					new GpsInfo(engine.getLatitude(), engine.getLongitude(), -1, 0));
			dd.getStCurMeasure().setVMacs(engine.getWifiMacs());
			dd.getStCurMeasure().setStrExtraInfo(engine.getExtraInfo());
			
			ArrayList macScan = engine.getMeasures();
			// Null measures are replaced by an empty list, so the field is never null.
			dd.setVMeasures(macScan == null? new ArrayList() : macScan);
			dd.setStrImei(engine.getImei());
			dd.setStrAppUA(userAgent);
			dd.setEDeviceType(1);

			com.a.b.a.e up = new com.a.b.a.e();
			up.setRequestId(0);
			up.setEncodeName("utf-8");
			up.setServantName("LBS.AddressServer.AddressServantObj");
			up.setFuncName("DeviceData");
			up.put("AuthName", authName);

			com.a.b.a.e up2 = new com.a.b.a.e();
			up2.setEncodeName("utf-8");
			up2.setServantName("LBS.AddressServer.AddressServantObj");
			up2.setFuncName("DeviceData");
			up2.put("DeviceData", dd);

			byte[] content = up2.encode();
			byte[] encrypted = jni
					.encode(content, authName, appKey);

			// If native encryption fails, the outer packet is never built.
			if (encrypted == null)
				return null;

			up.put("DeviceDataStr", encrypted);
			bs = up.encode();
			
		} catch (Exception e) {
		}		
		// Still null if any step above threw, including a call on an engine already released by
		// stop.
		return bs;
	}
	
	/**
	 * 返回定位引擎是否工作中
	 * 
	 * @return boolean值，true时工作中
	 */
	public final boolean isRunning() {
		return (engine != null ? engine.isRunning() : false);
	}	

	/**
	 * 获取当前错误状态
	 * 
	 * @return 返回错误状态值，引擎已释放时返回-1
	 */
	public final int getState() {
		return (engine != null ? engine.getState() : -1);
	}
}
