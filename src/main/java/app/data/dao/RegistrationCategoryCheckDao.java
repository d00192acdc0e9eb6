/*
 * Data access contract for RegistrationCategoryCheck entities, identified by UUID.
 */
package app.data.dao;

import com.dorrolin.ajourdemo.dto.RegistrationCategoryCheck;

import java.util.UUID;

public interface RegistrationCategoryCheckDao extends IdentifiedDao<RegistrationCategoryCheck, UUID> {
}
