/*
 * Work that LoaderThread runs on its own thread, given the loader's handler.
 */
package cc.lordalin.core;

import android.os.Handler;

public interface ScriptTask {
	public void loadScript(Handler handler);
}
