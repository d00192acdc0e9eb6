package app.presenter;

import app.sync.exception.MissingPermissionException;
import app.sync.exception.WorkException;

/**
 * Gets the BIM viewer URL for a property and can close the viewer.
 */
public interface ForwardsCompanyView extends BaseView {

    /**
     * Throws MissingPermissionException or WorkException; callers must handle both.
     */
    String getViewerUrl(Integer propertyId) throws MissingPermissionException, WorkException;
    void close();
}
