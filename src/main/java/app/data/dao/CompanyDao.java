/*
 * Keyed DAO for companies, keyed by Integer, adding no members.
 */
package app.data.dao;

import com.dorrolin.ajourdemo.dto.Company;

public interface CompanyDao extends KeyedDao<Company, Integer> {

}
