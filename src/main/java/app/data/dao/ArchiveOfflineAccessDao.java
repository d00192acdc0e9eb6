/*
 * Identified DAO for archive offline access, keyed by UUID.
 */
package app.data.dao;

import com.dorrolin.ajourdemo.dto.ArchiveOfflineAccess;

import java.util.UUID;

public interface ArchiveOfflineAccessDao extends IdentifiedDao<ArchiveOfflineAccess, UUID> {
}
