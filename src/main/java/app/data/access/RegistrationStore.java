/*
 * Persists registrations together with their files, comments, comment files and assigned users,
 * using one DAO per table and SQL where clauses passed as strings with bound arguments. A new
 * registration goes through insertRegistration, which writes the row with insertId and then
 * completes it in createWithAssignee from the creator's user record. assignUsers reconciles the
 * assignee rows with a wanted list. The filtered list and the filtered count both take their where
 * clause from RegistrationFilterQuery.
 */
package app.data.access;

import android.content.ContentValues;

import app.data.dao.FileRegistrationDao;
import app.data.dao.FileRegistrationTable;
import app.data.dao.RegistrationAssignedUserDao;
import app.data.dao.RegistrationAssignedUserDaoImpl;
import app.data.dao.RegistrationCommentDao;
import app.data.dao.RegistrationCommentFileDaoImpl;
import app.data.dao.RegistrationCommentMapper;
import app.data.dao.RegistrationDao;
import app.data.dao.RegistrationTable;
import app.data.prefs.QueryArgs;
import app.filter.registration.RegistrationFilter;
import app.filter.registration.RegistrationFilterQuery;
import app.filter.registration.SqlClause;

import com.dorrolin.ajourdemo.dto.FileRegistration;
import com.dorrolin.ajourdemo.dto.Registration;
import com.dorrolin.ajourdemo.dto.RegistrationAssignedUser;
import com.dorrolin.ajourdemo.dto.RegistrationComment;
import com.dorrolin.ajourdemo.dto.RegistrationCommentFile;
import com.dorrolin.ajourdemo.dto.User;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;
import com.dorrolin.ajourdemo.sync.SyncState;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;
import org.apache.commons.lang3.StringUtils;

/**
 * Registration persistence. Removals are soft: rows get Deleted set through markEntityUpdated and
 * update rather than being removed.
 */
public class RegistrationStore extends BaseStore implements RegistrationRepository {

    private RegistrationDao registrationDao = new RegistrationTable();
    private FileRegistrationDao fileDao = new FileRegistrationTable();
    private RegistrationCommentDao commentDao = new RegistrationCommentMapper();
    private RegistrationAssignedUserDao assignedUserDao = new RegistrationAssignedUserDaoImpl();
    private RegistrationCommentFileDaoImpl commentFileDao = new RegistrationCommentFileDaoImpl();

    private List<RegistrationCommentFile> getCommentFiles(UUID registrationCommentId) {
        return commentFileDao.queryWithColumns("RegistrationCommentId = ? AND Deleted = 0", QueryArgs.of(registrationCommentId));
    }

    @Override
    public void deleteRegistration(Registration updatedReg) {
        // An already-deleted registration is left untouched. Otherwise it is marked deleted, its
        // assigned users are marked deleted, and each file goes through deleteFile.
        if (updatedReg.getDeleted())
            return;
        markEntityUpdated(updatedReg);
        updatedReg.setDeleted(true);
        registrationDao.update(updatedReg);
        markAssignedUsersDeleted(updatedReg.getId());

        // Each file is soft-deleted through deleteFile, with one update per file.
        List<FileRegistration> files = fileDao.findByRegistration(updatedReg.getId());
        for (FileRegistration file : files) {
            deleteFile(file);
        }
    }

    @Override
    public Registration insertRegistration(Registration registration) {
        // insertId must run first, because createWithAssignee ends with an update, which needs the
        // row to exist. The numeric id returned by insertId is not used, and the caller gets back
        // the same object it passed in, now filled in.
        insertId(registration);
        createWithAssignee(registration);
        return registration;
    }

    @Override
    public void updateRegistration(Registration registration) {
        markEntityUpdated(registration);
        registrationDao.update(registration);
    }

