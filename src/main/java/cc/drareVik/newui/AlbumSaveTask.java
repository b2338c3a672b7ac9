/*
 * Saves every video of one album page into the t_favorite_album_videos table of the detail
 * screen's database. loadScript polls every 100 ms until the database reports that it is not open,
 * then builds a FavoriteRecord for each item and writes them in one insertAll call; the handler is
 * not used.
 */
package cc.drareVik.newui;

import android.os.Handler;

import java.util.Vector;

import cc.lordalin.core.ScriptTask;
import cc.lordalin.model.PageResult;
import cc.lordalin.model.VideoItem;
import cc.drareVik.model.FavoriteRecord;

final class AlbumSaveTask implements ScriptTask {
	
	private ActivityDetail detail;
	private final PageResult page;
	
	AlbumSaveTask(ActivityDetail activity, PageResult page) {
		super();
		detail = activity;
		this.page = page;
	}

	@Override
	public final void loadScript(Handler handler) {
		//等待数据库空闲后，把当前专辑的视频保存到临时表
		while (detail.database.isOpen()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		Vector records = new Vector();
		for (int i = 0; i < page.getCount(); i++) {
			// Records that come back null are skipped. The rest are written in one insertAll call.
			FavoriteRecord record = FavoriteRecord.create((VideoItem) page.get(i), "t_favorite_album_videos");
			if (record != null) {
				records.add(record);
			}
		}
		detail.database.insertAll(records);
	}

}
