package app.presenter;

import com.dorrolin.ajourdemo.ui.viewmodels.ContactItem;

import java.util.List;

public interface ProjectView extends BaseView {

    void selectCategory3(int index);
    void onCancel();
    void removeCoordinate();
    void showTasks();
    void showDocuments();
    void requestLocation();
    void showProjectData(ContactItem item);
    void saveCategoryChecks(List<Boolean> checkStates, List<String> notes);
    void showTitle(String value);
    void refreshList();
    void setRejected(boolean apply);
    void onSave();
    void setForwardNotApproved(boolean apply);
    void onNext();
    void selectRegistrationType(int index);
    void deleteItem(int index);
    void setForwardDone(boolean apply);
    void setDone(boolean apply);
    void onAddProject();
    void editItem(int index);
    void onDeleteProject();

    void setForwardRejected(boolean apply);
    void setCompleted(boolean apply);
    void saveCoordinate();
    void setNotApproved(boolean apply);
    void selectDrawing(int index);
    void collapse();
    void selectCategoryGroup(int index);
    void showCoordinate();
    boolean isDirty();

    void selectTopCategory(int index);
    void selectProjectLevel1(int index);
    void refreshHeader();
    void reopenDrawing(int index);
    void setForwardCompleted(boolean apply);
    void selectCategory1(int index);
    void selectProjectLevel2(int index);
    void selectProjectLevel3(int index);
    void onSelectAll();
    void selectCategory2(int index);
    void onDeselectAll();
}
