package app.data.prefs;

import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;

import java.lang.reflect.Type;

public class RegistrationTypeAdapter implements b.c.c.v<Enum<RegistrationTypeEnum>> {
    @Override
    public Enum<RegistrationTypeEnum> a(final b.c.c.w json, final Type t, final b.c.c.u context) throws b.c.c.A {
        // Builds the enum by passing the value read from the element to RegistrationTypeEnum.from.
        return RegistrationTypeEnum.from(json.d().a());
    }
}
