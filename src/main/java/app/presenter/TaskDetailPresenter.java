/*
 * Backs the task group detail screen. It loads a TaskGroup by id, turns it into a TaskGroupItem
 * for the view, and changes statuses, notes and photos through TaskStatusManager,
 * MaintenanceTaskTable and FileManager. Status and photo changes made here set taskChanged, so
 * onBack returns result 1 rather than -1. Photos pass through two steps. showTaskPhoto records
 * invokedTaskId, then the camera or picker result returns through onActivityResult, where the file
 * id in photoFileId is attached to that maintenance task while PhotoSaveTask processes the file in
 * the background. Both ids are saved with the state, because the result can arrive after the
 * screen was rebuilt.
 */
package app.presenter;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.data.access.BaseStore;
import app.data.access.FileManager;
import app.data.access.FileStore;
import app.data.access.TaskStatusManager;
import app.data.access.TaskStatusUpdater;
import app.data.dao.CompanyTable;
import app.data.dao.MaintenanceTaskTable;
import app.data.dao.TaskGroupTable;
import app.data.dao.UserTable;
import app.data.prefs.AppFile;
import app.data.prefs.ImageDecoder;
import app.data.prefs.ImageKind;
import app.ui.presenter.view.SettingsView;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.MaintenanceTask;
import com.dorrolin.ajourdemo.dto.Task;
import com.dorrolin.ajourdemo.dto.TaskGroup;
import com.dorrolin.ajourdemo.dto.User;
import com.dorrolin.ajourdemo.dto.enums.TaskStatus;
import com.dorrolin.ajourdemo.ui.activity.BuildingPartDataActivity;
import com.dorrolin.ajourdemo.ui.activity.PhotoViewerActivity;
import com.dorrolin.ajourdemo.ui.viewmodels.TaskGroupItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joda.time.LocalDate;

public class TaskDetailPresenter extends BasePresenter<SettingsView> implements TaskDetailView {

    /*
     * Local helper classes
     */
    private TaskStatusUpdater taskService = new TaskStatusManager();
    private FileStore photoService = new FileManager();
    private TaskGroupTable maintenanceService = new TaskGroupTable();
    /**
     * Assigned in the constructor after the view flags are set; nothing before that point uses it.
     */
    private MaintenanceTaskTable maintenanceTaskService;

    /**
     * Replaced by a new instance on every refreshView.
     */
    private TaskGroupItem taskViewModel;
    /**
     * The maintenance task whose photo is shown, added or deleted by the pending activity result.
     */
    private UUID invokedTaskId;
    private TaskGroup task;
    /**
     * Decides the result code onBack sends back.
     */
    private boolean taskChanged;

    /**
     * The photo file to attach to invokedTaskId. When several files are picked, it holds the last
     * one.
     */
    private UUID photoFileId;

    /**
     * String form of the task's TaskId, used as the query argument when the group is reloaded.
     */
    private String taskId;

    public TaskDetailPresenter(SettingsView view, Bundle bundle, int taskGroupId) {
        super(view, bundle);

        this.task = this.maintenanceService.findById(taskGroupId);
        this.taskId = this.task.getTaskId().toString();

        // Active or completed task
        if (task.getExtendedStatus() == TaskStatus.TaskExtendedStatus.ACTIVE
                || task.getExtendedStatus() == TaskStatus.TaskExtendedStatus.DONE
                || task.getExtendedStatus() == TaskStatus.TaskExtendedStatus.COMPLETEDBUTLATE
                || task.getExtendedStatus() == TaskStatus.TaskExtendedStatus.ACTIVEBUTLATE) {
            // ACTIVE, DONE, COMPLETEDBUTLATE and ACTIVEBUTLATE show the activated state and
            // REJECTED shows the rejected state. Any other status sets neither flag.
            this.getView().showActivated(true);
        } else if (task.getExtendedStatus() == TaskStatus.TaskExtendedStatus.REJECTED) {
            // Rejected task
            this.getView().showRejected(true);
        }

        this.maintenanceTaskService = new MaintenanceTaskTable();

        this.taskChanged = false;
    }

