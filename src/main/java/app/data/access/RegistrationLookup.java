/*
 * Implements RegistrationFinder by passing the id and the wanted column names straight to
 * RegistrationTable.findById.
 */
package app.data.access;

import app.data.dao.RegistrationTable;

import com.dorrolin.ajourdemo.dto.Registration;

import java.util.UUID;

public final class RegistrationLookup implements RegistrationFinder {
    private final RegistrationTable dao = new RegistrationTable();

    @Override
    public Registration findRegistration(UUID registrationId, String... columns) {
        return dao.findById(registrationId, columns);
    }
}
