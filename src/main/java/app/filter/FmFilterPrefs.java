/*
 * Persists an FmFilter to SharedPrefs and rebuilds it on load. save writes seven keys, one per
 * field except statusAll. load reads them with defaults matching new FmFilter() and replays them
 * through the with methods, so statusAll is recomputed rather than stored.
 */
package app.filter;

import app.data.prefs.SharedPrefs;

public final class FmFilterPrefs {

    /**
     * Single shared store; FilterStore's constructor is private, so this is the only instance.
     */
    public static final FilterStore store = new FilterStore();

    public static final class FilterStore {

        private FilterStore() {}

        public final void save(FmFilter filter) {
            SharedPrefs prefs = SharedPrefs.defaults.getInstance();
            this.saveInt("FmFilterSelectedPropertyId", filter.getSelectedPropertyId(), prefs);
            this.saveBoolean("FmFilterStatusRejected", filter.isStatusRejected(), prefs);
            this.saveBoolean("FmFilterStatusActivated", filter.isStatusActivated(), prefs);
            this.saveBoolean("FmFilterStatusDone", filter.isStatusDone(), prefs);
            this.saveBoolean("FmFilterStatusExpired", filter.isStatusExpired(), prefs);
            this.saveBoolean("FmFilterStatusReady", filter.isStatusReady(), prefs);
            // allProjects is stored under the key FmFilterAllProperties, and load reads it back
            // from the same key.
            this.saveBoolean("FmFilterAllProperties", filter.isAllProjects(), prefs);
        }

        public final FmFilter load() {
            SharedPrefs prefs = SharedPrefs.defaults.getInstance();
            int selectedPropertyId = prefs.getInt("FmFilterSelectedPropertyId", 0);
            boolean allProjects = prefs.getBoolean("FmFilterAllProperties", false);
            boolean activated = prefs.getBoolean("FmFilterStatusActivated", true);
            boolean ready = prefs.getBoolean("FmFilterStatusReady", true);
            boolean expired = prefs.getBoolean("FmFilterStatusExpired", true);
            boolean done = prefs.getBoolean("FmFilterStatusDone", true);
            boolean rejected = prefs.getBoolean("FmFilterStatusRejected", true);

            // Each status setter rederives statusAll, and only the last one sees all five loaded
            // values; for example, if rejected was saved as false, statusAll ends false.
            return new FmFilter()
                    .withSelectedPropertyId(selectedPropertyId)
                    .withStatusActivated(activated)
                    .withStatusDone(done)
                    .withStatusExpired(expired)
                    .withStatusReady(ready)
                    .withStatusRejected(rejected)
                    .withAllProjects(allProjects);
        }

        private void saveBoolean(String key, boolean value, SharedPrefs prefs) {
            prefs.putBoolean(key, value);
        }

        private void saveInt(String key, int value, SharedPrefs prefs) {
            prefs.putInt(key, value);
        }
    }
}
