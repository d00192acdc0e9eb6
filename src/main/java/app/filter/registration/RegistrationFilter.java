/*
 * An immutable set of optional search criteria for registrations, where a null list, id or date
 * and a false flag mean that criterion is not set. Each with and clear method builds a new
 * instance through the static copy method. It passes a 22-bit mask where a set bit keeps the
 * current field and a clear bit takes the passed value. copy hands the merged values to create,
 * which calls the private constructor, so the receiver is never changed. The date setters keep
 * start and end in order by collapsing both to one day when a new bound would cross the other.
 */
package app.filter.registration;

import com.dorrolin.ajourdemo.dto.RegistrationStatus;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.joda.time.LocalDate;

/**
 * A complex filter which can be used to filter {@link Registration}.
 */
public final class RegistrationFilter {
    /**
     * Bit 0 of the copy mask; it is left out of the isEmpty check, so a filter holding only a
     * property id still counts as empty.
     */
    private final Integer propertyId;
    private final UUID registrationId;
    private final UUID projectLevelId;
    /**
     * Set to true by both project-level setters together with projectLevelId, since they clear
     * bits 2 to 4 of the mask as one group.
     */
    private final boolean includeProjectLevel;
    /**
     * True only after withProjectLevelIdRecursive; withProjectLevelId passes false for it in the
     * same call.
     */
    private final boolean searchInProjectLevelRecursive;
    private final UUID fileId;
    private final RegistrationTypeEnum registrationType;
    /**
     * Stored as the list passed to withStatuses; clearStatuses passes null through the same mask
     * bit (bit 7).
     */
    private final List<RegistrationStatus> statuses;
    private final UUID categoryGroupId;
    private final UUID categoryId;
    /**
     * The four company and user id lists are each replaced or nulled as a whole; there are no
     * methods that add or remove single ids.
     */
    private final List<Integer> receiverCompanyIds;
    private final List<Integer> senderCompanyIds;
    private final List<UUID> receiverUserIds;
    private final List<UUID> senderUserIds;
    /**
     * The receiver dates (bits 14 and 15) are always written as a pair by withReceiverDates, so
     * the single-bound setters pass through it.
     */
    private final LocalDate receiverStartDate;
    private final LocalDate receiverEndDate;
    private final LocalDate senderStartDate;
    private final LocalDate senderEndDate;
    /**
     * Bit 18; withOnlyForwards is the only method that changes it, and isEmpty treats true as a
     * set criterion.
     */
    private final boolean onlyForwards;
    private final LocalDate deadlineEndDate;
    /**
     * Starts as DO_NOT_CARE in the public constructor, and withFileId forces it to YES in the same
     * copy that sets the file id.
     */
    private final TriState onDrawing;
    /**
     * Bit 21, the highest bit of the mask, so its setter and clearer use 2097151, which is every
     * lower bit set.
     */
    private final List<RegistrationStatus> forwardStatuses;

