/*
 * A request body for JSON posts that copies the owning ApiRequest's input stream into the
 * connection when OkHttp writes the body, labelled application/json.
 */
package app.data.prefs;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

class JsonRequestBody extends RequestBody {
    final ApiRequest request;

    JsonRequestBody(ApiRequest request) {
        this.request = request;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        FileUtils.copyStream(request.inputStream, sink.outputStream());
    }
    @Override
    public MediaType contentType() {
        return MediaType.parse("application/json");
    }
}
