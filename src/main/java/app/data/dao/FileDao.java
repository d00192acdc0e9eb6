/*
 * Data access contract for File entities, identified by UUID.
 */
package app.data.dao;

import com.dorrolin.ajourdemo.dto.File;

import java.util.UUID;

public interface FileDao extends IdentifiedDao<File, UUID> {
}
