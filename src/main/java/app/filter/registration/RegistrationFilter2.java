/*
 * Saves a registration filter into a preferences store chosen by property id and registration
 * type, and rebuilds the filter from that store later. The outer class holds the fixed key strings
 * behind static getters. The nested Options class, reached through the single OPTIONS instance,
 * uses those keys to do the saving and loading. saveFilter first removes every filter key and then
 * writes only the fields that are non-null, so a missing key always means the field was null. The
 * only-forwards flag is kept in the shared defaults store instead of the per-type store.
 */
package app.filter.registration;

import app.data.prefs.SharedPrefs;

import com.dorrolin.ajourdemo.dto.RegistrationStatus;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;

import java.util.List;
import java.util.UUID;

import org.joda.time.LocalDate;

public final class RegistrationFilter2 {

    /**
     * Funktioner och nyckelvärder kring att hantera storage av {@link RegistrationFilter}-objekt i
     * klienten.
     */
    public static final class Options {

        /**
         * Instance getters that delegate to the static ones, so code holding OPTIONS sees the same
         * key strings as code using the class directly.
         */
        public String getRegistrationIdKey() {
            return RegistrationFilter2.getRegistrationIdKey();
        }

        public String getStatusesKey() {
            return RegistrationFilter2.getStatusesKey();
        }

        public String getCategoryGroupIdKey() {
            return RegistrationFilter2.getCategoryGroupIdKey();
        }

        public String getCategoryIdKey() {
            return RegistrationFilter2.getCategoryIdKey();
        }

        public String getReceiverCompanyIdsKey() {
            return RegistrationFilter2.getReceiverCompanyIdsKey();
        }

        public String getReceiverUserIdsKey() {
            return RegistrationFilter2.getReceiverUserIdsKey();
        }

        public String getSenderCompanyIdsKey() {
            return RegistrationFilter2.getSenderCompanyIdsKey();
        }

        public String getSenderUserIdsKey() {
            return RegistrationFilter2.getSenderUserIdsKey();
        }

        public String getReceiverIntervalStartKey() {
            return RegistrationFilter2.getReceiverIntervalStartKey();
        }

        public String getReceiverIntervalEndKey() {
            return RegistrationFilter2.getReceiverIntervalEndKey();
        }

        public String getSenderIntervalStartKey() {
            return RegistrationFilter2.getSenderIntervalStartKey();
        }

        public String getSenderIntervalEndKey() {
            return RegistrationFilter2.getSenderIntervalEndKey();
        }

        public String getForwardsKey() {
            return RegistrationFilter2.getForwardsKey();
        }

        public String getForwardStatusesKey() {
            return RegistrationFilter2.getForwardStatusesKey();
        }

        public String getDeadlineEndKey() {
            return RegistrationFilter2.getDeadlineEndKey();
        }

        /**
         * Spara filter till SharedPrefs.
         */
        public void saveFilter(RegistrationFilter filter,
                               int propertyId,
                               RegistrationTypeEnum registrationType) {
            // The store is picked from propertyId and registrationType, so loadFilter must be
            // given the same pair to find what was saved here.
            SharedPrefs prefs = SharedPrefs.Companion.forRegistrationType(propertyId, registrationType);
            SharedPrefs defaults = SharedPrefs.Companion.getDefaults();

            // Keys are removed before writing because the put helpers skip null values. For
            // example, if categoryId X was saved before and the new filter's categoryId is null, X
            // is removed here and nothing is written in its place. loadFilter then finds no value
            // and calls clearCategoryId instead of bringing back X.
            clearKeys(prefs);
            putUuid(getRegistrationIdKey(), filter.getRegistrationId(), prefs);
            putUuid(getCategoryGroupIdKey(), filter.getCategoryGroupId(), prefs);
            putUuid(getCategoryIdKey(), filter.getCategoryId(), prefs);
            putList(getStatusesKey(), filter.getStatuses(), prefs);
            putList(getReceiverCompanyIdsKey(), filter.getReceiverCompanyIds(), prefs);
            putList(getReceiverUserIdsKey(), filter.getReceiverUserIds(), prefs);
            putList(getSenderCompanyIdsKey(), filter.getSenderCompanyIds(), prefs);
            putList(getSenderUserIdsKey(), filter.getSenderUserIds(), prefs);
            putList(getForwardStatusesKey(), filter.getForwardStatuses(), prefs);
            // Dates follow the same rule: a null date writes nothing, so its key stays absent
            // after clearKeys.
            putDate(getReceiverIntervalStartKey(), filter.getReceiverStartDate(), prefs);
            putDate(getReceiverIntervalEndKey(), filter.getReceiverEndDate(), prefs);
            putDate(getSenderIntervalStartKey(), filter.getSenderStartDate(), prefs);
            putDate(getSenderIntervalEndKey(), filter.getSenderEndDate(), prefs);
            putDate(getDeadlineEndKey(), filter.getDeadlineEndDate(), prefs);

            // Vidarebefordringar sparas globalt, inte per registreringstyp.
            putBoolean(getForwardsKey(), filter.isOnlyForwards(), defaults);
        }

