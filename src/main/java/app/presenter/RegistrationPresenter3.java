/*
 * Shows the registrations of one property, registration type and project level under the saved
 * filter, as a SelectionState2 pushed to the view. Construction goes through BasePresenter's
 * onInit, which creates the repository, then loadRegistration and notifyViewModel; the same pair
 * runs after any returned activity and after a type change. A new registration needs permission
 * for the type and a confirmed dialog with code 1, and opens RegistrationActivity; the filter
 * screen opens with code 1.
 */
package app.presenter;

import android.content.Intent;
import android.os.Bundle;

import app.data.access.RegistrationRepository;
import app.data.access.RegistrationStore;
import app.data.access.Permissions;
import app.filter.registration.RegistrationFilter;
import app.filter.registration.RegistrationFilter2;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.pojo.ProjectHierarchy;
import com.dorrolin.ajourdemo.ui.activity.FilterActivity;
import com.dorrolin.ajourdemo.ui.activity.RegistrationActivity;
import com.dorrolin.ajourdemo.ui.activity.StatusListView;
import com.dorrolin.ajourdemo.ui.viewmodels.SelectionState2;

public class RegistrationPresenter3 extends BaseRegistrationPresenter<StatusListView> implements RegistrationView {

    private SelectionState2 viewModel;
    /**
     * Assigned in onInit, which runs inside the superclass constructor; having no initializer,
     * this field keeps that value when this class's field initialization runs afterwards.
     */
    protected RegistrationRepository mapper;

    public RegistrationPresenter3(StatusListView view, Bundle state, ProjectHierarchy hierarchy) {
        super(view, state, hierarchy);
        loadRegistration();
        notifyViewModel();
    }

    private RegistrationFilter buildRegistrationQuery() {
        // Loads the stored filter for this property and type, then narrows it to the hierarchy's
        // project level and applies withOnDrawingNo.
        return RegistrationFilter2.OPTIONS
                .loadFilter(getHierarchy().getPropertyId(), getRegistrationType())
                .withProjectLevelId(getHierarchy().getProjectLevelId())
                .withOnDrawingNo();
    }

    private void loadRegistration() {
        // The view model is rebuilt on every load, so its active flag follows the filter just
        // loaded.
        viewModel = new SelectionState2();
        RegistrationFilter query = buildRegistrationQuery();
        viewModel.setActive(!query.isEmpty());

        setRegistrations(mapper.findRegistrations(query));
        // Multiple selection is allowed only when the user has permission for this registration
        // type at the property.
        filterModel.setMultiple(Permissions.hasRegistrationType(getHierarchy().getPropertyId(), getRegistrationType()));
        updateFilter();
        viewModel.setCurrent(getFilterModel());
    }

    @Override
    protected void onInit() {
        super.onInit();
        mapper = new RegistrationStore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every request and result code, cancelled ones included, so a changed filter
        // or a new registration shows up either way.
        loadRegistration();
        notifyViewModel();
    }

    @Override
    public void onDialogConfirmed(int query) {
        super.onDialogConfirmed(query);
        // Code 1 is the dialog from onNewRegistration; the superclass handles the confirmation
        // first.
        if (query == 1) {
            Intent intent = intentFor(RegistrationActivity.class);
            intent.putExtra("RegistrationType", getRegistrationType());
            intent.putExtra("CustomerPropertyId", getHierarchy().getPropertyId());
            intent.putExtra("ProjectLevelId", getHierarchy().getProjectLevelId());
            // Request code 2; its result triggers the reload in onActivityResult.
            startActivityForResult2(intent, 2);
        }
    }

    @Override
    public void onBack() {
        finishView();
    }

    @Override
    public void selectRegistrationType(int index) {
        super.selectRegistrationType(index);
        loadRegistration();
        notifyViewModel();
    }

    @Override
    public void onFilter() {
        Intent intent = intentFor(FilterActivity.class);
        intent.putExtra("RegistrationType", getRegistrationType());
        intent.putExtra("PropertyId", getHierarchy().getPropertyId());
        startActivityForResult2(intent, 1);
    }

    @Override
    public void onNewRegistration() {

        // Without permission for the type no dialog is shown.
        if (Permissions.hasRegistrationType(getHierarchy().getPropertyId(), getRegistrationType())) {
            showDialogRes(R.string.registration_new_registration,
                    R.string.registration_confirm_new_registration, 1);
        }
    }

    @Override
    protected void notifyViewModel() {
        // Overrides the superclass hook; here it runs after each load.
        getView().showSelection(viewModel);
    }
}
