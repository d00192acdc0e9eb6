/*
 * Backs the screen for choosing which company and users a registration is assigned to, in one of
 * two modes. Request type 8 is forward mode: it hides the calendar, starts from the existing
 * forward and on save dispatches forward commands. Any other type edits the assignment and
 * execution dates directly and stores them. The selection is kept as assignedCompanyId plus
 * selectedUserIds, with at most one company at a time. Every change calls refreshCompanies, which
 * rebuilds the view model's groups, dates and save flag, and then rebinds the view. onSave routes
 * to confirmForward or saveChanges; a reassignment away from an existing company waits for
 * onDialogConfirmed.
 */
package app.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.CommandDispatcher;
import app.data.access.CompanyDirectory;
import app.data.access.CompanyStore;
import app.data.access.ForwardReader;
import app.data.access.PermissionResult;
import app.data.access.RegistrationRepository;
import app.data.access.RegistrationStatusManager;
import app.data.access.RegistrationStore;
import app.data.access.UserLookup;
import app.data.access.UserRepository;
import app.data.prefs.Logger;
import app.data.prefs.RegistrationPermissions;
import app.data.prefs.SharedPrefs;
import app.ui.presenter.view.CalendarView;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.commandhandling.Command;
import com.dorrolin.ajourdemo.commandhandling.DeleteForward;
import com.dorrolin.ajourdemo.commandhandling.ForwardRegistration;
import com.dorrolin.ajourdemo.commandhandling.ReassignForwardedUsersOnRegistration;
import com.dorrolin.ajourdemo.dto.Company;
import com.dorrolin.ajourdemo.dto.Forward;
import com.dorrolin.ajourdemo.dto.ForwardUser;
import com.dorrolin.ajourdemo.dto.Registration;
import com.dorrolin.ajourdemo.dto.RegistrationAssignedUser;
import com.dorrolin.ajourdemo.dto.User;
import com.dorrolin.ajourdemo.dto.enums.RegistrationHistoryType;
import com.dorrolin.ajourdemo.pojo.CompanyUserMap;
import com.dorrolin.ajourdemo.ui.viewmodels.ContactItem;
import com.dorrolin.ajourdemo.ui.viewmodels.Label;
import com.dorrolin.ajourdemo.ui.viewmodels.SubmissionGroup;
import com.dorrolin.ajourdemo.ui.viewmodels.SummaryReport;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joda.time.LocalDate;

/**
 * Defines actions for the registration form.
 *
 */

public class RegistrationPresenter extends BasePresenter<CalendarView> implements RegistrationFilterListener {

    private int requestType;
    /**
     * When false, refreshCompanies leaves out users whose getActive is false. It is set from the
     * constructor's onlyActive argument.
     */
    private boolean includeInactive;
    private CommandDispatcher commandDispatcher;
    private SummaryReport viewModel;
    private List<CompanyUserMap> companies;
    private Integer assignedCompanyId;
    /**
     * Set by any selection toggle. saveChanges and confirmForward use it to decide whether there
     * is a recipient change to apply.
     */
    private boolean recipientChanged;
    /**
     * Set only when an execution range is chosen. Changing the activity range alone does not set
     * it.
     */
    private boolean dateChanged;
    /**
     * The activity range is persisted in the defaults by saveChanges and reused the next time the
     * screen opens.
     */
    private LocalDate activityStart;
    private LocalDate activityEnd;
    /**
     * Execution dates stay null when the registration has no assigned company and in forward mode,
     * until a range is picked or, outside forward mode, a first company is chosen.
     */
    private LocalDate executionFrom;
    private LocalDate executionTo;
    private List<UUID> selectedUserIds;
    private UserRepository userRepository;
    private RegistrationPermissions propertyPermissions;
    private PermissionResult permissionResult;
    private Registration registration;
    private RegistrationRepository registrationRepository;
    private Forward forward;

