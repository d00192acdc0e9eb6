package app.data.access;

import java.util.UUID;

/**
 * Checks for permission to perform a view, send or receive on an instance
 * of a construction registration.
 */
public interface PermissionQuery {

    /**
     * Never meant to answer with null here; missing data yields all-false permissions instead.
     */
    PermissionResult check(UUID userId, UUID registrationId);
}
