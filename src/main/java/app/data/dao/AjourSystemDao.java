/*
 * Data access contract for AjourSystem entities, looked up by integer key.
 */
package app.data.dao;

import com.dorrolin.ajourdemo.dto.AjourSystem;

public interface AjourSystemDao extends KeyedDao<AjourSystem, Integer> {
}
