/*
 * Integer-keyed permission that adds only a name to Entity's shared fields.
 */
package com.dorrolin.ajourdemo.dto;

public class Permission extends IntEntity {

    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        Name = value;
    }
}
