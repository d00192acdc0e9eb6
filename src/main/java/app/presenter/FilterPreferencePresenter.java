/*
 * Backs the filter preference activity: the constructor loads the stored FmFilter and then the
 * property list, and every ToggleView call replaces the filter with an edited copy, re-queries the
 * properties and binds a newly built view model. The properties and the names shown in the view
 * share one order, so a picked position maps straight back to a Property. Saving finishes the
 * activity with -1 and cancelling finishes it with 0.
 */
package app.presenter;

import android.content.Intent;
import android.os.Bundle;

import app.data.dao.PropertyTable;
import app.filter.FmFilter;
import app.filter.FmFilterPrefs;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.Property;
import com.dorrolin.ajourdemo.ui.activity.FilterPreferenceActivity;
import com.dorrolin.ajourdemo.ui.viewmodels.ListFilterState;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the working FmFilter and rebuilds a ListFilterState from it after every change. Edits
 * reach FmFilterPrefs.store only through onSave.
 */
public class FilterPreferencePresenter extends BasePresenter<FilterPreferenceActivity> implements ToggleView {


    /**
     * Each setter assigns the result of a with... call here instead of changing the object in
     * place, and resetFilter swaps in a new FmFilter.
     */
    private FmFilter filter;
    /**
     * Kept in the query's Name order; position i here is position i in the view model's
     * propertyNames, which selectProperty relies on.
     */
    private List<Property> properties;
    /**
     * Null until loadProperties first gets past its empty-list check, and replaced whole on each
     * rebuild.
     */
    private ListFilterState filterViewModel;


    public FilterPreferencePresenter(FilterPreferenceActivity view, Bundle savedState) {
        super(view, savedState);
        // The order matters: loadProperties reads filter.getSelectedPropertyId(), so initFilter
        // has to run first.
        if (!this.isRestored()) {
            initFilter();
            loadProperties();
        }
    }

    private void initFilter() {
        this.filter = FmFilterPrefs.store.load();
    }

    private void refreshFilter() {
        // Re-queries the database on every edit, so the names and selected index reflect current
        // data before binding.
        loadProperties();
        updateView();
    }

    @Override
    public void onCancel() {
        // 0 is the value of Activity.RESULT_CANCELED, so the caller gets no success result and the
        // store is untouched.
        getView().finishActivity(0);
    }

    @Override
    public void onSave() {
        FmFilterPrefs.store.save(this.filter);
        // -1 is the value of Activity.RESULT_OK; the save happens first, so the stored filter is
        // already updated when the caller reacts.
        getView().finishActivity(-1);
    }

    public void updateView() {
        getView().bindViewModel(this.filterViewModel);
    }

    public void loadProperties() {
        PropertyTable propertyTablenew = new PropertyTable();
        properties = new ArrayList<>();
        // Keeps only properties that have at least one Permission row whose CustomerPropertyId
        // equals the property Id, ordered by Name, with no bind arguments.
        properties.addAll(propertyTablenew.queryColumns("EXISTS (SELECT CustomerPropertyId " +
                "FROM Permission WHERE Property.Id=CustomerPropertyId)", new String[0], "Name", new String[0]));

        List<String> propertyNames = new ArrayList<>();
        int index = -1;

        int sId = filter.getSelectedPropertyId();

        for (int i = 0; i < properties.size(); i++) {
            Property p = properties.get(i);
            propertyNames.add(p.getName());

            // For example, sId 7 with ids [3, 7, 9] gives index 1; if no id matches, index stays
            // -1.
            if (p.getId() == sId) {
                index = i;
            }
        }

        // если выбранное свойство не найдено, берём первое;
        // если свойств нет — показываем сообщение и закрываем экран
        if (index == -1) {
            if (properties.size() == 0) {
                showMessage2(getString3(R.string.constructionmain_no_properties));
                closeActivity(0);
                // The return skips building a view model, so filterViewModel keeps its previous
                // value.
                return;
            }

            // Only the displayed index falls back to the first property; the filter's selected
            // property id is not changed, so the view model still carries the old id.
            index = 0;
        }

        filterViewModel = new ListFilterState();

        filterViewModel.setStatusActivated(filter.isStatusActivated());
        filterViewModel.setStatusDone(filter.isStatusDone());
        filterViewModel.setStatusExpired(filter.isStatusExpired());
        filterViewModel.setStatusReady(filter.isStatusReady());
        filterViewModel.setStatusRejected(filter.isStatusRejected());
        filterViewModel.setSelectedPropertyId(filter.getSelectedPropertyId());
        filterViewModel.setPropertyNames(propertyNames);
        filterViewModel.setSelectedIndex(index);
        filterViewModel.setAllProjects(filter.isAllProjects());
        // allStatuses is on only when all five status flags are set.
        boolean allStatuses = (filterViewModel.isStatusDone() &&
                filterViewModel.isStatusExpired() &&
                filterViewModel.isStatusActivated() &&
                filterViewModel.isStatusReady() &&
                filterViewModel.isStatusRejected());

        filterViewModel.setAllStatuses(allStatuses);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void showFilter() {
        updateView();
    }

    @Override
    public void setStatusRejected(boolean value) {
        this.filter = this.filter.withStatusRejected(value);
        refreshFilter();
    }

    @Override
    public void setAllStatuses(boolean value) {
        this.filter = this.filter.withAllStatuses(value);
        refreshFilter();
    }

    @Override
    public void setStatusExpired(boolean value) {
        this.filter = this.filter.withStatusExpired(value);
        refreshFilter();
    }

    @Override
    public void setStatusDone(boolean value) {
        this.filter = this.filter.withStatusDone(value);
        refreshFilter();
    }

    @Override
    public void setAllProjects(boolean value) {
        this.filter = this.filter.withAllProjects(value);
        refreshFilter();
    }

    @Override
    public void setStatusActivated(boolean value) {
        this.filter = this.filter.withStatusActivated(value);
        refreshFilter();
    }

    @Override
    public void resetFilter() {
        // Resets to a new FmFilter without saving; the store changes only in onSave.
        this.filter = new FmFilter();
        refreshFilter();
    }

    @Override
    public void setStatusReady(boolean value) {
        this.filter = this.filter.withStatusReady(value);
        refreshFilter();
    }

    @Override
    public void selectProperty(int value) {
        // value must be a valid position in properties, or get throws IndexOutOfBoundsException.
        Property property = this.properties.get(value);

        this.filter = this.filter.withSelectedPropertyId(property.getId());
        this.filterViewModel.setSelectedIndex(value);

        FilterPreferenceActivity filterPreferenceActivity = getView();
        // Binds the new selection at once; refreshFilter then rebuilds the model and finds the
        // index again from the new id.
        filterPreferenceActivity.bindPropertySelection(this.filterViewModel);
        refreshFilter();
    }
}
