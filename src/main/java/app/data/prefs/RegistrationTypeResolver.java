/*
 * Picks the starting type for a new registration and saves the user's chosen default per system. A
 * saved default wins. Otherwise it takes the type used most on the property among its allowed
 * types, then the first allowed type, then Defect.
 */
package app.data.prefs;

import android.database.Cursor;

import app.data.access.Permissions;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class RegistrationTypeResolver {

    public static RegistrationTypeEnum resolveDefaultType(final Integer customerPropertyId) {
        RegistrationTypeEnum type = null;
        int prefRegType = SharedPrefs.factory.forCurrentSystem().getInt("DefaultRegistrationType", -1);
        // -1 means unset; a saved type is not checked against the property's allowed types.
        if (prefRegType != -1) {
            type = RegistrationTypeEnum.from(prefRegType);
        } else {
            final List<RegistrationTypeEnum> availableTypes = listAvailableTypes(customerPropertyId);
            if (!availableTypes.isEmpty()) {
                type = pickMostUsedType(customerPropertyId, availableTypes);
                if (type == null) type = availableTypes.get(0);
            }
            // Happens only when the property allows no type.
            if (type == null) type = RegistrationTypeEnum.Defect;
        }
        return type;
    }

    private static List<RegistrationTypeEnum> listAvailableTypes(final Integer customerPropertyId) {
        final List<RegistrationTypeEnum> availableTypes = new ArrayList<>();
        // Enum declaration order fixes the list order that get(0) relies on.
        for (final RegistrationTypeEnum registrationType : RegistrationTypeEnum.values()) {
            if (Permissions.hasRegistrationType(customerPropertyId.intValue(), registrationType)) availableTypes.add(registrationType);
        }
        return availableTypes;
    }

    private static RegistrationTypeEnum pickMostUsedType(final Integer customerPropertyId, final List<RegistrationTypeEnum> availableTypes) {
        // The IN list holds the allowed types' toString values, quoted and joined: [Defect, QA]
        // gives ('Defect', 'QA'). Only the property id is bound.
        final String query = "SELECT RegistrationType, COUNT(RegistrationType) as c FROM Registration" +
                " WHERE CustomerPropertyId = ? AND RegistrationType IN " + String.format("('%s')", org.apache.commons.lang3.StringUtils.join(availableTypes, "', '")) +
                "GROUP BY RegistrationType ORDER BY C DESC";
        final String[] args = QueryArgs.of(customerPropertyId);

        final Cursor cursor = AjourApplication.getInstance().getDatabase().rawQuery(query, args);
        RegistrationTypeEnum mostUsedType = null;
        // The highest count comes first, and no rows gives null. valueOf throws on stored text
        // that is not a constant name.
        if (cursor.moveToFirst()) {
            mostUsedType = RegistrationTypeEnum.valueOf(cursor.getString(0));
        }
        cursor.close();
        return mostUsedType;
    }

    public static void saveDefaultType(final RegistrationTypeEnum type) {
        // Stored as getValue() and read back through RegistrationTypeEnum.from.
        SharedPrefs.factory.forCurrentSystem().putInt("DefaultRegistrationType", type.getValue());
    }
}
