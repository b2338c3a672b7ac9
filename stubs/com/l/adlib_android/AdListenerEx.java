/* Stand-in for the LSense ad SDK (com.l.adlib_android): only the members that com.alvelin.adapters.LSenseAdapter calls. Ad services are not
   rebuilt; it answers as adsdk.Answer says (received when a key was given, else failed, on the main thread). */
package com.l.adlib_android;

public interface AdListenerEx {
	void OnAcceptAd(int code);
	void OnConnectFailed(String msg);
}
