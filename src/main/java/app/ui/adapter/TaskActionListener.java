package app.ui.adapter;

import com.dorrolin.ajourdemo.dto.MaintenanceTask;
import com.dorrolin.ajourdemo.dto.Task;

/**
 * Actions on a MaintenanceTaskAdapter row: its comment photo button, its saved comment and its done
 * check box.
 */
public interface TaskActionListener {

    void onCommentPhotoClicked(MaintenanceTask task);

    void onCommentSaved(Task task, String comment);

    void onCompletedChanged(Task task, boolean completed);
}
