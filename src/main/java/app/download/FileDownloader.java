/*
 * Downloads one file through a POST to the file endpoint and streams the response body to a local
 * path. download stores its inputs in static fields, then runs the steps in a fixed order, each
 * reading what earlier steps set: resolveTargetPath sets targetPath, createRequest sets request,
 * sendRequest sets response, and checkResponse and writeResponse consume it. Because that state is
 * shared by every caller, download is synchronized on the class so two downloads do not interleave
 * their fields.
 */
package app.download;

import app.data.access.FileManager;
import app.data.prefs.ApiRequest;
import app.data.prefs.AppFile;
import app.data.prefs.ImageKind;
import app.data.prefs.Logger;
import app.data.prefs.UrlsKt;
import app.sync.exception.MissingPermissionException;
import app.sync.exception.ValidationException;
import app.sync.exception.WorkException;

import com.dorrolin.ajourdemo.dto.File;

import okhttp3.Response;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Scanner;
import java.util.UUID;

/**
 * Handles all IO related to downloading a file, and writing it to disk.
 */
class FileDownloader {

    private static ApiRequest request;

    private static Integer customerPropertyId;
    private static UUID fileId;
    private static String targetPath;
    private static ProgressListener progressListener;
    private static Response response;


    /**
     * Downloads the file. This is a blocking operation and should be used inside a
     * worker thread/async task etc.
     * @param file The file to download.
     * @param mode The preview mode, sent with the request and used to resolve the target path.
     * @param listener The progress listener, may be null.
     * @throws ValidationException When the target path or file cannot be written.
     * @throws MissingPermissionException When the api call is not permitted.
     * @throws WorkException When a network or server error occurs.
     */
    public static synchronized void download(File file, ImageKind mode, ProgressListener listener)
            throws ValidationException, MissingPermissionException, WorkException {

        fileId = file.getId();
        customerPropertyId = file.getCustomerPropertyId();
        progressListener = listener;

        resolveTargetPath(file, mode);
        createRequest();
        sendRequest(mode);
        // The try is entered only once response is set, so closeResponse runs after every outcome
        // that produced a response, including a non-200 status or a failed write.
        try {
            checkResponse();
            writeResponse();
        } finally {
            closeResponse();
        }
    }

    private static void deleteFile(String path) {
        AppFile file = new AppFile(path);
        file.delete();
    }

    private static void closeQuietly(FileOutputStream stream) {
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }

    private static void createRequest() {
        String url = UrlsKt.webserviceUrl("/File/DownloadFile");
        request = new ApiRequest(url);
    }

    private static void writeResponse() throws ValidationException, WorkException {

        // contentLength is -1 when the length is unknown, and progress is then not reported.
        long size = response.body().contentLength();
        InputStream inputStream = response.body().byteStream();
        FileOutputStream fileOutputStream;

        try {
            fileOutputStream = new FileOutputStream(targetPath);
        } catch (Exception e) {
            throw new ValidationException(e);
        }

        long total = 0;
        int count;
        byte[] data = new byte[10 * 1024];

        try {

            // read returns -1 at end of stream, which ends the loop; each pass handles up to 10
            // KiB.
            while ((count = inputStream.read(data)) > 0) {
                total += count;

                // Example: after 10,240 of 40,960 bytes, progress is 10240*100/40960 = 25; total
                // being a long keeps the product from overflowing an int.
                int progress = (int)(total * 100 / size);

                if (progressListener != null && size > 0) {
                    progressListener.onProgress(progress);
                }

                try {
                    fileOutputStream.write(data, 0, count);
                } catch (IOException e) {
                    closeQuietly(fileOutputStream);
                    deleteFile(targetPath);
                    throw new ValidationException(e);
                }

            }

        } catch (IOException e) {
            // A read failure on the network stream closes and deletes the partial file before
            // reporting WorkException.
            closeQuietly(fileOutputStream);
            deleteFile(targetPath);
            throw new WorkException();
        }

        try {
            fileOutputStream.close();
        } catch (Exception e) {
            throw new ValidationException(e);
        }

    }

    private static void closeResponse() {
        response.close();
    }

    private static void resolveTargetPath(File file, ImageKind mode) throws ValidationException {

        FileManager fileManager = new FileManager();
        targetPath = fileManager.getFilePath(file, mode);

        if (!ensureParentDirectory(targetPath)) {
            throw new ValidationException(String.format("Couldnt create parent path for %s", targetPath));
        }
    }

    private static void sendRequest(ImageKind mode) throws MissingPermissionException, WorkException {
        request.addAuthHeaders();
        request.addParam("Id", fileId.toString());
        request.addParam("CustomerPropertyId", customerPropertyId.toString());
        // Locale.US keeps the lowercased preview name independent of the device language.
        request.addParam("Preview", mode.toString().toLowerCase(Locale.US));

        try {
            // Every Exception from execute is wrapped in WorkException.
            response = request.execute(ApiRequest.HttpMethod.POST);
        } catch (Exception e) {
            throw new WorkException(e);
        }
    }


    private static void checkResponse() throws WorkException {
        // Any status other than 200, including other 2xx codes, counts as a failure.
        if (response.code() != 200) {
            // The \\A delimiter makes the Scanner return the whole body as one token, or nothing
            // if the body is empty; for example, a body of Not found with status 404 gives the
            // message Not found: 404.
            Scanner scanner = new Scanner(response.body().byteStream()).useDelimiter("\\A");
            String errString = scanner.hasNext() ? scanner.next() : "";

            String message = String.format(Locale.getDefault(), "%s: %d", errString, response.code());
            Logger.logInfo(message);

            throw new WorkException(message);
        }
    }


    /**
     * Returns false only when the path has no parent or mkdirs fails; a parent path that already
     * exists counts as success.
     */
    private static boolean ensureParentDirectory(String filePath) {

        AppFile file = new AppFile(filePath);
        java.io.File parent = file.getParentFile();
        if (parent == null) {
            return false;
        } else if (parent.exists()) {
            return true;
        }

        return parent.mkdirs();
    }

}
