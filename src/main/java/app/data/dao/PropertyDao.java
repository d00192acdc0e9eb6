/*
 * Data access contract for Property entities, looked up by integer key.
 */
package app.data.dao;

import com.dorrolin.ajourdemo.dto.Property;

public interface PropertyDao extends KeyedDao<Property, Integer> {
}
