/*
 * Declares task actions: activating or rejecting and cancelling either, marking tasks completed or
 * adding notes, showing a task photo, photo source choice, opening the building part, refresh and
 * back, plus the user and company names.
 */
package app.presenter;

import com.dorrolin.ajourdemo.dto.MaintenanceTask;
import com.dorrolin.ajourdemo.dto.Task;

public interface TaskDetailView extends BaseView {

    void cancelActivation();
    String getUserName();
    void openBuildingPart();
    String getCompanyName();
    void cancelRejection();
    void showTaskPhoto(MaintenanceTask task);
    void setTaskCompleted(Task task, Boolean completed);
    void setTaskNote(Task task, String note);
    void refresh();
    void onBack();
    void onPhotoSourcePicked(int code);
    void reject();
    void activate();
}
