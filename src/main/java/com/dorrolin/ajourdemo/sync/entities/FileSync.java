/*
 * Syncs File records into a FileTable, with /File/SendUpdates as its URL, a FileManager holding
 * the stored files and a FileStatusTable telling which files have a status row. The three
 * collaborators are package-visible so the DeletedFileIdHandler that getDeletedHandler builds can
 * use them; each call builds a new handler bound to this instance.
 */
package com.dorrolin.ajourdemo.sync.entities;

import com.google.gson.stream.JsonReader;

import app.data.access.FileManager;
import app.data.access.FileStore;
import app.data.dao.FileDao;
import app.data.dao.FileStatusTable;
import app.data.dao.FileTable;
import app.data.dao.IdentifiedDao;
import app.data.prefs.QueryArgs;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.sync.IFullIdHandler;
import com.dorrolin.ajourdemo.sync.SyncEntity;

import java.io.IOException;
import java.util.UUID;

public class FileSync extends SyncEntity<File, UUID> {

    FileStore fileStore;

    FileDao fileRepository;

    final FileStatusTable fileLookup;

    public FileSync() {
        super(File.class);
        fileStore = new FileManager();
        fileRepository = new FileTable();
        fileLookup = new FileStatusTable();
    }

    @Override
    protected IFullIdHandler getDeletedHandler() {
        return new DeletedFileIdHandler(this);
    }

        @Override
    protected IdentifiedDao<File, UUID> getEditableRepository() {
        return this.fileRepository;
    }

    @Override
    protected void handleDeleted(JsonReader jr) throws IOException {
        // The notification goes out before the base class reads any deleted ids from the stream.
        sendNotification(R.string.sync_filearchive_deleting_files);
        super.handleDeleted(jr);
    }

    @Override
    protected void handleEntity(File entity) {
        super.handleEntity(entity);
        // Once the base handling is done, a file with no FileStatusTable row for its id has its
        // stored copy deleted from the FileStore; files with a status row keep theirs.
        if (this.fileLookup.countRows("_id", "FileId = ?", QueryArgs.of(entity.getId())) == 0) {
            this.fileStore.deleteFile(entity);
        }
    }

    @Override
    protected String GetUrl() {
        return "/File/SendUpdates";
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_filearchive;
    }
}
