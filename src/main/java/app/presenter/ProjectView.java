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
    void setEditable(boolean editable);
    void onSave();
    void setReadOnlyFlag(boolean value);
    void onNext();
    void selectItem(int index);
    void deleteItem(int index);
    void setShowArchived(boolean show);
    void setShowCompleted(boolean show);
    void onAddProject();
    void editItem(int index);
    void onDeleteProject();

    void setShowHidden(boolean show);
    void setFavorite(boolean value);
    void onShare();
    void setExpanded(boolean expanded);
    void setStatusIndex(int value);
    void collapse();
    void setPriority(int value);
    void onPrint();
    boolean isDirty();

    void setSortOrder(int value);
    void setGroupIndex(int value);
    void refreshHeader();
    void setPageIndex(int value);
    void setSelectable(boolean selectable);
    void setCount(int value);
    void setLimit(int value);
    void setOffset(int value);
    void onSelectAll();
    void setLevel(int value);
    void onDeselectAll();
}
