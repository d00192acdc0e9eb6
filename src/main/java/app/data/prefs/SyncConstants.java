/*
 * Holds the string key "SYNC_STATE" as a shared constant.
 */
package app.data.prefs;

public class SyncConstants {

    public static String SYNC_STATE = "SYNC_STATE";

}
