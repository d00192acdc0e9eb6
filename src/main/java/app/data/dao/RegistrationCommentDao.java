/*
 * Data access contract for RegistrationComment entities, identified by UUID.
 */
package app.data.dao;

import com.dorrolin.ajourdemo.dto.RegistrationComment;

import java.util.UUID;

public interface RegistrationCommentDao extends IdentifiedDao<RegistrationComment, UUID> {
}
