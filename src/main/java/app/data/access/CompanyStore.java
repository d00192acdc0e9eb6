package app.data.access;

import com.dorrolin.ajourdemo.dto.Company;

import java.util.List;

/**
 * Listing goes by customer property id, while a single lookup goes by company id.
 */
public interface CompanyStore {
    List<Company> listCompanies(Integer customerPropertyId);

    Company findCompany(Integer companyId);
}
