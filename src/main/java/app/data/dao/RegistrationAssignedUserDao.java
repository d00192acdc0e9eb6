/*
 * Data access contract for RegistrationAssignedUser entities, identified by UUID.
 */
package app.data.dao;

import com.dorrolin.ajourdemo.dto.RegistrationAssignedUser;

import java.util.UUID;

public interface RegistrationAssignedUserDao extends IdentifiedDao<RegistrationAssignedUser, UUID> {
}
