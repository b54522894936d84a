/*
 * Holds one address row: its id, the region it belongs to and its display name.
 */
package c2;

public class AddressItem {
    public String name;
    public int regionId;
    public int id;
}
