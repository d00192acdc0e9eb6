/*
 * A SyncException whose describe() returns the localized project_missing_permission string instead
 * of the default error message.
 */
package app.sync.exception;

import app.data.prefs.ResourceStrings;

import com.dorrolin.ajourdemo.R;

public class MissingPermissionException extends SyncException {

    @Override
    public String describe() {
        return ResourceStrings.getString(R.string.project_missing_permission);
    }

}
