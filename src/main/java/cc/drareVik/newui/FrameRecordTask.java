/*
 * Script task that requests a fixed URL through HttpUtil.getStatusCode and ignores the returned
 * status; neither the handler nor the frame is used.
 */
package cc.drareVik.newui;

import android.os.Handler;

import cc.lordalin.core.ScriptTask;
import cc.lordalin.parser.HttpUtil;

/**
 * 
 * 记录任务
 */
final class FrameRecordTask implements ScriptTask {
	
	private final String url;
	private ActivityFrame frame;
	
	FrameRecordTask(ActivityFrame activity, String url) {
		super();
		frame = activity;
		this.url = url;
	}

	@Override
	public final void loadScript(Handler handler) {
		HttpUtil.getStatusCode(url);
	}
	
}
