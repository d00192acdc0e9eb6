package app.data.dao;

import com.dorrolin.ajourdemo.dto.FileRegistration;

import java.util.List;
import java.util.UUID;

public interface FileRegistrationDao extends IdentifiedDao<FileRegistration, UUID> {
    /**
     * Looks up rows by a registration id rather than by their own key.
     */
    List<FileRegistration> findByRegistration(UUID id);

    /**
     * Removes every row, not only those of one registration.
     */
    void deleteAll();
}
