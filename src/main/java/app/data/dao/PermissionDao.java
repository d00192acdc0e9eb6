/*
 * Data access contract for Permission entities, looked up by integer key.
 */
package app.data.dao;

import com.dorrolin.ajourdemo.dto.Permission;

public interface PermissionDao extends KeyedDao<Permission, Integer> {
}
