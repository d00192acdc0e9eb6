package app.ui.adapter;

import com.dorrolin.ajourdemo.dto.MaintenanceTask;
import com.dorrolin.ajourdemo.dto.Task;

/**
 * One callback for each action shape: maintenance task, task with text, and task with a flag.
 */
public interface TaskActionListener {

    void onMaintenance(MaintenanceTask task);

    void onTaskWithText(Task task, String action);

    void onTaskWithFlag(Task task, boolean isChecked);
}
