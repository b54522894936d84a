/*
 * Holds one POI category row: its id, display name and icon name.
 */
package c2;

public class PoiEntry {
    public String name;
    public int categoryId;
    public String iconName;
}
