package app.data.access;

import com.dorrolin.ajourdemo.dto.Registration;

import java.util.UUID;

public interface RegistrationFinder {
    /**
     * Columns are optional varargs, so none need be passed.
     */
    Registration findRegistration(UUID registrationId, String... columns);
}
