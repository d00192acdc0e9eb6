package app.presenter;

import com.dorrolin.ajourdemo.ui.viewmodels.ContactItem;

import java.util.List;

public interface ProjectView extends BaseView {

    void selectCategory3(int index);
    void onCancel();
    void closeProject();
    void showTasks();
    void showDocuments();
    void showSummary();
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
    void onShare();
    void setNotApproved(boolean apply);
    void setStatusIndex(int value);
    void collapse();
    void selectCategoryGroup(int index);
    void onPrint();
    boolean isDirty();

    void selectTopCategory(int index);
    void selectProjectLevel1(int index);
    void refreshHeader();
    void setPageIndex(int value);
    void setForwardCompleted(boolean apply);
    void selectCategory1(int index);
    void selectProjectLevel2(int index);
    void selectProjectLevel3(int index);
    void onSelectAll();
    void selectCategory2(int index);
    void onDeselectAll();
}
