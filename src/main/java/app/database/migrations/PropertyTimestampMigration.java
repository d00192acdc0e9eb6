/*
 * Stamps every Company and Property row with a fixed Updated value for the start of 2000, then
 * runs a property sync and a company sync if any Property rows exist. The two steps share their
 * outcome through migrationSucceeded, which applyChanges checks after both have run and turns into
 * a RuntimeException when it is false.
 */
package app.database.migrations;

import android.database.Cursor;

import com.dorrolin.ajourdemo.sync.entities.CompanySync;
import com.dorrolin.ajourdemo.sync.entities.PropertySync;

import org.joda.time.DateTime;

import app.db.Migration;

public class PropertyTimestampMigration extends Migration {

    /**
     * Written only by syncIfPropertiesExist; it ends true only when the table is empty, or when
     * both syncs report no error and nothing throws.
     */
    private boolean migrationSucceeded;

    private void syncIfPropertiesExist() {
        Cursor properties = this.getDatabase().rawQuery("SELECT * FROM Property", null);

        // An empty Property table leaves nothing to sync, so the migration counts as succeeded.
        if(!properties.moveToFirst()){
            properties.close();
            migrationSucceeded = true;
            return;
        }
        properties.close();
        try {
            PropertySync propertySync = new PropertySync();
            migrationSucceeded = !propertySync.work().hasError();
            CompanySync companySync = new CompanySync();
            // The non-short-circuit & still runs the company sync after the property sync reported
            // an error.
            migrationSucceeded = migrationSucceeded & !companySync.work().hasError();
        } catch (Exception ex){
            migrationSucceeded = false;
        }

    }

    private void setDefaultUpdatedDates(){
        // The Joda DateTime is concatenated through its ISO 8601 string form, so Updated is stored
        // as text.
        execSql("UPDATE [Company] SET UPDATED = '"+ DateTime.parse("2000-01-01")+"'");
        execSql("UPDATE [Property] SET UPDATED = '"+ DateTime.parse("2000-01-01")+"'");
    }

    @Override
    public void applyChanges() {
        //Set updated to 2000 for all properties/companies
        setDefaultUpdatedDates();

        //Sync properties and companies. If there are no properties, this is skipped.
        syncIfPropertiesExist();

        if(!migrationSucceeded)throw new RuntimeException();

    }
}
