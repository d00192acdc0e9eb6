package app.data.dao;

import com.dorrolin.ajourdemo.dto.FileRegistration;

import java.util.List;
import java.util.UUID;

public interface FileRegistrationDao extends IdentifiedDao<FileRegistration, UUID> {
    /**
     * Looks up rows by a registration id rather than by their own key.
     */
    List<FileRegistration> findByRegistration(UUID registrationId);

    /**
     * Fills a missing MimeType from the linked File row.
     */
    void fillMissingMimeTypes();
}
