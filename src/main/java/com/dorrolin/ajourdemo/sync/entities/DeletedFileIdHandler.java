/*
 * Handles one deleted file id from the server: if no FileStatusTable row has that FileId, the
 * file's repository row is deleted and the shared FileStore refreshes that file, while ids that
 * still have a status row are left alone.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.prefs.IdentifiedValue;
import app.data.prefs.QueryArgs;

import com.dorrolin.ajourdemo.sync.IFullIdHandler;

import java.util.UUID;

class DeletedFileIdHandler implements IFullIdHandler {

    final FileSync fileSync;

    DeletedFileIdHandler(FileSync fileSync) {
        this.fileSync = fileSync;
    }

    @Override
    public void handleFullId(IdentifiedValue v) {
        String[] args = QueryArgs.of(v.getId());
        if (this.fileSync.fileLookup.countRows("_id", "FileId = ?", args) == 0) {
            // The id is cast to String and parsed as a UUID, so a non-string or malformed id
            // throws before any row is deleted.
            UUID id = UUID.fromString((String) v.getId());
            this.fileSync.fileRepository.deleteWhere("Id = ?", args);
            this.fileSync.fileStore.refreshFile(id);
        }
    }

    @Override
    public boolean inTransaction() {
        return true;
    }
}
