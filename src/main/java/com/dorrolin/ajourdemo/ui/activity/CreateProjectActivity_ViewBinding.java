/*
 * Looks up the create-project root view and the name field into the activity, and nulls both in
 * unbind. A missing id, a name view that is not an EditText, or a second unbind throws.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolin.ajourdemo.R;

public class CreateProjectActivity_ViewBinding implements Unbinder {
    private CreateProjectActivity target;

    public CreateProjectActivity_ViewBinding(CreateProjectActivity target, View source) {
        this.target = target;
        // The root is bound as a plain View, so its type is not checked.
        target._createProjectRoot = Utils.findRequiredView(source, R.id.create_project_root, "field '_createProjectRoot'");
        target._project_name = Utils.findRequiredViewAsType(source, R.id.project_name, "field '_project_name'", EditText.class);
    }

    @Override
    public void unbind() {
        CreateProjectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._createProjectRoot = null;
        target._project_name = null;
    }
}
