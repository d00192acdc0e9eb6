/*
 * Declares operations to update, reset and read a registration's status. findStatusRecord returns
 * a button type nested in RegistrationStatusManager.
 */
package app.data.access;

import com.dorrolin.ajourdemo.dto.RegistrationStatus;

import java.util.UUID;

public interface RegistrationStatusRepository extends Repository {
    void updateStatus(UUID id, Integer customerPropertyId, RegistrationStatus status, boolean apply);
    void resetStatus(UUID id);
    RegistrationStatusManager.RegistrationStatusButtons findStatusRecord(UUID registrationId);
    RegistrationStatus getStatus(UUID registrationId);

}
