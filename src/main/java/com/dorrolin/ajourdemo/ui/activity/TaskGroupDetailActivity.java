/*
 * Shows one task group, chosen by the TaskGroup_id Intent extra, with its subtasks, location,
 * status and two toolbar toggles for activating and rejecting the group. A TaskDetailPresenter
 * loads the data and calls bindSetting, which rebuilds the MaintenanceTaskAdapter and sets the
 * toggles' checked and enabled states. The suppressCallbacks counter keeps those programmatic
 * changes from reaching the presenter. Expanded row states, and the adapter's comments captured on
 * pause, are kept in fields and handed to each new adapter, so they survive refreshes. Subtask
 * events come back through the TaskActionListener methods, and photo source choices come back
 * through the Picker callback.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.adapter.MaintenanceTaskAdapter;
import app.ui.adapter.Reloadable;
import app.ui.adapter.TaskActionListener;
import app.presenter.BaseView;
import app.presenter.TaskDetailPresenter;
import app.presenter.TaskDetailView;
import app.ui.presenter.view.SettingsView;
import app.data.prefs.ResourceStrings;

import butterknife.ButterKnife;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.MaintenanceTask;
import com.dorrolin.ajourdemo.dto.Task;
import com.dorrolin.ajourdemo.dto.TaskGroup;
import com.dorrolin.ajourdemo.dto.enums.TaskStatus;
import com.dorrolin.ajourdemo.ui.viewmodels.TaskGroupItem;
import com.dorrolin.ajourdemo.ui.widget.IPickerListener;
import com.dorrolin.ajourdemo.ui.widget.Picker;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TaskGroupDetailActivity extends AjourActivity implements SettingsView, TaskActionListener, View.OnClickListener, ToolbarButton.OnToolbarButtonCheckedChangeListener, IPickerListener
{
    View taskGroupDetailRoot;
    ImageView taskGroupHeaderStatus;
    TextView taskGroupHeaderTitle;
    ListView subTaskView;
    RelativeLayout pickedTaskGroup;
    TextView taskGroupLocation;
    ImageView arrow;
    ToolbarButton buttonBack;
    ToolbarButton buttonActivated;
    ToolbarButton buttonRejected;
    TextView name;
    TextView companyName;

    /**
     * A depth counter rather than a flag: bindSetting raises it on entry and lowers it on exit,
     * and onCheckedChanged ignores events while it is non-zero.
     */
    private int suppressCallbacks;
    /**
     * Comments captured from the adapter in onPause, keyed by UUID, and passed to the next adapter
     * built in bindSetting. It is null until the first pause.
     */
    private Map<UUID, String> savedAdapterState;
    /**
     * The expanded state of each row, read back from the adapter after each bind so the next
     * adapter starts the same way. It is null before the first bind.
     */
    private List<Boolean> expandedStates;
    private TaskDetailView presenter;
    /**
     * Null until the first bindSetting, which is why onPause checks it before use.
     */
    private ListAdapter adapter;

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.taskgroupdetail);
        ButterKnife.bind(this);

        // Set color for top bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.new_header_blue));
        }

        Intent intent = getIntent();
        // A missing extra yields -1, which is passed to the presenter unchanged.
        int id = intent.getIntExtra("TaskGroup_id", -1);

        // Starts at zero, so toggle callbacks are honoured until a bind is in progress.
        suppressCallbacks = 0;
        presenter = new TaskDetailPresenter(this, savedInstanceState, id);

        pickedTaskGroup.setOnClickListener(v -> { presenter.openBuildingPart(); });

        // The header name and company are read from the presenter once here, not on each refresh.
        name.setText(presenter.getUserName());
        companyName.setText(presenter.getCompanyName());

        buttonBack.setOnClickListener(this);
        // The toggles use ToolbarButton's own checked-change callback, which is routed to
        // onCheckedChanged below.
        buttonRejected.setOnCheckedChanged(this);
        buttonActivated.setOnCheckedChanged(this);

        // refresh also runs in onResume, so on first launch it runs twice: once here and once
        // on resume.
        presenter.refresh();
    }

    @Override public void onBackPressed()
    {
        // Back is left entirely to the presenter; the base class is not called.
        presenter.onBack();
    }

    @Override protected void onResume()
    {
        super.onResume();
        presenter.refresh();
    }

    @Override protected void onPause()
    {
        super.onPause();
        // bindSetting always creates the adapter as a MaintenanceTaskAdapter, so the cast holds
        // whenever the adapter is non-null.
        if (adapter != null)
            this.savedAdapterState = ((MaintenanceTaskAdapter)adapter).getComments();
    }

    @Override public BaseView getPresenter()
    {
        return presenter;
    }

    @Override public void bindSetting(TaskGroupItem taskGroupItem)
    {
        // Raised first so that the setChecked calls below do not trigger presenter actions through
        // onCheckedChanged.
        suppressCallbacks++;

        TaskGroup data = taskGroupItem.getParentGroup();

        // A new adapter is built on every bind, seeded with the previous expanded states and the
        // saved state.
        adapter = new MaintenanceTaskAdapter(data, this, this.expandedStates, this.savedAdapterState);
        subTaskView.setAdapter(adapter);
        ((Reloadable)this.adapter).reload();
        // Reading the states after reload captures the list's current state; the next bind passes
        // this list back in.
        this.expandedStates = ((MaintenanceTaskAdapter)this.adapter).getExpandedStates();

        taskGroupHeaderTitle.setText(data.getTitle());

        taskGroupLocation.setText(data.getLocation());
        TaskStatus.TaskExtendedStatus extendedStatus = data.getExtendedStatus();
        taskGroupHeaderStatus.setImageResource(extendedStatus.getStatusImageId());
        buttonRejected.setVisibility(View.VISIBLE);

        // The toggles follow the item's status, while the header image above uses the group's own
        // extended status.
        TaskStatus.TaskExtendedStatus status = taskGroupItem.getStatus();
        boolean isChecked = status == TaskStatus.TaskExtendedStatus.REJECTED;
        // Rejection can be toggled only while the status is REJECTED, CURRENT or LATE, and the
        // toggle shows checked only for REJECTED. For example, LATE gives a toggle that is enabled
        // and unchecked.
        boolean isEnabled = status == TaskStatus.TaskExtendedStatus.REJECTED || status == TaskStatus.TaskExtendedStatus.CURRENT || status == TaskStatus.TaskExtendedStatus.LATE;
        buttonRejected.setEnabled(isEnabled);
        buttonRejected.setChecked(isChecked);

        isChecked = data.isActivated();
        // An activated group keeps this toggle enabled whatever its status, so unchecking it
        // reaches cancelActivation. Otherwise activation is allowed only for CURRENT or LATE. For
        // example, activated with REJECTED gives checked and enabled, and not activated with
        // REJECTED gives unchecked and disabled.
        isEnabled = isChecked || status == TaskStatus.TaskExtendedStatus.CURRENT || status == TaskStatus.TaskExtendedStatus.LATE;
        buttonActivated.setChecked(isChecked);
        buttonActivated.setEnabled(isEnabled);

        // Lowered only after every toggle is set, so callbacks resume once binding is complete.
        suppressCallbacks--;
    }

    /**
     * When true, paints the accepted pressed area blue and switches the reject button to its
     * disabled image; when false, restores both. onCheckedChanged applies the same styling inline
     * when the user toggles.
     */
    @Override public void showActivated(boolean value)
    {
        if (value)
        {
            ((LinearLayout) this.findViewById(R.id.taskgroupdetail_toolbar_accepted_pressed)).setBackgroundColor(getResources().getColor(R.color.ajour_blue));
            buttonRejected.setBackgroundResource(R.drawable.ajourfm_reject_disabled);
        }
        else
        {
            ((LinearLayout) this.findViewById(R.id.taskgroupdetail_toolbar_accepted_pressed)).setBackground(null);
            buttonRejected.setBackgroundResource(R.drawable.ajour_reject_new);
        }
    }

    /**
     * Mirror of showActivated for the rejected pressed area and the activate button.
     */
    @Override public void showRejected(boolean value)
    {
        if (value)
        {
            ((LinearLayout) this.findViewById(R.id.taskgroupdetail_toolbar_rejected_pressed)).setBackgroundColor(getResources().getColor(R.color.ajour_blue));
            buttonActivated.setBackgroundResource(R.drawable.ajourfm_activate_disabled);
        }
        else
        {
            ((LinearLayout) this.findViewById(R.id.taskgroupdetail_toolbar_rejected_pressed)).setBackground(null);
            buttonActivated.setBackgroundResource(R.drawable.ajour_activate_new);
        }
    }

    /**
     * Offers camera at index 0 and gallery at index 1, with this activity as the listener for the
     * choice.
     */
    @Override public void showPhotoSourcePicker(int value)
    {
        java.util.List<String> values = new ArrayList<>();

        values.add(ResourceStrings.getString(R.string.photo_source_camera));
        values.add(ResourceStrings.getString(R.string.photo_source_gallery));

        new Picker(this, values, null, 0,this).show();
    }

    @Override public View getRootView()
    {
        return taskGroupDetailRoot;
    }

    @Override public void onCompletedChanged(Task task, boolean completed)
    {
        presenter.setTaskCompleted(task, completed);
    }

    @Override public void onCommentSaved(Task task, String comment)
    {
        // The progress dialog appears before the presenter is asked to save the note.
        showProgressDialog(ResourceStrings.getString(R.string.taskgroup_detail_comment_saved));

        presenter.setTaskNote(task, comment);
    }

    @Override public void onCommentPhotoClicked(MaintenanceTask task)
    {
        presenter.showTaskPhoto(task);
    }

    @Override public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.taskgroupdetail_toolbar_back:
            {
                presenter.onBack();
                break;
            }
        }
    }

    @Override public void pickerItemSelected(int pickerId, int index)
    {
        // Only index 0, which is camera in showPhotoSourcePicker's list, is acted on; any other
        // choice is ignored.
        if (index == 0)
            presenter.onPhotoSourcePicked(pickerId);
    }

    @Override public void onCheckedChanged(ToolbarButton toolbarButton, boolean isChecked)
    {
        // Drops events raised while bindSetting is setting the toggles.
        if (suppressCallbacks != 0) return;

        switch (toolbarButton.getId())
        {
            case R.id.taskgroupdetail_toolbar_active:
            {
                // Checking calls activate and applies the same styling as showActivated(true);
                // unchecking calls cancelActivation and matches showActivated(false).
                if (isChecked)
                {
                    presenter.activate();
                    ((LinearLayout) this.findViewById(R.id.taskgroupdetail_toolbar_accepted_pressed)).setBackgroundColor(getResources().getColor(R.color.ajour_blue));
                    buttonRejected.setBackgroundResource(R.drawable.ajourfm_reject_disabled);
                }
                else
                {
                    presenter.cancelActivation();
                    ((LinearLayout) this.findViewById(R.id.taskgroupdetail_toolbar_accepted_pressed)).setBackground(null);
                    buttonRejected.setBackgroundResource(R.drawable.ajour_reject_new);
                }

                break;
            }
            case R.id.taskgroupdetail_toolbar_rejected:
            {
                // Checking calls reject and matches showRejected(true); unchecking calls
                // cancelRejection and matches showRejected(false).
                if (isChecked)
                {
                    presenter.reject();
                    ((LinearLayout) this.findViewById(R.id.taskgroupdetail_toolbar_rejected_pressed)).setBackgroundColor(getResources().getColor(R.color.ajour_blue));
                    buttonActivated.setBackgroundResource(R.drawable.ajourfm_activate_disabled);
                }
                else
                {
                    presenter.cancelRejection();
                    ((LinearLayout) this.findViewById(R.id.taskgroupdetail_toolbar_rejected_pressed)).setBackground(null);
                    buttonActivated.setBackgroundResource(R.drawable.ajour_activate_new);
                }

                break;
            }
        }
    }
}
