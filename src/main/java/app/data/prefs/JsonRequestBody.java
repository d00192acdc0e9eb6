package app.data.prefs;

import java.io.IOException;

class JsonRequestBody extends g.L {
    final ApiRequest request;

    JsonRequestBody(ApiRequest request) {
        this.request = request;
    }

    @Override
    public void a(h.h_2 sink) throws IOException {
        SyncFileUtils.copyStream(request.inputStream, sink.h());
    }
    @Override
    public g.C b() {
        return g.C.a("application/json");
    }
}
