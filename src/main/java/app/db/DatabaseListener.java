/*
 * Receives readiness and upgrade progress, each call tagged with the database's tag.
 */
package app.db;

public interface DatabaseListener {
    void onReady(int tag);

    void onUpgradeStarted(int tag, boolean initial);

    void onUpgradeFinished(int tag, boolean initial);

    void onUpgradeFailed(int tag, boolean initial);
}