    public Registration createWithAssignee(Registration registration) {

        // findUserById returns a DummyUser instead of null, so a missing creator does not stop
        // this method; the registration then takes that DummyUser's company id.
        UserLookup userStore = new UserLookup();
        User createdByUser = userStore.findUserById(registration.getCreatedByUserId());
        registration.setAssignedCompanyId(createdByUser.getCompanyId());
        // Both execution bounds are set to the start of today in the default time zone, so a new
        // registration spans the current day.
        registration.setExecutionFrom(DateTime.now().withTimeAtStartOfDay());
        registration.setExecutionTo(DateTime.now().withTimeAtStartOfDay());
        markEntityUpdated(registration);
        registration.setUpdated();
        registrationDao.update(registration);

        RegistrationAssignedUser assignee = new RegistrationAssignedUser();
        assignee.setUserId(createdByUser.getId());
        assignee.setRegistrationId(registration.getId());
        assignee.setCustomerPropertyId(registration.getCustomerPropertyId());
        // The creator becomes the first assignee, tied to the registration's customer property.
        assignedUserDao.insert(assignee);

        return registration;
    }

    /**
     * Returns the row id from the DAO narrowed to int, or -1 when the DAO returns null.
     */
    public int insertId(Registration registration) {
        Long id = registrationDao.insert(registration);
        if (id != null)
            return id.intValue();

        return -1;
    }

    @Override
    public Registration findRegistrationById(UUID registrationId) {
        return registrationDao.findById(registrationId);
    }

    @Override
    public List<FileRegistration> findFiles(UUID registrationId) {
        // Unlike findAllFiles, this returns every file row of the registration, whether deleted or
        // not and of any mime type.
        return fileDao.queryWithColumns("RegistrationId = ?", QueryArgs.of(registrationId));
    }

    @Override
    public List<FileRegistration> findAllFiles(UUID registrationId) {
        // Limited to live JPEG, PNG and PDF files; both image/jpg and image/jpeg are listed.
        return getFilesByMimeType(registrationId, "image/jpg", "image/jpeg", "image/png", "application/pdf");
    }

    @Override
    public List<RegistrationAssignedUser> findAssignedUsers(UUID registrationId) {
        return assignedUserDao.queryWithColumns("RegistrationId = ? AND Deleted = 0", QueryArgs.of(registrationId));
    }

    @Override
    public List<RegistrationComment> findComments(UUID registrationId) {
        // Comments come newest first; deleted comments are not filtered out here.
        return commentDao.queryColumns("RegistrationId = ?", new String[]{registrationId.toString()}, "Created DESC");
    }

    /**
     * Soft-deletes every assignee row of the registration in one statement by setting Deleted and
     * SyncState Updated, including rows that are already deleted.
     */
    public void markAssignedUsersDeleted(UUID registrationId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Deleted", 1);
        contentValues.put("SyncState", SyncState.Updated.name());
        assignedUserDao.updateValues(contentValues, "RegistrationId = ? ", QueryArgs.of(registrationId));
    }

    private List<FileRegistration> getFilesByMimeType(UUID registrationId, String... mimeTypes) {
        // The mime types are quoted and inlined into an IN list, so image/png and application/pdf
        // give MimeType IN ('image/png','application/pdf').
        String inClause = StringUtils.join(mimeTypes, "','");
        return fileDao.queryWithColumns("RegistrationId = ? AND MimeType IN ('" + inClause + "') AND Deleted = 0", QueryArgs.of(registrationId));
    }

    @Override
    public List<Registration> findRegistrations(RegistrationFilter filter) {
        // RegistrationFilterQuery turns the filter into a where clause; countRegistrations builds
        // the same clause, so its count matches the size of this list.
        SqlClause where = new RegistrationFilterQuery(filter).buildWhereClause();
        // Rows without a serial number sort as 1000000, ahead of any lower serial, and ties are
        // ordered newest first; for example, serials 5, null and 12 come out as null, 12, 5.
        return registrationDao.queryByFilter(where, "CASE WHEN SerialNumber IS NULL THEN 1000000 ELSE SerialNumber END DESC, CREATED DESC");
    }


    @Override
    public int countRegistrations(RegistrationFilter filter) {
        SqlClause where = new RegistrationFilterQuery(filter).buildWhereClause();
        return registrationDao.countWhere("Id", where);
    }

    @Override
    public int countComments(UUID registrationId) {
        return commentDao.countRows("Id", "RegistrationId = ?", QueryArgs.of(registrationId));
    }

    @Override
    public void updateRevision(UUID registrationId, int revisionNumber) {
        // Writes only the Revision column, without calling markEntityUpdated.
        ContentValues contentValues = new ContentValues();
        contentValues.put("Revision", revisionNumber);
        registrationDao.updateValues(contentValues, "Id = ?", QueryArgs.of(registrationId));
    }

