/*
 * Pairs a project level UUID with an Integer property id; both stay null until set, and being
 * Serializable it can go into an Intent extra or Bundle.
 */
package com.dorrolin.ajourdemo.pojo;

import java.io.Serializable;
import java.util.UUID;

public class ProjectHierarchy implements Serializable {
	private UUID _projectLevelId;
	private Integer _propertyId;

	public UUID getProjectLevelId() {
		return _projectLevelId;
	}

	public Integer getPropertyId() {
		return _propertyId;
	}

	public void setProjectLevelId(UUID projectLevelId) {
		_projectLevelId = projectLevelId;
	}

	public void setPropertyId(Integer propertyId) {
		_propertyId = propertyId;
	}
}
