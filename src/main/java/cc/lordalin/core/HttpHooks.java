package cc.lordalin.core;

import java.net.HttpURLConnection;

/**
 * Called around each HttpClient2 connection; nothing needs to change a connection yet.
 */
class HttpHooks {
	void beforeConnect(HttpURLConnection conn) {
	}

	void afterConnect(HttpURLConnection conn) {
	}
}
