package com.dorrolin.ajourdemo.sync.entities;

import app.data.dao.CompanyDao;
import app.data.dao.CompanyTable;
import app.data.dao.KeyedDao;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.Company;
import com.dorrolin.ajourdemo.sync.SyncReadOnlyIntegerEntity;

/**
 * Sync company data from the server.
 */
public class CompanySync extends SyncReadOnlyIntegerEntity<Company> {
	public CompanySync() {
		super(Company.class);
	}

	/**
	 * The repository that is used by the sync job
	 */
	private CompanyDao repository = new CompanyTable();

	/**
	 * The CompanyTable instance is returned as a KeyedDao with integer keys for the read-only base
	 * class.
	 */
	@Override
	protected KeyedDao<Company, Integer> getRepository() {
		return repository;
	}
	
	@Override
	public int getDescriptionResourceId() {
		return R.string.sync_desc_companies;
	}
}
