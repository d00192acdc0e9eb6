/*
 * Uploads the content of local files and reports each success to a subclass hook. processFile
 * builds an authenticated POST to "/File/UpdateFileContent" for one file and image kind. It then
 * parses the JSON reply into the hasError and exceptionMessage fields. onFileUploaded runs only
 * when the reply carries no error. Network failures are retried; other failures are logged and
 * recorded through setError.
 */
package com.dorrolin.ajourdemo.sync.entities;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import app.data.access.FileManager;
import app.data.access.FileStore;
import app.data.prefs.ApiRequest;
import app.data.prefs.AppFile;
import app.data.prefs.ImageKind;
import app.data.prefs.Logger;
import app.data.prefs.ResourceStrings;
import app.data.prefs.UrlsKt;
import app.sync.exception.JobException;
import app.sync.exception.MissingPermissionException;
import app.sync.exception.RetryableException;
import app.sync.exception.StateException;
import app.sync.exception.WorkException;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.File;

import okhttp3.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Uploads the content of files to the server. Subclasses select the files
 * and handle each file that was uploaded successfully in 'onFileUploaded'.
 */

public abstract class FileUploadSync extends FileSyncWork {
	FileUploadSync() {
	}
	
	protected FileStore fileStore = new FileManager();
	
	@Override
	protected void processFile(File file, ImageKind kind) throws RetryableException, MissingPermissionException, WorkException {
		// A missing local file is only logged: no request is sent, no error is set and
		// onFileUploaded is not called.
		String filePath = fileStore.getFileName(file);
		if (!new AppFile(filePath).exists()) {
			Logger.logErrorFormat("File not found: %s", filePath);
			return;
		}

		String url = UrlsKt.webserviceUrl("/File/UpdateFileContent");
		ApiRequest request = new ApiRequest(url);
		request.addAuthHeaders();
		request.addParam("customerPropertyId", file.getCustomerPropertyId().toString());
		request.addParam("id", file.getId().toString());
		request.addParam("previewName", kind.toString());
		request.setBodyType(ApiRequest.BodyType.FILE);
		request.setFilePath(filePath);
		// Only an IOException keeps retry true, while fewer than three attempts have failed. The
		// third IOException gives connectionAttempt 3, 3 < 3 is false, so at most three POSTs are
		// sent.
		boolean retry = true;
		int connectionAttempt = 0;
		while (retry) {
			try {
				// Cancellation is checked before sending, before reading the body and after the
				// response is closed.
				checkCancelStatus();
				Response response = request.execute(ApiRequest.HttpMethod.POST);
				try {
					checkCancelStatus();
					InputStream stream = response.body().byteStream();
					parseResponse(new JsonReader(new InputStreamReader(stream, "UTF-8")));
				} finally {
					// Closing in finally releases the OkHttp response even when parsing the body
					// throws.
					response.close();
				}
				checkCancelStatus();
				
				// The JobException thrown here is handled by the catch below like any other
				// failure of this attempt.
				if (hasError) {
					throw new JobException(exceptionMessage);
				}
				onFileUploaded(file);
				retry = false;
			} catch (Exception ex) {
				// A RetryableException skips the logging and setError below and goes straight to
				// the caller.
				if (ex instanceof RetryableException) {
					throw (RetryableException)ex;
				}
				// Network errors are retried up to three attempts, any other error ends the upload
				String errorMessage;
				if (ex instanceof IOException) {
					connectionAttempt++;
					retry = connectionAttempt < 3;
					errorMessage = ResourceStrings.getString(R.string.archive_error_network);
				} else {
					errorMessage = ResourceStrings.getFormattedString(R.string.sync_error_title, ResourceStrings.getString(getDescriptionResourceId()));
					retry = false;
				}

				Logger.logError(errorMessage);
				// Intermediate network failures log only the message; only the final failure logs
				// the exception and records the error.
				if (!retry) {
					Logger.logException(ex);
					setError(errorMessage);
				}
			}
		}
	}

	protected abstract void onFileUploaded(File file);

	/**
	 * Written by parseResponse and read by processFile right after it, for the response just
	 * received.
	 */
	private boolean hasError;
	private String exceptionMessage;

	/**
	 * Any property not known to handleErrorElement aborts with a StateException. Read errors from
	 * the stream are wrapped in a StateException as well.
	 */
	private void parseResponse(JsonReader reader) throws StateException {
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				String elementName = reader.nextName();
				if (!handleErrorElement(elementName, reader)) {
					throw new StateException(String.format("Unexpected element: %s", elementName));
				}
			}
			reader.endObject();
		} catch (IOException ex) {
			throw new StateException(ex);
		}
	}

	/**
	 * Reads one property of the upload response; returns false for unknown properties.
	 */
	private boolean handleErrorElement(String name, JsonReader reader) throws IOException {
		// ErrorMessage and StackTrace are consumed but ignored; only ExceptionMessage is kept, and
		// it becomes the JobException text.
		switch (name) {
			case "Error":
				hasError = reader.nextBoolean();
				break;
			case "ErrorMessage":
			case "StackTrace":
				reader.skipValue();
				break;
			case "ExceptionMessage":
				exceptionMessage = readStringOrNull(reader);
				break;
			default:
				return false;
		}
		return true;
	}
	
	@SuppressWarnings("UnnecessaryLocalVariable")
	private String readStringOrNull(JsonReader reader) throws IOException {
		// A JSON null must be consumed with nextNull, because nextString would throw on it.
		if (reader.peek() == JsonToken.NULL) {
			reader.nextNull();
			return null;
		}
		String stringValue = reader.nextString();
		return stringValue;
	}
}
