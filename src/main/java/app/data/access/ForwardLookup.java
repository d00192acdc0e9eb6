/*
 * Looks up the forward that belongs to a registration id.
 */
package app.data.access;

import com.dorrolin.ajourdemo.dto.Forward;

import java.util.UUID;

public interface ForwardLookup
{
    Forward findForward(UUID registrationId);
}
