package com.dorrolin.ajourdemo.sync.entities;

import app.data.dao.CategoryMapper;
import app.data.dao.KeyedDao;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.Category;
import com.dorrolin.ajourdemo.sync.SyncReadOnlyUUIDEntity;

import java.util.UUID;

/**
 * Sync categories from the server
 */
public class CategorySync extends SyncReadOnlyUUIDEntity<Category> {
	/**
	 * Categories use UUID keys; the read-only base class runs the download, this class only
	 * supplies repository and description.
	 */
	public CategorySync() {
		super(Category.class);
	}

	/**
	 * The repository that is used by the sync job
	 */
	private CategoryMapper repository = new CategoryMapper();

	@Override
	protected KeyedDao<Category, UUID> getRepository() {
		return repository;
	}
	
	@Override
	public int getDescriptionResourceId() {
		return R.string.sync_desc_categories;
	}
}
