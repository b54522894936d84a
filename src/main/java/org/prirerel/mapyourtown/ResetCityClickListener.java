/*
 * Resets the city choice and everything below it: it nulls the selected city, restores the default
 * label, has the activity clear street and building, disables the street button and hides the map
 * button.
 */
package org.prirerel.mapyourtown;

import android.view.View;
import android.widget.Button;

class ResetCityClickListener implements View.OnClickListener {
    SearchMenuClickListener searchMenu;
    Button city, street, building, toMap;

    ResetCityClickListener(SearchMenuClickListener searchMenu, Button city, Button street, Button building, Button toMap) {
        this.searchMenu = searchMenu;
        this.city = city;
        this.street = street;
        this.building = building;
        this.toMap = toMap;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = searchMenu.mainActivity;
        activity.selectedCity = null;
        city.setText(R.string.City);
        activity.clearStreet(street, building);
        // Street picking reads selectedCity.id, so the street button must stay off while no city
        // is chosen.
        activity.enableButton(street, false);
        toMap.setVisibility(View.INVISIBLE);
    }
}
