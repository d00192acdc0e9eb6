/*
 * Data access contract for User entities, looked up by UUID key.
 */
package app.data.dao;

import com.dorrolin.ajourdemo.dto.User;

import java.util.UUID;

public interface UserDao extends KeyedDao<User, UUID> {
}
