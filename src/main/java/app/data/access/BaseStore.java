/*
 * Promotes a Synced entity to Updated, leaves any other sync state as it is, and always stamps its
 * updated time.
 */
package app.data.access;

import com.dorrolin.ajourdemo.dto.Entity;
import com.dorrolin.ajourdemo.sync.SyncState;

public class BaseStore implements StoreBase {

    public void markEntityUpdated(Entity entity) {
        if (entity.getSyncState() == SyncState.Synced) {
            entity.setSyncState(SyncState.Updated);
        }
        entity.setUpdated();
    }
}