        /**
         * Läs in sparat filter från SharedPrefs.
         */
        public RegistrationFilter loadFilter(int propertyId,
                                             RegistrationTypeEnum registrationType) {
            SharedPrefs prefs = SharedPrefs.Companion.forRegistrationType(propertyId, registrationType);
            SharedPrefs defaults = SharedPrefs.Companion.getDefaults();

            // Each value is read back under the same key it was saved with, and each null result
            // is handled by the branches below.
            UUID registrationId = prefs.getUuid(getRegistrationIdKey());
            LocalDate receiverIntervalStart = prefs.getDate(getReceiverIntervalStartKey());
            LocalDate receiverIntervalEnd = prefs.getDate(getReceiverIntervalEndKey());
            LocalDate senderIntervalStart = prefs.getDate(getSenderIntervalStartKey());
            LocalDate senderIntervalEnd = prefs.getDate(getSenderIntervalEndKey());
            UUID categoryGroupId = prefs.getUuid(getCategoryGroupIdKey());
            UUID categoryId = prefs.getUuid(getCategoryIdKey());
            List<RegistrationStatus> statuses = prefs.getList(getStatusesKey(),
                    RegistrationStatus.class);
            List<Integer> receiverCompanyIds = prefs.getIntList(getReceiverCompanyIdsKey());
            List<UUID> receiverUserIds = prefs.getList(getReceiverUserIdsKey(), UUID.class);
            List<Integer> senderCompanyIds = prefs.getIntList(getSenderCompanyIdsKey());
            List<UUID> senderUserIds = prefs.getList(getSenderUserIdsKey(), UUID.class);
            LocalDate deadlineEndDate = prefs.getDate(getDeadlineEndKey());
            // When no flag was ever saved, false is used.
            boolean onlyForwards = defaults.getBoolean(getForwardsKey(), false);
            List<RegistrationStatus> forwardStatuses =
                    prefs.getList(getForwardStatusesKey(), RegistrationStatus.class);

            // The receiver and sender dates are passed in as read, nulls included, without a
            // separate clear call.
            RegistrationFilter filter = new RegistrationFilter()
                    .withRegistrationType(registrationType)
                    .withPropertyId(propertyId)
                    .withReceiverDates(receiverIntervalStart, receiverIntervalEnd)
                    .withSenderDates(senderIntervalStart, senderIntervalEnd);
            // Unlike the fields below, a missing registration id leaves the filter as built
            // instead of calling a clear method.
            if (registrationId != null) {
                filter = filter.withRegistrationId(registrationId);
            }
            // Every with or clear result is assigned back to filter, and the chain continues from
            // that returned filter. A null read leads to the matching clear call.
            filter = (categoryGroupId != null) ? filter.withCategoryGroupId(categoryGroupId)
                    : filter.clearCategoryGroupId();
            filter = (categoryId != null) ? filter.withCategoryId(categoryId)
                    : filter.clearCategoryId();
            filter = (statuses != null) ? filter.withStatuses(statuses)
                    : filter.clearStatuses();
            filter = (receiverCompanyIds != null)
                    ? filter.withReceiverCompanyIds(receiverCompanyIds)
                    : filter.clearReceiverCompanyIds();
            filter = (senderCompanyIds != null)
                    ? filter.withSenderCompanyIds(senderCompanyIds)
                    : filter.clearSenderCompanyIds();
            filter = (receiverUserIds != null) ? filter.withReceiverUserIds(receiverUserIds)
                    : filter.clearReceiverUserIds();
            filter = (senderUserIds != null) ? filter.withSenderUserIds(senderUserIds)
                    : filter.clearSenderUserIds();
            filter = (deadlineEndDate != null) ? filter.withDeadlineEndDate(deadlineEndDate)
                    : filter.clearDeadlineEndDate();
            filter = (forwardStatuses != null) ? filter.withForwardStatuses(forwardStatuses)
                    : filter.clearForwardStatuses();
            // This is applied last and always, since a primitive flag has no missing case here.
            filter = filter.withOnlyForwards(onlyForwards);
            return filter;
        }

        /**
         * Reads the same key and default as loadFilter, so it matches the loaded filter's flag
         * without loading the whole filter.
         */
        public boolean isForwards() {
            return SharedPrefs.Companion.getDefaults().getBoolean(getForwardsKey(), false);
        }

