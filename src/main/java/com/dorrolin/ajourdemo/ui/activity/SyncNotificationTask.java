package com.dorrolin.ajourdemo.ui.activity;

import app.ui.dialog.SyncNotificationDialog;

/**
 * Self-rescheduling check that may show the sync dialog, then posts itself again after
 * syncCheckInterval.
 */
class SyncNotificationTask implements Runnable
{
    final ConstructionMainActivity activity;

    SyncNotificationTask(ConstructionMainActivity activity)
    {
        this.activity = activity;
    }

    @Override public void run()
    {
        // Ends the loop once the activity is destroyed, with no further post.
        if (activity.isDestroyed())
            return;

        if (activity.needsSyncNotification())
        {
            // Any open dialog is dismissed first, so at most one is shown. State loss is allowed
            // because this may run after state is saved.
            if (activity.viewState != null && activity.viewState.getDialog() != null)
                activity.viewState.dismissAllowingStateLoss();

            activity.viewState = new SyncNotificationDialog();
            activity.getFragmentManager().beginTransaction()
                    .add(activity.viewState, "syncNotification").commitAllowingStateLoss();
        }

        activity.handler2.postDelayed(this, ConstructionMainActivity.syncCheckInterval);
    }
}
