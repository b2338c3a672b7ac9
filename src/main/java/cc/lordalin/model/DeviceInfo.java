/*
 * Holds device facts taken from android.os.Build when an instance is created (device, model, CPU
 * ABI, SDK level), screen sizes that start at 0, and plugin, package, app and supported lists that
 * the constructor makes empty, while history stays null.
 */
package cc.lordalin.model;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 装置的相关信息
 *
 */
public final class DeviceInfo {
	private String osType = "android";// 操作系统类别
	private String deviceName = Build.DEVICE;// 设备名称
	private String extraInfo = "";// 扩展信息

	public String model = Build.MODEL;// 设备型号
	private String cpuAbi=Build.CPU_ABI;
	private int widthPx=0;
	private int heightPx=0;
	private int sdkVersion=Build.VERSION.SDK_INT;

	// 插件列表
	private List pluginList = null;

	// 软件包列表
	private List packageList = null;
	
	private List appList = null;

	// 支持视频播放列表
	public List supportedList = null;
	
	private List history=null;

	public DeviceInfo() {
		pluginList = new ArrayList();
		packageList = new ArrayList();
		appList=new ArrayList();
		supportedList=new ArrayList();
	}
}
