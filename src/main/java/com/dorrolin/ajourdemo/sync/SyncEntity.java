/*
 * Adds uploading of local edits to the read-only sync. The request body appends an "Items" array
 * after the Existing array and is posted to "/<EntitySimpleName>/SendUpdates". Server deletes
 * remove only rows that are already Synced, so rows with pending local changes stay.
 */
package com.dorrolin.ajourdemo.sync;

import com.google.gson.stream.JsonWriter;

import app.data.dao.IdentifiedDao;
import app.data.dao.KeyedDao;
import app.data.prefs.IdentifiedValue;
import app.data.prefs.QueryArgs;

import com.dorrolin.ajourdemo.dto.Entity;

import org.apache.commons.lang3.StringUtils;

import java.util.Locale;

public abstract class SyncEntity<P extends Entity<ID>, ID> extends SyncReadOnlyEntity<P, ID> {
	private final Class<P> _entityType;

	public SyncEntity(Class<P> entityType) {
		super(entityType);
		_entityType = entityType;
	}

	@Override
	protected String GetUrl() {
		return String.format("/%s/SendUpdates", _entityType.getSimpleName());
	}

	@Override
	protected IFullIdHandler getDeletedHandler() {
		IFullIdHandler handler = new IFullIdHandler() {

			@Override
			public void handleFullId(IdentifiedValue fullId) {
				// Because the delete is limited to Synced rows, a row still marked Created or
				// Updated survives a server delete.
				getRepository().delete("Id = ? AND CustomerPropertyId = ? AND SyncState = ?",
						QueryArgs.of(fullId.getId(), fullId.getCustomerPropertyId(), SyncState.Synced));
			}

			@Override
			public boolean inTransaction() {
				return true;
			}
		};
		return handler;
	}

	@Override
	protected KeyedDao<P, ID> getRepository() {
		return getEditableRepository();
	}

	@Override
	public void writeContent(JsonWriter jsonWriter) throws Exception {
		super.writeContent(jsonWriter);

		jsonWriter.name("Items");
		jsonWriter.beginArray();

		String filter;

		if (getPropertyIds() == null) {
			filter = "((SyncState = ? AND Deleted = 0) OR SyncState = ?)";
		} else {
			// Example: property ids [3, 7] join to 3','7, which gives CustomerPropertyId IN
			// ('3','7'); a null list applies no property restriction.
			String propertyIds = StringUtils.join(getPropertyIds(), "','");
			filter = String.format(Locale.getDefault(), "%s AND CustomerPropertyId IN ('%s')",
					"((SyncState = ? AND Deleted = 0) OR SyncState = ?)", propertyIds);
		}
		// The placeholders take Created and then Updated, so a created row is sent only when
		// Deleted = 0, while every updated row is sent, including deleted ones.
		String[] args = QueryArgs.of(SyncState.Created, SyncState.Updated);
		getEditableRepository().query(filter, args, false, null, (P wo) -> {
			serialize(wo, jsonWriter);
		});

		jsonWriter.endArray();
	}

	protected abstract IdentifiedDao<P, ID> getEditableRepository();
}
