/*
 * Base loop for works that act on stored files. work() loads the description text, counts the
 * matching rows and then runs runSync, which sends each subclass query through the file table and
 * calls processFile once for every file and image kind. Each query is wrapped in a filter on
 * undeleted files and, when property ids are set, on those properties. Progress messages show a
 * running count against the total computed beforehand. setError skips the remaining items and
 * makes the shared result incomplete; otherwise work returns it complete.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.access.FileManager;
import app.data.access.FileStore;
import app.data.dao.FileDao;
import app.data.dao.FileTable;
import app.data.prefs.ImageKind;
import app.data.prefs.Logger;
import app.data.prefs.ResourceStrings;
import app.sync.exception.JobException;
import app.sync.exception.MissingPermissionException;
import app.sync.exception.ProcessingException;
import app.sync.exception.RetryableException;
import app.sync.exception.StateException;
import app.sync.exception.ValidationException;
import app.sync.exception.WorkException;
import org.apache.commons.lang3.StringUtils;

import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.sync.Work;
import com.dorrolin.ajourdemo.sync.WorkResult;

import java.util.Locale;

public abstract class FileSyncWork extends Work {

    /**
     * Subclasses use it to check which kinds of a file are already stored locally.
     */
    protected final FileStore fileService = new FileManager();
    private final FileDao repository;
    /**
     * Incremented once per file and kind pair, the same unit that countItems uses for the total.
     */
    private int processedCount = 0;
    private int totalCount = 0;
    private String taskDescription;
    /**
     * Cleared by setError; rows are still iterated afterwards, but no more items are processed.
     */
    private boolean running = true;
    /**
     * Starts complete and only setError turns it incomplete; work returns this same instance.
     */
    private WorkResult result;

    FileSyncWork() {
        result = new WorkResult();
        result.setComplete(true);
        repository = new FileTable();
    }

    private void runSync() throws Exception{
        final String[] columns = getColumns();
        for (String query : getQueries()) {
            // Each row arrives with only the getColumns fields filled in, so processFile can rely
            // on nothing else.
            repository.query(buildWhereClause(query), null, false, columns, file -> {
                for (ImageKind type : getTypes()) {
                    if (running) {
                        checkCancelStatus();
                        // Counted before processFile even when a subclass then skips the file, so
                        // with 3 files and 2 kinds the messages run from (1/6) to (6/6).
                        processedCount++;
                        final String message = String.format(Locale.getDefault(),
                                "%s (%d/%d)",
                                taskDescription,
                                processedCount,
                                totalCount);
                        sendNotification(message);
                        processFile(file, type);
                    }
                }
            });
        }
    }

    /**
     * Two queries matching 3 and 5 files with two kinds give (3 + 5) * 2 = 16. A file matched by
     * two queries counts twice, just as runSync visits it twice.
     */
    protected int countItems() {
        int result = 0;
        for (final String query : getQueries()) {
            String sql = buildWhereClause(query);
            result += repository.countRows("*", sql, null);
        }
        // every matched file is processed once per type
        return result * getTypes().length;
    }

    /**
     * Known sync exceptions are logged and rethrown unchanged; any other exception is logged and
     * wrapped in a ProcessingException.
     */
    @Override
    protected final WorkResult work()
            throws ProcessingException, MissingPermissionException, WorkException, ValidationException {
        try {
            // Must be set before runSync, since every progress message embeds it.
            taskDescription = ResourceStrings.getString(getDescriptionResourceId());
            // Computed once before processing starts, so the denominator stays fixed for the whole
            // run.
            totalCount = countItems();
            sendNotification(getDescriptionResourceId());
            runSync();
        } catch (MissingPermissionException | WorkException | ValidationException
            | RetryableException | StateException | JobException syncException) {
            Logger.logException(syncException);
            throw  syncException;
        } catch (Exception e) {
            Logger.logException(e);
            throw new ProcessingException(e);
        }
        return result;
    }

    /**
     * With property ids A and B the clause reads Deleted = 0 AND Id IN (subquery) AND
     * CustomerPropertyId IN ('A','B'); with null ids only the first two terms remain.
     */
    private String buildWhereClause(final String subQuery) {
        String sql = String.format(Locale.getDefault(), "Deleted = 0 AND Id IN (%s)", subQuery);
        if (getPropertyIds() != null) {
            sql = String.format("%s AND CustomerPropertyId IN ('%s')",
                    sql,
                    StringUtils.join(getPropertyIds(), "','"));
        }
        return sql;
    }

    public abstract String[] getQueries();

    protected abstract void processFile(File file, ImageKind type)
            throws RetryableException, ValidationException, MissingPermissionException, WorkException;

    protected abstract ImageKind[] getTypes();

    /**
     * Subclasses call this to abort: later items are skipped and work returns an incomplete result
     * that carries the message.
     */
    protected void setError(final String errorMessage) {
        running = false;
        result.setErrorMessage(errorMessage);
        result.setComplete(false);
    }

    /**
     * Subclasses override this to load more fields per row, as the registration image download
     * does.
     */
    protected String[] getColumns() {
        return new String[]{"Id", "CustomerPropertyId"};
    }
}
