/*
 * Loads the maintenance tasks linked to one task group and shows each one as a row with status
 * icon, completion checkbox, descriptive fields, a collapsible comment section and a comment photo
 * thumbnail. Per-row UI state lives in two structures the caller can read back and pass into a new
 * adapter: an open/closed flag per row position, and pending comment text keyed by task id. User
 * actions go to the TaskActionListener: completion toggles, photo requests, and comment saves.
 * reload fills the task list from the tables and must run before the list view queries the
 * adapter; the constructor calls it.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.dao.TaskGroupMaintenanceTaskTable;
import app.data.dao.FileTable;
import app.data.access.FileManager;
import app.data.prefs.ImageDecoder;
import app.data.prefs.ImageKind;
import app.data.prefs.Logger;
import app.data.prefs.ResourceStrings;
import app.data.prefs.ViewUtils;
import app.data.dao.MaintenanceTaskTable;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.MaintenanceTask;
import com.dorrolin.ajourdemo.dto.TaskGroup;
import com.dorrolin.ajourdemo.dto.enums.TaskStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * This class provides the adapter used to populate ListViews used to display
 * the MaintenanceTasks of a TaskGroup.
 */
public class MaintenanceTaskAdapter extends BaseAdapter implements Reloadable {

    private LayoutInflater inflater;
    private List<MaintenanceTask> tasks;
    private TaskGroup taskGroup;
    private TaskActionListener listener;
    /**
     * One flag per task position, true while that row's comment section is open; getView and the
     * click handlers index it by position, so it must hold at least getCount entries.
     */
    private List<Boolean> expandedStates;
    /**
     * Comment text typed before leaving for the photo flow, keyed by task id; an entry here takes
     * precedence over the task's stored comment when the row is bound.
     */
    private Map<UUID, String> comments;
    private FileTable fileRepository;
    private MaintenanceTaskTable taskRepository;
    private TaskGroupMaintenanceTaskTable taskIdRepository;
    private FileManager fileUriProvider;

