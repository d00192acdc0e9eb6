/*
 * Serializes a request value as UTF-8 JSON straight into an HTTP body output stream, counting
 * bytes and time as it writes. When logging is on, the value is serialized a second time, with
 * nulls kept, only for the log. The returned string is empty and carries no data.
 */
package com.dorrolin.ajourdemo.sync.entities;

import app.data.prefs.EscapedSlashOutputStream;
import app.data.prefs.GsonProvider;
import app.data.prefs.Logger;
import io.output.producer.OutputProducer;
import io.output.measure.MeasuredOutputStream;
import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.concurrent.TimeUnit;

class JsonBodyProducer extends OutputProducer<String> {
    final JsonCall outer;
    final Object value;

    JsonBodyProducer(final JsonCall jsonCall, final Object value) {
        outer = jsonCall;
        this.value = value;
    }

    @Override
	protected String produce(final OutputStream outputStream) throws Exception {
        // The measuring stream is the outermost one, so its byte count and time cover everything
        // the writer produces.
        MeasuredOutputStream timing = new MeasuredOutputStream(new EscapedSlashOutputStream(outputStream));
        OutputStreamWriter writer = new OutputStreamWriter(timing, "UTF-8");
        JsonWriter jsonWriter = new JsonWriter(writer);
        Gson gson = GsonProvider.getGson();
        // The runtime class is passed so Gson uses the value's actual type and not the declared
        // Object type.
        gson.toJson(value, value.getClass(), jsonWriter);
        // Closing flushes the writer's buffer, so every byte is counted before the timing is read
        // below.
        jsonWriter.close();
        if (DebugFlags.logEnabled) {
            // The log copy keeps null fields, so it can differ from the body actually sent.
            gson = GsonProvider.getGsonWithNulls();
            Logger.logLargeText("REQUEST: " + value.getClass().getSimpleName(), gson.toJson(value), true);
        }
        Logger.logInfoFormat("JC-Generating output done: %d bytes in %s seconds (%s)",
                timing.getByteCount(),
                timing.getElapsed(TimeUnit.SECONDS),
                timing.getSummary());
        return "";
    }
}
