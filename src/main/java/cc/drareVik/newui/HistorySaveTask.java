/*
 * Records a watched video in the t_history table when external storage is mounted. Videos already
 * in t_favorite are skipped; an existing history row only gets its addtime refreshed, otherwise a
 * new record is inserted. The table is then trimmed to the 30 newest rows, and the database is
 * closed at the end whenever storage was mounted.
 */
package cc.drareVik.newui;

import android.os.Handler;

import cc.lordalin.core.ScriptTask;
import cc.lordalin.model.VideoItem;
import cc.lordalin.parser.FileUtil;
import cc.drareVik.model.FavoriteRecord;

/**
 * 
 * 保存观看历史
 */
final class HistorySaveTask implements ScriptTask {
	
	private ActivityDetail detail;
	private final VideoItem video;
	
	HistorySaveTask(ActivityDetail activity, VideoItem item) {
		super();
		detail = activity;
		video = item;
	}
	
	@Override
	public final void loadScript(Handler handler) {
		if (FileUtil.isExternalStorageMounted()) {
			// 单引号转义，防止拼接的SQL被破坏
			String url = video.url == null ? null : video.url.replace("'", "''");
			//已在收藏夹中的视频不记入历史
			if (detail.database.open() && detail.database.queryForInt(
					"select count(*) from t_favorite where url='" + url + "'", 0) <= 0) {
				int count = detail.database.queryForInt("select count(*) from t_history where url='" + url + "'", 0);
				
				if (count > 0) {
					
					detail.database.execute("update t_history set addtime=datetime('now', 'localtime')"
							+ " where url='" + url + "'");
				} else {
					// create may return null, and then nothing is inserted.
					FavoriteRecord fr = FavoriteRecord.create(video, "t_history");
					if (fr != null) {
						detail.database.insert(fr);
					}
				}
				//只保留最新的30个历史记录，其他的就删除了。
				detail.database.execute("delete from t_history where id"
						+ " not in(select id from t_history"
						+ " order by addtime desc,id"
						+ " desc limit 30 offset 0)");
			}
			// close runs even when open returned false.
			detail.database.close();
		}
	}
	
}