    /**
     * Takes every field at once and only assigns; all other creation paths reach it through
     * create.
     */
    private RegistrationFilter(final Integer propertyId,
                               final UUID registrationId,
                               final UUID projectLevelId,
                               final boolean includeProjectLevel,
                               final boolean searchInProjectLevelRecursive,
                               final UUID fileId,
                               final RegistrationTypeEnum registrationType,
                               final List<? extends RegistrationStatus> statuses,
                               final UUID categoryGroupId,
                               final UUID categoryId,
                               final List<Integer> receiverCompanyIds,
                               final List<Integer> senderCompanyIds,
                               final List<UUID> receiverUserIds,
                               final List<UUID> senderUserIds,
                               final LocalDate receiverStartDate,
                               final LocalDate receiverEndDate,
                               final LocalDate senderStartDate,
                               final LocalDate senderEndDate,
                               final boolean onlyForwards,
                               final LocalDate deadlineEndDate,
                               final TriState onDrawing,
                               final List<? extends RegistrationStatus> forwardStatuses) {
        // The lists are stored as the references given, not copied, so later changes to a caller's
        // list show up in this filter.
        this.propertyId = propertyId;
        this.registrationId = registrationId;
        this.projectLevelId = projectLevelId;
        this.includeProjectLevel = includeProjectLevel;
        this.searchInProjectLevelRecursive = searchInProjectLevelRecursive;
        this.fileId = fileId;
        this.registrationType = registrationType;
        // The cast only widens the static type from a wildcard list; the same list object is kept.
        this.statuses = (List<RegistrationStatus>) statuses;
        this.categoryGroupId = categoryGroupId;
        this.categoryId = categoryId;
        this.receiverCompanyIds = receiverCompanyIds;
        this.senderCompanyIds = senderCompanyIds;
        this.receiverUserIds = receiverUserIds;
        this.senderUserIds = senderUserIds;
        this.receiverStartDate = receiverStartDate;
        this.receiverEndDate = receiverEndDate;
        this.senderStartDate = senderStartDate;
        this.senderEndDate = senderEndDate;
        this.onlyForwards = onlyForwards;
        this.deadlineEndDate = deadlineEndDate;
        this.onDrawing = onDrawing;
        this.forwardStatuses = (List<RegistrationStatus>) forwardStatuses;
    }

    public List<Integer> getSenderCompanyIds() {
        return this.senderCompanyIds;
    }

    public LocalDate getSenderEndDate() {
        return this.senderEndDate;
    }

    public LocalDate getSenderStartDate() {
        return this.senderStartDate;
    }

    public List<UUID> getSenderUserIds() {
        return this.senderUserIds;
    }

    public List<RegistrationStatus> getStatuses() {
        return this.statuses;
    }

    /**
     * True when no search criterion is set. propertyId, projectLevelId, both project-level flags,
     * fileId, registrationType and onDrawing are not checked, so a filter with only those set
     * still reports empty.
     */
    public boolean isEmpty() {
        return this.registrationId == null &&
                this.statuses == null &&
                this.categoryGroupId == null &&
                this.categoryId == null &&
                this.receiverCompanyIds == null &&
                this.senderCompanyIds == null &&
                this.receiverUserIds == null &&
                this.senderUserIds == null &&
                this.receiverStartDate == null &&
                this.receiverEndDate == null &&
                this.senderStartDate == null &&
                this.senderEndDate == null &&
                this.deadlineEndDate == null &&
                !this.onlyForwards &&
                this.forwardStatuses == null;
    }

    /**
     * Mask 3145727 is every bit except bit 20, so only onDrawing takes the passed DO_NOT_CARE and
     * all other fields are kept.
     */
    public RegistrationFilter withOnDrawingDoNotCare() {
        return copy(this, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, TriState.DO_NOT_CARE, null, 3145727, null);
    }

    /**
     * Same mask as withOnDrawingDoNotCare, here passing NO for onDrawing.
     */
    public RegistrationFilter withOnDrawingNo() {
        return copy(this, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, TriState.NO, null, 3145727, null);
    }

    /**
     * Mask 4194239 is all 22 bits minus 64, so only registrationType is replaced; passing null
     * clears it.
     */
    public RegistrationFilter withRegistrationType(final RegistrationTypeEnum registrationType) {
        return copy(this, null, null, null, false, false, null, registrationType, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, 4194239, null);
    }

    /**
     * Mask 4145151 equals 4194303 minus 16384 minus 32768, which replaces both receiver dates
     * together as given, without any ordering check.
     */
    public RegistrationFilter withReceiverDates(final LocalDate receiverStartDate, final LocalDate receiverEndDate) {
        return copy(this, null, null, null, false, false, null, null, null, null, null, null, null, null, null, receiverStartDate, receiverEndDate, null, null, false, null, null, null, 4145151, null);
    }

    /**
     * Mask 4194275 clears bits 2, 3 and 4, replacing projectLevelId and setting
     * includeProjectLevel true and the recursive flag false.
     */
    public RegistrationFilter withProjectLevelId(final UUID projectLevelId) {
        return copy(this, null, null, projectLevelId, true, false, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, 4194275, null);
    }