    public RegistrationPresenter(CalendarView entity, Bundle state, UUID registrationId, Integer companyId, boolean onlyActive, int mode){
        super(entity, state);

        requestType = mode;
        includeInactive = onlyActive;
        CompanyStore companyStore = new CompanyDirectory();
        userRepository = new UserLookup();
        registrationRepository = new RegistrationStore();
        commandDispatcher = new CommandDispatcher();
        assignedCompanyId = null;
        recipientChanged = false;
        dateChanged = false;
        viewModel = new SummaryReport();
        companies = new ArrayList<CompanyUserMap>();


        // A stored date that is missing or earlier than today is replaced by today. For example, a
        // saved start of yesterday opens as today.
        activityStart = SharedPrefs.factory.defaultPrefs().getDate("RegistrationActivityStartDate");

        if (activityStart == null || activityStart.isBefore(LocalDate.now())) {
            activityStart = LocalDate.now();
        }

        activityEnd = SharedPrefs.factory.defaultPrefs().getDate("RegistrationActivityEndDate");

        if (activityEnd == null || activityEnd.isBefore(LocalDate.now())) {
            activityEnd = LocalDate.now();
        }

        registration = registrationRepository.findRegistrationById(registrationId);
        propertyPermissions = new RegistrationPermissions(registration);
        selectedUserIds = new ArrayList<UUID>();
        // May be null when the registration was never forwarded; applyForwardMode checks for that.
        forward = new ForwardReader().findForward(registration.getId());
        // The full package name is needed because the imported RegistrationPermissions is the
        // prefs class used for propertyPermissions. This result holds the current user's rights on
        // this registration and is read in forward mode.
        permissionResult = app.data.access.RegistrationPermissions.create().check(
            AjourApplication.getCurrentUser().getId(),
            registration.getId()
        );

        if (this.isForwardMode()) {
            applyForwardMode();
        } else {
            loadRegistrationData();
        }

        List<Company> entityList = companyStore.listCompanies(companyId);

        // Companies without any users for this company filter are skipped, so every entry in
        // companies has at least one user. Indexes into companies match the group indexes the view
        // reports back.
        for (Company company : entityList) {
            CompanyUserMap cuMap = new CompanyUserMap();
            List<User> users = userRepository.findUsers(company.getId(), companyId);

            if (users.size() == 0) {
                continue;
            }

            cuMap.setCompany(company);
            cuMap.setUsersSorted(users);
            companies.add(cuMap);
        }

        CompanyUserMap.sortCompanies(companies);

        refreshCompanies();
        getView().bindCalendarItem(viewModel);
    }

    /**
     * Starts the selection from the stored assignment. With no assigned company it returns early,
     * leaving the selection empty and execution dates null.
     */
    private void loadRegistrationData() {
        assignedCompanyId = registration.getAssignedCompanyId();

        if (assignedCompanyId == null) {
            return;
        }

        List<RegistrationAssignedUser> assignedUsers =
            registrationRepository.findAssignedUsers(registration.getId());

        for (RegistrationAssignedUser assignedUser : assignedUsers) {
            selectedUserIds.add(assignedUser.getUserId());
        }

        executionFrom = registration.getExecutionFrom().toLocalDate();
        executionTo = registration.getExecutionTo().toLocalDate();
    }

    /**
     * Forward mode starts from the existing forward's receiving company and assignees, not from
     * the registration's own assignment.
     */
    private void applyForwardMode() {
        getView().getCalendarView().setVisibility(View.GONE);
        getView().getDateLabel().setText(getString3(R.string.toolbar_forward));

        if (forward != null) {
            assignedCompanyId = forward.ReceivingCompanyId;

            for (ForwardUser user : forward.Assignees) {
                selectedUserIds.add(user.getUserId());
            }
        }
    }

    // Request type 8 opens the screen for forwarding the registration.
    private boolean isForwardMode() {
        return !(requestType != 8);
    }

    /**
     * Stores the chosen dates and applies the assignment when it changed.
     */
    private void saveChanges() {
        // Both dates are stored on every save, before any branch, so a changed activity range is
        // kept even when the assignment is unchanged.
        SharedPrefs.factory.defaultPrefs().putDate("RegistrationActivityStartDate", activityStart);
        SharedPrefs.factory.defaultPrefs().putDate("RegistrationActivityEndDate", activityEnd);

        // A recipient change takes precedence over a date change. For example, changing both on a
        // registration that already has a company opens the confirmation dialog, and the new dates
        // are applied only if it is confirmed.
        if (recipientChanged) {
            if (registration.getAssignedCompanyId() == null) {
                commitAssignment();
                Logger.logEventName("new_recipient_on_registration");
            } else {
                // Replacing an existing assignment needs confirmation. onDialogConfirmed commits
                // only when called with button 0.
                showDialogRes(
                    R.string.contacts_confirm_change_title,
                    R.string.contacts_confirm_change,
                    0
                );
            }
        } else if (dateChanged) {
            commitAssignment();
        } else {
            closeActivity(Activity.RESULT_OK);
        }
    }

