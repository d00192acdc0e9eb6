/*
 * Declares the registration store. It covers create, update, delete and revision changes, filtered
 * counting and listing, attached files and comment files, assigned users, and comments. Counting
 * and listing take the same RegistrationFilter, so a count and its list can come from one filter
 * object.
 */
package app.data.access;

import app.filter.registration.RegistrationFilter;

import com.dorrolin.ajourdemo.dto.FileRegistration;
import com.dorrolin.ajourdemo.dto.Registration;
import com.dorrolin.ajourdemo.dto.RegistrationAssignedUser;
import com.dorrolin.ajourdemo.dto.RegistrationComment;
import com.dorrolin.ajourdemo.dto.RegistrationCommentFile;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;

import java.util.List;
import java.util.UUID;

public interface RegistrationRepository extends Repository {

    void deleteRegistration(Registration t);
    void updateRegistration(Registration t);
    Registration insertRegistration(Registration registration);
    /**
     * Changes only the revision number of the registration with this id.
     */
    void updateRevision(UUID registrationId, int revision);
    void addFile(UUID fileId, String mimeType, Registration registration);

    int countRegistrations(RegistrationFilter filter);
    List<Registration> findRegistrations(RegistrationFilter filter);
    Registration findRegistrationById(UUID id);

    List<FileRegistration> findFiles(UUID registrationId);
    /**
     * Sits beside findFiles with the same signature; the two are separate operations.
     */
    List<FileRegistration> findAllFiles(UUID registrationId);
    void deleteFile(FileRegistration file);
    RegistrationCommentFile findCommentFile(UUID registrationCommentId);
    void addCommentFile(RegistrationCommentFile commentFile);

    List<RegistrationAssignedUser> findAssignedUsers(UUID registrationId);
    /**
     * Takes the property id as a nullable Integer, unlike findIdByType's int.
     */
    void assignUsers(UUID registrationId, List<UUID> assignedUsers, Integer customerPropertyId);

    List<RegistrationComment> findComments(UUID registrationId);
    /**
     * Builds a comment from a registration, a user id and the text, and returns it.
     */
    RegistrationComment createComment(Registration reg, UUID userId, String message);

    /**
     * Looks up a UUID from a serial number, a registration type and a property.
     */
    UUID findIdByType(int serialNumber, RegistrationTypeEnum registrationType, int customerPropertyId);

    int countComments(UUID registrationId);
}
