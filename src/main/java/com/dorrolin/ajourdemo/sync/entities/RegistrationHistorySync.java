/*
 * Syncs RegistrationHistory records keyed by UUID through the generic SyncEntity flow, with a
 * RegistrationHistoryMapper as the editable repository and its own description resource; reading
 * the server data and storing each record are left to the base class.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.dao.IdentifiedDao;
import app.data.dao.RegistrationHistoryDao;
import app.data.dao.RegistrationHistoryMapper;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.RegistrationHistory;
import com.dorrolin.ajourdemo.sync.SyncEntity;

import java.util.UUID;

public class RegistrationHistorySync extends SyncEntity<RegistrationHistory, UUID> {
    private RegistrationHistoryDao historyRepository;

    public RegistrationHistorySync() {
        super(RegistrationHistory.class);
        this.historyRepository = new RegistrationHistoryMapper();
    }

    @Override
    protected IdentifiedDao<RegistrationHistory, UUID> getEditableRepository() {
        return this.historyRepository;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_registration_histories;
    }
}
