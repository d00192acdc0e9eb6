package com.dorrolin.ajourdemo.sync.entities;

import app.data.dao.FileRegistrationTable;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.sync.Work;
import com.dorrolin.ajourdemo.sync.WorkResult;

/**
 * This work fills in each file registration's missing MimeType from its file and always reports
 * itself complete. Nothing in it can end in an incomplete result.
 */
public class MimeTypeUpdateWork extends Work {
    private int descriptionResourceId;

    public MimeTypeUpdateWork() {
        descriptionResourceId = R.string.sync_desc_updatemimetype;
    }

    @Override
    public int getDescriptionResourceId() {
        return descriptionResourceId;
    }

    @Override
    protected WorkResult work()  {
        WorkResult result = new WorkResult();
        sendNotification(descriptionResourceId);

        FileRegistrationTable fileRegistrationTable = new FileRegistrationTable();
        fileRegistrationTable.fillMissingMimeTypes();
        result.setComplete(true);
        return result;
    }
}
