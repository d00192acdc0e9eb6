/*
 * Stores a Forward and its assignees in the Forward and ForwardUser tables of the application's
 * shared SQLite database. save writes the forward row and swaps its assignee rows in one
 * transaction. findByRegistrationId reads one forward row into a ForwardFactory, then adds
 * assignees and builds the result. Both write paths mark the application as not synced, so the
 * change is picked up by a later sync.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.prefs.UuidUtils;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.Forward;
import com.dorrolin.ajourdemo.dto.ForwardFactory;
import com.dorrolin.ajourdemo.dto.ForwardUser;
import com.dorrolin.ajourdemo.dto.RegistrationStatus;

import java.util.UUID;

import org.joda.time.DateTime;

public final class ForwardDao {

    /**
     * Table names used in every query. ForwardUser rows point to Forward through ForwardId.
     */
    private final String forwardTable = "Forward";
    private final String forwardUserTable = "ForwardUser";

    /**
     * Gives each assignee row a new random Id on every call, so re-saving a forward creates new
     * row ids. CustomerPropertyId is always stored as 0.
     */
    private ContentValues assigneeValues(ForwardUser assignee) {
        ContentValues values = new ContentValues();
        values.put("Id", UUID.randomUUID().toString());
        values.put("CustomerPropertyId", 0);
        values.put("ForwardId", assignee.getForwardId().toString());
        values.put("UserId", assignee.getUserId().toString());
        return values;
    }
    /**
     * Returns the row id from SQLiteDatabase.replace, not the forward's UUID. replace reports an
     * error as -1. If any step throws before setTransactionSuccessful, endTransaction rolls back
     * the forward row and the assignee changes together.
     */
    public Long save(Forward forward) {
        this.database().beginTransaction();
        long forwardId;
        try {
            forwardId = this.database().replace(forwardTable, "", forwardValues(forward));
            // Clears this forward's old assignees before inserting the current list, so repeated
            // saves replace the rows instead of adding duplicates.
            this.database().delete(forwardUserTable, "ForwardId = ?", new String[]{forward.getId().toString()});
            for (ForwardUser assignee : forward.Assignees) {
                this.database().insert(forwardUserTable, "", assigneeValues(assignee));
            }

            database().setTransactionSuccessful();
        } finally {
            database().endTransaction();
        }

        final Cursor c = database().query(false,
                forwardUserTable, null,
                "ForwardId = ?", new String[] {(forward.getId().toString())},
                null, null, null,
                null);

        c.getCount();


        c.close();
        // Runs after the transaction has ended, whether or not the cursor found any rows.
        AjourApplication.getInstance().setSynced(false);
        return forwardId;
    }

    /**
     * Assignees go first because their subquery finds forward ids through Forward rows. Deleting
     * Forward first would leave the ForwardUser rows with nothing to match.
     */
    public void deleteByRegistrationId(UUID registrationId) {
        this.database().delete(forwardUserTable,
                "ForwardId IN (SELECT Id FROM Forward WHERE RegistrationId = ?)",
                new String[]{registrationId.toString()});
        this.database().delete(forwardTable, "RegistrationId = ?", new String[]{registrationId.toString()});
        AjourApplication.getInstance().setSynced(false);
    }

    /**
     * Returns null when no forward row exists for the registration. Assignees are loaded only
     * after a row was found.
     */
    public final Forward findByRegistrationId(UUID registrationId) {
        ForwardFactory factory = ForwardFactory.Companion.create();
        if (loadForward(registrationId, factory)) {
            loadAssignees(registrationId, factory);
            return factory.build();
        }
        return null;
    }

    /**
     * Fetches the database from the application instance on every call instead of holding it.
     */
    public final SQLiteDatabase database() {
        return AjourApplication.getInstance().getDatabase();
    }

    /**
     * A distinct query with limit 1, so if several forwards share the registration id only one row
     * is read, with no ordering given. Returns whether a row was found, which is the signal
     * findByRegistrationId checks.
     */
    private boolean loadForward(UUID registrationId, ForwardFactory factory) {
        String table = this.forwardTable;
        String[] columns = null;
        String[] selectionArgs = {registrationId.toString()};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        String limit = "1";
        Cursor cursor = database().query(
                true,
                table,
                columns,
                "RegistrationId = ?", selectionArgs,
                groupBy,
                having,
                orderBy,
                limit);
        boolean moveToFirst = cursor.moveToFirst();
        if (moveToFirst) {
            readForward(cursor, factory);
        }
        cursor.close();
        return moveToFirst;
    }

    /**
     * Matches by registration through a subquery, so assignees of every forward for that
     * registration are added, not only those of the row loadForward read.
     */
    private void loadAssignees(UUID registrationId, ForwardFactory factory) {
        final Cursor c = database().query(true,
                forwardUserTable, null,
                "ForwardId IN (SELECT Id FROM Forward WHERE RegistrationId = ?)", new String[]{registrationId.toString()},
                null, null, null,
                null);
        if (c.moveToFirst()) {
            readAssignees(c, factory);
        }
        c.close();
    }

    /**
     * Uses do/while because the caller has already moved to the first row. forwardId and userId
     * keep their values across rows, and each row overwrites them when those columns are present.
     */
    private void readAssignees(final Cursor c, ForwardFactory factory) {
        UUID forwardId = null;
        UUID userId = null;
        do {
            for (String col : c.getColumnNames()) {
                final int colIndex = c.getColumnIndex(col);
                if (col == null) continue;
                switch (col) {
                    case "UserId":
                        userId = UUID.fromString(c.getString(colIndex));
                        break;
                    case "ForwardId":
                        forwardId = UUID.fromString(c.getString(colIndex));
                        break;
                }
            }
            factory.addAssignee(forwardId, userId);
        } while (c.moveToNext());
    }

    /**
     * Maps columns by name, so column order does not matter and unknown columns fall through to
     * default. Id and RegistrationId use UUID.fromString, which throws on malformed text. The
     * sender and status-change user ids go through UuidUtils.parseUuid instead.
     */
    private void readForward(final Cursor c, ForwardFactory factory) {
        for (String col : c.getColumnNames()) {
            final int colIndex = c.getColumnIndex(col);
            if (col == null) continue;
            switch (col) {
                case "Id":
                    factory.setId(UUID.fromString(c.getString(colIndex)));
                    break;
                case "RegistrationId":
                    factory.setRegistrationId(UUID.fromString(c.getString(colIndex)));
                    break;
                case "CurrentStatus":
                    factory.setCurrentStatus(RegistrationStatus.Companion.fromString(c.getString(colIndex)));
                    break;
                case "OverruledStatus":
                    factory.setOverruledStatus(RegistrationStatus.Companion.fromString(c.getString(colIndex)));
                    break;
                case "SenderUserId":
                    factory.setSenderUserId(UuidUtils.parseUuid(c.getString(colIndex)));
                    break;
                case "SenderCompanyId":
                    factory.setSenderCompanyId(c.getInt(colIndex));
                    break;
                case "ReceiverCompanyId":
                    factory.setReceivingCompanyId(c.getInt(colIndex));
                    break;
                case "LatestStatusChangeAt":
                    // Parses the text that forwardValues stored from
                    // getLatestStatusChangeAt().toString().
                    factory.setLatestStatusChangeAt(new DateTime(c.getString(colIndex)));
                    break;
                case "LatestStatusChangeBy":
                    factory.setLatestStatusChangeBy(UuidUtils.parseUuid(c.getString(colIndex)));
                    break;
                case "CustomerPropertyId":
                    factory.setCustomerPropertyId(c.getInt(colIndex));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Column names match the cases in readForward. ReceiverCompanyId holds the forward's
     * ReceivingCompanyId. Each toString call needs a non-null field, or it throws
     * NullPointerException.
     */
    private ContentValues forwardValues(Forward forward) {
        ContentValues values = new ContentValues();
        values.put("Id", forward.getId().toString());
        values.put("CustomerPropertyId", forward.getCustomerPropertyId());
        values.put("RegistrationId", forward.RegistrationId.toString());
        values.put("CurrentStatus", forward.CurrentStatus.toString());
        values.put("OverruledStatus", forward.OverruledStatus.toString());
        values.put("SenderUserId", forward.SenderUserId.toString());
        values.put("SenderCompanyId", forward.SenderCompanyId);
        values.put("ReceiverCompanyId", forward.ReceivingCompanyId);
        values.put("LatestStatusChangeAt", forward.getLatestStatusChangeAt().toString());
        values.put("LatestStatusChangeBy", forward.LatestStatusChangeBy.toString());
        return values;
    }
}
