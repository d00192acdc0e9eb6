/*
 * Data access contract for RegistrationHistory entities, identified by UUID.
 */
package app.data.dao;

import com.dorrolin.ajourdemo.dto.RegistrationHistory;

import java.util.UUID;

public interface RegistrationHistoryDao extends IdentifiedDao<RegistrationHistory, UUID> {
}
