/*
 * Callback for a finished forward or for a registration identified by its UUID.
 */
package app.data.access;

import com.dorrolin.ajourdemo.dto.Forward;

import java.util.UUID;

public interface ForwardCallback {
    void onForward(Forward forward);
    void onRegistration(UUID registrationId);
}
