/*
 * Data access contract for Registration entities, identified by UUID.
 */
package app.data.dao;

import com.dorrolin.ajourdemo.dto.Registration;

import java.util.UUID;

public interface RegistrationDao extends IdentifiedDao<Registration, UUID> {
}
