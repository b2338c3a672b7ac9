package cc.drareVik.newui;

import android.content.DialogInterface;

/**
 * Applies the search type picked in the selector dialog.
 */
final class SearchTypeDialogListener implements DialogInterface.OnClickListener {
    private ActivitySearch search;

    SearchTypeDialogListener(ActivitySearch search) {
        this.search = search;
    }

    @Override
    public final void onClick(DialogInterface dialog, int typeIndex) {
        if (this.search.searchTypeItem != null) {
            // isAlbum takes the same index as typeIndex. Nothing changes if searchTypeItem is null;
            // the dialog closes either way.
            this.search.searchOptions.typeIndex = typeIndex;
            this.search.searchOptions.isAlbum = typeIndex;
            this.search.searchTypeItem.setValueText(this.search.searchOptions.getSearchTypeValue());
            this.search.onOptionsChanged();
        }
        dialog.dismiss();
    }
}
