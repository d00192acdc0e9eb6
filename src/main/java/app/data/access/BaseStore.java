package app.data.access;

import com.dorrolin.ajourdemo.dto.Entity;
import com.dorrolin.ajourdemo.sync.SyncState;

public class BaseStore implements StoreBase {

    /**
     * Only Synced becomes Updated; other states are kept. The updated time is always refreshed.
     */
    public void markEntityUpdated(Entity fileFolder) {
        if (fileFolder.getSyncState() == SyncState.Synced) {
            fileFolder.setSyncState(SyncState.Updated);
        }
        fileFolder.setUpdated();
    }
}
