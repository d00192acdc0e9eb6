/*
 * Entity with Integer ids; only the no-arg constructor gets Entity's not-deleted, Created
 * defaults.
 */
package com.dorrolin.ajourdemo.dto;

public class IntEntity extends Entity<Integer> {
    public IntEntity(Integer id) {
        super(id);
    }

    public IntEntity() {
    }
}
