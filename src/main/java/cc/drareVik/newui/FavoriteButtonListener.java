/*
 * Switches ActivityFavorites to the list named by the tapped button's label, and loads a page for
 * it if it has none yet.
 */
package cc.drareVik.newui;

import android.widget.Button;

import cc.drareVik.newui.adlist.AdListView;
import cc.drareVik.newui.views.ButtonClickListener;

final class FavoriteButtonListener implements ButtonClickListener {
    private ActivityFavorites favorites;

    FavoriteButtonListener(ActivityFavorites favorites) {
        this.favorites = favorites;
    }

    @Override
    public final void onButtonClick(Button b) {
        AdListView adListView = favorites.selectList(
                (String) b.getText());
        // Only a list still at page 0 starts a load, so going back to a list that is already
        // filled shows it as it is.
        if (adListView.page == 0) {
            ActivityFavorites.loadNextPage(favorites, adListView);
        }
    }
}
