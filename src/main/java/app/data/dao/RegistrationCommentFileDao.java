/*
 * Data access contract for RegistrationCommentFile entities, identified by UUID.
 */
package app.data.dao;

import com.dorrolin.ajourdemo.dto.RegistrationCommentFile;

import java.util.UUID;

public interface RegistrationCommentFileDao extends IdentifiedDao<RegistrationCommentFile, UUID> {

}
