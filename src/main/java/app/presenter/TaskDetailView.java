package app.presenter;

import com.dorrolin.ajourdemo.dto.MaintenanceTask;
import com.dorrolin.ajourdemo.dto.Task;

public interface TaskDetailView extends BaseView {

    void markComplete();
    String getTaskTitle();
    void onReopen();
    String getTaskNotes();
    void onSaveTask();
    void showMaintenance(MaintenanceTask task);
    void setTaskCompleted(Task task, Boolean completed);
    void setTaskNote(Task task, String note);
    void onEditTask();
    void onDeleteTask();
    void setPercent(int percent);
    void showAttachments();
    void showHistory();
}
