/*
 * Opens the list of buildings on the selected street of the searched region. A pick is stored as
 * the selected building and shown on the building button.
 */
package org.prirerel.mapyourtown;

import android.view.View;
import android.widget.Button;

class BuildingSelectClickListener implements View.OnClickListener {
    SearchMenuClickListener searchMenu;
    Button building, toMap;

    BuildingSelectClickListener(SearchMenuClickListener searchMenu, Button building, Button toMap) {
        this.searchMenu = searchMenu;
        this.building = building;
        this.toMap = toMap;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = searchMenu.mainActivity;
        // This reads selectedStreet.id, so a street must be chosen first.
        activity.showList(R.string.Building, AddressDatabase.getBuildings(activity.getMapFile(), activity.searchAddress.regionId, activity.selectedStreet.id), picked -> {
            activity.selectedBuilding = picked;
            building.setText(picked.name);
        });
    }
}