    /**
     * Same mask as withProjectLevelId, but it passes true for the recursive flag, so both flags
     * become true.
     */
    public RegistrationFilter withProjectLevelIdRecursive(final UUID projectLevelId) {
        return copy(this, null, null, projectLevelId, true, true, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, 4194275, null);
    }

    /**
     * If the new end lies before the current start, both bounds become the new date. For example,
     * a start of D and an end of D minus 3 days gives a one-day range on D minus 3. With a null
     * start the date is used as is. A null date throws a NullPointerException when a start is set.
     */
    public RegistrationFilter withReceiverEndDate(final LocalDate date) {
        return this.receiverStartDate != null && date.isBefore(this.receiverStartDate) ? withReceiverDates(date, date) : withReceiverDates(this.receiverStartDate, date);
    }

    /**
     * Mask 4194301 is all bits except bit 1, so only registrationId is replaced.
     */
    public RegistrationFilter withRegistrationId(final UUID registrationId) {
        return copy(this, null, registrationId, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, 4194301, null);
    }

    /**
     * Same mask as withDeadlineEndDate (bit 19 clear), passing null, so the deadline is removed
     * and all else is kept.
     */
    public RegistrationFilter clearDeadlineEndDate() {
        return copy(this, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, 3670015, null);
    }

    /**
     * Mask 4192255 leaves bit 11 clear, so senderCompanyIds takes the passed null.
     */
    public RegistrationFilter clearSenderCompanyIds() {
        return copy(this, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, 4192255, null);
    }

    /**
     * Mask 4186111 leaves bit 13 clear, so senderUserIds becomes null.
     */
    public RegistrationFilter clearSenderUserIds() {
        return copy(this, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, 4186111, null);
    }

    public UUID getCategoryGroupId() {
        return this.categoryGroupId;
    }

    public UUID getCategoryId() {
        return this.categoryId;
    }

    public LocalDate getDeadlineEndDate() {
        return this.deadlineEndDate;
    }

    public UUID getFileId() {
        return this.fileId;
    }

    public List<RegistrationStatus> getForwardStatuses() {
        return this.forwardStatuses;
    }

    public boolean isIncludeProjectLevel() {
        return this.includeProjectLevel;
    }

    public TriState getOnDrawing() {
        return this.onDrawing;
    }

    public boolean isOnlyForwards() {
        return this.onlyForwards;
    }

    public UUID getProjectLevelId() {
        return this.projectLevelId;
    }

    public Integer getPropertyId() {
        return this.propertyId;
    }

    public List<Integer> getReceiverCompanyIds() {
        return this.receiverCompanyIds;
    }

    public LocalDate getReceiverEndDate() {
        return this.receiverEndDate;
    }

    public LocalDate getReceiverStartDate() {
        return this.receiverStartDate;
    }

    public List<UUID> getReceiverUserIds() {
        return this.receiverUserIds;
    }

    public UUID getRegistrationId() {
        return this.registrationId;
    }

    public RegistrationTypeEnum getRegistrationType() {
        return this.registrationType;
    }

    public boolean isSearchInProjectLevelRecursive() {
        return this.searchInProjectLevelRecursive;
    }

    /**
     * The starting point for building a filter: every criterion unset and onDrawing set to
     * DO_NOT_CARE rather than null.
     */
    public RegistrationFilter() {
        this(null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, TriState.DO_NOT_CARE, null);
    }

    /**
     * Mask 3932159 leaves only bit 18 clear, so the passed flag replaces onlyForwards.
     */
    public RegistrationFilter withOnlyForwards(final boolean onlyForwards) {
        return copy(this, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, onlyForwards, null, null, null, 3932159, null);
    }

    /**
     * Mirrors withReceiverEndDate for the sender range: an end before the current start collapses
     * both bounds to that end date.
     */
    public RegistrationFilter withSenderEndDate(final LocalDate date) {
        return this.senderStartDate != null && date.isBefore(this.senderStartDate) ? withSenderDates(date, date) : withSenderDates(this.senderStartDate, date);
    }

