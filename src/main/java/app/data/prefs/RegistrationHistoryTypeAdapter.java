package app.data.prefs;

import com.dorrolin.ajourdemo.dto.enums.RegistrationHistoryType;

import java.lang.reflect.Type;

public class RegistrationHistoryTypeAdapter implements b.c.c.v<Enum<RegistrationHistoryType>> {
    @Override
    public Enum<RegistrationHistoryType> a(final b.c.c.w json, final Type t, final b.c.c.u context) throws b.c.c.A {
        // Builds the enum by passing the value read from the element to
        // RegistrationHistoryType.from.
        return RegistrationHistoryType.from(json.d().a());
    }
}
