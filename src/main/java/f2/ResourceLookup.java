/*
 * Resolves Android resource ids from their names at run time by reading the matching static field
 * of a generated R inner class through reflection. Any lookup failure becomes a checked exception
 * whose message is the requested name.
 */
package f2;

import org.prirerel.mapyourtown.R;

public class ResourceLookup {
    public static class ResourceNotFoundException extends Exception {
        public ResourceNotFoundException(String name) {
            super(name);
        }
    }

    public static int getStringId(String name) throws ResourceNotFoundException {
        return getId(R.string.class, name);
    }

    public static int getLayoutId(String name) throws ResourceNotFoundException {
        return getId(R.layout.class, name);
    }

    public static int getViewId(String name) throws ResourceNotFoundException {
        return getId(R.id.class, name);
    }

    public static int getColorId(String name) throws ResourceNotFoundException {
        return getId(R.color.class, name);
    }

    private static int getId(Class<?> type, String name) throws ResourceNotFoundException {
        try {
            // getInt(null) reads a static field, and both a missing field and an inaccessible one
            // surface as ReflectiveOperationException.
            return type.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new ResourceNotFoundException(name);
        }
    }
}
