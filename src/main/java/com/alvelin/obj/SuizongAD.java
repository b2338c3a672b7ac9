/* A Suizong API ad as read from the reply headers, with its HTML body in data. */
package com.alvelin.obj;

public class SuizongAD {
	public String status = "";
	public String adid;
	public String updateTime;
	public String awidth;
	public String aheight;
	public String refreshTime;
	public String impURL;
	public String clickURL;
	public String priceType;
	public String price;
	public String msg;
	public String data = "";
}
