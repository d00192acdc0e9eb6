/*
 * Lists the supported languages. Each has a fixed integer, a two-letter language code and a
 * display name, and every constant supplies the code and the name through its own overrides. from
 * turns a stored integer back into its constant.
 */
package com.dorrolin.ajourdemo.dto.enums;

import java.util.HashMap;
import java.util.Map;

public enum Language {
    English(0) {
        @Override
        public String languageCode() {
            return "en";
        }

        @Override
        public String nativeName() {
            return "English";
        }
    },
    Danish(1) {
        @Override
        public String languageCode() {
            return "da";
        }

        @Override
        public String nativeName() {
            return "Dansk";
        }
    },
    German(2) {
        @Override
        public String languageCode() {
            return "de";
        }

        @Override
        public String nativeName() {
            return "Deutsch";
        }
    },
    Icelandic(3) {
        @Override
        public String languageCode() {
            return "is";
        }

        @Override
        public String nativeName() {
            return "Icelandic";
        }
    },
    Norwegian(4) {
        @Override
        public String languageCode() {
            return "no";
        }

        @Override
        public String nativeName() {
            return "Norsk";
        }
    },
    Polish(5) {
        @Override
        public String languageCode() {
            return "pl";
        }

        @Override
        public String nativeName() {
            return "Polski";
        }
    },
    Swedish(6) {
        @Override
        public String languageCode() {
            return "sv";
        }

        @Override
        public String nativeName() {
            return "Svenska";
        }
    };

    /**
     * Filled in the static block, which runs after all constants exist; from returns null for
     * numbers with no constant, such as 7 or -1.
     */
    private static final Map<Integer, Language> _map = new HashMap<>();

    static {

        for (Language language : values()) {
            _map.put(language.value, language);
        }
    }

    /**
     * from looks up this number rather than the ordinal, so reordering the constants leaves from's
     * results unchanged as long as each constant keeps its number.
     */
    private final int value;

    Language(int value) {
        this.value = value;
    }

    public abstract String languageCode();

    public abstract String nativeName();

    public static Language from(int value) {
        return _map.get(value);
    }

}
