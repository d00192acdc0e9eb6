/*
 * Derives each registration's Status from its history entries and writes it back. A temporary view
 * joins registrations to their history, and three inserts fill a temporary table with a
 * registration id and a history type. The type names are then mapped to status names, and
 * Registration is updated from the table. The view and table must exist before the inserts, and
 * they are dropped only after the update.
 */
package app.database.migrations;

import app.db.Migration;

public class RegistrationStatusMigration extends Migration {

    @Override
    public void applyChanges() {
        createTempStatusTable();
        createHistoryView();
        insertNonCancelledHistory();
        insertReceiverCompletedHistory();
        insertSenderApprovedHistory();
        updateTempStatusValues();
        applyTempStatuses(); // Update registration statuses based on temporary table
        dropHistoryView();
        dropTempStatusTable();
    }

    /**
     * This runs after all three inserts and before the update, turning SenderApproved into
     * Approved, for example. Types without a mapping pass through unchanged.
     */
    private void updateTempStatusValues() {
        execSql("UPDATE RegistrationTempStatus SET Status = 'Approved' WHERE Status = 'SenderApproved'");
        execSql("UPDATE RegistrationTempStatus SET Status = 'Completed' WHERE Status = 'ReceiverCompleted'");
        execSql("UPDATE RegistrationTempStatus SET Status = 'Rejected' WHERE Status = 'ReceiverRejected'");
        execSql("UPDATE RegistrationTempStatus SET Status = 'NotApproved' WHERE Status = 'SenderRejected'");
    }

    private void createTempStatusTable() {
        // TEMP places the table in the temporary schema of the current connection.
        execSql("CREATE TEMP Table RegistrationTempStatus(RegistrationId TEXT, Status TEXT)");
        execSql("CREATE INDEX 'RegistrationId' ON RegistrationTempStatus('RegistrationId')");
    }

    private void createHistoryView() {
        // The left join keeps a registration with no history as one row whose rh_ fields are NULL.
        // Such rows never pass the type filters below, so their Status stays as it is.
        execSql("CREATE TEMP VIEW RegistrationAndHistories AS " +
                "SELECT " +
                "r.Id as r_Id, " +
                "rh.Id as rh_Id, " +
                "rh.RegistrationHistoryType as rh_RegistrationHistoryType, " +
                "rh.RegistrationId as rh_RegistrationId, " +
                "rh.Created as rh_Created " +
                "FROM Registration as r " +
                "LEFT JOIN RegistrationHistory as rh " +
                "ON rh.RegistrationId = r.Id");
    }

    private void dropTempStatusTable() {
        execSql("DROP TABLE RegistrationTempStatus");
    }

    private void dropHistoryView() {
        execSql("DROP VIEW RegistrationAndHistories");
    }

    /**
     * Covers registrations whose newest non-Published entry is not a cancellation, and stores that
     * entry's type.
     */
    private void insertNonCancelledHistory() {
        String insertOtherStatuses = "INSERT INTO RegistrationTempStatus(RegistrationId, Status)" +
                buildHistoryQuery("ras.r_Id, ras.rh_RegistrationHistoryType", "ras.rh_RegistrationHistoryType NOT IN ('SenderCancelled', 'ReceiverCancelled')");
        execSql(insertOtherStatuses);
    }

    /**
     * Adds the newest sender entry of each registration, where it is SenderApproved or SenderRejected
     * and the registration's id is also in the set whose newest entry is ReceiverCancelled.
     */
    private void insertSenderApprovedHistory() {
        // For example, entries SenderApproved and then ReceiverCancelled yield SenderApproved. A
        // SenderCancelled entry after the approval rules the approval out through the NOT EXISTS
        // check.
        String insertSenderApproved = "INSERT INTO RegistrationTempStatus(RegistrationId, Status) " +
                "SELECT ras.r_Id, ras.rh_RegistrationHistoryType FROM RegistrationAndHistories as ras " +
                        "WHERE ras.rh_RegistrationHistoryType IN ('SenderApproved', 'SenderRejected') " +
                        "AND NOT EXISTS (SELECT 1 FROM RegistrationAndHistories as ras2 WHERE ras2.rh_RegistrationId = ras.rh_RegistrationId " +
                        "AND ras2.rh_RegistrationHistoryType IN ('SenderApproved', 'SenderRejected', 'SenderCancelled') " +
                        "AND datetime(ras.rh_Created) < datetime(ras2.rh_Created)) " +
                                "AND ras.r_Id IN (" +
                                buildHistoryQuery(
                                        "ras.r_Id",
                                        "ras.rh_RegistrationHistoryType IN ('ReceiverCancelled')") +
                                ")";

        execSql(insertSenderApproved);
    }

    /**
     * Mirrors the sender case. For a registration whose newest entry is SenderCancelled, it stores
     * the newest receiver entry when that entry is ReceiverCompleted or ReceiverRejected, and a
     * later ReceiverCancelled rules that entry out.
     */
    private void insertReceiverCompletedHistory() {
        String insertReceiverCompleted = "INSERT INTO RegistrationTempStatus(RegistrationId, Status) " +
                "SELECT ras.r_Id, ras.rh_RegistrationHistoryType FROM RegistrationAndHistories as ras " +
                        "WHERE ras.rh_RegistrationHistoryType IN ('ReceiverCompleted', 'ReceiverRejected') " +
                        "AND NOT EXISTS (SELECT 1 FROM RegistrationAndHistories as ras2 WHERE ras2.rh_RegistrationId = ras.rh_RegistrationId " +
                        "AND ras2.rh_RegistrationHistoryType IN ('ReceiverCompleted', 'ReceiverRejected', 'ReceiverCancelled') " +
                        "AND datetime(ras.rh_Created) < datetime(ras2.rh_Created)) " +
                                "AND ras.r_Id IN (" +
                                buildHistoryQuery(
                                        "ras.r_Id",
                                        "ras.rh_RegistrationHistoryType IN ('SenderCancelled')") +
                                ")";

        execSql(insertReceiverCompleted);
    }

    /**
     * The EXISTS filter leaves registrations without a collected row unchanged; without it, their
     * Status would be set to NULL. If a registration has several rows, the scalar subquery takes
     * the first one SQLite finds.
     */
    private void applyTempStatuses() {
        // Update registrations with history from temp table
        execSql("UPDATE Registration SET Status = (SELECT Status FROM RegistrationTempStatus WHERE RegistrationId = Registration.Id) " +
                "WHERE EXISTS (SELECT Status FROM RegistrationTempStatus WHERE RegistrationId = Registration.Id) ");
    }

    /**
     * Finds the newest non-Published entry of each registration by joining each entry to any later
     * non-Published entry and keeping only the entries with no match. Given Published,
     * SenderApproved and a later ReceiverCancelled, only ReceiverCancelled survives, and the where
     * argument then filters on it. Two entries with the same Created time both survive.
     */
    private String buildHistoryQuery(String select, String where) {
        return "SELECT " + select + " FROM RegistrationAndHistories as ras " +
                "LEFT JOIN " +
                " RegistrationAndHistories as ras2" +
                " ON (ras.rh_RegistrationHistoryType != 'Published' AND ras2.rh_RegistrationHistoryType != 'Published' AND ras.rh_RegistrationId = ras2.rh_RegistrationId AND datetime(ras.rh_Created) < datetime(ras2.rh_Created)) " +
                "WHERE ras2.rh_Created IS NULL " +
                "AND ras.rh_RegistrationHistoryType != 'Published' " +
                "AND " + where;
    }
}
