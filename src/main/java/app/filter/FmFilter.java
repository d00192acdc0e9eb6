/*
 * Holds filter choices: five status flags, a derived statusAll flag, a selected property id and an
 * all-projects flag. Every with method returns a new instance built through copyWith, whose bit
 * mask chooses which fields come from the current instance and which from the arguments. The
 * single-status setters then call deriveStatusAll, so after such a change statusAll is true
 * exactly when all five status flags are true; withAllStatuses sets all six at once. equals,
 * hashCode and toString cover all eight fields.
 */
package app.filter;

public final class FmFilter {

    private boolean statusExpired;
    private boolean statusReady;
    private boolean statusDone;
    private boolean statusActivated;
    private boolean statusRejected;
    /**
     * Has no getter and is not written by FmFilterPrefs.save; it is recomputed from the five
     * status flags.
     */
    private final boolean statusAll;
    private int selectedPropertyId;
    private boolean allProjects;

    public boolean isAllProjects() {
        return allProjects;
    }

    public int getSelectedPropertyId() {
        return selectedPropertyId;
    }

    public boolean isStatusActivated() {
        return statusActivated;
    }

    public boolean isStatusDone() {
        return statusDone;
    }

    public boolean isStatusExpired() {
        return statusExpired;
    }

    public boolean isStatusReady() {
        return statusReady;
    }

    public boolean isStatusRejected() {
        return statusRejected;
    }

    /**
     * Defaults: every status selected and statusAll true, property id 0, allProjects false;
     * FmFilterPrefs.load falls back to the same values.
     */
    public FmFilter() {
        this(true, true, true, true, true, true, 0, false);
    }

    private FmFilter(boolean statusExpired,
                     boolean statusReady,
                     boolean statusDone,
                     boolean statusActivated,
                     boolean statusRejected,
                     boolean statusAll,
                     int selectedPropertyId,
                     boolean allProjects) {

        this.statusExpired = statusExpired;
        this.statusReady = statusReady;
        this.statusDone = statusDone;
        this.statusActivated = statusActivated;
        this.statusRejected = statusRejected;
        this.statusAll = statusAll;
        this.selectedPropertyId = selectedPropertyId;
        this.allProjects = allProjects;
    }

    /**
     * Sets statusAll according to whether all statuses are selected.
     */
    private FmFilter deriveStatusAll() {
        // Mask 223 sets every bit except 0x20, so only statusAll is replaced; the zero and false
        // arguments for the other fields are ignored.
        boolean all = statusActivated && statusRejected && statusDone && statusReady && statusExpired;
        return copyWith(this, false, false, false, false,
                false, all, 0, false, 223, null);
    }

    public FmFilter withSelectedPropertyId(int value) {
        // Mask 191 clears only bit 0x40, so only selectedPropertyId takes the new value.
        return copyWith(this, false, false, false, false,
                false, false, value, false, 191, null);
    }

    public FmFilter withStatusActivated(boolean value) {
        // Mask 247 clears only bit 8 (statusActivated). deriveStatusAll then recomputes statusAll,
        // so turning activated off on a default filter gives statusAll false.
        return copyWith(this, false, false, false, value,
                false, false, 0, false, 247, null)
                .deriveStatusAll();
    }

    public FmFilter withAllStatuses(boolean value) {
        // Mask 192 keeps only selectedPropertyId and allProjects; all five statuses and statusAll
        // take value.
        return copyWith(this, value, value, value, value,
                value, value, 0, false, 192, null);
    }

    public FmFilter withStatusDone(boolean value) {
        // Mask 251 clears only bit 4, replacing statusDone.
        return copyWith(this, false, false, value, false,
                false, false, 0, false, 251, null)
                .deriveStatusAll();
    }

    public FmFilter withStatusExpired(boolean value) {
        // Mask 254 clears only bit 1, replacing statusExpired.
        return copyWith(this, value, false, false, false,
                false, false, 0, false, 254, null)
                .deriveStatusAll();
    }

