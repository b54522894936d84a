/*
 * Reads the offline map database with plain SQL, opening a short-lived read-only connection for
 * every call. Each public helper builds one query and hands it to query, which binds the
 * arguments, walks the cursor and turns each row into an object through a row function.
 * Address-like rows are mapped by item from three columns in a fixed order: id, region id, name.
 */
package org.prirerel.mapyourtown;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import c2.AddressItem;
import c2.PoiEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Function;

class AddressDatabase {
    static ArrayList<AddressItem> getRegions(String mapFile) {
        // Regions have no region_id column, so id is selected twice; the row (1, 'Shire') becomes
        // id 1, regionId 1, name Shire.
        return query(mapFile, "SELECT id, id, name FROM regions ORDER BY id", AddressDatabase::item);
    }

    static ArrayList<AddressItem> getCities(String mapFile, int regionId) {
        return items(mapFile, "cities WHERE region_id = ?", regionId);
    }

    static ArrayList<AddressItem> getStreets(String mapFile, int regionId, int cityId) {
        return items(mapFile, "streets WHERE region_id = ? AND city_id = ?", regionId, cityId);
    }

    static ArrayList<AddressItem> getBuildings(String mapFile, int regionId, int streetId) {
        return items(mapFile, "buildings WHERE region_id = ? AND street_id = ?", regionId, streetId);
    }

    static boolean hasBuildings(String mapFile, int regionId, int streetId) {
        // Fetches the whole building list and only checks that it is non-empty.
        return !getBuildings(mapFile, regionId, streetId).isEmpty();
    }

    static ArrayList<AddressItem> getPois(String mapFile, int regionId, int categoryId) {
        return items(mapFile, "pois WHERE region_id = ? AND category_id = ?", regionId, categoryId);
    }

    static ArrayList<PoiEntry> getPoiCategories(String mapFile, int regionId, String language) {
        return query(mapFile, "SELECT id, name, icon FROM poi_categories WHERE region_id = ? AND lang = ? ORDER BY id", cursor -> {
            PoiEntry entry = new PoiEntry();
            entry.categoryId = cursor.getInt(0);
            entry.name = cursor.getString(1);
            entry.iconName = cursor.getString(2);
            return entry;
        }, regionId, language);
    }

    private static ArrayList<AddressItem> items(String mapFile, String tableAndCondition, Object... args) {
        // tableAndCondition is pasted into the SQL text while each ? is filled from args in order,
        // so callers must pass exactly one argument per placeholder.
        return query(mapFile, "SELECT id, region_id, name FROM " + tableAndCondition + " ORDER BY id", AddressDatabase::item, args);
    }

    private static AddressItem item(Cursor cursor) {
        AddressItem item = new AddressItem();
        item.id = cursor.getInt(0);
        item.regionId = cursor.getInt(1);
        item.name = cursor.getString(2);
        return item;
    }

    private static <T> ArrayList<T> query(String mapFile, String sql, Function<Cursor, T> row, Object... args) {
        // Every argument is bound as a string, so matching numeric columns such as region_id
        // depends on SQLite's column affinity.
        String[] values = Arrays.stream(args).map(String::valueOf).toArray(String[]::new);
        ArrayList<T> rows = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(mapFile, null, SQLiteDatabase.OPEN_READONLY);
        // try-with-resources closes the cursor before the finally block closes the database; a
        // query with no matching rows returns an empty list.
        try (Cursor cursor = db.rawQuery(sql, values)) {
            while (cursor.moveToNext())
                rows.add(row.apply(cursor));
        } finally {
            db.close();
        }
        return rows;
    }
}
