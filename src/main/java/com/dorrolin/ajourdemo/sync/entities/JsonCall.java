/*
 * Posts a JSON-serialized input to a sync endpoint and turns the reply into an object of the
 * output argument's class. buildRequest resolves the URL, adds auth headers and attaches a
 * JsonBodyProducer as the body. parseResponse reads the whole body as text and logs it; status 200
 * is deserialized, while any other status logs the error fields and throws a WorkException holding
 * the body. IO failures become a WorkException, and a body that is not valid JSON is raised as an
 * IOException that postJson then also wraps in a WorkException.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.prefs.ApiRequest;
import app.data.prefs.GsonProvider;
import app.data.prefs.Logger;
import app.data.prefs.UrlsKt;
import app.sync.exception.MissingPermissionException;
import app.sync.exception.WorkException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import okhttp3.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

class JsonCall<InputArgType, OutputArgType> {
    private OutputArgType postJson(final InputArgType input, final OutputArgType output, final String endpoint) throws MissingPermissionException, WorkException {
        ApiRequest request = buildRequest(input, endpoint);

        Logger.logWarning("JsonCall.implCall: " + request.getUrl());

        try {
            Response response = request.execute(ApiRequest.HttpMethod.POST);
            return parseResponse(response, output);
        } catch (IOException e) {
            Logger.logException(e);
            throw new WorkException(e);
        }
    }

    /**
     * The output argument only supplies a runtime class for deserialization and is not filled in;
     * it must not be null, since getClass is called on it.
     */
    OutputArgType call(final InputArgType input, final OutputArgType output, final String endpoint) throws MissingPermissionException, WorkException {
        return postJson(input, output, endpoint);
    }

    private OutputArgType parseResponse(final Response response, final OutputArgType outputType) throws IOException, WorkException {
        // The body is read fully into memory once, because the same text is used for logging, for
        // error reporting and for parsing.
        String content = response.body().string();
		// With logging off, only the status code goes into this line.
		final String logBody = DebugFlags.logEnabled ? content : "";
        Logger.logWarning("JsonCall.rsp: http-" + response.code() + " " + logBody);
        if (DebugFlags.logEnabled) {
            Logger.logLargeText("RESPONSE", content, false);
        }
        StringReader stringReader = new StringReader(content);
        JsonReader reader = new JsonReader(stringReader);
        Gson gson = GsonProvider.getGson();
        try {

            // Only exactly 200 counts as success; any other status, even another 2xx, goes to the
            // error branch.
            if (response.code() == 200) {
                return gson.fromJson(reader, outputType.getClass());
            }
            else {
                // If the error body is not valid JSON, the catch below applies instead and the
                // thrown exception no longer carries the body text.
                ErrorResponse nvp = gson.fromJson(reader, ErrorResponse.class);
                if (nvp != null) {
                    Logger.logError("msg:" + nvp.message);
                    Logger.logError("exc:" + nvp.exception);
                    Logger.logError("type:" + nvp.type);
                    Logger.logError("stack:" + nvp.stackTrace);
                }
                throw new WorkException(content);
            }
        } catch (JsonSyntaxException ex){
            Logger.logWarning("json parse error: " + ex);
            Logger.logWarning("body: " + content);
            // This IOException carries no message; the logged lines above hold the parse error and
            // the body.
            throw new IOException();
        }
        finally {
            // Runs on every path, so the response is closed even when parsing throws.
            response.close();
        }
    }

    private ApiRequest buildRequest(final InputArgType input, final String endpoint) throws MissingPermissionException, WorkException {

        String url = UrlsKt.syncUrl(endpoint);
        Logger.logInfo("JC-Generating output " + url);
        ApiRequest request = new ApiRequest(url);

        request.addAuthHeaders();
        // The body is handed over as a producer stream and not as a prepared string.
        request.setInputStream(createBodyStream(input));
        request.setBodyType(ApiRequest.BodyType.JSON);

        return request;
    }

    /**
     * Subclasses can override this to supply a different body stream for the input.
     */
    protected InputStream createBodyStream(final InputArgType input) {
    	return new JsonBodyProducer(this, input);
    }
}
