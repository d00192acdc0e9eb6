/*
 * Maps rows of the User table in the system database to AuthorizedUser objects and back, and looks
 * up a user by exact username, password and system id. toContentValues builds the values for a
 * write, mapRow rebuilds an object from a cursor, and findByCredentials passes the full column
 * list to the inherited first-row query.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.AuthorizedUser;

import java.util.UUID;

import org.joda.time.DateTime;

import app.data.prefs.UuidUtils;

public class AuthorizedUserDao extends GenericTable<AuthorizedUser, UUID> {

    private final String tableName = "User";
    /**
     * Order is free, because mapRow finds each column by name rather than by position.
     */
    private final String[] columns = new String[]{
            "_id",
            "Id",
            "Username",
            "Password",
            "SystemId",
            "LastLogin"

    };

    @Override
    protected String[] getColumns() {
        return columns;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        // Points every query of this table at the application's system database instead of the
        // general one.
        return AjourApplication.getInstance().getSystemDatabase();
    }

    @Override
    protected ContentValues toContentValues(AuthorizedUser authorizedUser) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", authorizedUser.get_id());
        contentValues.put("Id", authorizedUser.getId().toString());
        contentValues.put("SystemId", authorizedUser.getSystemId());
        contentValues.put("Username", authorizedUser.getUsername());
        contentValues.put("Password", authorizedUser.getPassword());
        // A null LastLogin leaves the key out, so an insert from these values takes the column's
        // default and an update keeps the stored value.
        if (authorizedUser.getLastLogin() != null) {
            contentValues.put("LastLogin", authorizedUser.getLastLogin().toString());
        }
        return contentValues;
    }

    public AuthorizedUser findByCredentials(String username, String password, Integer systemId) {
        return findFirstWithColumns(
                "Username = ? AND Password = ? AND SystemId = ?",
                new String[]{username, password, systemId.toString()},
                columns);
    }

    @Override
    protected AuthorizedUser mapRow(Cursor cursor, String... include) {
        DateTime lastLogin;
        // Any failure, such as a missing or unparseable LastLogin text, yields a null lastLogin
        // instead of failing the whole row.
        try {
            lastLogin = DateTime.parse(cursor.getString(cursor.getColumnIndexOrThrow("LastLogin")));

        } catch (Exception e) {
            lastLogin = null;
        }
        // The include list is ignored: all six columns are always read, and getColumnIndexOrThrow
        // throws if Id, Username or Password is absent from the cursor.
        AuthorizedUser authorizedUser = new AuthorizedUser(
                cursor.getInt(cursor.getColumnIndex("_id")),
                UuidUtils.parseUuid(cursor.getString(cursor.getColumnIndexOrThrow("Id"))),
                cursor.getString(cursor.getColumnIndexOrThrow("Username")),
                cursor.getString(cursor.getColumnIndexOrThrow("Password")),
                cursor.getInt(cursor.getColumnIndex("SystemId")),
                lastLogin);
        return authorizedUser;
    }

    @Override
    protected String getTableName() {
        return tableName;
    }
}