    /**
     * Only bit 19 is clear in the mask, so the deadline is replaced as given; null clears it just
     * like clearDeadlineEndDate.
     */
    public RegistrationFilter withDeadlineEndDate(final LocalDate deadlineEndDate) {
        return copy(this, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, false, deadlineEndDate, null, null, 3670015, null);
    }

    /**
     * If the new start lies after the current end, both bounds become the new date; otherwise the
     * current end is kept. A null date throws only when an end is set.
     */
    public RegistrationFilter withReceiverStartDate(final LocalDate date) {
        return this.receiverEndDate != null && date.isAfter(this.receiverEndDate) ? withReceiverDates(date, date) : withReceiverDates(date, this.receiverEndDate);
    }

    /**
     * Mask 4190207 leaves bit 12 clear, so receiverUserIds becomes null.
     */
    public RegistrationFilter clearReceiverUserIds() {
        return copy(this, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, 4190207, null);
    }

    /**
     * Mask 3997695 is 4194303 minus 65536 minus 131072, so both sender bounds are replaced exactly
     * as passed, even if start is after end.
     */
    public RegistrationFilter withSenderDates(final LocalDate senderStartDate, final LocalDate senderEndDate) {
        return copy(this, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, senderStartDate, senderEndDate, false, null, null, null, 3997695, null);
    }

    /**
     * Uses the same mask as clearSenderCompanyIds, here with the given list in place of null.
     */
    public RegistrationFilter withSenderCompanyIds(final List<Integer> senderCompanyIds) {
        return copy(this, null, null, null, false, false, null, null, null, null, null, null, senderCompanyIds, null, null, null, null, null, null, false, null, null, null, 4192255, null);
    }

    /**
     * Mask 2097151 has bits 0 to 20 set, so only forwardStatuses takes the passed list.
     */
    public RegistrationFilter withForwardStatuses(final List<? extends RegistrationStatus> forwardStatuses) {
        return copy(this, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, forwardStatuses, 2097151, null);
    }

    /**
     * Mirrors withReceiverStartDate for the sender range, collapsing to a single day when the new
     * start passes the current end.
     */
    public RegistrationFilter withSenderStartDate(final LocalDate date) {
        return this.senderEndDate != null && date.isAfter(this.senderEndDate) ? withSenderDates(date, date) : withSenderDates(date, this.senderEndDate);
    }

    /**
     * Mask 4194047 leaves bit 8 clear, so categoryGroupId becomes null; categoryId is untouched.
     */
    public RegistrationFilter clearCategoryGroupId() {
        return copy(this, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, 4194047, null);
    }

    /**
     * Mask 4193279 leaves bit 10 clear, so receiverCompanyIds becomes null.
     */
    public RegistrationFilter clearReceiverCompanyIds() {
        return copy(this, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, 4193279, null);
    }

    /**
     * Shares its mask with clearReceiverUserIds and passes the given list for receiverUserIds.
     */
    public RegistrationFilter withReceiverUserIds(final List<UUID> userIds) {
        return copy(this, null, null, null, false, false, null, null, null, null, null, null, null, userIds, null, null, null, null, null, false, null, null, null, 4190207, null);
    }

    public RegistrationFilter withSenderUserIds(final List<UUID> userIds) {
        return copy(this, null, null, null, false, false, null, null, null, null, null, null, null, null, userIds, null, null, null, null, false, null, null, null, 4186111, null);
    }

    /**
     * Mask 4193791 leaves bit 9 clear; only categoryId changes, so a category group set earlier
     * stays in place.
     */
    public RegistrationFilter withCategoryId(final UUID categoryId) {
        return copy(this, null, null, null, false, false, null, null, null, null, categoryId, null, null, null, null, null, null, null, null, false, null, null, null, 4193791, null);
    }

