/*
 * The "extra" part of the configuration: rotation time, report and animation switches, the update
 * offer and the ad colours. The defaults serve when no configuration could be parsed.
 */
package com.alvelin.obj;

public class Extra {
	public int cycleTime = 30;
	public int locationOn;
	public int transition = 7;
	public int improveClick;
	public int closeAdOn;
	public int adFirst;
	public String timestamp = "";
	public int version = -1;
	public int SDKversion;
	public String packageName = "";
	public int bgRed;
	public int bgGreen;
	public int bgBlue;
	public int bgAlpha = 255;
	public int fgRed = 255;
	public int fgGreen = 255;
	public int fgBlue = 255;
	public int fgAlpha = 255;
}
