/*
 * Edits a registration filter for one property and registration type. On a fresh start it reads
 * the category groups, the companies that have users, and three status lists, loads the saved
 * filter and points the category hierarchy at its category. Each setter swaps in an edited filter
 * and calls refresh, which rebuilds FilterValue from scratch and binds it to ItemView. Flag lists
 * in the view are positional: company flags follow companyUserMaps, status flags follow the list
 * chosen for the type, and user flags follow senderUsers and recipientUsers. The class also
 * answers the HierarchyNavigator's lookups for category children, entities and labels.
 */
package app.presenter;

import android.app.Activity;
import android.os.Bundle;

import app.data.access.CategoryRepo;
import app.data.access.CompanyDirectory;
import app.data.access.UserLookup;
import app.data.dao.PropertyTable;
import app.data.prefs.ListUtils;
import app.data.prefs.Logger;
import app.data.prefs.ResourceStrings;
import app.filter.registration.RegistrationFilter;
import app.filter.registration.RegistrationFilter2;
import app.filter.selection.SelectionUtils;
import app.hierarchy.HierarchyNavigator;
import app.hierarchy.HierarchyResult;
import app.hierarchy.HierarchySource;
import app.user.sort.UserFirstNameComparator;
import app.ui.presenter.view.ItemView;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.Category;
import com.dorrolin.ajourdemo.dto.Company;
import com.dorrolin.ajourdemo.dto.HierarchyEntity;
import com.dorrolin.ajourdemo.dto.ProjectCategoryGroup;
import com.dorrolin.ajourdemo.dto.Property;
import com.dorrolin.ajourdemo.dto.RegistrationStatus;
import com.dorrolin.ajourdemo.dto.User;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;
import com.dorrolin.ajourdemo.pojo.CompanyUserMap;
import com.dorrolin.ajourdemo.ui.viewmodels.IdentifiedName;
import com.dorrolin.ajourdemo.ui.viewmodels.FilterValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.joda.time.LocalDate;

/**
 * Keeps a working RegistrationFilter, rebuilds the FilterValue view model from it on every refresh,
 * and saves it only in onSave.
 */