    /**
     * Mask 3145695 clears bit 5 and bit 20, so the file id is set and onDrawing becomes YES in one
     * step; a later onDrawing setter can override that.
     */
    public RegistrationFilter withFileId(final UUID fileId) {
        return copy(this, null, null, null, false, false, fileId, null, null, null, null, null, null, null, null, null, null, null, null, false, null, TriState.YES, null, 3145695, null);
    }

    /**
     * Shares bit 7 with withStatuses and passes null, leaving statuses unset.
     */
    public RegistrationFilter clearStatuses() {
        return copy(this, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, 4194175, null);
    }

    public RegistrationFilter withStatuses(final List<? extends RegistrationStatus> statuses) {
        return copy(this, null, null, null, false, false, null, null, statuses, null, null, null, null, null, null, null, null, null, null, false, null, null, null, 4194175, null);
    }

    /**
     * Shares its mask with clearReceiverCompanyIds and passes the given list.
     */
    public RegistrationFilter withReceiverCompanyIds(final List<Integer> receiverCompanyIds) {
        return copy(this, null, null, null, false, false, null, null, null, null, null, receiverCompanyIds, null, null, null, null, null, null, null, false, null, null, null, 4193279, null);
    }

    /**
     * Same mask as withForwardStatuses, passing null for forwardStatuses.
     */
    public RegistrationFilter clearForwardStatuses() {
        return copy(this, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, 2097151, null);
    }

    /**
     * Same mask as withCategoryId, passing null.
     */
    public RegistrationFilter clearCategoryId() {
        return copy(this, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, 4193791, null);
    }

    /**
     * Replaces only categoryGroupId (bit 8 clear); categoryId is left as it was.
     */
    public RegistrationFilter withCategoryGroupId(final UUID categoryGroupId) {
        return copy(this, null, null, null, false, false, null, null, null, categoryGroupId, null, null, null, null, null, null, null, null, null, false, null, null, null, 4194047, null);
    }

    /**
     * Mask 4194302 is all bits except bit 0; the int argument is boxed to Integer, so this setter
     * cannot clear the property id.
     */
    public RegistrationFilter withPropertyId(final int propertyId) {
        return copy(this, propertyId, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, 4194302, null);
    }

    /**
     * Copies the filter; every bit set in {@code mask} (bit 0 = propertyId ... bit 21 = forwardStatuses)
     * keeps the current value of that field instead of the passed one.
     */
    public static RegistrationFilter copy(RegistrationFilter filter, Integer propertyId, UUID registrationId, UUID projectLevelId, boolean includeProjectLevel, boolean searchInProjectLevelRecursive, UUID fileId, RegistrationTypeEnum registrationType, List statuses, UUID categoryGroupId, UUID categoryId, List receiverCompanyIds, List senderCompanyIds, List receiverUserIds, List senderUserIds, LocalDate receiverStartDate, LocalDate receiverEndDate, LocalDate senderStartDate, LocalDate senderEndDate, boolean onlyForwards, LocalDate deadlineEndDate, TriState onDrawing, List forwardStatuses, int mask, Object unused) {
        // For each field the matching power of two is tested. A nonzero AND keeps the field from
        // filter, and zero uses the argument. For example, mask 64 alone would keep only
        // registrationType and take every other field from the arguments, while mask 4194303 would
        // rebuild the filter unchanged.
        return filter.create((mask & 1) != 0 ? filter.propertyId : propertyId, (mask & 2) != 0 ? filter.registrationId : registrationId, (mask & 4) != 0 ? filter.projectLevelId : projectLevelId, (mask & 8) != 0 ? filter.includeProjectLevel : includeProjectLevel, (mask & 16) != 0 ? filter.searchInProjectLevelRecursive : searchInProjectLevelRecursive, (mask & 32) != 0 ? filter.fileId : fileId, (mask & 64) != 0 ? filter.registrationType : registrationType, (mask & 128) != 0 ? filter.statuses : statuses, (mask & 256) != 0 ? filter.categoryGroupId : categoryGroupId, (mask & 512) != 0 ? filter.categoryId : categoryId, (mask & 1024) != 0 ? filter.receiverCompanyIds : receiverCompanyIds, (mask & 2048) != 0 ? filter.senderCompanyIds : senderCompanyIds, (mask & 4096) != 0 ? filter.receiverUserIds : receiverUserIds, (mask & 8192) != 0 ? filter.senderUserIds : senderUserIds, (mask & 16384) != 0 ? filter.receiverStartDate : receiverStartDate, (mask & 32768) != 0 ? filter.receiverEndDate : receiverEndDate, (mask & 65536) != 0 ? filter.senderStartDate : senderStartDate, (mask & 131072) != 0 ? filter.senderEndDate : senderEndDate, (mask & 262144) != 0 ? filter.onlyForwards : onlyForwards, (mask & 524288) != 0 ? filter.deadlineEndDate : deadlineEndDate, (mask & 1048576) != 0 ? filter.onDrawing : onDrawing, (mask & 2097152) != 0 ? filter.forwardStatuses : forwardStatuses);
    }

