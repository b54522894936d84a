/*
 * Click handler that resets the street choice by passing both the street and the building buttons
 * to the activity's clearStreet; the activity is reached through the search menu listener when
 * clicked.
 */
package org.prirerel.mapyourtown;

import android.view.View;
import android.widget.Button;

class ResetStreetClickListener implements View.OnClickListener {
    SearchMenuClickListener searchMenu;
    Button street, building;

    ResetStreetClickListener(SearchMenuClickListener searchMenu, Button street, Button building) {
        this.searchMenu = searchMenu;
        this.street = street;
        this.building = building;
    }

    @Override
    public void onClick(View view) {
        searchMenu.mainActivity.clearStreet(street, building);
    }
}
