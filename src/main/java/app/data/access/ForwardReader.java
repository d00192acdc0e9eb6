package app.data.access;

import app.data.dao.ForwardDao;

import com.dorrolin.ajourdemo.dto.Forward;

import java.util.UUID;

/**
 * Loads the forward of any construction registration from the database.
 */
public final class ForwardReader implements ForwardLookup {
    /**
     * One table object per reader; every lookup goes through it.
     */
    private final ForwardDao forwardDao = new ForwardDao();

    /**
     * Loads the forward that is related to the provided construction
     * registration.
     *
     * @param registrationId The unique identifier of the construction
     *                       registration.
     * @return The forward of the construction registration, or {@code null}
     * if none was found.
     */
    @Override
    public Forward findForward(UUID registrationId) {
        // The table's result is returned as it is, null included, with no further filtering.
        return forwardDao.findByRegistrationId(registrationId);
    }
}
