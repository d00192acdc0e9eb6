/*
 * Turns any values into SQLite selection arguments by calling toString on each; the List and
 * single-String forms both go through of.
 */
package app.data.prefs;

import java.util.List;

/**
 * Builds the String[] selection arguments that SQLiteDatabase queries take.
 */
public final class QueryArgs {

    private QueryArgs() {
    }

    public static String[] of(Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // A null value stays null rather than becoming the text "null".
            args[i] = values[i] == null ? null : values[i].toString();
        }
        return args;
    }

    public static String[] toStringArray(List<?> values) {
        return of(values.toArray());
    }

    public static String[] toStringArray(String value) {
        return of(value);
    }

    public static String[] getArgs() {
        return new String[0];
    }
}
