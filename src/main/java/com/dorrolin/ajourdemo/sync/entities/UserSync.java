/*
 * Syncs users read-only with UUID keys, giving the base class a user table as its repository and
 * the users description text; the rest of the exchange is left to the base class.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.dao.KeyedDao;
import app.data.dao.UserTable;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.User;
import com.dorrolin.ajourdemo.sync.SyncReadOnlyUUIDEntity;

import java.util.UUID;

public class UserSync extends SyncReadOnlyUUIDEntity<User> {

    private UserTable repository;

    public UserSync() {
        // The class token tells the base class which type to deserialize received entities into.
        super(User.class);
        repository = new UserTable();
    }

    @Override
    protected KeyedDao<User, UUID> getRepository() {
        return repository;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_users;
    }
}
