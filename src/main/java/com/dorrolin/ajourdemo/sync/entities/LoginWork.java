/*
 * One sync step that logs the user in: it posts a login notification, calls ApiRequest.login and
 * reports itself complete.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.sync.exception.MissingPermissionException;
import app.sync.exception.RetryableException;
import app.sync.exception.WorkException;
import app.data.prefs.ApiRequest;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.sync.Work;
import com.dorrolin.ajourdemo.sync.WorkResult;

public class LoginWork extends Work {

    @Override
    protected WorkResult work() throws RetryableException, MissingPermissionException, WorkException {
        WorkResult result = new WorkResult();
        sendNotification(R.string.sync_desc_login);
        // If login throws, the exception leaves work before setComplete runs, so a completed
        // result is returned only after login has returned.
        ApiRequest.login();
        result.setComplete(true);
        return result;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_login;
    }

}
