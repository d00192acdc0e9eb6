/*
 * Holds lists of database and file names plus two preference strings, read and written through
 * plain getters and setters. Both lists start empty, so their getters return non-null until a
 * setter stores null.
 */
package com.dorrolin.ajourdemo.sync.request.model;

import java.util.ArrayList;
import java.util.List;

public class RescueInfo {
	
	private List<String> Databases = new ArrayList<String>();

	private List<String> Files = new ArrayList<String>();

	private String GlobalPreferences;

	private String SystemPreferences;

	public List<String> getDatabases() {
		return Databases;
	}

	public List<String> getFiles() {
		return Files;
	}

	public String getGlobalPreferences() {
		return GlobalPreferences;
	}

	public String getSystemPreferences() {
		return SystemPreferences;
	}

	/**
	 * The given list reference is stored as is, so later changes by the caller show through
	 * getDatabases.
	 */
	public void setDatabases(List<String> databases) {
		Databases = databases;
	}

	/**
	 * Like setDatabases, this keeps the caller's list reference rather than a copy.
	 */
	public void setFiles(List<String> files) {
		Files = files;
	}

	public void setGlobalPreferences(String globalPreferences) {
		GlobalPreferences = globalPreferences;
	}

	public void setSystemPreferences(String systemPreferences) {
		SystemPreferences = systemPreferences;
	}
}
