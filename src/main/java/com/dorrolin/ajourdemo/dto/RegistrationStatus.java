/*
 * Lists the states a registration can be in and gives each a localized title and color string read
 * through ResourceStrings. Each state also has a role code (sender, receiver or none) and a type
 * code (accepted, rejected or none). At class load the static block fills a shared map from
 * integer position to constant. Companion.from looks codes up in that map, fromString matches text
 * names, and both fall back to Bad. getLabel joins a title and a color for display.
 */
package com.dorrolin.ajourdemo.dto;

import app.data.prefs.ResourceStrings;

import com.dorrolin.ajourdemo.R;

import java.util.HashMap;

public enum RegistrationStatus {
    
    /**
     * Declaration order is the numeric code: Published maps to 0, Completed 1, NotApproved 2,
     * Rejected 3, Done 4, Neutral 5, None 6 and Bad 7. Reordering or inserting constants therefore
     * changes what from(int) returns for stored codes.
     */
    Published {
        @Override public String title() { return ResourceStrings.getString(R.string.status_published); }
        @Override public String color() { return ResourceStrings.getString(R.string.color_published); }
        @Override public int role() { return NO_ROLE; }
        @Override public int type() { return NO_TYPE; }
    },
    /**
     * Completed and Rejected are the RECEIVER pair, told apart by ACCEPTED versus REJECTED; Done
     * and NotApproved form the matching SENDER pair.
     */
    Completed {
        @Override public String title() { return ResourceStrings.getString(R.string.status_completed); }
        @Override public String color() { return ResourceStrings.getString(R.string.color_completed); }
        @Override public int role() { return RECEIVER; }
        @Override public int type() { return ACCEPTED; }
    },
    NotApproved {
        @Override public String title() { return ResourceStrings.getString(R.string.status_rejectedsender); }
        @Override public String color() { return ResourceStrings.getString(R.string.color_rejectedsender); }
        @Override public int role() { return SENDER; }
        @Override public int type() { return REJECTED; }
    },
    Rejected {
        @Override public String title() { return ResourceStrings.getString(R.string.status_rejectedrecipient); }
        @Override public String color() { return ResourceStrings.getString(R.string.color_rejectedrecipient); }
        @Override public int role() { return RECEIVER; }
        @Override public int type() { return REJECTED; }
    },
    Done {
        @Override public String title() { return ResourceStrings.getString(R.string.status_approved); }
        @Override public String color() { return ResourceStrings.getString(R.string.color_approved); }
        @Override public int role() { return SENDER; }
        @Override public int type() { return ACCEPTED; }
    },
    Neutral {
        @Override public String title() { return ResourceStrings.getString(R.string.status_neutral); }
        @Override public String color() { return ResourceStrings.getString(R.string.color_neutral); }
        @Override public int role() { return NO_ROLE; }
        @Override public int type() { return NO_TYPE; }
    },
    /**
     * Uses Published's color resource but has its own title.
     */
    None {
        @Override public String title() { return ResourceStrings.getString(R.string.status_none); }
        @Override public String color() { return ResourceStrings.getString(R.string.color_published); }
        @Override public int role() { return NO_ROLE; }
        @Override public int type() { return NO_TYPE; }
    },
    /**
     * The fallback that from and fromString return for unmatched input; it reuses Neutral's title
     * and color resources, so it displays like Neutral.
     */
    Bad {
        @Override public String title() { return ResourceStrings.getString(R.string.status_neutral); }
        @Override public String color() { return ResourceStrings.getString(R.string.color_neutral); }
        @Override public int role() { return NO_ROLE; }
        @Override public int type() { return NO_TYPE; }
    },
    ;
    
    /**
     * Every constant overrides all four; title and color read the resource through ResourceStrings
     * on each call rather than being stored in the enum.
     */
    public abstract String title();
    public abstract String color();
    public abstract int role();
    public abstract int type();
    
    /**
     * Role codes 0 to 2 and type codes 3 to 5 are disjoint ranges, so a role value never equals a
     * type value.
     */
    public static final int SENDER = 0;
    public static final int RECEIVER = 1;
    public static final int NO_ROLE = 2;
    
    public static final int ACCEPTED = 3;
    public static final int REJECTED = 4;
    public static final int NO_TYPE = 5;
    
    /**
     * The one instance that exposes the lookup helpers; its private constructor prevents any
     * other.
     */
    @SuppressWarnings("WeakerAccess")
    public static final Companion Companion = new Companion();
    
    /**
     * Filled only by the static block below. getMap hands out this same mutable map, so an outside
     * put changes what from returns.
     */
    private static final HashMap<Integer, RegistrationStatus> map = new HashMap<>();
    
    public static final class Companion {
        
        private Companion() {}
        
        /**
         * Example: from(4) finds Done, while from(-1) or from(8) finds nothing and yields Bad, so
         * the result is never null.
         */
        public final RegistrationStatus from(int value) {
            RegistrationStatus result = getMap().get(value);
            if (result == null)
                result = Bad;
            return result;
        }
        
        /**
         * Matches after lowercasing, so "Approved" and "APPROVED" both give Done. Several aliases
         * share one constant: rejectedsender, notapproved and notaccepted all give NotApproved,
         * and "neutral" gives None rather than Neutral. A null txt throws NullPointerException
         * from toLowerCase.
         */
        public final RegistrationStatus fromString(String txt) {
            switch (txt.toLowerCase()) {
                case "rejectedreceiver": return Rejected;
                case "rejectedsender":  return NotApproved;
                case "notapproved":  return NotApproved;
                case "notaccepted":  return NotApproved;
                case "approved": return Done;
                case "completed": return Completed;
                case "published": return Published;
                case "none": return None;
                case "neutral": return None;
                case "done": return Done;
                case "rejected": return Rejected;
                default: return Bad;
            }
        }
        
        /**
         * Appends the color in parentheses unless it is empty, so title T with color C gives "T
         * (C)". A null status or null color throws NullPointerException.
         */
        public final String getLabel(RegistrationStatus status) {
            String title = status.title();
            String color = status.color();
            if (!(color.length() == 0)) {
                title = String.format("%s (%s)", title, color);
            }
            return title;
        }
        
        public final HashMap<Integer, RegistrationStatus> getMap() {
            return map;
        }
    }
    
    // Index each status by its ordinal position
    static {
        // Runs after all constants exist, so values() is complete, and i always equals each
        // constant's ordinal().
        int i = 0;
        RegistrationStatus[] tmp = values();
        for (RegistrationStatus iss : tmp) {
            map.put(i++, iss);
        }
    }
}
