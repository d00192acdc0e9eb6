package app.presenter;

import app.sync.exception.MissingPermissionException;
import app.sync.exception.WorkException;

/**
 * View that resolves company names for forwards and can reload itself.
 */
public interface ForwardsCompanyView extends BaseView {

    /**
     * Throws MissingPermissionException or WorkException; callers must handle both.
     */
    String getCompanyName(Integer companyId) throws MissingPermissionException, WorkException;
    void reload();
}