    /**
     * The expandedStates and comments arguments let a caller restore earlier row state. When
     * expandedStates is null, reload() creates one false entry per task. A row with no pending
     * comment shows its task's stored comment.
     */
    public MaintenanceTaskAdapter(TaskGroup taskGroup, TaskActionListener taskActionListener,
                                  List<Boolean> expandedStates, Map<UUID, String> comments) {

        inflater = (LayoutInflater) (AjourApplication.getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.taskGroup = taskGroup;
        this.listener = taskActionListener;
        this.expandedStates = expandedStates;
        this.comments = comments == null ? new HashMap<>() : comments;

        try {
            fileRepository = new FileTable();
            taskRepository = new MaintenanceTaskTable();
            taskIdRepository = new TaskGroupMaintenanceTaskTable();
            fileUriProvider = new FileManager();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // tasks stays null until this runs, and getCount dereferences it.
        reload();
    }

    /**
     * Returns the live list rather than a copy, so a caller saving it keeps every flag change made
     * since.
     */
    public List<Boolean> getExpandedStates() { return expandedStates; }

    public Map<UUID, String> getComments() { return comments; }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows use one layout, so a single view type is reported.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final MaintenanceTask task = tasks.get(position);
        View currentRow;
        FrameLayout editImage;
        ImageView commentFlag;
        CheckBox doneCheckBox;
        TextView componentNumber;
        ImageView maintenanceStatus;
        TextView executionDateText;
        TextView nameText;
        TextView amountText;
        TextView typeText;
        TextView manufactureText;
        TextView warrantyText;
        TextView activityText;
        RelativeLayout commentSection;
        final EditText commentText;
        ImageButton commentPhotoButton;
        Button saveCommentButton;
        View overlay;

        // A new row is inflated on every call and convertView is not used, so any view set in only
        // one branch below, such as warrantyText or the photo button image, shows its layout
        // default otherwise.
        currentRow = inflater.inflate(R.layout.taskgroupdetail_sublayout_maintenancerow, null);
        editImage = (FrameLayout) ViewUtils.findViewCached(currentRow, R.id.editImage);
        commentFlag = (ImageView) ViewUtils.findViewCached(currentRow, R.id.commentFlag);
        doneCheckBox = (CheckBox) ViewUtils.findViewCached(currentRow, R.id.doneCheckBox);
        componentNumber = (TextView) ViewUtils.findViewCached(currentRow, R.id.componentNumber);
        maintenanceStatus = (ImageView) ViewUtils.findViewCached(currentRow, R.id.maintenanceStatus);
        executionDateText = (TextView) ViewUtils.findViewCached(currentRow, R.id.executionDateText);
        nameText = (TextView) ViewUtils.findViewCached(currentRow, R.id.nameText);
        amountText = (TextView) ViewUtils.findViewCached(currentRow, R.id.amountText);
        typeText = (TextView) ViewUtils.findViewCached(currentRow, R.id.typeText);
        manufactureText = (TextView) ViewUtils.findViewCached(currentRow, R.id.manufactureText);
        warrantyText = (TextView) ViewUtils.findViewCached(currentRow, R.id.warrentyText);
        activityText = (TextView) ViewUtils.findViewCached(currentRow, R.id.activityText);
        commentSection = (RelativeLayout) ViewUtils.findViewCached(currentRow, R.id.maintenance_comment_section);
        commentText = (EditText) ViewUtils.findViewCached(currentRow, R.id.maintenance_text);
        commentPhotoButton = (ImageButton) ViewUtils.findViewCached(currentRow, R.id.maintenance_commentphoto);
        saveCommentButton = (Button) ViewUtils.findViewCached(currentRow, R.id.maintenance_save_comment);
        overlay = (View) ViewUtils.findViewCached(currentRow, R.id.overlay);

        // A task whose execution date differs from the group's is shown locked: flag, checkbox and
        // edit frame are disabled and the overlay covers the row.
        if (!taskGroup.getExecutionDate().isEqual(task.getExecutionDate())) {
            editImage.setEnabled(false);
            commentFlag.setEnabled(false);
            doneCheckBox.setEnabled(false);
            overlay.setVisibility(View.VISIBLE);
        } else {
            editImage.setEnabled(true);
            commentFlag.setEnabled(true);
            doneCheckBox.setEnabled(true);
            overlay.setVisibility(View.GONE);
        }

        // Red flag when the task has a comment or a photo

        if ((task.getExecutionComment() != null && task.getExecutionComment().length() > 0)
                || task.getPhotoFileId() != null) {
            commentFlag.setImageResource(R.drawable.flag_red);
        } else {
            commentFlag.setImageResource(R.drawable.flag_white);
        }

        maintenanceStatus.setImageResource(task.getExtendedStatus().getStatusImageId());

        // setChecked runs here before the change listener is attached below, so restoring the box
        // state does not call onCompletedChanged. A completed task stays clickable so it can be
        // unchecked; an open task is clickable only when its basic status is Activated.
        if (task.isCompleted()) {
            doneCheckBox.setChecked(true);
            doneCheckBox.setBackgroundResource(R.drawable.checkbox_checked);
            doneCheckBox.setClickable(true);
        } else {
            doneCheckBox.setChecked(false);
            doneCheckBox.setClickable(task.getTaskStatus() == TaskStatus.TaskBasicStatus.Activated);
        }

        //add the listener on the checkbox (onCompletedChanged)
        doneCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> listener.onCompletedChanged(task, isChecked));


        /////////// Code for the flag button

        commentFlag.setOnClickListener(v -> {

            // Toggle the comment section only while the task group is active or completed
            if (taskGroup.getExtendedStatus() == TaskStatus.TaskExtendedStatus.ACTIVEBUTLATE ||
                    taskGroup.getExtendedStatus() == TaskStatus.TaskExtendedStatus.ACTIVE ||
                    taskGroup.getExtendedStatus() == TaskStatus.TaskExtendedStatus.DONE ||
                    taskGroup.getExtendedStatus() == TaskStatus.TaskExtendedStatus.COMPLETEDBUTLATE) {
                // The flag flips only in these four group statuses; in any other status it is
                // unchanged and the code below replays the current state.
                expandedStates.set(position, !expandedStates.get(position));
            }

            // Get height of section to animate
            int collapsed_comment = 0;
            // The slide distance is the section's measured height; before the section has been
            // laid out its height is 0, so 400 px is used. For a height of 250 the offset becomes
            // -250.
            if (commentSection.getHeight() > 0) {
                collapsed_comment -= commentSection.getHeight();
            } else {
                collapsed_comment -= 400;
            }

            // Opening makes the section visible, moves it up by the offset and animates it down to
            // 0. Closing slides it up and sets it to GONE only in the end action, so it stays
            // visible while it moves.
            if (expandedStates.get(position)) {
                commentSection.setVisibility(View.VISIBLE);
                commentSection.setTranslationY(collapsed_comment);
                commentSection.animate().translationY(0);
            } else {
                commentSection.animate().translationY(collapsed_comment).withEndAction(() -> commentSection.setVisibility(View.GONE));

            }
        });


        // Sections flagged open are shown at their resting position without animation when the row
        // is bound again.
        if (expandedStates.get(position)) {
            commentSection.setVisibility(View.VISIBLE);
            commentSection.setTranslationY(0);
        }

        /////////// Code for the photo button

        commentPhotoButton.setOnClickListener(v -> {
            // Take a photo for this comment
            listener.onCommentPhotoClicked(task);
            // Keeps the typed text across the photo flow; this row then shows it instead of its
            // task's stored comment.
            comments.put(task.getId(), commentText.getText().toString());
        });

        /////////// Code for the fields

        componentNumber.setText(String.format("# %s", task.getSerialNumber().toString()));
        // Execution date rendered as two-digit day, two-digit month and four-digit year separated
        // by dots.
        executionDateText.setText(task.getExecutionDate().toString("dd.MM.yyyy"));
        nameText.setText(task.getDescription());
        // The amount gets a " stk." suffix, so an amount of 3 shows as "3 stk.".
        amountText.setText(String.format("%s stk.", task.getAmount().toString()));
        typeText.setText(task.getType());
        manufactureText.setText(task.getManufacture());
        activityText.setText(task.getActivityDescription());
        if (task.getWarranty()) {
            // Only the true case sets text; for false the field keeps the text from the layout.
            warrantyText.setText(ResourceStrings.getString(R.string.yes));
        }

        // Load saved comment from data object if available
        if (!comments.containsKey(task.getId())) {
            // With no pending entry the stored comment is shown; after the photo flow the text
            // typed before it is shown instead.
            commentText.setText(task.getExecutionComment());
        } else {
            commentText.setText(comments.get(task.getId()));
        }

        // Collapses the section with the same offset rule as the flag button. onCommentSaved
        // receives the text only when the animation ends, after which the row's flag is cleared
        // and the section hidden.
        saveCommentButton.setOnClickListener(v -> {
            //animate collapsing the comment section
            int ha = 0;
            if (commentSection.getHeight() > 0) {
                ha -= commentSection.getHeight();
            } else {
                ha -= 400;
            }
            commentSection.animate().translationY(ha).withEndAction(() -> {
                listener.onCommentSaved(task, commentText.getText().toString());

                expandedStates.set(position, false);
                commentSection.setVisibility(View.GONE);
            });

            // Focus is cleared and the keyboard hidden immediately, without waiting for the
            // collapse animation.
            commentText.clearFocus();
            // getSystemService may return null, hence the check before hiding the keyboard through
            // the parent's window token.
            InputMethodManager imm = (InputMethodManager) parent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
            }
        });

