package app.data.prefs;

import com.dorrolin.ajourdemo.dto.RegistrationStatus;

import java.lang.reflect.Type;

public class RegistrationStatusAdapter implements b.c.c.v<Enum<RegistrationStatus>> {
    @Override
    public Enum<RegistrationStatus> a(final b.c.c.w json, final Type t, final b.c.c.u context) throws b.c.c.A {
        if (json.i()) {
            if (json.d().t()) {
                // Numbers index values() by ordinal, so reordering RegistrationStatus changes what
                // stored numbers mean. An out-of-range number throws.
                return RegistrationStatus.values()[json.a()];
            }
            if (json.d().u()) {
                return RegistrationStatus.Companion.fromString(json.d().e());
            }
            Logger.logErrorFormat("TAG", "Could not deserialize RegistrationStatus element: " + json.toString());
            // Unrecognised elements map to Bad instead of throwing.
            return RegistrationStatus.Bad;

        }
        // All other elements are read through their "Value" member.
        final Enum<RegistrationStatus> stat = RegistrationStatus.Companion.fromString(json.c().a("Value").e());
        return stat;
    }
}
