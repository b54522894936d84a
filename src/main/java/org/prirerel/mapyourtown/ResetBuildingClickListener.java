/*
 * Click handler that hands its building button to the main activity's clearBuilding; the activity
 * is looked up through the search menu listener at click time.
 */
package org.prirerel.mapyourtown;

import android.view.View;
import android.widget.Button;

class ResetBuildingClickListener implements View.OnClickListener {
    SearchMenuClickListener searchMenu;
    Button building;

    ResetBuildingClickListener(SearchMenuClickListener searchMenu, Button building) {
        this.searchMenu = searchMenu;
        this.building = building;
    }

    @Override
    public void onClick(View view) {
        searchMenu.mainActivity.clearBuilding(building);
    }
}
