/*
 * Reads companies for a customer property through one company DAO: all of them, one by id, or only
 * those that have at least one user.
 */
package app.data.access;

import app.data.dao.CompanyDao;
import app.data.dao.CompanyTable;
import app.data.prefs.QueryArgs;

import com.dorrolin.ajourdemo.dto.Company;

import java.util.List;

public class CompanyDirectory extends BaseStore implements CompanyStore {

    private CompanyDao companyDao;

    public CompanyDirectory() {
        this.companyDao = new CompanyTable();
    }

    @Override
    public List<Company> listCompanies(Integer customerPropertyId) {
        return companyDao.queryWithColumns("CustomerPropertyId = ?", QueryArgs.of(customerPropertyId));
    }

    @Override
    public Company findCompany(Integer companyId) {
        return companyDao.findById(companyId);
    }

    public List<Company> listCompaniesForUser(int customerPropertyId, String sortOrder) {
        // The correlated EXISTS keeps a company only if some User row matches both its CompanyId
        // and its CustomerPropertyId; sortOrder is passed through unchanged as the ordering.
        String where = "exists( select 1 from User U where U.CompanyId = Company.Id and U.CustomerPropertyId = Company.CustomerPropertyId) AND Company.CustomerPropertyId = ?";
        return companyDao.queryColumns(where, QueryArgs.of(customerPropertyId), sortOrder);
    }
}