    /**
     * Ignores the fields of the instance it is called on and builds a new filter purely from its
     * arguments.
     */
    public final RegistrationFilter create(Integer propertyId,
                                           UUID registrationId,
                                           UUID projectLevelId,
                                           boolean includeProjectLevel,
                                           boolean searchInProjectLevelRecursive,
                                           UUID fileId,
                                           RegistrationTypeEnum registrationType,
                                           List<? extends RegistrationStatus> statuses,
                                           UUID categoryGroupId,
                                           UUID categoryId,
                                           List<Integer> receiverCompanyIds,
                                           List<Integer> senderCompanyIds,
                                           List<UUID> receiverUserIds,
                                           List<UUID> senderUserIds,
                                           LocalDate receiverStartDate,
                                           LocalDate receiverEndDate,
                                           LocalDate senderStartDate,
                                           LocalDate senderEndDate,
                                           boolean onlyForwards,
                                           LocalDate deadlineEndDate,
                                           TriState onDrawing, List<? extends RegistrationStatus> forwardStatuses) {
        return new RegistrationFilter(propertyId, registrationId, projectLevelId, includeProjectLevel, searchInProjectLevelRecursive, fileId, registrationType, statuses, categoryGroupId, categoryId, receiverCompanyIds, senderCompanyIds, receiverUserIds, senderUserIds, receiverStartDate, receiverEndDate, senderStartDate, senderEndDate, onlyForwards, deadlineEndDate, onDrawing, forwardStatuses);
    }