    /**
     * Only a recipient change sends commands; otherwise the screen closes without dispatching
     * anything.
     */
    private void confirmForward() {
        if (recipientChanged) {
            dispatchCommands();
            Logger.logEventName("new_recipient_on_forward");
        } else {
            closeActivity(Activity.RESULT_OK);
        }
    }

    /**
     * Set the fields on the registration based on the current state and store them with the assigned users.
     */
    private void commitAssignment() {
        registration.setAssignedCompanyId(assignedCompanyId);

        // In this mode, setUserSelected copies the activity range into the execution dates when
        // the first company is picked, so they are set whenever a company is assigned. With no
        // company, the stored execution dates are left unchanged.
        if (assignedCompanyId != null) {
            registration.setExecutionFrom(executionFrom.toDateTimeAtStartOfDay());
            registration.setExecutionTo(executionTo.toDateTimeAtStartOfDay());
        }

        // The registration row is written before users are assigned and the status is reset with a
        // Published history entry. The screen closes only after all of these calls return.
        registrationRepository.updateRegistration(registration);
        registrationRepository.assignUsers(
            registration.getId(),
            selectedUserIds,
            registration.getCustomerPropertyId()
        );

        RegistrationStatusManager statusManager = new RegistrationStatusManager();
        statusManager.resetStatus(registration.getId());
        statusManager.addHistory(registration.getId(), registration.getCustomerPropertyId(), RegistrationHistoryType.Published);

        closeActivity(Activity.RESULT_OK);
    }

    /**
     * Create the forward commands and dispatch them.
     */
    private void dispatchCommands() {
        // Commands are built from the current selection, the same way updateSaveEnabled builds
        // them. Each command gets its own callback, and the callback closes the screen on
        // completion.
        ForwardCommandFactory factory = new ForwardCommandFactory();
        UUID user = AjourApplication.getCurrentUser().getId();

        for(Command command : factory.createCommands(
            registration.getId(),
            selectedUserIds,
            registration.getCustomerPropertyId(),
            user)
            ) {
            commandDispatcher.dispatch(command, new RegistrationCommandCallback(this));
        }
    }

    /**
     * Performed after any change to state based on the current state.
     */
    private void refreshCompanies() {
        // Each call rebuilds every group from scratch, so the view model always reflects the
        // current selection and dates.
        List<SubmissionGroup> result = new ArrayList<SubmissionGroup>();
        int index = 0;

        // -1 means no group is expanded. It stays -1 when no company is assigned or the assigned
        // company is not in the list.
        viewModel.setExpandedGroup(-1);

        for (CompanyUserMap cuMap : companies) {
            SubmissionGroup item = new SubmissionGroup();
            Label label = new Label();
            boolean allChecked = true;

            label.setText(cuMap.getCompany().getName());
            item.setLabel(label);

            List<ContactItem> contacts = new ArrayList<ContactItem>();

            for (User user : cuMap.getUsers()) {
                if (!includeInactive && !user.getActive()) {
                    continue;
                }

                boolean checked = selectedUserIds.contains(user.getId());

                // Equivalent to clearing allChecked on any unchecked visible user. A group whose
                // users are all hidden keeps allChecked true. For example, three visible users
                // with two selected give an inactive group.
                if (!allChecked || !checked) {
                    allChecked = false;
                }

                ContactItem contact = new ContactItem();
                contact.setUuid(user.getId());
                contact.setName(userRepository.formatName(user));
                contact.setJobTitle(user.getJobTitle());
                contact.setPhone(user.getPhoneNumber());
                contact.setPrimary(checked);
                contacts.add(contact);
            }

            item.setActive(allChecked);
            item.setContacts(contacts);

            // Only the assigned company's group is marked selected and shows the execution range.
            // Its index becomes the expanded group.
            if (assignedCompanyId == null || !assignedCompanyId.equals(cuMap.getCompany().getId())) {
                item.setSelected(false);
            } else {
                item.setSelected(true);
                item.setStartDate(executionFrom);
                item.setEndDate(executionTo);
                viewModel.setExpandedGroup(index);
            }

            result.add(item);
            index += 1;
        }

        viewModel.setGroups(result);
        viewModel.setStartDate(activityStart);
        viewModel.setEndDate(activityEnd);

        updateSaveEnabled();
    }

