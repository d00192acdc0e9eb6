package app.data.access;

import com.dorrolin.ajourdemo.dto.Company;

import java.util.List;

/**
 * Listing goes by activity group id, while a single lookup goes by contractor id.
 */
public interface CompanyStore {
    List<Company> listCompanies(Integer activityGroupId);

    Company findCompany(Integer contractorId);
}
