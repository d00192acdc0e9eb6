/*
 * Form for creating a project from a typed name. The OK handler builds a Project holding the name,
 * the current user's username, and the text "_" in the road, zip and city fields. If the name is
 * empty it shows a notification and refocuses the name box; otherwise it passes the project to the
 * presenter. Cancel just tells the presenter.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import app.presenter.BaseView;
import app.presenter.CreateProjectPresenter;
import app.presenter.ProjectSelectionView;
import app.ui.presenter.view.RegistrationFormView;

import butterknife.ButterKnife;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.Project;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

public class CreateProjectActivity extends AjourActivity implements RegistrationFormView{

    private static String TAG = "createProject";

    private ProjectSelectionView presenter;

    View _createProjectRoot;

    EditText _project_name;

    private void onCancelClicked(View view){
        Log.d(TAG, "onCancel clicked.");
        presenter.onCancel();
    }

    private void onOkClicked(View view){
        Log.d(TAG, "onOK clicked.");
        Project prj = new Project();

        prj.name = this._project_name.getText().toString();
        prj.roadname = "_";
        prj.zipcode = "_";
        prj.city = "_";
        prj.createdByUserName = AjourApplication.getCurrentUser().getUsername();

        // isEmpty does not trim, so a name made only of spaces passes and is sent to the
        // presenter.
        if (prj.name.isEmpty()) {
            showNotification(R.string.createproject_header, R.string.createproject_name_nonempty, "You must specify a project _name.", 0);
            // Puts the cursor back in the name field so the user can type the missing name.
            _project_name.requestFocus();
        } else {
            presenter.createProject(prj);
        }
    }

    @Override
    public BaseView getPresenter() {
        return presenter;
    }

    @Override
    public View getRootView() {
        return this._createProjectRoot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_project);
        ButterKnife.bind(this);
        // Created before the OK and cancel listeners below; those buttons are found with
        // findViewById and cast to ToolbarButton rather than coming from the binding.
        presenter = new CreateProjectPresenter(this, savedInstanceState);
        ((ToolbarButton) this.findViewById(R.id.filter_button_ok))
                .setOnClickListener((View view) ->
                {
                    onOkClicked(view);
                });
        ((ToolbarButton) this.findViewById(R.id.filter_button_cancel))
                .setOnClickListener((View view) ->
                {
                    onCancelClicked(view);
                });
    }
}