    private void updateSaveEnabled() {
        boolean canSave = true;

        if (!isForwardMode()) {
            // Outside forward mode, save is enabled only when canEdit returns true.
            canSave = propertyPermissions.canEdit();
        } else {
            PermissionResult.Permissions permissions = permissionResult.getPermissions();
            ForwardCommandFactory factory = new ForwardCommandFactory();
            UUID userId = AjourApplication.getCurrentUser().getId();
            // These commands are only built to test permissions here, not dispatched.
            List<Command> commands = factory.createCommands(registration.getId(), selectedUserIds, registration.getCustomerPropertyId(), userId);

            // Forward mode needs at least one command, and each one must be allowed by the user's
            // rights. E.g. ForwardRegistration plus DeleteForward, with canView true and
            // canComplete false, disables save. Other command types are not checked.
            canSave = !commands.isEmpty();

            for (Command command : commands) {
                boolean accepted = true;

                if (command instanceof DeleteForward) {
                    accepted = permissions.canComplete();
                } else if (command instanceof ForwardRegistration) {
                    accepted = permissions.canView();
                } else if (command instanceof ReassignForwardedUsersOnRegistration && canSave) {
                    accepted = canSave && permissions.canAct();
                }

                canSave &= accepted;
            }
        }

        viewModel.setSaveEnabled(canSave);
    }

    @Override
    public void pickExecutionRange(int clickedIndex) {
        // A missing or inverted range falls back to the registration's creation date at both ends.
        // For example, from the 10th to the 5th becomes the created date twice.
        if (executionFrom == null || executionTo == null || executionTo.isBefore(executionFrom)) {
            executionFrom = registration.getCreated().toLocalDate();
            executionTo = registration.getCreated().toLocalDate();
        }

        getView().showRange(executionFrom, executionTo, 1);
    }


    @Override
    public void onDateRangeSelected(LocalDate start, LocalDate end, int type) {
        // Type 0 is the activity range and type 1 the execution range, matching the type passed to
        // showRange. Any other type changes nothing but still refreshes.
        if (type == 0) {
            this.activityStart = start;
            this.activityEnd = end;
        } else if (type == 1) {
            this.executionFrom = start;
            this.executionTo = end;
            this.dateChanged = true;
        }

        refreshCompanies();
        getView().bindCalendarItem(viewModel);

    }

    @Override
    public void onCancel(){
        closeActivity(Activity.RESULT_CANCELED);
    }

    @Override
    public void onSave(){
        if (this.isForwardMode()) {
            confirmForward();
        } else {
            saveChanges();
        }
    }

    @Override
    public void setUserSelected(int companyIndex, int userIndex, boolean enabled) {
        recipientChanged = true;
        CompanyUserMap map = companies.get(companyIndex);
        Company company = map.getCompany();
        User user = map.getUsers().get(userIndex);

        if (enabled) {
            if (assignedCompanyId == null) {
                if (!isForwardMode()) {
                    executionFrom = activityStart;
                    executionTo = activityEnd;
                }
            } else if (!assignedCompanyId.equals(company.getId())) {
                selectedUserIds.clear();
            }

            assignedCompanyId = company.getId();

            // Guards against duplicates when a user is enabled twice, for instance through
            // setCompanySelected after selecting one user by hand.
            if (!selectedUserIds.contains(user.getId())) {
                selectedUserIds.add(user.getId());
            }
        } else {
            selectedUserIds.remove(user.getId());
            if (selectedUserIds.size() == 0) {
                assignedCompanyId = null;
            }
        }

        refreshCompanies();
        getView().bindCalendarItem(viewModel);
    }

    @Override
    public void setCompanySelected(int companyIndex, boolean enabled) {
        recipientChanged = true;
        CompanyUserMap group = companies.get(companyIndex);

        for (int userIndex = 0; userIndex < group.getUsers().size(); userIndex++) {
            setUserSelected(companyIndex, userIndex, enabled);
        }
    }

    @Override
    public void onDialogConfirmed(int button) {
        // Only button 0 applies the pending change; any other button leaves the state unchanged
        // and the screen open.
        if (button != 0) {
            return;
        }

        if (!isForwardMode()) {
            commitAssignment();
        } else {
            dispatchCommands();
        }
    }

    @Override
    public void onBack(){
        closeActivity(Activity.RESULT_CANCELED);
    }

    @Override
    public void pickActivityRange(){
        // Type 0 tells onDateRangeSelected to store the result as the activity range.
        getView().showRange(activityStart, activityEnd, 0);
    }
}
