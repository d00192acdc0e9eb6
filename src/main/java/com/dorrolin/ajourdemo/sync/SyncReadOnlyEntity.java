/*
 * Syncs one entity type down from the server. The request posts to
 * "/<EntitySimpleName>/GetUpdates" with an "Existing" array holding CustomerPropertyId, Id and
 * Updated for each local row, optionally limited to given property ids. In the response, "Items"
 * are stored as Synced, "Accepted" ids are marked Synced, "Deleted" ids are removed and "Failed"
 * is skipped. Any other name goes back to SyncBase, which rejects it.
 */
package com.dorrolin.ajourdemo.sync;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import app.data.dao.KeyedDao;
import app.data.dao.QueryDao;
import app.data.prefs.GsonProvider;
import app.data.prefs.IdentifiedValue;
import app.data.prefs.Logger;
import app.data.prefs.QueryArgs;

import com.dorrolin.ajourdemo.dto.Entity;

import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.util.Locale;

public abstract class SyncReadOnlyEntity<P extends Entity<ID>, ID> extends SyncBase {
	/**
	 * Supplies both the simple name used in the URL and the Gson target type for each incoming
	 * item.
	 */
	private final Class<P> _entityType;

	public SyncReadOnlyEntity(Class<P> entityType) {
		_entityType = entityType;
	}

	private void writeExisting(JsonWriter jsonWriter) throws Exception {
		jsonWriter.name("Existing");
		jsonWriter.beginArray();

		writeExistingData(jsonWriter);

		jsonWriter.endArray();
	}

	@Override
	protected String GetUrl() {
		return String.format("/%s/GetUpdates", _entityType.getSimpleName());
	}

	@SuppressWarnings("unused")
	protected IFullIdHandler getAcceptedHandler() {
		IFullIdHandler handler = new IFullIdHandler() {

			@Override
			public void handleFullId(IdentifiedValue fullId) {
				ContentValues values = new ContentValues();
				// The enum's name string is stored, so the column holds text such as "Synced",
				// matching how the delete filters compare it.
				values.put("SyncState", SyncState.Synced.name());
				getRepository().update(values, "CustomerPropertyId = ? AND Id = ?",
						QueryArgs.of(fullId.getCustomerPropertyId(), fullId.getId()));
			}

			@Override
			public boolean inTransaction() {
				return true;
			}
		};
		return handler;
	}

	@SuppressWarnings("unused")
	protected IFullIdHandler getDeletedHandler() {
		IFullIdHandler handler = new IFullIdHandler() {

			@Override
			public void handleFullId(IdentifiedValue fullId) {
				// Removes the row whatever its SyncState; SyncEntity narrows this to Synced rows
				// only.
				getRepository().delete("Id = ? AND CustomerPropertyId = ?",
						QueryArgs.of(fullId.getId(), fullId.getCustomerPropertyId()));
			}

			@Override
			public boolean inTransaction() {
				return true;
			}
		};
		return handler;
	}

	protected void handleAccepted(JsonReader reader) throws IOException {
		handleFullIdArray(reader, getAcceptedHandler());
	}

	protected void handleDeleted(JsonReader reader) throws IOException {
		handleFullIdArray(reader, getDeletedHandler());
	}

	protected void handleEntity(P entity) {
		// The incoming copy is stamped Synced before being stored, so SyncEntity's Created/Updated
		// filter will not send it back as a local change.
		entity.setSyncState(SyncState.Synced);
		getRepository().replace(entity);
	}

	@SuppressWarnings("unused")
	protected void handleFullIdArray(JsonReader reader, IFullIdHandler handler) throws IOException {
		IdentifiedValue fullId;
		Gson gson = GsonProvider.getGson();

		// The array brackets are always consumed. A transaction is begun and committed only when
		// the array has at least one element.
		reader.beginArray();

		if (reader.hasNext()) {
			QueryDao<P> repo = getRepository();
			if (handler.inTransaction()) {
				repo.beginTransaction();
			}

			try {
				while (reader.hasNext()) {
					// Each element is parsed straight from the stream, so the whole array is never
					// held in memory.
					fullId = gson.fromJson(reader, IdentifiedValue.class);

					handler.handleFullId(fullId);
				}
			} finally {
				// The commit sits in finally, so it is reached even when parsing or a handler
				// throws partway through the array.
				if (handler.inTransaction()) {
					repo.commitTransaction();
				}
			}
		}
		reader.endArray();
	}

	protected void handleItemArray(JsonReader reader) throws IOException {
		P entity;
		Gson gson = GsonProvider.getGson();

		// Same bracket and repository rule as for id arrays, but the transaction here does not
		// depend on a handler.
		reader.beginArray();

		if (reader.hasNext()) {
			QueryDao<P> repo = getRepository();

			repo.beginTransaction();

			try {
				while (reader.hasNext()) {
					// Items are deserialized into the concrete entity type, not a base type, so
					// all of that type's fields are filled.
					entity = gson.fromJson(reader, _entityType);

					handleEntity(entity);
				}
			} finally {
				repo.commitTransaction();
			}
		}
		reader.endArray();
	}

	@Override
	protected boolean handleJsonName(String name, JsonReader reader) throws IOException {
		
		// Gson's JsonReader toString reports the reader's current position, which shows where each
		// named section starts.
		Logger.logInfo(reader.toString());
		
		switch (name) {
		case "Items":
			handleItemArray(reader);
			break;
		case "Accepted":
			handleAccepted(reader);
			break;
		case "Deleted":
			handleDeleted(reader);
			break;
		
		case "Failed":
			// Failed entries are read past and ignored, which keeps the stream aligned for the
			// fields after them.
			reader.skipValue();
			break;
		default:
			// False sends the name back to SyncBase.handleData, which throws StateException for
			// it.
			return false;
		}

		return true;
	}

	@Override
	public void writeContent(JsonWriter jsonWriter) throws Exception {

		// Writes only the Existing array; SyncEntity calls this first and then appends its Items
		// array.
		writeExisting(jsonWriter);
	}

	protected void writeExistingData(final JsonWriter jsonWriter) throws Exception {
		String filter;
		
		if (getPropertyIds() == null) {
			// A null filter makes the query cover every row.
			filter = null;
		} else {
			String propertyIds = StringUtils.join(getPropertyIds(), "','");
			filter = String.format(Locale.getDefault(), "CustomerPropertyId IN ('%s')", propertyIds);
		}

		// Only the three columns the SyncInfo needs are requested, and each row is serialized as
		// it is read.
		String[] fieldNames = QueryArgs.of("CustomerPropertyId", "Id", "Updated");
		getRepository().query(filter, null, true, fieldNames, (P entity) -> {

			SyncInfo<ID> syncInfo = new SyncInfo<ID>();
			syncInfo.setUpdated(entity.getUpdated());
			syncInfo.setId(entity.getId());
			syncInfo.setCustomerPropertyId(entity.getCustomerPropertyId());

			serialize(syncInfo, jsonWriter);
		});
	}

	protected abstract KeyedDao<P, ID> getRepository();
}