    /*
     * Bindings for task item view
     */

    @Override
    public void cancelActivation() {
        // Resets the group's basic status to Empty, the same step cancelRejection takes.
        this.taskService.updateTaskGroupStatus(this.task, TaskStatus.TaskBasicStatus.Empty);
        this.refreshView();
        this.taskChanged = true;
    }

    @Override
    public void openBuildingPart() {
        Intent intent = this.intentFor(BuildingPartDataActivity.class);
        intent.putExtra("BuildingPartDataId", this.task.getBuildingPartDataId());
        intent.putExtra("CustomerPropertyId", this.task.getCustomerPropertyId());
        // Request code 1. On an OK result, onActivityResult reloads the group before refreshing.
        this.startActivityForResult2(intent, 1);
    }

    @Override
    public String getUserName() {
        // Built from the current user, not from any field of the task.
        UUID orderedId = AjourApplication.getCurrentUser().getId();
        User orderedUser = new UserTable().findById(orderedId, new String[0]);

        return orderedUser.getFirstName() + " " + orderedUser.getLastName();
    }

    @Override
    public String getCompanyName() {
        UUID orderedId = AjourApplication.getCurrentUser().getId();
        User orderedUser = new UserTable().findById(orderedId, new String[0]);

        // Looks up the current user, then that user's company, and returns the company name.
        return new CompanyTable().findById(orderedUser.getCompanyId(), new String[0]).getName();
    }

    @Override
    public void cancelRejection() {
        this.taskService.updateTaskGroupStatus(this.task, TaskStatus.TaskBasicStatus.Empty);

        this.refreshView();
        this.taskChanged = true;
    }

    @Override
    public void refresh() {
        this.refreshView();
    }

    @Override
    public void onBack() {
        // 1 signals the caller that something changed. -1 is returned when nothing changed.
        if (this.taskChanged) {
            this.closeActivity(1);
        } else {
            this.closeActivity(-1);
        }
    }

    @Override
    public void reject() {
        this.taskService.updateTaskGroupStatus(this.task, TaskStatus.TaskBasicStatus.Rejected);
        this.refreshView();
        this.taskChanged = true;
    }

