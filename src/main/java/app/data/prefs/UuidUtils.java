/*
 * Converts between UUID and text while tolerating null: null stays null, and text that does not
 * parse as a UUID also yields null instead of throwing.
 */
package app.data.prefs;

import java.util.UUID;

public class UuidUtils {
    public static final UUID NIL_UUID = parseUuid("00000000-0000-0000-0000-000000000000");

    public static String uuidToString(UUID id) {
        return id != null ? id.toString() : null;
    }

    public static UUID parseUuid(String str) {
        UUID id = null;
        try {
            if (str != null) {
                id = UUID.fromString(str);
            }
        } catch (Exception ex) {

        }
        return id;
    }
}
