/*
 * Groups one project level with a list of its child levels; the setters keep the given references,
 * so later changes to the list show here.
 */
package com.dorrolin.ajourdemo.pojo;

import com.dorrolin.ajourdemo.dto.ProjectLevel;

import java.util.List;

public class ProjectLevelMap {
	private List<ProjectLevel> children;
	private ProjectLevel projectLevel;

	public List<ProjectLevel> getChildren() {
		return children;
	}

	public ProjectLevel getProjectLevel() {
		return projectLevel;
	}

	public void setChildren(List<ProjectLevel> children) {
		this.children = children;
	}

	public void setProjectLevel(ProjectLevel projectLevel) {
		this.projectLevel = projectLevel;
	}
}
