/*
 * A FavoriteSite that points the inherited query at the t_history table before the query text is
 * built.
 */
package cc.lordalin.site;

import android.os.Handler;

public final class HistorySite extends FavoriteSite {

	public HistorySite(String name, Handler notifyHandler){
		super(name, notifyHandler);
	}

	@Override
	protected final String getSql() {
		tableParent = "t_history";
		return super.getSql();
	}
}