    public FmFilter withStatusReady(boolean value) {
        // Mask 253 clears only bit 2, replacing statusReady.
        return copyWith(this, false, value, false, false,
                false, false, 0, false, 253, null)
                .deriveStatusAll();
    }

    public FmFilter withStatusRejected(boolean value) {
        // Mask 239 clears only bit 0x10, replacing statusRejected.
        return copyWith(this, false, false, false, false,
                value, false, 0, false, 239, null)
                .deriveStatusAll();
    }

    public FmFilter withAllProjects(boolean value) {
        // Mask 127 clears only bit 0x80, replacing allProjects; statusAll is not rederived since
        // no status changes.
        return copyWith(this, false, false, false, false,
                false, false, 0, value, 127, null);
    }

    /**
     * Builds a new instance from all eight values exactly as given; statusAll is not rederived
     * here.
     */
    public FmFilter withValues(
            boolean statusExpired,
            boolean statusReady,
            boolean statusDone,
            boolean statusActivated,
            boolean statusRejected,
            boolean statusAll,
            int selectedPropertyId,
            boolean allProjects) {

        return new FmFilter(statusExpired,
                statusReady,
                statusDone,
                statusActivated,
                statusRejected,
                statusAll,
                selectedPropertyId,
                allProjects);
    }

    /**
     * Copies the instance; each set bit of mask keeps the instance's value for the
     * corresponding field instead of the given one.
     */
    public static FmFilter copyWith(
            FmFilter instance,
            boolean statusExpired,
            boolean statusReady,
            boolean statusDone,
            boolean statusActivated,
            boolean statusRejected,
            boolean statusAll,
            int selectedPropertyId,
            boolean allProjects,
            int mask,
            Object marker) {

        // Bit layout: 1 statusExpired, 2 statusReady, 4 statusDone, 8 statusActivated, 0x10
        // statusRejected, 0x20 statusAll, 0x40 selectedPropertyId, 0x80 allProjects. Mask 0xFF
        // copies the instance unchanged, and 0 takes every argument.
        return instance.withValues((mask & 1) != 0 ? instance.statusExpired : statusExpired,
                (mask & 2) != 0 ? instance.statusReady : statusReady,
                (mask & 4) != 0 ? instance.statusDone : statusDone,
                (mask & 8) != 0 ? instance.statusActivated : statusActivated,
                (mask & 0x10) != 0 ? instance.statusRejected : statusRejected,
                (mask & 0x20) != 0 ? instance.statusAll : statusAll,
                (mask & 0x40) != 0 ? instance.selectedPropertyId : selectedPropertyId,
                (mask & 0x80) != 0 ? instance.allProjects : allProjects);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FmFilter)) {
            return false;
        }
        FmFilter otherFilter = (FmFilter) other;
        return statusExpired == otherFilter.statusExpired
                && statusReady == otherFilter.statusReady
                && statusDone == otherFilter.statusDone
                && statusActivated == otherFilter.statusActivated
                && statusRejected == otherFilter.statusRejected
                && statusAll == otherFilter.statusAll
                && selectedPropertyId == otherFilter.selectedPropertyId
                && allProjects == otherFilter.allProjects;
    }

    @Override
    public int hashCode() {
        // Combines the same eight fields as equals with the multiply-by-31 scheme, so equal
        // filters hash alike.
        int result = statusExpired ? 1 : 0;
        result = 31 * result + (statusReady ? 1 : 0);
        result = 31 * result + (statusDone ? 1 : 0);
        result = 31 * result + (statusActivated ? 1 : 0);
        result = 31 * result + (statusRejected ? 1 : 0);
        result = 31 * result + (statusAll ? 1 : 0);
        result = 31 * result + selectedPropertyId;
        result = 31 * result + (allProjects ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FmFilter(statusExpired=" + statusExpired + ", statusReady=" + statusReady
                + ", statusDone=" + statusDone + ", statusActivated=" + statusActivated
                + ", statusRejected=" + statusRejected + ", statusAll=" + statusAll
                + ", selectedPropertyId=" + selectedPropertyId + ", allProjects=" + allProjects + ")";
    }
}