    @Override
    public void deleteFile(FileRegistration file) {
        file.setDeleted(true);
        markEntityUpdated(file);
        fileDao.update(file);
    }

    @Override
    public void addFile(UUID fileId, String mimeType, Registration registration) {
        // The new file row takes the registration's id and its customer property id.
        FileRegistration fileReg = new FileRegistration();
        fileReg.setFileId(fileId);
        fileReg.setRegistrationId(registration.getId());
        fileReg.setMimeType(mimeType);
        fileReg.setCustomerPropertyId(registration.getCustomerPropertyId());

        fileDao.insert(fileReg);
    }


    @Override
    public void addCommentFile(RegistrationCommentFile commentFile) {
        commentFileDao.insert(commentFile);
    }

    @Override
    public RegistrationComment createComment(Registration registration, UUID userId, String comment) {
        RegistrationComment commentObj = new RegistrationComment();
        commentObj.setComment(comment);
        commentObj.setCreatedByUserId(userId);
        commentObj.setRegistrationId(registration.getId());
        commentObj.setCustomerPropertyId(registration.getCustomerPropertyId());
        commentDao.insert(commentObj);
        return commentObj;
    }

    @Override
    public void assignUsers(UUID registrationId, List<UUID> userIds, Integer customerPropertyId) {
        String inClause = "('" + StringUtils.join(userIds, "', '") + "')";
        // delete the created rows
        assignedUserDao.delete("RegistrationId = ? AND SyncState = 'Created' AND UserId NOT IN " + inClause, QueryArgs.of(registrationId));

        ContentValues contentValues = new ContentValues();
        contentValues.put("Deleted", 1);
        contentValues.put("SyncState", SyncState.Updated.name());

        // Rows outside the list that survived the delete are soft-deleted with SyncState Updated.
        assignedUserDao.updateValues(contentValues, "RegistrationId = ? AND UserId NOT IN " + inClause, QueryArgs.of(registrationId));

        // Only the UserId column is read. Because deleted rows are excluded, a user whose earlier
        // row was soft-deleted gets a new row rather than a revived one.
        List<RegistrationAssignedUser> currentUsers = assignedUserDao.queryWithColumns("RegistrationId = ? AND Deleted = 0", QueryArgs.of(registrationId), "UserId");
        List<UUID> idsForUsersAlreadyAssigned = new ArrayList<UUID>();

        for (RegistrationAssignedUser currentUser : currentUsers) {
            idsForUsersAlreadyAssigned.add(currentUser.getUserId());
        }

        List<RegistrationAssignedUser> usersToAssign = new ArrayList<RegistrationAssignedUser>();

        for (UUID userId : userIds) {
            if (!idsForUsersAlreadyAssigned.contains(userId)) {
                RegistrationAssignedUser registrationAssignedUser = new RegistrationAssignedUser();
                registrationAssignedUser.setUserId(userId);
                registrationAssignedUser.setRegistrationId(registrationId);
                registrationAssignedUser.setCustomerPropertyId(customerPropertyId);
                usersToAssign.add(registrationAssignedUser);
            }
        }

        assignedUserDao.insertAll(usersToAssign);
    }

    @Override
    public RegistrationCommentFile findCommentFile(UUID registrationCommentId) {

        RegistrationCommentFile regCommentFile = null;
        List<RegistrationCommentFile> commentFiles = getCommentFiles(registrationCommentId);
        if (commentFiles != null && commentFiles.size() > 0)
            regCommentFile = getCommentFiles(registrationCommentId).get(0);
        return regCommentFile;
    }

    @Override
    public UUID findIdByType(int serialNumber, RegistrationTypeEnum registrationType, int customerPropertyId) {

        // Reads only the Id column of the first row matching serial number, type and customer
        // property; the result is null when none matches.
        Registration registration = registrationDao.findFirstWithColumns("SerialNumber = ? AND RegistrationType = ? AND CustomerPropertyId = ?",
                QueryArgs.of(serialNumber, registrationType, customerPropertyId), "Id");

        return registration != null ? registration.getId() : null;
    }

}
