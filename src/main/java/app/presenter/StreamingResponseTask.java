/*
 * Produces the request body for BimViewerPresenter by streaming its JSON through a chain of output
 * streams and logging the byte count and elapsed time. produce wraps the given stream in an
 * EscapedSlashOutputStream, then a counting stream, then a UTF-8 writer. It then has the owner
 * write the object and closes the writer before logging.
 */
package app.presenter;

import io.output.producer.OutputProducer;

import app.data.prefs.EscapedSlashOutputStream;
import app.data.prefs.Logger;

import com.google.gson.stream.JsonWriter;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.concurrent.TimeUnit;

class StreamingResponseTask extends OutputProducer<String> {

    final BimViewerPresenter owner;

    StreamingResponseTask(BimViewerPresenter owner) {
        this.owner = owner;
    }

    @Override
    protected String produce(OutputStream outputStream) throws Exception {
        EscapedSlashOutputStream outputStream2 = new EscapedSlashOutputStream(outputStream);
        io.output.measure.MeasuredOutputStream countingOutputStream = new io.output.measure.MeasuredOutputStream(outputStream2);
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(countingOutputStream, "UTF-8");
        JsonWriter jsonWriter = new JsonWriter(outputStreamWriter);

        owner.writeRequestBody(jsonWriter);

        // Closing the writer flushes its buffered text into the counting stream before the byte
        // count is read below.
        jsonWriter.close();

        Logger.logInfoFormat(
                "SX-Generating output done: %d bytes in %s seconds (%s)",
                countingOutputStream.getByteCount(),
                countingOutputStream.getElapsed(TimeUnit.SECONDS),
                countingOutputStream.getSummary());
        return "";
    }
}
