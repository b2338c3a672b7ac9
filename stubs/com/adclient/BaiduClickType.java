/* Stand-in for the Baidu ad SDK (com.adclient): only the members that com.alvelin.adapters.BaiduJsonAdapter and its tasks
   call. Ad services are not rebuilt: what a click on the ad does. */
package com.adclient;

public enum BaiduClickType { BROWSE, PHONE, DOWNLOAD }
