/*
 * Sends the assembled address to the map: the address name gains the names of whichever city,
 * street and building are set, the address is added to history and shown, and then the search
 * dialog closes.
 */
package org.prirerel.mapyourtown;

import android.app.Dialog;
import android.view.View;

import c2.AddressItem;

// The To map button.
class DismissDialogClickListener implements View.OnClickListener {
    SearchMenuClickListener searchMenu;
    Dialog dialog;

    DismissDialogClickListener(SearchMenuClickListener searchMenu, Dialog dialog) {
        this.searchMenu = searchMenu;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = searchMenu.mainActivity;
        // Parts that are not set are skipped, so Shire with Bree and Gate but no building becomes
        // "Shire, Bree, Gate".
        for (AddressItem part : new AddressItem[]{activity.selectedCity, activity.selectedStreet, activity.selectedBuilding})
            if (part != null)
                activity.searchAddress.name += ", " + part.name;
        activity.history.add(activity.searchAddress);
        activity.showAddress(activity.searchAddress);
        dialog.dismiss();
    }
}
