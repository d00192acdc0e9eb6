/*
 * Drives the main construction screen. loadProperties fetches the properties the permission clause
 * allows, picks the stored selected property (or the first one) and fills a SearchCriteria view
 * model that the view binds. The view model's fields carry screen data by position: keywords hold
 * property names, query the user's name, sortField the company name, and the five boolean flags
 * the create permissions. The selected property is kept three ways at once: the propertyId field,
 * "PropertyId" in the shared defaults, and the limit index into properties. selectProperty and
 * onActivityResult reload everything before rebinding. Settings, registration and sync are started
 * for a result with request codes 2, 0 and 1.
 */
package app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.data.access.CompanyDirectory;
import app.data.access.Permissions;
import app.data.access.UserLookup;
import app.data.access.UserRepository;
import app.data.dao.PropertyTable;
import app.data.dao.QueryDao;
import app.data.prefs.SharedPrefs;
import app.filter.registration.SqlClause;
import app.ui.presenter.view.ListItemView;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.Company;
import com.dorrolin.ajourdemo.dto.Property;
import com.dorrolin.ajourdemo.dto.User;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;
import com.dorrolin.ajourdemo.pojo.ProjectHierarchy;
import com.dorrolin.ajourdemo.sync.SyncType;
import com.dorrolin.ajourdemo.ui.activity.FileArchiveActivity;
import com.dorrolin.ajourdemo.ui.activity.ProjectActivity;
import com.dorrolin.ajourdemo.ui.activity.RegistrationActivity;
import com.dorrolin.ajourdemo.ui.activity.SettingsActivity;
import com.dorrolin.ajourdemo.ui.activity.SyncActivity;
import com.dorrolin.ajourdemo.ui.viewmodels.SearchCriteria;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ConstructionMainPresenter extends BasePresenter<ListItemView> implements RegistrationListView {

    /**
     * Id of the selected property. It is read from and written back to the "PropertyId" default so
     * the choice survives between screens.
     */
    private int propertyId;
    private SearchCriteria viewModel;
    private Permissions propertyRepository;
    /**
     * Rebuilt from the database on every loadProperties call. Positions in this list are the
     * indexes held in viewModel's limit and passed to selectProperty.
     */
    private List<Property> properties;

    public ConstructionMainPresenter(ListItemView itemView, Bundle state) {
        super(itemView, state);
        propertyRepository = new Permissions();
        loadProperties();
    }

    /**
     * Rebuilds properties and viewModel from storage. If there are no properties, no user or no
     * company, it shows a message, closes the activity with RESULT_CANCELED and returns early,
     * leaving viewModel only partly filled.
     */
    private void loadProperties() {
        QueryDao<Property> propertyDao = new PropertyTable();
        properties = new ArrayList<>();

        // The clause comes from Permissions for the column "Property.Id", so only properties the
        // current user is allowed to see are loaded.
        SqlClause query = propertyRepository.permissionQuery("Property.Id");
        properties.addAll(propertyDao.queryByFilter(query, "Name"));
        List<String> keywords = new ArrayList<>();

        viewModel = new SearchCriteria();
        // -1 is returned when no property has been stored yet, which cannot match any loaded id
        // and so falls through to the default choice below.
        propertyId = SharedPrefs.DefaultsStore.getInstance().getInt("PropertyId", -1);
        int index = -1;
        for (int idx = 0; idx < properties.size(); idx++) {
            Property property = properties.get(idx);
            keywords.add(property.getName());
            if (property.getId().equals(propertyId)) {
                index = idx;
            }
        }

        // Fallback when the stored id is not in the list. For example, a stored id 42 with three
        // other properties loaded gives index 0, and the first property's id replaces 42 in the
        // defaults.
        if (index == -1) {
            if (properties.size() == 0) {
                showMessage2(getString3(R.string.constructionmain_no_properties));
                closeActivity(Activity.RESULT_CANCELED);
                return;
            }
            index = 0;
            propertyId = properties.get(index).getId();
            // Store this for later reference.
            SharedPrefs.DefaultsStore.getInstance().putInt("PropertyId", propertyId);
        }

        viewModel.setKeywords(keywords);
        // The limit field holds the selected index; openProject and newRegistration read
        // it back as an index into properties.
        viewModel.setLimit(index);

        UUID userId = AjourApplication.getCurrentUser().getId();
        UserRepository userRepository = new UserLookup();
        // The display name is fetched separately from the user record and goes into query before
        // the null check below.
        String userName = userRepository.getNameById(userId);
        User user = userRepository.findUserById(userId);
        viewModel.setQuery(userName);

        if (user == null) {
            showMessage2(getString3(R.string.registration_user_not_found));
            closeActivity(Activity.RESULT_CANCELED);
            return;
        }

        // The user's company must exist locally. Unlike the other two failures, this one is
        // reported as a toast before closing.
        Company company = new CompanyDirectory().findCompany(user.getCompanyId());

        if (company == null) {
            showToast(R.string.constructionmain_user_company_not_found);
            closeActivity(Activity.RESULT_CANCELED);
            return;
        }

        viewModel.setSortField(company.getName());
        // The permission flags describe the selected property only; selectProperty reloads so they
        // follow a change of property.
        viewModel.setExact(Permissions.canCreateQa(propertyId));
        viewModel.setCaseSensitive(Permissions.canCreateSupervisory(propertyId));
        viewModel.setAscending(Permissions.canCreateProject(propertyId));
        viewModel.setIncludeArchived(Permissions.canCreateDefect(propertyId));
        viewModel.setOnlyUnread(Permissions.canCreatePreRegistration(propertyId));
    }


    @Override
    public void openProject() {
        // Opens the project tree at property level; a null project level id means no level below
        // the property is chosen.
        Intent intent = intentFor(ProjectActivity.class);
        ProjectHierarchy hierarchy = new ProjectHierarchy();
        // The id is taken from properties at the stored index rather than from propertyId.
        // loadProperties and selectProperty keep the two pointing at the same property.
        hierarchy.setPropertyId(properties.get(viewModel.getLimit()).getId());
        hierarchy.setProjectLevelId(null);
        intent.putExtra("ProjectHierarchy", hierarchy);
        startActivity2(intent);
    }

    /**
     * Reload list when returning from another activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored, so every return from settings, registration or
        // sync rebuilds properties and the view model from storage and rebinds.
        loadProperties();
        getView().bindItem(viewModel);
    }

    @Override
    public void openSettings() {
        Intent intent = intentFor(SettingsActivity.class);
        intent.putExtra("PropertyId", propertyId);
        startActivityForResult2(intent, 2);
    }

    @Override
    public void refreshList() {
        getView().bindItem(viewModel);
    }

    @Override
    public void onBack() {
        finishView();
    }

    @Override
    public void selectProperty(int position) {
        // position indexes the current properties list, so this must run before any reload changes
        // that list.
        Property property = properties.get(position);

        // The id is stored before reloading so loadProperties finds it, recomputes the permission
        // flags for it and sets limit. limit is then set again to position.
        SharedPrefs.DefaultsStore.getInstance().putInt("PropertyId", property.getId());
        propertyId = property.getId();
        loadProperties();
        viewModel.setLimit(position);
        getView().bindItem(viewModel);
    }

    @Override
    public void openArchive() {
        Intent intent = intentFor(FileArchiveActivity.class);
        intent.putExtra("PropertyId", propertyId);
        startActivity2(intent);
    }

    @Override
    public void newRegistration(RegistrationTypeEnum registrationType) {
        // Registration types the selected property does not permit are ignored without any
        // message.
        if (!Permissions.hasRegistrationType(propertyId, registrationType)) {
            return;
        }
        Intent intent = intentFor(RegistrationActivity.class);
        intent.putExtra("RegistrationType", registrationType);
        intent.putExtra("CustomerPropertyId", properties.get(viewModel.getLimit()).getId());
        startActivityForResult2(intent, 0);
    }

    @Override
    public void startSync() {
        Intent intent = intentFor(SyncActivity.class);
        intent.putExtra("SyncType", SyncType.Construction);
        startActivityForResult2(intent, 1);
    }
}
