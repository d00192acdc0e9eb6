/*
 * Runs one sync request as a unit of Work. prepare may call skipStage to end early with a complete
 * result; otherwise a JSON body is POSTed to the webservice URL built from GetUrl, and the
 * response stream goes to handleData, followed by success. The body is streamed by an
 * OutputProducer and holds AuthenticationToken and SessionId, then whatever the subclass's
 * writeContent adds. A status other than 200 raises WorkException. On an IOException, an error
 * from the body producer is reported in its place when there is one.
 */
package com.dorrolin.ajourdemo.sync;

import io.output.producer.OutputProducer;
import io.output.measure.MeasuredOutputStream;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import app.data.prefs.ApiRequest;
import app.data.prefs.EscapedSlashOutputStream;
import app.data.prefs.GsonProvider;
import app.data.prefs.Logger;
import app.data.prefs.UrlsKt;
import app.sync.exception.CauseWrapperException;
import app.sync.exception.JobException;
import app.sync.exception.MissingPermissionException;
import app.sync.exception.RetryableException;
import app.sync.exception.StateException;
import app.sync.exception.SyncException;
import app.sync.exception.WorkException;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.Auth;

import okhttp3.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

public abstract class SyncSimplex extends Work {

	/**
	 * Never cleared once set, so every later work() call on the same instance also returns early.
	 */
	private boolean skipState;

	private void writeSyncAuth(JsonWriter jsonWriter) throws IOException {
		Auth auth = AjourApplication.getInstance().getAuth();
		jsonWriter.name("AuthenticationToken");
		jsonWriter.value(auth.getAuthenticationToken());
		jsonWriter.name("SessionId");
		jsonWriter.value(auth.getSessionId());
	}

	/**
	 * Everything goes into one top-level object, so subclass fields sit beside the auth fields.
	 */
	private void writeSyncData(JsonWriter jsonWriter) throws Exception {
		jsonWriter.beginObject();

		writeSyncAuth(jsonWriter);

		writeContent(jsonWriter);

		jsonWriter.endObject();
	}

	@SuppressWarnings("unused")
	protected void serialize(Object o, JsonWriter jsonWriter) {
		Class<?> cls;
		// The runtime class is used instead of a declared type, so fields of o's subclass are
		// written too.
		cls = o.getClass();
		GsonProvider.getGson().toJson(o, cls, jsonWriter);
	}

	protected abstract String GetUrl();

	protected void skipStage() {
		skipState = true;
	}

	@Override
	public WorkResult work() throws MissingPermissionException, WorkException, RetryableException, StateException, JobException, CauseWrapperException {

		WorkResult result = new WorkResult();
		// Set up front, so both the skipped path and the normal path return a complete result.
		result.setComplete(true);
		// GetUrl is called before prepare, so it must not rely on anything prepare sets up.
		final String syncPath = UrlsKt.webserviceUrl(GetUrl());
		ApiRequest request = new ApiRequest(syncPath);

		prepare();

		if (skipState) {
			return result;
		}

		sendNotification(getDescriptionResourceId());

		// Cancellation is checked before the headers are added and again just before sending.
		checkCancelStatus();
		request.addAuthHeaders();

		OutputProducer<String> bodyProducer = new OutputProducer<String>() {

			@Override
			protected String produce(OutputStream output) throws Exception {
				Logger.logInfo("SX-Generating output " + syncPath);
				OutputStream out = new EscapedSlashOutputStream(output);
				// Writes pass through the measuring stream, then the slash-escaping stream, into
				// the request body.
				out = new MeasuredOutputStream(out);
				OutputStreamWriter w = new OutputStreamWriter(out, "UTF-8");
				JsonWriter jsonWriter = new JsonWriter(w);
				writeSyncData(jsonWriter);
				// Closing the JsonWriter also closes the writer chain beneath it, and Gson throws
				// here if the JSON document is incomplete.
				jsonWriter.close();
				Logger.logInfoFormat("SX-Generating output done: %d bytes in %s seconds (%s)", ((MeasuredOutputStream) out).getByteCount(),
						((MeasuredOutputStream) out).getElapsed(TimeUnit.SECONDS), ((MeasuredOutputStream) out).getSummary());
				// The empty return value carries nothing; what matters is whether produce threw.
				return "";
			}
		};

		request.setBodyType(ApiRequest.BodyType.JSON);
		request.setInputStream(bodyProducer);

		checkCancelStatus();
		Logger.logInfo("Making request " + syncPath);
		try {
			Response response = request.execute(ApiRequest.HttpMethod.POST);
			Logger.logWarning( "response:"+response.code() + " "+syncPath);
			// Any status other than exactly 200 fails, including other 2xx codes, and the body
			// text is logged before throwing.
			if (response.code() != 200) {
				Logger.logWarning("responseB:"+response.body().string());
				Logger.logError(response.message());
				throw new WorkException(response.message());
			}
			Logger.logInfo("Request done");
			InputStream in = response.body().byteStream();
			InputStreamReader inputStreamReader = new InputStreamReader(in);
			JsonReader reader = new JsonReader(inputStreamReader);
			Logger.logInfo("Result handle begin");
			try {
				handleData(reader);
				Logger.logInfo("Result handle end");
			} finally {
				// Runs even when handleData throws, so the response and the reader chain are
				// always closed.
				response.close();
				in.close();
				inputStreamReader.close();
				reader.close();
			}

		} catch (UnsupportedEncodingException e) {
			Logger.logWarning("A"+e);
			throw new StateException(e);
		} catch (IOException ioException) {
			Logger.logWarning("B"+ioException);
			// A failure while producing the request body is reported instead of the transport error
			SyncException ee;
			try {
				
				bodyProducer.close();
				
				Logger.logWarning("before");
				bodyProducer.getResult();
				Logger.logWarning("after");
				
				Logger.logException(ioException);
				
				// Reached only when closing the producer and fetching its result did not throw, so
				// the transport IOException itself is reported.
				ee = new WorkException(ioException);
			} catch (Exception e) {
				Logger.logException(e);
				// A failure from the body producer is kept as the cause instead of the transport
				// error.
				ee = new CauseWrapperException(e);
			}
			Logger.logException(ee);
			// ee can only be one of these two types here, so the casts cannot fail.
			if (ee instanceof WorkException) throw (WorkException)ee;
			throw (CauseWrapperException)ee;
		}

		// Runs only after handleData has returned normally.
		success();
		return result;
	}

	/**
	 * The default ignores the response; SyncBase overrides it to parse the response fields.
	 */
	protected void handleData(JsonReader reader) throws StateException, RetryableException, JobException {

	}

	/**
	 * Hook run before anything is sent; calling skipStage here makes work() return without a
	 * request.
	 */
	protected void prepare() {
	}

	protected void success() {
	}

	protected abstract void writeContent(JsonWriter jsonWriter) throws Exception;
}