        /**
         * Null is skipped, which leaves the key absent; this is the form loadFilter reads as null.
         */
        private void putUuid(String key, UUID value, SharedPrefs prefs) {
            if (value != null) {
                prefs.putUuid(key, value);
            }
        }

        private void putDate(String key, LocalDate value, SharedPrefs prefs) {
            if (value != null) {
                prefs.putDate(key, value);
            }
        }

        /**
         * Generic over the element type, so one helper serves both the status lists and the id
         * lists.
         */
        private <T> void putList(String key, List<? extends T> value, SharedPrefs prefs) {
            if (value != null) {
                prefs.putList(key, value);
            }
        }

        /**
         * There is no null check because the value is primitive. The caller passes the defaults
         * store.
         */
        private void putBoolean(String key, boolean value, SharedPrefs prefs) {
            prefs.putBoolean(key, value);
        }

        /**
         * Removes every key that saveFilter may write into the per-type store, so values from an
         * earlier save cannot survive into the next one.
         */
        private void clearKeys(SharedPrefs prefs) {
            prefs.remove(getRegistrationIdKey());
            prefs.remove(getStatusesKey());
            prefs.remove(getCategoryGroupIdKey());
            prefs.remove(getCategoryIdKey());
            prefs.remove(getReceiverCompanyIdsKey());
            prefs.remove(getReceiverUserIdsKey());
            prefs.remove(getSenderCompanyIdsKey());
            prefs.remove(getSenderUserIdsKey());
            prefs.remove(getReceiverIntervalStartKey());
            prefs.remove(getReceiverIntervalEndKey());
            prefs.remove(getSenderIntervalStartKey());
            prefs.remove(getSenderIntervalEndKey());
            prefs.remove(getDeadlineEndKey());

            prefs.remove(getForwardsKey());
            prefs.remove(getForwardStatusesKey());
        }

        /**
         * A private constructor, so the outer class's OPTIONS field provides the instance.
         */
        private Options() {
        }
    }

    /**
     * A shared entry point for saving and loading filters.
     */
    public static final Options OPTIONS = new Options();
    /**
     * A saved value can be found again only while its key string stays unchanged. Renaming a key
     * leaves earlier saved values unread.
     */
    private static String registrationIdKey = "RegistrationFilterRegistrationId";

    public static final String getRegistrationIdKey() {
        return registrationIdKey;
    }
    private static String statusesKey = "RegistrationFilterStatuses";

    public static final String getStatusesKey() {
        return statusesKey;
    }
    private static String categoryGroupIdKey = "RegistrationFilterCategoryGroupId";

    public static final String getCategoryGroupIdKey() {
        return categoryGroupIdKey;
    }
    private static String categoryIdKey = "RegistrationFilterCategoryId";

    public static final String getCategoryIdKey() {
        return categoryIdKey;
    }
    private static String receiverCompanyIdsKey = "RegistrationFilterReceiverCompanyIds";

    public static final String getReceiverCompanyIdsKey() {
        return receiverCompanyIdsKey;
    }
    private static String receiverUserIdsKey = "RegistrationFilterReceiverUserIds";

    public static final String getReceiverUserIdsKey() {
        return receiverUserIdsKey;
    }
    private static String senderCompanyIdsKey = "RegistrationFilterSenderCompanyIds";

    public static final String getSenderCompanyIdsKey() {
        return senderCompanyIdsKey;
    }
    private static String senderUserIdsKey = "RegistrationFilterSenderUserIds";

    public static final String getSenderUserIdsKey() {
        return senderUserIdsKey;
    }
    private static String receiverIntervalStartKey = "RegistrationFilterReceiverIntervalStart";

    public static final String getReceiverIntervalStartKey() {
        return receiverIntervalStartKey;
    }
    private static String receiverIntervalEndKey = "RegistrationFilterReceiverIntervalEnd";

    public static final String getReceiverIntervalEndKey() {
        return receiverIntervalEndKey;
    }
    private static String senderIntervalStartKey = "RegistrationFilterSenderIntervalStart";

    public static final String getSenderIntervalStartKey() {
        return senderIntervalStartKey;
    }
    private static String senderIntervalEndKey = "RegistrationFilterSenderIntervalEnd";

    public static final String getSenderIntervalEndKey() {
        return senderIntervalEndKey;
    }
    private static String forwardsKey = "RegistrationFilterForwards";

    public static final String getForwardsKey() {
        return forwardsKey;
    }
    private static String forwardStatusesKey = "RegistrationFilterForwardStatuses";

    public static final String getForwardStatusesKey() {
        return forwardStatusesKey;
    }
    private static String deadlineEndKey = "RegistrationFilterDeadlineEnd";

    public static final String getDeadlineEndKey() {
        return deadlineEndKey;
    }

    /**
     * A private constructor, since the class only serves static keys and OPTIONS.
     */
    private RegistrationFilter2() {
    }
}
