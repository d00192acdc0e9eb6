package com.dorrolin.ajourdemo.sync.entities;

import app.data.dao.KeyedDao;
import app.data.dao.ProjectCategoryGroupTable;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.ProjectCategoryGroup;
import com.dorrolin.ajourdemo.sync.SyncReadOnlyIntegerEntity;

/**
 * Sync category groups from the server
 */
public class CategoryGroupSync extends SyncReadOnlyIntegerEntity<ProjectCategoryGroup> {
	/**
	 * Category groups use integer keys; the read-only base class runs the download, this class
	 * only supplies the repository and description.
	 */
	public CategoryGroupSync() {
		super(ProjectCategoryGroup.class);
	}

	/**
	 * The repository that is used by the sync job
	 */
	private ProjectCategoryGroupTable repository = new ProjectCategoryGroupTable();

	@Override
	protected KeyedDao<ProjectCategoryGroup, Integer> getRepository() {
		return repository;
	}
	
	@Override
	public int getDescriptionResourceId() {
		return R.string.sync_desc_categorygroups;
	}
}
