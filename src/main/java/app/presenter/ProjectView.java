package app.presenter;

import com.dorrolin.ajourdemo.ui.viewmodels.ContactItem;

import java.util.List;

public interface ProjectView extends BaseView {

    void openProject(int position);
    void onCancel();
    void closeProject();
    void showTasks();
    void showDocuments();
    void showSummary();
    void showProjectData(ContactItem item);
    void setFilterOptions(List<Boolean> includeAll, List<String> labels);
    void showTitle(String value);
    void refreshList();
    void setRejected(boolean apply);
    void onSave();
    void setForwardNotApproved(boolean apply);
    void onNext();
    void selectItem(int index);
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
    void setPriority(int value);
    void onPrint();
    boolean isDirty();

    void setSortOrder(int value);
    void setGroupIndex(int value);
    void refreshHeader();
    void setPageIndex(int value);
    void setForwardCompleted(boolean apply);
    void setCount(int value);
    void setLimit(int value);
    void setOffset(int value);
    void onSelectAll();
    void setLevel(int value);
    void onDeselectAll();
}
