/*
 * Keyed DAO for categories with UUID keys, adding no members.
 */
package app.data.dao;

import com.dorrolin.ajourdemo.dto.Category;

import java.util.UUID;

public interface CategoryDao extends KeyedDao<Category, UUID> {
}
