package app.presenter;

import android.content.Intent;
import android.os.Bundle;

import app.data.access.CompanyDirectory;
import app.data.access.UserLookup;
import app.data.access.UserRepository;
import app.data.dao.PropertyTable;
import app.data.dao.TaskGroupTable;
import app.filter.FmFilter;
import app.filter.FmFilterPrefs;
import app.sort.TaskGroupComparator;
import app.ui.presenter.view.GalleryView;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.Property;
import com.dorrolin.ajourdemo.dto.TaskGroup;
import com.dorrolin.ajourdemo.dto.User;
import com.dorrolin.ajourdemo.dto.enums.TaskStatus;
import com.dorrolin.ajourdemo.sync.SyncType;
import com.dorrolin.ajourdemo.ui.activity.FilterPreferenceActivity;
import com.dorrolin.ajourdemo.ui.activity.SyncActivity;
import com.dorrolin.ajourdemo.ui.activity.TaskGroupDetailActivity;
import com.dorrolin.ajourdemo.ui.viewmodels.ReportFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Maintenance task list: the task groups of the property chosen in the FM filter (or of all
 * properties), limited to the statuses the filter keeps. Each group is handed to the view as a
 * ReportFilter row; PeriodListAdapter groups and dates rows by its best day.
 */
public class TaskGroupPresenter extends BasePresenter<GalleryView> implements DrawerView {

    private static final int REQUEST_DETAIL = 0;
    private static final int REQUEST_FILTER = 1;
    private static final int REQUEST_SYNC = 2;

    private final TaskGroupTable taskGroupTable;

    public TaskGroupPresenter(GalleryView view, Bundle savedInstanceState) {
        super(view, savedInstanceState);
        taskGroupTable = new TaskGroupTable();
    }

    /**
     * First load: header with user and company, then the list.
     */
    @Override
    public void onViewCreated() {
        ReportFilter header = new ReportFilter();
        UUID userId = AjourApplication.getCurrentUser().getId();
        UserRepository users = new UserLookup();
        header.setUserName(users.getNameById(userId));
        User user = users.findUserById(userId);
        if (user != null && new CompanyDirectory().findCompany(user.getCompanyId()) != null)
            header.setCompanyName(new CompanyDirectory().findCompany(user.getCompanyId()).getName());
        getView().bindGalleryItem(header);
        loadList();
    }

    private void loadList() {
        FmFilter filter = FmFilterPrefs.store.load();
        List<TaskGroup> groups = filter.isAllProjects()
                ? taskGroupTable.findAllUnfiltered()
                : taskGroupTable.findByCustomerPropertyId(selectedPropertyId(filter));
        Collections.sort(groups, new TaskGroupComparator());

        List<ReportFilter> rows = new ArrayList<>();
        for (TaskGroup group : groups) {
            TaskStatus.TaskExtendedStatus status = group.getExtendedStatus();
            if (!isShown(filter, status))
                continue;

            ReportFilter row = new ReportFilter();
            row.setTitle(group.getTitle());
            row.setIdentification(group.getIdentification());
            row.setLocation(group.getLocation());
            row.setPlannedFrom(group.getPlannedDateFrom());
            row.setPlannedTo(group.getPlannedDateTo());
            row.setPlanned(group.isPlanned());
            row.setBestDay(group.getBestDay());
            row.setEndDate(group.getEndDate());
            row.setStatusImageId(status.getStatusImageId());
            row.setTaskGroupId(group.get_id());
            rows.add(row);
        }
        getView().showGallery(rows);
    }

    /**
     * The filter's property; while it names none of the permitted properties, the first of them by
     * name, as the filter screen shows it.
     */
    private int selectedPropertyId(FmFilter filter) {
        List<Property> properties = new PropertyTable().queryColumns("EXISTS (SELECT CustomerPropertyId "
                + "FROM Permission WHERE Property.Id=CustomerPropertyId)", new String[0], "Name", new String[0]);
        for (Property property : properties) {
            if (property.getId() == filter.getSelectedPropertyId())
                return filter.getSelectedPropertyId();
        }
        return properties.isEmpty() ? filter.getSelectedPropertyId() : properties.get(0).getId();
    }

    /**
     * Statuses the filter leaves out: expired = late ones, ready = current and future, done =
     * completed, activated = active, rejected = rejected. Unknown is shown only when all are on.
     */
    private boolean isShown(FmFilter filter, TaskStatus.TaskExtendedStatus status) {
        switch (status) {
            case LATE:
            case ACTIVEBUTLATE:
            case COMPLETEDBUTLATE:
                return filter.isStatusExpired();
            case CURRENT:
            case FUTURE:
                return filter.isStatusReady();
            case DONE:
                return filter.isStatusDone();
            case ACTIVE:
                return filter.isStatusActivated();
            case REJECTED:
                return filter.isStatusRejected();
            default:
                return filter.isStatusExpired() && filter.isStatusReady() && filter.isStatusDone()
                        && filter.isStatusActivated() && filter.isStatusRejected();
        }
    }

    /**
     * Row tap: opens the task group.
     */
    @Override
    public void openTaskGroup(int taskGroupId) {
        Intent intent = intentFor(TaskGroupDetailActivity.class);
        intent.putExtra("TaskGroup_id", taskGroupId);
        startActivityForResult2(intent, REQUEST_DETAIL);
    }

    /**
     * Filter button.
     */
    @Override
    public void openFilter() {
        startActivityForResult2(intentFor(FilterPreferenceActivity.class), REQUEST_FILTER);
    }

    /**
     * Sync button: maintenance sync.
     */
    @Override
    public void startSync() {
        Intent intent = intentFor(SyncActivity.class);
        intent.putExtra("SyncType", SyncType.Maintenance);
        startActivityForResult2(intent, REQUEST_SYNC);
    }

    /**
     * Back: the screen closes through the activity.
     */
    @Override
    public void onBack() {
    }

    /**
     * Resume and sort change: reloads the list so status and order are current.
     */
    @Override
    public void reloadList() {
        loadList();
    }
}
