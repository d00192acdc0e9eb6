/*
 * Declares map callbacks: taps at a screen point, loading a drawing, registration type and status
 * filters, setting multiple marks and confirming or cancelling them, opening the selected
 * registration, archive or filter, syncing, and back.
 */
package app.presenter;

import android.graphics.PointF;

public interface MapView extends BaseView {

    void openSelectedRegistration();
    void onTap(PointF point);

    void loadDrawing();
    void onBack();
    void selectRegistrationType(int index);

    void setRejected(boolean rejected);
    void setCompleted(boolean completed);

    void cancelChangeMarks();
    void startSync();
    void openFilter();
    void confirmMarks();
    void openArchive();

    void setDone(boolean done);
    boolean isOnlyForwards();

    void setMultipleMarks(boolean enabled);
    void setNotApproved(boolean notApproved);
}
