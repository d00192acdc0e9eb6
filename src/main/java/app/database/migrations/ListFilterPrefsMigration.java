/*
 * Clears the saved list filter status and task type preferences when their stored values no longer
 * name a constant of the matching enum. Each check runs on its own, so one bad value does not
 * clear the other.
 */
package app.database.migrations;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.TaskGroup;
import com.dorrolin.ajourdemo.dto.enums.TaskStatus;

import app.db.Migration;

public class ListFilterPrefsMigration extends Migration {

    @Override
    protected void applyChanges() {
        removeInvalidListFilterTaskType();
        removeInvalidListFilterStatus();
    }

    private void removeInvalidListFilterStatus() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AjourApplication.getContext());
        try {
            // valueOf throws for a name that is not a constant, and catching Exception also covers
            // a non-string value stored under the key. With no key present, the ALL default is the
            // value that gets checked.
            TaskStatus.TaskExtendedStatus.valueOf(preferences.getString("listFilterStatus", "ALL"));
        } catch (Exception exception) {
            // After removal, a later getString on this key with a default returns that default.
            preferences.edit().remove("listFilterStatus").apply();
        }
    }

    private void removeInvalidListFilterTaskType() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AjourApplication.getContext());
        try {
            TaskGroup.TaskTypeEnum.valueOf(preferences.getString("listFilterTaskType", "ALL"));
        } catch (Exception exception) {
            preferences.edit().remove("listFilterTaskType").apply();
        }
    }
}