    @Override
    public boolean equals(Object obj) {
        // A quick identity check; the same instance is equal without looking at any field.
        if (this != obj) {
            if (obj instanceof RegistrationFilter) {
                RegistrationFilter registrationFilter = (RegistrationFilter) obj;
                if (!Objects.equals(this.propertyId, registrationFilter.propertyId) || !Objects.equals(this.registrationId, registrationFilter.registrationId) || !Objects.equals(this.projectLevelId, registrationFilter.projectLevelId)) {
                    return false;
                }
                if (!(this.includeProjectLevel == registrationFilter.includeProjectLevel)) {
                    return false;
                }
                if (!(this.searchInProjectLevelRecursive == registrationFilter.searchInProjectLevelRecursive) || !Objects.equals(this.fileId, registrationFilter.fileId) || !Objects.equals(this.registrationType, registrationFilter.registrationType) || !Objects.equals(this.statuses, registrationFilter.statuses) || !Objects.equals(this.categoryGroupId, registrationFilter.categoryGroupId) || !Objects.equals(this.categoryId, registrationFilter.categoryId) || !Objects.equals(this.receiverCompanyIds, registrationFilter.receiverCompanyIds) || !Objects.equals(this.senderCompanyIds, registrationFilter.senderCompanyIds) || !Objects.equals(this.receiverUserIds, registrationFilter.receiverUserIds) || !Objects.equals(this.senderUserIds, registrationFilter.senderUserIds) || !Objects.equals(this.receiverStartDate, registrationFilter.receiverStartDate) || !Objects.equals(this.receiverEndDate, registrationFilter.receiverEndDate) || !Objects.equals(this.senderStartDate, registrationFilter.senderStartDate) || !Objects.equals(this.senderEndDate, registrationFilter.senderEndDate)) {
                    return false;
                }
                if (!(this.onlyForwards == registrationFilter.onlyForwards) || !Objects.equals(this.deadlineEndDate, registrationFilter.deadlineEndDate) || !Objects.equals(this.onDrawing, registrationFilter.onDrawing) || !Objects.equals(this.forwardStatuses, registrationFilter.forwardStatuses)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same 22 fields in the same order as equals, multiplying by 31 at each step
        // and using 0 for null and 1 or 0 for booleans, so equal filters give equal hashes.
        int result = this.propertyId != null ? this.propertyId.hashCode() : 0;
        result = result * 31 + (this.registrationId != null ? this.registrationId.hashCode() : 0);
        result = result * 31 + (this.projectLevelId != null ? this.projectLevelId.hashCode() : 0);
        result = result * 31 + (this.includeProjectLevel ? 1 : 0);
        result = result * 31 + (this.searchInProjectLevelRecursive ? 1 : 0);
        result = result * 31 + (this.fileId != null ? this.fileId.hashCode() : 0);
        result = result * 31 + (this.registrationType != null ? this.registrationType.hashCode() : 0);
        result = result * 31 + (this.statuses != null ? this.statuses.hashCode() : 0);
        result = result * 31 + (this.categoryGroupId != null ? this.categoryGroupId.hashCode() : 0);
        result = result * 31 + (this.categoryId != null ? this.categoryId.hashCode() : 0);
        result = result * 31 + (this.receiverCompanyIds != null ? this.receiverCompanyIds.hashCode() : 0);
        result = result * 31 + (this.senderCompanyIds != null ? this.senderCompanyIds.hashCode() : 0);
        result = result * 31 + (this.receiverUserIds != null ? this.receiverUserIds.hashCode() : 0);
        result = result * 31 + (this.senderUserIds != null ? this.senderUserIds.hashCode() : 0);
        result = result * 31 + (this.receiverStartDate != null ? this.receiverStartDate.hashCode() : 0);
        result = result * 31 + (this.receiverEndDate != null ? this.receiverEndDate.hashCode() : 0);
        result = result * 31 + (this.senderStartDate != null ? this.senderStartDate.hashCode() : 0);
        result = result * 31 + (this.senderEndDate != null ? this.senderEndDate.hashCode() : 0);
        result = result * 31 + (this.onlyForwards ? 1 : 0);
        result = result * 31 + (this.deadlineEndDate != null ? this.deadlineEndDate.hashCode() : 0);
        result = result * 31 + (this.onDrawing != null ? this.onDrawing.hashCode() : 0);
        result = result * 31 + (this.forwardStatuses != null ? this.forwardStatuses.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints every field by name in declaration order, with null values shown as the text
        // null.
        return "RegistrationFilter(propertyId=" + this.propertyId + ", registrationId=" + this.registrationId + ", projectLevelId=" + this.projectLevelId + ", includeProjectLevel=" + this.includeProjectLevel + ", searchInProjectLevelRecursive=" + this.searchInProjectLevelRecursive + ", fileId=" + this.fileId + ", registrationType=" + this.registrationType + ", statuses=" + this.statuses + ", categoryGroupId=" + this.categoryGroupId + ", categoryId=" + this.categoryId + ", receiverCompanyIds=" + this.receiverCompanyIds + ", senderCompanyIds=" + this.senderCompanyIds + ", receiverUserIds=" + this.receiverUserIds + ", senderUserIds=" + this.senderUserIds + ", receiverStartDate=" + this.receiverStartDate + ", receiverEndDate=" + this.receiverEndDate + ", senderStartDate=" + this.senderStartDate + ", senderEndDate=" + this.senderEndDate + ", onlyForwards=" + this.onlyForwards + ", deadlineEndDate=" + this.deadlineEndDate + ", onDrawing=" + this.onDrawing + ", forwardStatuses=" + this.forwardStatuses + ")";
    }
}
