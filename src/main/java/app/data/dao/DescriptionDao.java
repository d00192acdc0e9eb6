/*
 * Plain BaseDao for descriptions, with no key-based operations.
 */
package app.data.dao;

import com.dorrolin.ajourdemo.dto.Description;

public interface DescriptionDao extends BaseDao<Description> {
}
