/*
 * Closes the search dialog without sending anything to the map, leaving the selections stored on
 * the activity as they are.
 */
package org.prirerel.mapyourtown;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    SearchMenuClickListener searchMenu;
    Dialog dialog;

    CancelClickListener(SearchMenuClickListener searchMenu, Dialog dialog) {
        this.searchMenu = searchMenu;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
