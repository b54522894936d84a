/*
 * Acts on a choice from the search menu by matching the tapped label against three resource
 * strings: it shows the history, opens a city/street/building address dialog, or opens a POI
 * category list. Both dialogs set a shown flag on MainActivity and hide its controlsView, and
 * their dismiss handlers clear the flag and restore the controls. The address dialog reads and
 * writes the activity's selectedCity, selectedStreet, selectedBuilding and searchAddress. It then
 * passes its buttons to per-button listeners that take over the selection steps.
 */
package org.prirerel.mapyourtown;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import c2.AddressItem;
import f2.ResourceLookup;
import f2.ResourceLookup.ResourceNotFoundException;

import java.util.ArrayList;

class SearchMenuClickListener implements DialogInterface.OnClickListener {
    /**
     * Menu labels in display order; onClick indexes it with the tapped position.
     */
    String[] items;
    /**
     * PoiItemClickListener reaches the activity's categories and showPoiCategory through this
     * field.
     */
    final MainActivity mainActivity;

    SearchMenuClickListener(MainActivity activity, String[] items) {
        this.mainActivity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String searchStreet = null;
        try {
            // Looked up again on every click; if the lookup throws, searchStreet stays null, so
            // the street branch cannot match a non-null label.
            searchStreet = mainActivity.getResources().getString(ResourceLookup.getStringId("SearchStreet"));
        } catch (ResourceNotFoundException e) {
            e.printStackTrace();
        }

        String history = null;
        try {
            history = mainActivity.getResources().getString(ResourceLookup.getStringId("history"));
        } catch (ResourceNotFoundException e) {
            e.printStackTrace();
        }
        // Menu items are compared by reference with the resource strings
        if (items[which] == history) {
            mainActivity.showHistory();
        }

        if (items[which] == searchStreet) {
            // A new dialog is built on each click, so no button state carries over from an earlier
            // opening.
            Dialog streetDialog = new Dialog(mainActivity, android.R.style.Theme_Material_Light_Dialog_Alert);

            // Cleared again only by onSearchDialogDismissed.
            mainActivity.searchDialogShown = true;
            if (null != mainActivity.controlsView) {
                mainActivity.controlsView.setVisibility(View.INVISIBLE);
            }

            // Registered before show, so the flag and the controls are restored however the dialog
            // ends up dismissed.
            streetDialog.setOnDismissListener(this::onSearchDialogDismissed);

            try {
                streetDialog.setTitle(mainActivity.getResources().getString(ResourceLookup.getStringId("SearchStreet")));
                // The layout must be set before the findViewById calls below, or those lookups
                // find no views.
                streetDialog.setContentView(ResourceLookup.getLayoutId("search_address"));
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }

            // After a failed lookup the remaining ids stay 0
            int cityButtonId = 0;
            int streetButtonId = 0;
            int buildingButtonId = 0;
            int cancelButtonId = 0;
            int toMapButtonId = 0;
            int resetCityId = 0;
            int resetStreetId = 0;
            int resetBuildingId = 0;

            try {
                cityButtonId = ResourceLookup.getViewId("CityButton");
                streetButtonId = ResourceLookup.getViewId("StreetButton");
                buildingButtonId = ResourceLookup.getViewId("BuildingButton");
                cancelButtonId = ResourceLookup.getViewId("CancelButton");
                toMapButtonId = ResourceLookup.getViewId("ToMapButton");
                resetCityId = ResourceLookup.getViewId("ResetCity");
                resetStreetId = ResourceLookup.getViewId("ResetStreet");
                resetBuildingId = ResourceLookup.getViewId("ResetBuilding");
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }

            Button CityButton = streetDialog.findViewById(cityButtonId);
            Button StreetButton = streetDialog.findViewById(streetButtonId);
            Button BuildingButton = streetDialog.findViewById(buildingButtonId);
            Button Cancel = streetDialog.findViewById(cancelButtonId);
            Button ToMap = streetDialog.findViewById(toMapButtonId);

            ImageButton resetCity = streetDialog.findViewById(resetCityId);
            ImageButton resetStreet = streetDialog.findViewById(resetStreetId);
            ImageButton resetBuilding = streetDialog.findViewById(resetBuildingId);
            // Each reset gets only the buttons it affects. City reset gets city, street, building
            // and ToMap, street reset gets street and building, and building reset gets only
            // building.
            resetCity.setOnClickListener(new ResetCityClickListener(this, CityButton, StreetButton, BuildingButton, ToMap));
            resetStreet.setOnClickListener(new ResetStreetClickListener(this, StreetButton, BuildingButton));
            resetBuilding.setOnClickListener(new ResetBuildingClickListener(this, BuildingButton));

            // All three selection buttons start disabled and dimmed; the steps below re-enable
            // only those whose earlier level is already chosen.
            CityButton.setEnabled(false);
            try {
                CityButton.setTextColor(mainActivity.getResources().getColor(ResourceLookup.getColorId("button_pressed_dark")));
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }

            StreetButton.setEnabled(false);
            try {
                StreetButton.setTextColor(mainActivity.getResources().getColor(ResourceLookup.getColorId("button_pressed_dark")));
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }

            BuildingButton.setEnabled(false);
            try {
                BuildingButton.setTextColor(mainActivity.getResources().getColor(ResourceLookup.getColorId("button_pressed_dark")));
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }

            // ToMap closes the dialog through a listener that holds this dialog instance.
            ToMap.setOnClickListener(new DismissDialogClickListener(this, streetDialog));

            // A fresh search address is made each time, and the chosen building is cleared.
            // selectedCity and selectedStreet are kept, so earlier choices show up again in the
            // new dialog.
            mainActivity.searchAddress = new AddressItem();
            mainActivity.selectedBuilding = null;

            // The search starts at region level, and the hasBuildings check below uses this
            // regionId.
            mainActivity.searchAddress.name = mainActivity.currentRegion.name;
            mainActivity.searchAddress.regionId = mainActivity.currentRegion.regionId;

            // City is always selectable once the dialog opens, unlike street and building.
            CityButton.setEnabled(true);
            try {
                CityButton.setTextColor(mainActivity.getResources().getColor(ResourceLookup.getColorId("white")));
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }

            // A city chosen earlier is shown again and unlocks the street button and ToMap.
            if (null != mainActivity.selectedCity) {

                CityButton.setText(mainActivity.selectedCity.name);
                StreetButton.setEnabled(true);
                try {
                    StreetButton.setTextColor(mainActivity.getResources().getColor(ResourceLookup.getColorId("white")));
                } catch (ResourceNotFoundException e) {
                    e.printStackTrace();
                }
                ToMap.setVisibility(View.VISIBLE);
            } else {
                ArrayList<AddressItem> citiesList;
                // With no city chosen yet, the region's first city is preselected. For example, if
                // the list is [A, B], A becomes selectedCity and its name is shown. With an empty
                // list the street stays disabled and ToMap keeps its layout visibility.
                citiesList = AddressDatabase.getCities(mainActivity.getMapFile(), mainActivity.currentRegion.regionId);
                if (citiesList.size() > 0) {
                    mainActivity.selectedCity = citiesList.get(0);

                    CityButton.setText(mainActivity.selectedCity.name);
                    StreetButton.setEnabled(true);
                    try {
                        StreetButton.setTextColor(mainActivity.getResources().getColor(ResourceLookup.getColorId("white")));
                    } catch (ResourceNotFoundException e) {
                        e.printStackTrace();
                    }
                    ToMap.setVisibility(View.VISIBLE);
                }
            }

            // Runs independently of the city branch; a kept street shows its name and makes ToMap
            // visible.
            if (null != mainActivity.selectedStreet) {
                StreetButton.setText(mainActivity.selectedStreet.name);

                // Building selection is unlocked only when the map file reports buildings for this
                // street in the region.
                if (AddressDatabase.hasBuildings(mainActivity.getMapFile(), mainActivity.searchAddress.regionId, mainActivity.selectedStreet.id)) {
                    BuildingButton.setEnabled(true);
                    try {
                        BuildingButton.setTextColor(mainActivity.getResources().getColor(ResourceLookup.getColorId("white")));
                    } catch (ResourceNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                ToMap.setVisibility(View.VISIBLE);
            }

            // The selection listeners are attached after the initial enable and visibility state
            // is set, and each gets the buttons it may change.
            Cancel.setOnClickListener(new CancelClickListener(this, streetDialog));

            BuildingButton.setOnClickListener(new BuildingSelectClickListener(this, BuildingButton, ToMap));
            StreetButton.setOnClickListener(new StreetSelectClickListener(this, BuildingButton, StreetButton, ToMap));
            CityButton.setOnClickListener(new CitySelectClickListener(this, StreetButton, BuildingButton, CityButton, ToMap));
            streetDialog.show();
        }

        String searchPoi = null;
        try {
            searchPoi = mainActivity.getResources().getString(ResourceLookup.getStringId("SearchPOI"));
        } catch (ResourceNotFoundException e) {
            e.printStackTrace();
        }
        if (items[which] == searchPoi) {
            // Categories are loaded only while the list is still null, using the current locale's
            // language, so later openings reuse the same list.
            if (mainActivity.poiCategories == null)
                mainActivity.poiCategories = AddressDatabase.getPoiCategories(mainActivity.getMapFile(), mainActivity.currentRegion.regionId, mainActivity.getResources().getConfiguration().locale.getLanguage());
            AlertDialog.Builder poiDialogBuilder = new AlertDialog.Builder(mainActivity);

            // Cleared again by onPoiDialogDismissed, which the builder registers below.
            mainActivity.poiDialogShown = true;
            if (null != mainActivity.controlsView) {
                mainActivity.controlsView.setVisibility(View.INVISIBLE);
            }
            poiDialogBuilder.setOnDismissListener(this::onPoiDialogDismissed);
            // Parallel arrays: index i of poiList and poiIds describe the same category.
            // getIdentifier returns 0 when no drawable has the trimmed icon name.
            String[] poiList = new String[mainActivity.poiCategories.size()];
            Integer[] poiIds = new Integer[mainActivity.poiCategories.size()];
            for (int i = 0; i < mainActivity.poiCategories.size(); i++) {
                poiList[i] = mainActivity.poiCategories.get(i).name;
                poiIds[i] = mainActivity.getResources().getIdentifier(mainActivity.poiCategories.get(i).iconName.trim(), "drawable", mainActivity.getPackageName());
            }
            MainActivity.PoiAdapter poiAdapter = mainActivity.new PoiAdapter(mainActivity, poiList, poiIds);

            try {
                poiDialogBuilder.setTitle(mainActivity.getResources().getString(ResourceLookup.getStringId("Search")));
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }

            // The listener gets poiList so the tapped index can be mapped back to a category name.
            poiDialogBuilder.setAdapter(poiAdapter, new PoiItemClickListener(this, poiList));

            poiDialogBuilder.show();
        }
    }

    /**
     * Controls are shown again only if the user has not hidden them, so closing the list does not
     * override controlsHidden.
     */
    private void onPoiDialogDismissed(DialogInterface dialog) {
        mainActivity.poiDialogShown = false;
        if (null != mainActivity.controlsView && !mainActivity.controlsHidden) {
            mainActivity.controlsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same restore rule as onPoiDialogDismissed, for the address dialog's flag.
     */
    private void onSearchDialogDismissed(DialogInterface dialog) {
        mainActivity.searchDialogShown = false;
        if (null != mainActivity.controlsView && !mainActivity.controlsHidden) {
            mainActivity.controlsView.setVisibility(View.VISIBLE);
        }
    }
}
