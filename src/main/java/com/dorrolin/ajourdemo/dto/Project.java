/*
 * Plain holder of a project's name, address parts and creator's name, in public fields with no
 * checks.
 */
package com.dorrolin.ajourdemo.dto;

public class Project {
    public String city;
    public String createdByUserName;
    public String name;
    public String roadname;
    public String zipcode;
}
