/*
 * Reads building part data from a JSON array and stores each record in its own table. For each
 * record it also rebuilds the linked file rows. handleItemArray decodes the models one by one
 * inside a single transaction and passes each to handleModel. handleModel first stores the entity
 * through the base class, then deletes the file rows for that record and customer property. It
 * then inserts one row for each document, drawing and photo id.
 */
package com.dorrolin.ajourdemo.sync.entities;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import app.data.dao.BuildingPartDataFileMapper;
import app.data.dao.BuildingPartDataMapper;
import app.data.dao.KeyedDao;
import app.data.prefs.GsonProvider;
import app.data.prefs.QueryArgs;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.BuildingPartData;
import com.dorrolin.ajourdemo.dto.BuildingPartDataFile;
import com.dorrolin.ajourdemo.dto.FileType;
import com.dorrolin.ajourdemo.sync.SyncReadOnlyIntegerEntity;
import com.dorrolin.ajourdemo.sync.response.models.BuildingPartDataModel;

import java.io.IOException;
import java.util.UUID;

public class BuildingPartDataSync extends SyncReadOnlyIntegerEntity<BuildingPartData> {
	
	public BuildingPartDataSync() {
		super(BuildingPartData.class);
	}
	
	private final BuildingPartDataMapper entityRepository = new BuildingPartDataMapper();
	private final BuildingPartDataFileMapper fileRepository = new BuildingPartDataFileMapper();
	
	/**
	 * Rows are matched on both the record id and the customer property id, so records with the
	 * same id under other properties keep their files.
	 */
	private void deleteExistingFiles(BuildingPartDataModel item) {
		String[] args = QueryArgs.of(item.getId(), item.getCustomerPropertyId());
		String query = "BuildingPartDataId = ? AND CustomerPropertyId = ?";
		fileRepository.delete(query, args);
	}
	
	/**
	 * Deleting before inserting makes the file rows mirror the latest lists; without it, every
	 * sync would add duplicate rows for the same ids.
	 */
	protected void handleModel(BuildingPartDataModel item) {
		super.handleEntity(item);
		
		deleteExistingFiles(item);
		
		for (UUID documentId : item.getFileDocumentIds())
			addFile(documentId, item, FileType.FileDocument);
		
		for (UUID drawingId : item.getFileDrawingIds())
			addFile(drawingId, item, FileType.FileDrawing);
		
		for (UUID fotoId : item.getFileFotoIds())
			addFile(fotoId, item, FileType.FilePhoto);
	}
	
	@Override
	protected KeyedDao<BuildingPartData, Integer> getRepository() {
		return entityRepository;
	}
	
	@Override
	protected void handleItemArray(JsonReader reader) throws IOException {
		Gson gson = GsonProvider.getGson();
		reader.beginArray();
		// The transaction runs only when the array holds at least one item; an empty array leaves
		// the table as it is.
		if (reader.hasNext()) {
			entityRepository.beginTransaction();
			try {
				while (reader.hasNext()) {
					// Gson consumes exactly one array element from the stream, so the loop
					// advances until hasNext reports the end of the array.
					BuildingPartDataModel value = gson.fromJson(reader, BuildingPartDataModel.class);
					handleModel(value);
				}
			} finally {
				// commitTransaction sits in finally, so it is called even when decoding or storing
				// an item throws partway through the array.
				entityRepository.commitTransaction();
			}
		}
		reader.endArray();
	}
	
	private void addFile(UUID fileId, BuildingPartDataModel item, FileType fileType) {
		// Each row ties one file id and its type to the record's identifiers taken from the model.
		BuildingPartDataFile file = new BuildingPartDataFile(item, fileId, fileType);
		fileRepository.insert(file);
	}
	
	@Override
	public int getDescriptionResourceId() {
		return R.string.sync_desc_buildingpartdata;
	}
}
