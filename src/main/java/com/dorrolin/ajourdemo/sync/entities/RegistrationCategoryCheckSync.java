/*
 * Syncs RegistrationCategoryCheck records keyed by UUID through the generic SyncEntity flow, with
 * a RegistrationCategoryCheckDaoImpl as the editable repository and its own description resource;
 * reading the server data and storing each record are left to the base class.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.dao.IdentifiedDao;
import app.data.dao.RegistrationCategoryCheckDao;
import app.data.dao.RegistrationCategoryCheckDaoImpl;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.RegistrationCategoryCheck;
import com.dorrolin.ajourdemo.sync.SyncEntity;

import java.util.UUID;

public class RegistrationCategoryCheckSync extends SyncEntity<RegistrationCategoryCheck, UUID> {
    private RegistrationCategoryCheckDao categoryCheckRepository;

    public RegistrationCategoryCheckSync() {
        super(RegistrationCategoryCheck.class);
        this.categoryCheckRepository = new RegistrationCategoryCheckDaoImpl();
    }
    
    @Override
    protected IdentifiedDao<RegistrationCategoryCheck, UUID> getEditableRepository() {
        return this.categoryCheckRepository;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_registration_category_checks;
    }
}
