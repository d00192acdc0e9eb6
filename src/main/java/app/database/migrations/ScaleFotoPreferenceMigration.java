/*
 * Writes true under the ScaleFoto key through the default SharedPrefs store.
 */
package app.database.migrations;

import app.data.prefs.SharedPrefs;
import app.db.Migration;

public class ScaleFotoPreferenceMigration extends Migration {

    @Override
    public void applyChanges() {
        SharedPrefs.defaults.get().putBoolean("ScaleFoto", true);
    }
}