        /////////// Code for the photo

        UUID photoId = task.getPhotoFileId();
        // A missing file record is only logged, and the button keeps its layout image; otherwise
        // the thumbnail path is decoded with a corner mark applied and shown on the button.
        if (photoId != null) {
            File file = fileRepository.findById(photoId);
            if (file == null) {
                Logger.logError("Maintenance task comment photo with id " + photoId + " not found in file repository");
            } else {
                String thumbnailPath = fileUriProvider.getFilePath(file, ImageKind.Thumbnail);
                Bitmap image = new ImageDecoder().applyCornerMark(thumbnailPath);
                commentPhotoButton.setImageBitmap(image);
            }
        }

        return currentRow;
    }

    @Override
    public void reload() {
        // Tasks are those linked to this group. expandedStates is created when null and padded with
        // false entries when shorter than tasks, since getView indexes it by task position.
        List<UUID> taskIdList = taskIdRepository.getMaintenanceTaskIds(taskGroup.get_id());
        // Tasks are fetched in one lookup using the id list from the group-to-task link table.
        tasks = taskRepository.findByIds(taskIdList);

        int size = tasks.size();
        if (expandedStates == null) {
            expandedStates = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                expandedStates.add(false);
            }
        }
        // Entries beyond the task count are kept; getView reads only positions below getCount.
        while (expandedStates.size() < size) {
            expandedStates.add(false);
        }

        // Tells the list view to query counts and rows again after the task list is replaced.
        notifyDataSetChanged();
    }
}
