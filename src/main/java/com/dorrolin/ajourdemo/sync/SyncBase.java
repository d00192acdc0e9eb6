/*
 * Reads a server response object field by field. It takes the four standard error fields itself
 * and passes every other name to the subclass's handleJsonName. A name that neither side consumes
 * aborts the read with StateException. Once the whole object is read, a true Error flag logs the
 * server's message, exception and stack trace and throws JobException carrying the message.
 */
package com.dorrolin.ajourdemo.sync;

import app.sync.exception.JobException;
import app.sync.exception.RetryableException;
import app.sync.exception.StateException;

import app.data.prefs.Logger;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public abstract class SyncBase extends SyncSimplex {
	private boolean ServerError;
	private String ServerErrorMessage;
	private String ServerExceptionMessage;
	private String ServerStackTrace;

	/**
	 * Returns false for any name other than the four error fields, so the caller can offer it to
	 * the subclass; "Error" must be a JSON boolean, not null.
	 */
	private boolean handleErrorElement(String name, JsonReader reader) throws IOException {
		boolean consumed = true;

		switch (name) {
		case "Error":
			ServerError = reader.nextBoolean();
			break;
		case "ErrorMessage":
			ServerErrorMessage = readStringOrNull(reader);
			break;
		case "StackTrace":
			ServerStackTrace = readStringOrNull(reader);
			break;
		case "ExceptionMessage":
			ServerExceptionMessage = readStringOrNull(reader);
			break;
		default:
			consumed = false;
		}

		return consumed;
	}

	/**
	 * An explicit JSON null is consumed and turned into null, because nextString would throw on a
	 * NULL token.
	 */
	private String readStringOrNull(JsonReader reader) throws IOException {
		String value = null;

		if (reader.peek() == JsonToken.NULL) {
			reader.nextNull();
		} else {
			value = reader.nextString();
		}

		return value;
	}

	@Override
	protected void handleData(JsonReader reader) throws StateException, RetryableException, JobException {

		boolean consumed;
		String name;

		try {
			reader.beginObject();
			while (reader.hasNext()) {
				// Checked once per field, so a cancel takes effect between fields rather than
				// midway through one.
				checkCancelStatus();

				name = reader.nextName();

				consumed = handleErrorElement(name, reader);

				if (!consumed) {
					consumed = handleJsonName(name, reader);
				}

				if (!consumed) {
					throw new StateException();
				}
			}
			reader.endObject();
		} catch (IOException e) {
			// Malformed or truncated JSON surfaces as StateException with the IOException as its
			// cause.
			throw new StateException(e);
		}

		if (ServerError) {
			Logger.logErrorFormat("Server error: %s", ServerErrorMessage);
			Logger.logErrorFormat("Exception: %s", ServerExceptionMessage);
			Logger.logErrorFormat("StackTrace: %s", ServerStackTrace);
			throw new JobException(ServerErrorMessage);
		}
	}

	protected abstract boolean handleJsonName(String name, JsonReader reader) throws IOException, JobException;
}
