/*
 * Shows the map screen and holds the search state that the dialog listeners read and write: the
 * address being built, the chosen city, street and building, and the history of addresses sent to
 * the map. On creation it shows the first region, lets map taps toggle the controls, and opens the
 * search menu from the search button. Its helpers show lists and addresses and reset or enable the
 * cascading city, street and building buttons.
 */
package org.prirerel.mapyourtown;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import c2.AddressItem;
import c2.PoiEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class MainActivity extends Activity {
    ArrayList<PoiEntry> poiCategories;
    boolean searchDialogShown;
    boolean poiDialogShown;
    boolean controlsHidden;
    View controlsView;
    AddressItem searchAddress;
    AddressItem currentRegion;
    AddressItem selectedCity;
    AddressItem selectedStreet;
    AddressItem selectedBuilding;
    final ArrayList<AddressItem> history = new ArrayList<>();
    // Stand-in for the map renderer: its text is what the map would be centred on or mark.
    TextView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // The regions table must hold at least one row, because get(0) throws on an empty list.
        currentRegion = AddressDatabase.getRegions(getMapFile()).get(0);
        mapView = findViewById(R.id.map);
        controlsView = findViewById(R.id.controls);
        showAddress(currentRegion);
        mapView.setOnClickListener(view -> {
            // A tap hides the controls if they are visible and shows them otherwise, recording the
            // new state in controlsHidden.
            controlsHidden = controlsView.getVisibility() == View.VISIBLE;
            controlsView.setVisibility(controlsHidden ? View.INVISIBLE : View.VISIBLE);
        });
        findViewById(R.id.SearchButton).setOnClickListener(view -> {
            String[] items = {getString(R.string.history), getString(R.string.SearchStreet), getString(R.string.SearchPOI)};
            // The same label array is both shown and handed to the listener, so a picked position
            // matches these labels in this order.
            new AlertDialog.Builder(this).setTitle(R.string.Search).setItems(items, new SearchMenuClickListener(this, items)).show();
        });
    }

    String getMapFile() {
        return new File(getFilesDir(), "map.db").getPath();
    }

    void showAddress(AddressItem address) {
        mapView.setText(address.name);
    }

    void showPoiCategory(int categoryId) {
        // Lists the names of the current region's POIs in that category, one per line in id order;
        // an empty category leaves the text empty.
        mapView.setText(AddressDatabase.getPois(getMapFile(), currentRegion.regionId, categoryId).stream().map(poi -> poi.name).collect(Collectors.joining("\n")));
    }

    void showHistory() {
        showList(R.string.history, history, this::showAddress);
    }

    void showList(int titleId, ArrayList<AddressItem> list, Consumer<AddressItem> onPick) {
        // names mirrors list position for position, so the index which selects the matching item;
        // the list must not change while the dialog is open.
        String[] names = list.stream().map(item -> item.name).toArray(String[]::new);
        new AlertDialog.Builder(this).setTitle(titleId).setItems(names, (dialog, which) -> onPick.accept(list.get(which))).show();
    }

    void enableButton(Button button, boolean enabled) {
        button.setEnabled(enabled);
        // A disabled button also gets the darker text colour, so its state can be seen.
        button.setTextColor(getResources().getColor(enabled ? R.color.white : R.color.button_pressed_dark));
    }

    void clearBuilding(Button building) {
        selectedBuilding = null;
        building.setText(R.string.Building);
    }

    /**
     * Clears the street and, below it, the building, then disables the building button; the street
     * button's own enabled state is left to the caller.
     */
    void clearStreet(Button street, Button building) {
        selectedStreet = null;
        street.setText(R.string.Street);
        clearBuilding(building);
        enableButton(building, false);
    }

    class PoiAdapter extends ArrayAdapter<String> {
        /**
         * Icon resource ids run parallel to the names, and 0 draws no icon.
         */
        final Integer[] iconIds;

        PoiAdapter(MainActivity activity, String[] names, Integer[] iconIds) {
            super(activity, android.R.layout.select_dialog_item, names);
            this.iconIds = iconIds;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            // The icon goes on the left of the default dialog text row.
            view.setCompoundDrawablesWithIntrinsicBounds(iconIds[position], 0, 0, 0);
            return view;
        }
    }
}
