/*
 * Lists the registration kinds, each with a fixed integer and three localized texts. getName
 * fetches a string resource through ResourceStrings on every call and does not cache it.
 * getPresentationResourceId returns a string resource id, and getQuantityResourceId returns a
 * plurals resource id for wording that depends on a count. from turns a stored integer back into a
 * constant, and getFilterMenuName returns getName unless a constant overrides it.
 */
package com.dorrolin.ajourdemo.dto.enums;

import app.data.prefs.ResourceStrings;

import com.dorrolin.ajourdemo.R;

import java.util.HashMap;
import java.util.Map;

public enum RegistrationTypeEnum {

    /**
     * Value 0 stands for an unknown kind. Only from(0) returns it; any number with no constant
     * gives null, not Unknown.
     */
    Unknown(0) {
        @Override
        public String getName() { return ResourceStrings.getString(R.string.registrationtype_unknown);}

        @Override
        public int getPresentationResourceId() {
            return R.string.registrationtype_unknown_present;
        }

        @Override
        public int getQuantityResourceId() {
            // Plurals resources let the caller choose singular or plural wording from a count;
            // each constant points to its own set.
            return R.plurals.registrationtype_unknown_quantity;
        }
    },

    Maintenance(1) {
        @Override
        public String getName() { return ResourceStrings.getString(R.string.registrationtype_maintenance);}

        @Override
        public int getPresentationResourceId() {
            return R.string.registrationtype_maintenance_present;
        }

        @Override
        public int getQuantityResourceId() {
            return R.plurals.registrationtype_maintenance_quantity;
        }
    },

    Assignment(2) {
        @Override
        public String getName() { return ResourceStrings.getString(R.string.registrationtype_assignment);}

        @Override
        public int getPresentationResourceId() {
            return R.string.registrationtype_assignment_present;
        }

        @Override
        public int getQuantityResourceId() {
            return R.plurals.registrationtype_assignment_quantity;
        }


    },

    PhotoLog(3) {
        @Override
        public String getName() { return ResourceStrings.getString(R.string.registrationtype_photolog);}

        @Override
        public int getPresentationResourceId() {
            return R.string.registrationtype_photolog_present;
        }

        @Override
        public int getQuantityResourceId() {
            return R.plurals.registrationtype_photolog_quantity;
        }

    },

    /**
     * QA differs from every other constant: its filter menu name and its presentation text both
     * use the module string, not a separate present string.
     */
    QA(4) {
        @Override
        public String getName() { return ResourceStrings.getString(R.string.registrationtype_qa);}

        @Override
        public String getFilterMenuName() { return ResourceStrings.getString(R.string.registrationtype_qa_module);}

        @Override
        public int getPresentationResourceId() {
            return R.string.registrationtype_qa_module;
        }

        @Override
        public int getQuantityResourceId() {
            return R.plurals.registrationtype_qa_quantity;
        }
    },

    Supervisory(5) {
        @Override
        public String getName() { return ResourceStrings.getString(R.string.registrationtype_supervisory);}

        @Override
        public int getPresentationResourceId() {
            return R.string.registrationtype_supervisory_present;
        }

        @Override
        public int getQuantityResourceId() {
            return R.plurals.registrationtype_supervisory_quantity;
        }
    },

    Project(6) {
        @Override
        public String getName() { return ResourceStrings.getString(R.string.registrationtype_project);}

        @Override
        public int getPresentationResourceId() {
            return R.string.registrationtype_project_present;
        }

        @Override
        public int getQuantityResourceId() {
            return R.plurals.registrationtype_project_quantity;
        }
    },

    PreRegistration(7) {
        @Override
        public String getName() { return ResourceStrings.getString(R.string.registrationtype_preregistration);}

        @Override
        public int getPresentationResourceId() {
            return R.string.registrationtype_preregistration_present;
        }

        @Override
        public int getQuantityResourceId() {
            return R.plurals.registrationtype_preregistration_quantity;
        }
    },

    Defect(8) {
        @Override
        public String getName() { return ResourceStrings.getString(R.string.registrationtype_defect);}

        @Override
        public int getPresentationResourceId() {
            return R.string.registrationtype_defect_present;
        }

        @Override
        public int getQuantityResourceId() {
            return R.plurals.registrationtype_defect_quantity;
        }
    };


    /**
     * Built once from values(). Keys are the explicit numbers 0 to 8, not ordinals, though for
     * this declaration order the two match.
     */
    private static final Map<Integer, RegistrationTypeEnum> _map = new HashMap<>();

    static {
        for (RegistrationTypeEnum source : RegistrationTypeEnum.values()) {
            _map.put(source._value, source);
        }
    }

    private int _value;

    public static RegistrationTypeEnum from(int value) {
        return _map.get(value);
    }

    /**
     * Default for every constant except QA, so those filter menus show the same text as getName.
     */
    public String getFilterMenuName() {
        return getName();
    }

    public int getValue() {
        return this._value;
    }

    RegistrationTypeEnum(int value) {
        this._value = value;
    }

    /**
     * Each constant must implement all three. Adding a constant needs its own string and plurals
     * resources plus a unique number; a repeated number would replace the earlier constant in the
     * lookup map.
     */
    public abstract String getName();
    public abstract int getPresentationResourceId();
    public abstract int getQuantityResourceId();
}
