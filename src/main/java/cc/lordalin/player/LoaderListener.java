/*
 * Callbacks a video loader uses to report that it is prepared, that it was canceled, or that
 * loading has ended.
 */
package cc.lordalin.player;

public interface LoaderListener {

	void onPrepare(VideoLoader videoloader);

	void onCancel(VideoLoader videoloader);

	void onReady();
}