public class RegistrationFilterPresenter
        extends BasePresenter<ItemView>
        implements CalendarView,
        HierarchySource {

    /**
     * Rebuilt on every refresh; setStatuses reads the registration type from it, so a model must
     * exist before any setter runs.
     */
    private FilterValue viewModel;
    private RegistrationFilter filter;
    private CategoryRepo categoryRepository;
    private CompanyDirectory companyRepository;
    private UserLookup userRepository;

    /**
     * Holds only companies that have at least one user, in the order sortCompanies gives; position
     * i here is company index i in every company name and flag list.
     */
    private List<CompanyUserMap> companyUserMaps;
    /**
     * Rebuilt by buildViewModel in displayed label order, so setSenderUsers can map flag position
     * i to senderUsers.get(i).
     */
    private List<User> senderUsers;

    /**
     * Kept in displayed label order in the same way, for setReceiverUsers.
     */
    private List<User> recipientUsers;

    /**
     * Created in onInit with this presenter as its HierarchySource, so the navigator calls back
     * into findChildren, findEntity and getEntityLabel.
     */
    private HierarchyNavigator hierarchyNavigator;

    private Property property;
    private RegistrationTypeEnum registrationType;
    private List<ProjectCategoryGroup> categoryGroups;

    /**
     * The order of each status list fixes the meaning of the status flags; for example flags
     * [true, false] over statusesQa select Published only.
     */
    private List<RegistrationStatus> statusesQa;

    /**
     * Every navigator call passes this same value, together with the "all" label set in
     * initViewDefaults.
     */
    private static final Integer ALL_INDEX = 1;
    private Integer propertyId;
    private List<RegistrationStatus> statusesForRegistrationType;
    private List<RegistrationStatus> statusesWithNone;


    /**
     * The repositories and hierarchyNavigator are assigned only in onInit, so they must be set
     * before this body uses them.
     */
    public RegistrationFilterPresenter(ItemView view, RegistrationTypeEnum type, Integer propertyId, Bundle savedState) {
        super(view, savedState);
        if (!this.isRestored()) {
            this.propertyId = propertyId;

            PropertyTable propertyTable = new PropertyTable();
            // Loaded once; buildViewModel reads its name on every refresh.
            this.property = propertyTable.findById(this.propertyId, new String[0]);

            this.registrationType = type;
            this.categoryGroups = categoryRepository.listCategoryGroups(this.registrationType, this.propertyId);

            List<Company> companies = companyRepository.listCompaniesForUser(this.propertyId, "Name");
            companyUserMaps = new ArrayList<>();
            for (Company company : companies) {
                CompanyUserMap map = new CompanyUserMap();
                map.setCompany(company);

                List<User> users = userRepository.findUsers(company.getId(), this.propertyId);
                // Companies without users are skipped, so company positions can differ from the
                // order the directory returned.
                if (users.size() < 1) continue;

                map.setUsersSorted(users);
                companyUserMaps.add(map);
            }
            // Sorted after filling, so later positions follow the sorted order.
            CompanyUserMap.sortCompanies(companyUserMaps);


            statusesForRegistrationType = new ArrayList<>();
            statusesForRegistrationType.add(RegistrationStatus.Published);
            statusesForRegistrationType.add(RegistrationStatus.Done);
            statusesForRegistrationType.add(RegistrationStatus.Completed);
            statusesForRegistrationType.add(RegistrationStatus.Rejected);
            statusesForRegistrationType.add(RegistrationStatus.NotApproved);

            statusesQa = new ArrayList<>();
            statusesQa.add(RegistrationStatus.Published);
            statusesQa.add(RegistrationStatus.Done);

            statusesWithNone = new ArrayList<>();
            statusesWithNone.add(RegistrationStatus.None);
            statusesWithNone.add(RegistrationStatus.Done);
            statusesWithNone.add(RegistrationStatus.Completed);
            statusesWithNone.add(RegistrationStatus.Rejected);
            statusesWithNone.add(RegistrationStatus.NotApproved);

            // loadFilter must precede initViewDefaults, which reads the filter's category id, and
            // both must precede buildViewModel.
            loadFilter();
            initViewDefaults();
            buildViewModel();
        }
    }

    /**
     * Keeps the order of companyUserMaps, so the company setters can map flag i to company i.
     */
    private List<Company> getAllCompanies() {

        List<Company> companies = new ArrayList<>();

        for (CompanyUserMap map : companyUserMaps) {
            companies.add(map.getCompany());
        }

        return companies;
    }

    private void initViewDefaults() {
        this.hierarchyNavigator.setLevelPrefix(ResourceStrings.getString(R.string.all), ALL_INDEX);
        this.hierarchyNavigator.setSelectedId(this.filter.getCategoryId(), ALL_INDEX);
    }

    private void loadFilter() {
        filter = RegistrationFilter2.OPTIONS.loadFilter(this.propertyId, this.registrationType);
    }

    private void refresh() {
        buildViewModel();
        pushViewModel();
    }

    /**
     * Logs which parts of the filter are set: a null list counts as not applied, each date range
     * needs both ends, and the deadline needs only its end date.
     */
    private void trackFilterApplied() {
        if (filter == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("empty_filter", Boolean.toString(filter.isEmpty()));

        params.put("status",
                filter.getStatuses() == null
                        ? "not_applied"
                        : "applied");

        params.put("only_forwards",
                Boolean.toString(filter.isOnlyForwards()));

        params.put("category_group",
                filter.getCategoryGroupId() == null
                        ? "not_applied"
                        : "applied");

        params.put("recipient_company",
                filter.getReceiverCompanyIds() == null
                        ? "not_applied"
                        : "applied");

        params.put("recipient_user",
                filter.getReceiverUserIds() == null
                        ? "not_applied"
                        : "applied");

        params.put("recipient_date",
                filter.getReceiverStartDate() != null && filter.getReceiverEndDate() != null
                        ? "applied"
                        : "not_applied");

        params.put("sender_company",
                filter.getSenderCompanyIds() == null
                        ? "not_applied"
                        : "applied");

        params.put("sender_user",
                filter.getSenderUserIds() == null
                        ? "not_applied"
                        : "applied");

        params.put("sender_date",
                filter.getSenderStartDate() != null && filter.getSenderEndDate() != null
                        ? "applied"
                        : "not_applied");

        params.put("deadline",
                filter.getDeadlineEndDate() != null
                        ? "applied"
                        : "not_applied");

        Logger.logEvent("filter_applied", params);
    }

    private void pushViewModel() {
        getView().bindItemView(viewModel);
    }

    private void buildViewModel() {
        viewModel = new FilterValue();
        viewModel.setRegistrationType(this.registrationType);

        viewModel.setOnlyForwards(this.filter.isOnlyForwards());

        List<String> tabs = new ArrayList<>();
        List<UUID> categoryGroupIds = new ArrayList<>();
        // The "all" tab is paired with a null id so both lists stay aligned; tab 0 means no group
        // and tab i means categoryGroups.get(i - 1).
        tabs.add(getString3(R.string.all));
        categoryGroupIds.add(null);

        for (int i = 0; i < this.categoryGroups.size(); i++) {
            ProjectCategoryGroup group = this.categoryGroups.get(i);

            tabs.add(group.getCategoryGroupName());
            categoryGroupIds.add(group.getCategoryGroupId());
        }

        List<String> status = new ArrayList<>();

        // viewModel is new here and setFilterDeadline runs only at the end of this method, so this
        // check sees the value a new instance starts with.
        if (viewModel.getRegistrationType().equals(RegistrationTypeEnum.QA)) {

            for (RegistrationStatus rs : statusesQa) {
               status.add(RegistrationStatus.Companion.getLabel(rs));
            }

        } else if (!viewModel.getRegistrationType().equals(RegistrationTypeEnum.QA) && !viewModel.isFilterDeadline()) {

            for (RegistrationStatus rs : statusesForRegistrationType) {
                status.add(RegistrationStatus.Companion.getLabel(rs));
            }

        } else if (viewModel.isFilterDeadline()) {

            for (RegistrationStatus rs : statusesWithNone) {
                status.add(RegistrationStatus.Companion.getLabel(rs));
            }

        }

        // Built in companyUserMaps order, so names, ids and both company flag lists line up.
        List<Integer> companyIds = new ArrayList<>();
        List<String> companies = new ArrayList<>();

        for (CompanyUserMap map : companyUserMaps) {
            Company company = map.getCompany();

            companies.add(company.getName());
            companyIds.add(company.getId());
        }

        viewModel.setPropertyName(property.getName());
        viewModel.setStatusNames(status);

        // Chooses the same status list as the names above, so each flag lines up with its label;
        // only the deadline branch reads the forward statuses.
        if (viewModel.getRegistrationType().equals(RegistrationTypeEnum.QA)) {
            viewModel.setStatusFlags(SelectionUtils.selectionFlags(statusesQa, this.filter.getStatuses()));
        } else if (!viewModel.getRegistrationType().equals(RegistrationTypeEnum.QA) && !viewModel.isFilterDeadline()){
            viewModel.setStatusFlags(SelectionUtils.selectionFlags(statusesForRegistrationType, this.filter.getStatuses()));
        } else if (viewModel.isFilterDeadline()) {
            viewModel.setStatusFlags(SelectionUtils.selectionFlags(statusesWithNone, this.filter.getForwardStatuses()));
        }

        // A group id that is not among the tabs, for example one no longer returned for this
        // property, makes indexOf give -1, and the code then falls back to the "all" tab.
        int index = (this.filter.getCategoryGroupId() == null)
                ? 0
                : categoryGroupIds.indexOf(this.filter.getCategoryGroupId());

        if (index == -1) {
            index = 0;
        }

        viewModel.setSelectedCategoryGroup(index);
        viewModel.setCategoryGroupNames(tabs);

        // Asks the navigator, which calls back into findChildren and getEntityLabel, for the
        // labels and selected indexes of each category level.
        HierarchyResult hr = this.hierarchyNavigator.buildResult(ALL_INDEX);
        viewModel.setCategoryValues(hr.getLabels());
        viewModel.setSelectedCategoryIndexes(hr.getIndexes());

        viewModel.setCompanyNames(companies);
        viewModel.setReceiverCompanyFlags(SelectionUtils.selectionFlags(companyIds, this.filter.getReceiverCompanyIds()));
        viewModel.setSenderCompanyFlags(SelectionUtils.selectionFlags(companyIds, this.filter.getSenderCompanyIds()));

        // Only users of checked receiver companies are offered, so clearing a company also removes
        // its users from the list.
        this.recipientUsers = selectedUsers(viewModel.getReceiverCompanyFlags());
        List<IdentifiedName> labels = new ArrayList<>();

        for (User user : recipientUsers) {
            labels.add(new IdentifiedName(userLabel(user), user.getId()));
        }
        // Names and ids are sorted together, so the user flags below follow the displayed order;
        // recipientUsers is put in the same order.
        IdentifiedName.sortByName(labels);
        this.recipientUsers = inLabelOrder(recipientUsers, labels);

        List<String> userNames = new ArrayList<>();
        List<UUID> userIds = new ArrayList<>();

        for (IdentifiedName name : labels) {
            userNames.add(name.name);
            userIds.add(name.uuid);
        }

        viewModel.setReceiverUserNames(userNames);
        viewModel.setReceiverUserFlags(SelectionUtils.selectionFlags(userIds, this.filter.getReceiverUserIds()));

        this.senderUsers = selectedUsers(viewModel.getSenderCompanyFlags());
        labels = new ArrayList<>();

        for (User user : senderUsers) {
            labels.add(new IdentifiedName(userLabel(user), user.getId()));
        }
        IdentifiedName.sortByName(labels);
        this.senderUsers = inLabelOrder(senderUsers, labels);

        userNames = new ArrayList<>();
        userIds = new ArrayList<>();

        for (IdentifiedName name : labels) {
            userNames.add(name.name);
            userIds.add(name.uuid);
        }

        viewModel.setSenderUserNames(userNames);
        viewModel.setSenderUserFlags(SelectionUtils.selectionFlags(userIds, this.filter.getSenderUserIds()));

        viewModel.setReceiverStartDate(this.filter.getReceiverStartDate());
        viewModel.setReceiverEndDate(this.filter.getReceiverEndDate());
        viewModel.setSenderStartDate(this.filter.getSenderStartDate());
        viewModel.setSenderEndDate(this.filter.getSenderEndDate());
        viewModel.setDeadlineDate(this.filter.getDeadlineEndDate());
        // These switches are derived from the dates, so a start date alone turns filterReceived or
        // filterPosted on.
        viewModel.setFilterReceived(this.filter.getReceiverStartDate() != null);
        viewModel.setFilterPosted(this.filter.getSenderStartDate() != null);
        viewModel.setFilterDeadline(this.filter.getDeadlineEndDate() != null);
    }

    private String userLabel(User user) {
        // Gives the formatted name, a newline, then the company name in parentheses.
        Company company = companyRepository.findCompany(user.getCompanyId());

        return userRepository.formatName(user) + "\n" + "(" + company.getName() + ")";
    }

    /**
     * Flag i selects the users of companyUserMaps.get(i), so flags must not be longer than that
     * list; the result is sorted by UserFirstNameComparator.
     */
    private List<User> selectedUsers(List<Boolean> flags) {
        ArrayList<User> users = new ArrayList<>();

        for (int i = 0; i < flags.size(); i++) {
            if (flags.get(i)) {
                users.addAll(companyUserMaps.get(i).getUsers());
            }
        }

        Collections.sort(users, new UserFirstNameComparator());
        return users;
    }

    /**
     * For each label the first user with the same id is taken, so the output follows the label
     * order and a user whose id is in no label is dropped.
     */
    private List<User> inLabelOrder(List<User> users, List<IdentifiedName> labels) {
        List<User> ordered = new ArrayList<>();

        for (IdentifiedName name : labels) {
            for (User user : users) {
                if (user.getId().equals(name.uuid)) {
                    ordered.add(user);
                    break;
                }
            }
        }

        return ordered;
    }

    @Override
    protected void onInit() {
        this.categoryRepository = new CategoryRepo();
        this.companyRepository = new CompanyDirectory();
        this.userRepository = new UserLookup();
        this.hierarchyNavigator = new HierarchyNavigator(this);
    }

    @Override
    public void selectCategory(Integer index, Integer level) {
        // A null id from the navigator clears the category filter.
        UUID id = hierarchyNavigator.resolveId(index, level, ALL_INDEX);

        if (id == null) {
            filter = filter.clearCategoryId();
        } else {
            filter = filter.withCategoryId(id);
        }

        refresh();
    }

    @Override
    public void selectCategoryGroup(Integer tabIndex) {
        // Tab 0 is the "all" tab, and i > 0 maps to categoryGroups.get(i - 1).
        if (tabIndex > 0) {
            // For example, tab 2 picks categoryGroups.get(1).
            ProjectCategoryGroup group = categoryGroups.get(tabIndex - 1);

            filter = filter.withCategoryGroupId(group.getCategoryGroupId());
        } else {
            filter = filter.clearCategoryGroupId();
        }

        this.hierarchyNavigator.getParentIdAt(0, ALL_INDEX);
        refresh();
    }

    @Override
    public void showFilter() {
        pushViewModel();
    }

    @Override
    public void setStatuses(List<Boolean> flags) {
        // The flag positions are mapped onto the status list for the type; a null result from
        // selectedItems clears the statuses.
        if (viewModel.getRegistrationType().equals(RegistrationTypeEnum.QA)) {
            List<RegistrationStatus> statuses = SelectionUtils.selectedItems(flags, statusesQa);
            if (statuses == null) {
                filter = filter.clearStatuses();
            } else {
                filter = filter.withStatuses(statuses);
            }
        } else if (!viewModel.getRegistrationType().equals(RegistrationTypeEnum.QA)) {
            List<RegistrationStatus> statuses = SelectionUtils.selectedItems(flags, statusesForRegistrationType);
            if (statuses == null) {
                filter = filter.clearStatuses();
            } else {
                filter = filter.withStatuses(statuses);
            }
        } else if (viewModel.isFilterDeadline()) {
            List<RegistrationStatus> statuses = SelectionUtils.selectedItems(flags, statusesWithNone);
            if (statuses == null) {
                filter = filter.clearForwardStatuses();
            } else {
                filter = filter.withForwardStatuses(statuses);
            }
        }

        refresh();
    }

    @Override
    public void setSenderUsers(List<Boolean> flags) {
        // Flag positions refer to senderUsers in the label order of the last rebuild.
        List<UUID> users = SelectionUtils.selectedIds(senderUsers, flags);
        filter = filter.withSenderUserIds(users);

        refresh();
    }

    @Override
    public void setReceiverCompanies(List<Boolean> flags) {
        // Flag positions refer to companyUserMaps order through getAllCompanies.
        List<Integer> companies = SelectionUtils.selectedIds(getAllCompanies(), flags);

        // Changing the receiver companies also clears the receiver user ids.
        filter = filter.withReceiverCompanyIds(companies).clearReceiverUserIds();
        refresh();
    }

    @Override
    public void setReceiverUsers(List<Boolean> flags) {
        List<UUID> users = SelectionUtils.selectedIds(recipientUsers, flags);

        filter = filter.withReceiverUserIds(users);
        refresh();
    }

    @Override
    public void setReceiverStartDate(LocalDate date) {
        filter = filter.withReceiverStartDate(date);
        refresh();
    }

    @Override
    public void setSenderCompanies(List<Boolean> flags) {
        List<Integer> companies = SelectionUtils.selectedIds(getAllCompanies(), flags);

        // As on the receiver side, changing the sender companies also clears the sender user ids.
        filter = filter.withSenderCompanyIds(companies).clearSenderUserIds();
        refresh();
    }

    @Override
    public void setSenderStartDate(LocalDate date) {
        filter = filter.withSenderStartDate(date);
        refresh();
    }

    @Override
    public void setReceiverEndDate(LocalDate date) {
        filter = filter.withReceiverEndDate(date);
        refresh();
    }

    @Override
    public String getEntityLabel(HierarchyEntity entity, int level) {
        Category category = (Category) entity;

        return category.getName();
    }

    @Override
    public List<HierarchyEntity> findChildren(UUID id, int level) {
        // Children are limited to the filter's current category group, so changing the group
        // changes the tree the navigator builds.
        List<Category> items = this.categoryRepository.listCategories(id, this.propertyId, filter.getCategoryGroupId());

        return ListUtils.castList(items);
    }

    @Override
    public HierarchyEntity findEntity(UUID id, int level) {
        return categoryRepository.getCategory(id);
    }

    @Override
    public void setDeadlineDate(LocalDate date) {
        filter = filter.withDeadlineEndDate(date);
        refresh();
    }

    @Override
    public void setSenderEndDate(LocalDate date) {
        filter = filter.withSenderEndDate(date);
        refresh();
    }

    @Override
    public void setDeadlineFilter(boolean enabled) {
        if (enabled) {
            // Turning the deadline on starts it at today's date; turning it off clears it.
            filter = filter.withDeadlineEndDate(new LocalDate());
        } else {
            filter = filter.clearDeadlineEndDate();
        }

        refresh();
    }

    @Override
    public void setSenderInterval(boolean enabled) {
        if (enabled) {
            LocalDate endDate = new LocalDate();
            // The default interval runs from seven days before today through today.
            LocalDate startDate = endDate.minusWeeks(1);

            filter = filter.withSenderDates(startDate, endDate);
        } else {
            // Passing null for both ends clears the range, so buildViewModel switches filterPosted
            // off.
            filter = filter.withSenderDates(null, null);
        }

        refresh();
    }

    @Override
    public void setReceiverInterval(boolean enabled) {
        if (enabled) {
            LocalDate endDate = new LocalDate();
            LocalDate startDate = endDate.minusWeeks(1);

            filter = filter.withReceiverDates(startDate, endDate);
        } else {
            // Clears both receiver dates, so filterReceived goes off on the next rebuild.
            filter = filter.withReceiverDates(null, null);
        }

        refresh();
    }

    @Override
    public void setOnlyForwards(boolean onlyForwards) {
        // Stored on the filter and copied into the view model on the next rebuild.
        filter = filter.withOnlyForwards(onlyForwards);
        refresh();
    }

    @Override
    public void onSave() {
        trackFilterApplied();
        // Saved per property and registration type. RESULT_OK tells the caller the filter changed;
        // onCancel closes with RESULT_CANCELED without saving.
        RegistrationFilter2.OPTIONS.saveFilter(filter, this.propertyId, this.registrationType);
        getView().finishActivity(Activity.RESULT_OK);
    }

    @Override
    public void resetFilter() {
        // Resets to a fresh filter for the current registration type. It is not saved until
        // onSave.
        filter = new RegistrationFilter().withRegistrationType(this.registrationType);
        refresh();
    }

    @Override
    public void onCancel() {
        // The working filter is discarded; the saved one stays as it was.
        getView().finishActivity(Activity.RESULT_CANCELED);
    }
}
