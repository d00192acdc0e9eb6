/*
 * Shared presenter logic for screens that list the registrations of one property under a chosen
 * registration type. A subclass supplies the list through setRegistrations and pushes the view
 * through notifyViewModel. updateFilter turns that list into position-ordered ids and fills
 * filterModel with the type menu labels. Status toggles and the open-registration dialog address
 * registrations by that position, and each status change reloads the list once it completes. The
 * picked registration id is kept in saved state until the confirmed dialog opens it.
 */
package app.presenter;

import android.content.Intent;
import android.os.Bundle;

import app.data.access.ProgressListener;
import app.data.dao.PropertyDao;
import app.data.dao.PropertyTable;
import app.filter.registration.RegistrationFilter2;
import app.data.prefs.RegistrationTypeResolver;
import app.ui.presenter.view.ScreenView;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.Property;
import com.dorrolin.ajourdemo.dto.Registration;
import com.dorrolin.ajourdemo.dto.RegistrationStatus;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;
import com.dorrolin.ajourdemo.pojo.ProjectHierarchy;
import com.dorrolin.ajourdemo.ui.activity.RegistrationActivity;
import com.dorrolin.ajourdemo.ui.viewmodels.SelectionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class BaseRegistrationPresenter<T extends ScreenView>
        extends BasePresenter<T> implements StateView {
    /**
     * Read by loadPropertyFilter, which runs from the constructor, so onInit must have assigned it
     * before then.
     */
    private PropertyDao propertyRepo;
    private ProgressListener registrationActions;
    /**
     * Supplied by the subclass; updateFilter iterates it, so it must be set before any filter
     * rebuild.
     */
    private List<Registration> registrations;
    /**
     * Ids in the same order as registrations, so index i is the row at position i in the view.
     */
    private List<UUID> registrationIds;
    /**
     * Set by askOpenRegistration and read when the dialog is confirmed; kept in saved state so a
     * recreated screen can still open it.
     */
    private UUID selectedRegistrationId;
    private RegistrationTypeEnum registrationType;
    private ProjectHierarchy hierarchy;
    private ArrayList<RegistrationTypeEnum> filterTypes;
    /**
     * Package-visible model for the filter menu: labels, selected position, selected ids and a
     * placeholder holding the property name.
     */
    SelectionInfo filterModel;

    public BaseRegistrationPresenter(T view, Bundle savedInstanceState,
                                     ProjectHierarchy hierarchy) {
        super(view, savedInstanceState);
        this.hierarchy = hierarchy;
        registrationType = RegistrationTypeResolver.resolveDefaultType(this.hierarchy.getPropertyId());
        // This order defines the filter menu positions used by updateFilter and
        // selectRegistrationType.
        filterTypes = new ArrayList<>();
        filterTypes.add(RegistrationTypeEnum.Supervisory);
        filterTypes.add(RegistrationTypeEnum.Defect);
        filterTypes.add(RegistrationTypeEnum.PreRegistration);
        filterTypes.add(RegistrationTypeEnum.Project);
        filterTypes.add(RegistrationTypeEnum.QA);
        loadPropertyFilter();
    }

    private boolean isSyncEnabled() {
        return RegistrationFilter2.OPTIONS.isForwards();
    }

    /**
     * Needs propertyRepo from onInit; the placeholder shows the property's name.
     */
    private void loadPropertyFilter() {
        filterModel = new SelectionInfo();
        Property property = propertyRepo.findById(hierarchy.getPropertyId());
        filterModel.setPlaceholder(property.getName());
    }

    private void reloadRegistrations() {
        updateFilter();
        notifyViewModel();
    }

    @Override
    protected void onInit() {
        registrationActions = new ProgressListener();
        propertyRepo = new PropertyTable();
    }

    ProjectHierarchy getHierarchy() {
        return hierarchy;
    }

    SelectionInfo getFilterModel() {
        return filterModel;
    }

    public RegistrationTypeEnum getRegistrationType() {
        return registrationType;
    }

    /**
     * Re-reads the default type from the resolver for this property, overwriting any value set
     * earlier.
     */
    void resolveRegistrationType() {
        registrationType = RegistrationTypeResolver.resolveDefaultType(hierarchy.getPropertyId());
    }

    /**
     * setRegistrations must have been called first. registrationIds keeps the list order, so the
     * positions passed to the status setters and askOpenRegistration refer to the list from the last call.
     */
    protected void updateFilter() {
        registrationIds = new ArrayList<>();
        for (Registration registration : registrations) {
            registrationIds.add(registration.getId());
        }
        filterModel.setSelectedIds(registrationIds);

        List<String> names = new ArrayList<>();
        // Labels follow filterTypes order, and the position is set only when a type matches:
        // Defect gives position 1, while a type missing from the list leaves the previous position
        // in place.
        for (int i = 0; i < filterTypes.size(); i++) {
            RegistrationTypeEnum type = filterTypes.get(i);
            names.add(type.getFilterMenuName());
            if (type == registrationType) {
                filterModel.setPosition(i);
            }
        }

        filterModel.setLabels(names);
    }

    @Override
    public void setRejected(int position, boolean rejected) {
        // The position indexes registrationIds from the last updateFilter, and the callback
        // reloads the list and view once the status change finishes. setDone, setNotApproved and
        // setCompleted differ only in the status they send.
        registrationActions.addRegistrationStatus(
                registrationIds.get(position),
                hierarchy.getPropertyId(),
                RegistrationStatus.Rejected,
                rejected,
                isSyncEnabled(),
                () -> BaseRegistrationPresenter.this.reloadRegistrations());
    }

    @Override
    public void setDone(int position, boolean done) {
        registrationActions.addRegistrationStatus(
                registrationIds.get(position),
                hierarchy.getPropertyId(),
                RegistrationStatus.Done,
                done,
                isSyncEnabled(),
                () -> BaseRegistrationPresenter.this.reloadRegistrations());
    }

    @Override
    public void setNotApproved(int position, boolean notApproved) {
        registrationActions.addRegistrationStatus(
                registrationIds.get(position),
                hierarchy.getPropertyId(),
                RegistrationStatus.NotApproved,
                notApproved,
                isSyncEnabled(),
                () -> BaseRegistrationPresenter.this.reloadRegistrations());
    }

    @Override
    public void setCompleted(int position, boolean completed) {
        registrationActions.addRegistrationStatus(
                registrationIds.get(position),
                hierarchy.getPropertyId(),
                RegistrationStatus.Completed,
                completed,
                isSyncEnabled(),
                () -> BaseRegistrationPresenter.this.reloadRegistrations());
    }

    @Override
    public void selectRegistrationType(int index) {
        // The index is a filter menu position, so it maps through the same order updateFilter used
        // for the labels. Nothing is reloaded here; overriding methods do the refresh.
        registrationType = filterTypes.get(index);
        RegistrationTypeResolver.saveDefaultType(registrationType);
    }

    protected abstract void notifyViewModel();

    protected void setRegistrations(List<Registration> registrations) {
        this.registrations = registrations;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0 comes from onDialogConfirmed. A result code of 0 (cancelled) shows that the
        // registration could not be opened, and the list is rebuilt in every case.
        if (requestCode == 0) {
            if (resultCode == 0) {
                showMessage2(getString3(R.string.registration_cant_open_registration));
            }
            updateFilter();
            notifyViewModel();
        }
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Same key as onSaveState.
            selectedRegistrationId = (UUID) savedInstanceState.getSerializable("selectedRegistrationId");
        }
    }

    @Override
    public void onDialogConfirmed(int command) {
        // Command 0 is the confirmation shown by askOpenRegistration and opens the registration it picked.
        if (command == 0) {
            Intent intent = intentFor(RegistrationActivity.class);
            intent.putExtra("RegistrationId", selectedRegistrationId);
            startActivityForResult2(intent, 0);
        }
    }

    @Override
    public void askOpenRegistration(int position) {
        // Positions past the end of the current list are ignored. The confirmation dialog uses
        // command 0, which onDialogConfirmed handles.
        if (registrationIds.size() > position) {
            selectedRegistrationId = registrationIds.get(position);
            showDialogRes(R.string.registration_open_registration, R.string.registration_confirm_open_registration, 0);
        }
    }

    @Override
    public void onSaveState(Bundle outState) {
        // Stores the id picked for the open dialog so onRestoreState can recover it.
        outState.putSerializable("selectedRegistrationId", selectedRegistrationId);
    }
}
