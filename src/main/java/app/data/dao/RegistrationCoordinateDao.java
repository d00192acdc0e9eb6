/*
 * Data access contract for RegistrationCoordinate entities, identified by UUID.
 */
package app.data.dao;

import com.dorrolin.ajourdemo.dto.RegistrationCoordinate;

import java.util.UUID;

public interface RegistrationCoordinateDao extends IdentifiedDao<RegistrationCoordinate, UUID> {
}
