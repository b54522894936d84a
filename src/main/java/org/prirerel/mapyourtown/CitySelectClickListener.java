/*
 * Opens the list of cities in the searched region. On a pick it records the city, resets the
 * street and building below it, enables street choice and shows To map, since a city alone is
 * enough to send.
 */
package org.prirerel.mapyourtown;

import android.view.View;
import android.widget.Button;

class CitySelectClickListener implements View.OnClickListener {
    SearchMenuClickListener searchMenu;
    Button street, building, city, toMap;

    CitySelectClickListener(SearchMenuClickListener searchMenu, Button street, Button building, Button city, Button toMap) {
        this.searchMenu = searchMenu;
        this.street = street;
        this.building = building;
        this.city = city;
        this.toMap = toMap;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = searchMenu.mainActivity;
        activity.showList(R.string.City, AddressDatabase.getCities(activity.getMapFile(), activity.searchAddress.regionId), picked -> {
            activity.selectedCity = picked;
            city.setText(picked.name);
            // Clearing here means a street belonging to another city can never stay selected.
            activity.clearStreet(street, building);
            activity.enableButton(street, true);
            toMap.setVisibility(View.VISIBLE);
        });
    }
}
