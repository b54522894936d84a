/*
 * Drives MainActivity under Robolectric against a small SQLite map that is written before the
 * activity starts. The helpers click views and pick dialog items, idling the main looper after
 * each step so dialogs and their callbacks have run before any assertion. The dialog opened from
 * the search menu is kept in search so its buttons can be pressed.
 */
package org.prirerel.mapyourtown;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Filter columns are declared INTEGER so that the string-bound query arguments match them.
     * Region 1 has the cities Hob and Bree, while Moor belongs to region 2 and must never be
     * listed.
     */
    static final String[] TOWN = {
        "CREATE TABLE regions(id, name)",
        "CREATE TABLE cities(id, region_id INTEGER, name)",
        "CREATE TABLE streets(id, region_id INTEGER, city_id INTEGER, name)",
        "CREATE TABLE buildings(id, region_id INTEGER, street_id INTEGER, name)",
        "CREATE TABLE poi_categories(id, region_id INTEGER, lang, name, icon)",
        "CREATE TABLE pois(id, region_id INTEGER, category_id INTEGER, name)",
        "INSERT INTO regions VALUES (1, 'Shire')",
        "INSERT INTO cities VALUES (1, 1, 'Hob'), (2, 1, 'Bree'), (3, 2, 'Moor')",
        "INSERT INTO streets VALUES (1, 1, 1, 'Row'), (2, 1, 2, 'Gate'), (3, 1, 2, 'Hill')",
        "INSERT INTO buildings VALUES (1, 1, 1, '3'), (2, 1, 2, '5')",
        "INSERT INTO poi_categories VALUES (1, 1, 'en', 'Inns', ''), (2, 1, 'de', 'Gasthof', ''), (3, 1, 'en', 'Mills', '')",
        "INSERT INTO pois VALUES (1, 1, 1, 'Dragon'), (2, 1, 3, 'Mill'), (3, 1, 1, 'Pony')"};

    MainActivity activity;
    Dialog search;

    void start(String... sql) {
        // An activity that is only built, not created, supplies the database path; the data must
        // exist before setupActivity runs onCreate, which reads the regions.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(Robolectric.buildActivity(MainActivity.class).get().getMapFile(), null);
        for (String statement : sql)
            db.execSQL(statement);
        db.close();
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    String mapText() {
        return activity.mapView.getText().toString();
    }

    void click(View view) {
        view.performClick();
        // Idling lets posted work, such as showing a dialog, finish before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void press(int buttonId) {
        click(search.findViewById(buttonId));
    }

    CharSequence[] listed() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getItems();
    }

    void pick(int item) {
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void openMenu(int item) {
        click(activity.findViewById(R.id.SearchButton));
        pick(item);
        // The dialog opened by the menu pick becomes the target of press and enabled.
        search = ShadowDialog.getLatestDialog();
    }

    void choose(int buttonId, int item) {
        press(buttonId);
        pick(item);
    }

    boolean enabled(int buttonId) {
        return search.findViewById(buttonId).isEnabled();
    }

    @Test
    public void startShowsRegionAndSearchMenu() {
        // The region and an empty cities table are enough for onCreate to show Shire.
        start(TOWN[0], TOWN[1], TOWN[6]);
        assertEquals("Shire", mapText());
        click(activity.findViewById(R.id.SearchButton));
        assertArrayEquals(new String[]{"History", "Search street", "Search POI"}, listed());
        pick(1);
        search = ShadowDialog.getLatestDialog();
        assertFalse(enabled(R.id.StreetButton));
        assertFalse(search.findViewById(R.id.ToMapButton).isShown());
    }

    @Test
    public void streetSearchSendsAddressToMap() {
        start(TOWN);
        openMenu(1);
        press(R.id.CityButton);
        // Only region 1's cities are listed, in id order; picking Bree leads to Gate and then
        // building 5, which are appended after the region name.
        assertArrayEquals(new String[]{"Hob", "Bree"}, listed());
        pick(1);
        choose(R.id.StreetButton, 0);
        choose(R.id.BuildingButton, 0);
        press(R.id.ToMapButton);
        assertEquals("Shire, Bree, Gate, 5", mapText());
    }

    @Test
    public void resetsDisableWhatLiesBelow() {
        start(TOWN);
        openMenu(1);
        choose(R.id.CityButton, 1);
        choose(R.id.StreetButton, 1);
        // Bree's Hill has no buildings, so the building button stays disabled.
        assertFalse(enabled(R.id.BuildingButton));
        choose(R.id.StreetButton, 0);
        // Resetting the street disables buildings again, and resetting the city also disables
        // streets and hides To map.
        press(R.id.ResetStreet);
        assertFalse(enabled(R.id.BuildingButton));
        press(R.id.ResetCity);
        assertFalse(enabled(R.id.StreetButton));
        assertFalse(search.findViewById(R.id.ToMapButton).isShown());
    }

    @Test
    public void poiSearchShowsCategoryOnMap() {
        start(TOWN);
        openMenu(2);
        // Only region 1's English categories are listed, and the controls are not shown while the
        // list is open.
        assertArrayEquals(new String[]{"Inns", "Mills"}, listed());
        assertFalse(activity.controlsView.isShown());
        pick(0);
        // Inns holds Dragon and Pony, joined by a newline in id order.
        assertEquals("Dragon\nPony", mapText());
        assertEquals(View.VISIBLE, activity.controlsView.getVisibility());
        // The map tap hides the controls, and dismissing a reopened category list without a pick
        // must leave them hidden.
        click(activity.mapView);
        openMenu(2);
        search.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.controlsView.isShown());
    }

    @Test
    public void historyListsAddressesSentToMap() {
        start(TOWN);
        openMenu(0);
        assertEquals(0, listed().length);
        openMenu(1);
        choose(R.id.StreetButton, 0);
        choose(R.id.BuildingButton, 0);
        // Cancel sends nothing, so history holds only the two addresses sent with To map, in the
        // order they were sent; picking one shows it again.
        press(R.id.CancelButton);
        openMenu(1);
        press(R.id.ToMapButton);
        openMenu(1);
        choose(R.id.CityButton, 1);
        press(R.id.ToMapButton);
        openMenu(0);
        assertArrayEquals(new String[]{"Shire, Hob, Row", "Shire, Bree"}, listed());
        pick(0);
        assertEquals("Shire, Hob, Row", mapText());
    }
}