    @Override
    public void activate() {
        this.taskService.updateTaskGroupStatus(this.task, TaskStatus.TaskBasicStatus.Activated);
        this.refreshView();
        this.taskChanged = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is the platform's RESULT_OK.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    // Replaces the instance loaded in the constructor with a fresh query by
                    // TaskId, so the view shows what the building part screen saved.
                    this.task = this.maintenanceService.findFirstWithColumns("TaskId = ?", new String[]{this.taskId});
                    this.taskChanged = true;
                    this.refreshView();
                    break;
                case 2:
                    // The camera has already written into the file created in onPhotoSourcePicked.
                    // The background save is started, then photoFileId is linked to the task.
                    savePhotoFromCamera();
                    saveMaintenanceTaskPhoto();
                    break;
                case 6:
                    // Picked images are first copied into new files; the last file's id is what
                    // gets linked.
                    savePickedPhotos(data);
                    saveMaintenanceTaskPhoto();
                    break;
            }
        }

        if (resultCode == 1) {
            // A result of 1 from the photo viewer (request 3) deletes the task's photo file and
            // clears the link.
            if (requestCode == 3) {
                int tag = data.getIntExtra("Tag", 0);

                MaintenanceTask maintenanceTask = this.maintenanceTaskService.findById(this.invokedTaskId, new String[0]);
                File photoFile = this.photoService.findFile(maintenanceTask.getPhotoFileId());
                this.photoService.deleteFileById(photoFile.getId());
                maintenanceTask.setPhotoFileId(null);
                new BaseStore().markEntityUpdated(maintenanceTask);
                this.maintenanceTaskService.update(maintenanceTask);
                this.taskChanged = true;
            }
        }
        // Runs for every result, including cancelled ones.
        this.refreshView();
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // Ids are stored only when set, so onRestoreState checks containsKey before reading them.
        if (this.invokedTaskId != null) {
            outState.putSerializable("invokedTaskId", invokedTaskId);
        }
        if (this.photoFileId != null) {
            outState.putSerializable("photoFileId", photoFileId);
        }
    }

    @Override
    public void onRestoreState(Bundle outState) {
        super.onRestoreState(outState);
        if (outState.containsKey("invokedTaskId")) {
            this.invokedTaskId = (UUID) outState.getSerializable("invokedTaskId");
        }
        if (outState.containsKey("photoFileId")) {
            this.photoFileId = (UUID) outState.getSerializable("photoFileId");
        }
    }

    @Override
    public void onPhotoSourcePicked(int code) {
        // Code 0 means camera; any other code opens the image picker.
        if (code == 0) {

            // The file record is created before the camera opens so the camera can write straight
            // into its path. photoFileId is kept for the result.
            File photoFile = this.photoService.createFileForMimeType("image/jpg", this.task.getCustomerPropertyId());
            this.photoFileId = photoFile.getId();
            String fileName = this.photoService.getFileName(photoFile);
            AppFile filePath = new AppFile(fileName);

            // The content URI uses the authority formed from the package name plus ".provider",
            // which must match the declared FileProvider.
            Uri fileUri = FileProvider.getUriForFile(AjourApplication.getContext(), AjourApplication.getContext().getPackageName() + ".provider", filePath);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            this.startActivityForResult2(intent, 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            }
            intent.setType("image/*");
            // Request code 6 sends the picked data to savePickedPhotos.
            this.startActivityForResult2(intent, 6);
        }
    }

    @Override
    public void setTaskNote(Task task, String newNote) {
        MaintenanceTask maintenanceTask = this.maintenanceTaskService.findById(task.get_id());

        maintenanceTask.setExecutionComment(newNote);
        // The entity is marked as updated before it is written.
        new BaseStore().markEntityUpdated(maintenanceTask);

        this.maintenanceTaskService.update(maintenanceTask);
        this.refreshView();
    }

    @Override
    public void showTaskPhoto(MaintenanceTask task) {
        UUID photoFileId = task.getPhotoFileId();
        // Set in both branches, so either the viewer's delete result or a new photo knows which
        // task it belongs to.
        this.invokedTaskId = task.getId();

        if (photoFileId != null) {
            File file = this.photoService.findFile(photoFileId);

            if (file == null) {
                // A missing file is reported through the view title, and no viewer is opened.
                this.getView().setTitle2("File could not be found.");
                return;
            }

            // Show the photo in the viewer
            Intent intent = this.intentFor(PhotoViewerActivity.class);
            // The viewer opens read-only with request code 3.
            intent.putExtra("Editable", false);
            intent.putExtra("FileId", photoFileId);
            intent.putExtra("Tag", 0);
            this.startActivityForResult2(intent, 3);
        } else {
            // With no photo yet, the source picker is shown; the choice comes back through
            // onPhotoSourcePicked.
            this.getView().showPhotoSourcePicker(0);
        }
    }

    @Override
    public void setTaskCompleted(Task task, Boolean completed) {

        // Worked cases: completed false gives Activated. Completed with an end date of today gives
        // CompletedInTime, because isBefore is strict. Completed with an end date of yesterday
        // gives CompletedLate.
        TaskStatus.TaskBasicStatus status = TaskStatus.TaskBasicStatus.Activated;
        if (completed) {
            status = TaskStatus.TaskBasicStatus.CompletedInTime;
            if (task.getEndDate().isBefore(LocalDate.now())) {
                status = TaskStatus.TaskBasicStatus.CompletedLate;
            }
        }
        this.taskService.updateTaskStatus(task, status);
        this.refreshView();
        this.taskChanged = true;
    }

    private void refreshView() {
        // The model is rebuilt from the current task field, so the field must be up to date before
        // this is called.
        this.loadTaskViewModel();
        this.getView().bindSetting(this.taskViewModel);
    }

    private void loadTaskViewModel() {
        TaskStatus.TaskExtendedStatus status = this.task.getExtendedStatus();
        this.taskViewModel = new TaskGroupItem();

        this.taskViewModel.setParentGroup(this.task);
        this.taskViewModel.setStatus(status);
    }

    private void savePhotoFromCamera() {
        // The progress shown here is hidden in PhotoSaveTask.onPostExecute.
        this.showProgress(R.string.registration_saving_photo);
        File photoFile = this.photoService.findFile(this.photoFileId);

        PhotoSaveTask saveTask = new TaskDetailPresenter.PhotoSaveTask(photoFile);
        saveTask.execute();
    }

    /**
     * Uses the ClipData URIs when there are any, and otherwise the single data URI. If neither is
     * present, the array is empty; the task then does no work but still hides the progress.
     */
    private void savePickedPhotos(Intent data) {
        List<Uri> fileUris = new ArrayList<>();
        ClipData clipData = data.getClipData();

        // Prepare list of photo uris
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri fileUri = clipData.getItemAt(i).getUri();

                if (fileUri != null) {
                    fileUris.add(fileUri);
                }
            }
        }

        if (fileUris.size() == 0 && data.getData() != null) {
            fileUris.add(data.getData());
        }

        // Save photos
        File[] photoFiles = new File[fileUris.size()];

        this.showProgress(R.string.registration_saving_photo);
        for (int i = 0; i < fileUris.size(); i++) {
            Uri fileUri = fileUris.get(i);
            File photoFile = this.photoService.createFileFromUri(fileUri, "image/jpg", this.task.getCustomerPropertyId());
            // Overwritten on every pass. For example, three URIs give three files, and only the
            // third file's id is linked to the task.
            this.photoFileId = photoFile.getId();
            photoFiles[i] = photoFile;
        }

        PhotoSaveTask saveTask = new TaskDetailPresenter.PhotoSaveTask(photoFiles);
        saveTask.execute();
    }

    private void saveMaintenanceTaskPhoto() {
        // Runs right after the background task starts, so the link is stored before length,
        // scaling and thumbnail are done.
        MaintenanceTask maintenanceTask = this.maintenanceTaskService.findById(this.invokedTaskId, new String[0]);
        maintenanceTask.setPhotoFileId(this.photoFileId);
        new BaseStore().markEntityUpdated(maintenanceTask);

        this.maintenanceTaskService.update(maintenanceTask);
    }

    /**
     * Records each file's length, decodes it and creates its thumbnail off the main thread.
     * Afterwards it redraws and hides progress only if the view still exists.
     */
    private class PhotoSaveTask extends AsyncTask<Void, Void, Void> {

        /**
         * The files to process in order. It is empty when no URI was picked.
         */
        private File[] files;

        public PhotoSaveTask(File... param) {
            this.files = param;
        }

        @Override
        protected void onPostExecute(Void argument) {

            // The view may be gone by the time processing ends, so it is touched only when it
            // still exists.
            if (TaskDetailPresenter.this.getView() != null) {
                TaskDetailPresenter.this.refreshView();
                TaskDetailPresenter.this.hideProgress2();
            }

            super.onPostExecute(argument);
        }

        @Override
        protected Void doInBackground(Void... arguments) {
            for (File photoFile : this.files) {
                // Length is recorded before scaling. The thumbnail is then made from the file as
                // scaled in place.
                TaskDetailPresenter.this.photoService.updateLength(photoFile);
                // Also decode newly added picture
                ImageDecoder.scaleFileInPlace(TaskDetailPresenter.this.photoService.getFileName(photoFile));
                TaskDetailPresenter.this.photoService.createKind(photoFile, ImageKind.Thumbnail);
            }

            return null;
        }
    }
}
