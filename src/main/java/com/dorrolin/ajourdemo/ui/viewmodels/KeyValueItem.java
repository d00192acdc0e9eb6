/*
 * Mutable pair of a key string and a value string, both null until set; neither setter checks the
 * other field or rejects null.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

public class KeyValueItem {
    private String key;
    private String value;

    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
