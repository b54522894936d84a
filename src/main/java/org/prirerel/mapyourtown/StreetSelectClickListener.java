/*
 * Opens a street picker for the selected city; on a pick it stores the street, shows its name,
 * resets the building, enables building selection only if that street has buildings, and shows the
 * map button.
 */
package org.prirerel.mapyourtown;

import android.view.View;
import android.widget.Button;

class StreetSelectClickListener implements View.OnClickListener {
    SearchMenuClickListener searchMenu;
    Button building, street, toMap;

    StreetSelectClickListener(SearchMenuClickListener searchMenu, Button building, Button street, Button toMap) {
        this.searchMenu = searchMenu;
        this.building = building;
        this.street = street;
        this.toMap = toMap;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = searchMenu.mainActivity;
        String mapFile = activity.getMapFile();
        int regionId = activity.searchAddress.regionId;
        // Needs selectedCity to be set; the callback runs later on a pick and reuses the mapFile
        // and regionId read at click time.
        activity.showList(R.string.Street, AddressDatabase.getStreets(mapFile, regionId, activity.selectedCity.id), picked -> {
            activity.selectedStreet = picked;
            street.setText(picked.name);
            activity.clearBuilding(building);
            activity.enableButton(building, AddressDatabase.hasBuildings(mapFile, regionId, picked.id));
            toMap.setVisibility(View.VISIBLE);
        });
    }
}
