/* Stand-in for the Baidu ad SDK (com.c): only the members that com.alvelin.adapters.BaiduJsonAdapter and its tasks
   call. Ad services are not rebuilt: the ad kind that com.c.d.a is asked for. */
package com.c;

public enum c { IMAGE, TEXT }
