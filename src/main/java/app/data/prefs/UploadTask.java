/*
 * Backs up the user's data to the rescue service in the background: first changed files from
 * FileManager, then every app database, then the primary and secondary SharedPrefs exported as
 * files. Each upload is a multipart POST with auth, user and device params and a type code: 0 for
 * a database, 1 for a file, 2 for system and 3 for global preferences. A backup version is stamped
 * once when the task is created, so every upload in one run shares it. A failure stops only the
 * rest of its own group, and the listener is notified after all four steps.
 */
package app.data.prefs;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.FileType;

import app.data.access.FileManager;
import app.db.BaseDatabaseHelper;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class UploadTask extends AsyncTask<String, String, String> {

    private UploadListener listener;
    private FileManager fileRepository;
    private String backupVersion;

    public UploadTask(UploadListener listener) {
        // The stamp is day, month and year followed by hours through milliseconds with no
        // separators, so tasks created in the same millisecond share a version.
        DateFormat df = new SimpleDateFormat("dd-MM-yyyyHHmmssSSS");
        this.backupVersion = df.format(Calendar.getInstance().getTime());
        fileRepository = new FileManager();
        this.listener = listener;
    }

    private void uploadGlobalPreferences() {
        String path = String.format("%s/%s", StorageUtils.getStorageDir(), "GlobalPreferences");
        java.io.File globalPrefs = SharedPrefs.Companion.primary().exportToFile(path);
        uploadFile(globalPrefs, 3);
    }

    private void uploadFiles() {
        final String UPLOAD_FILE = "UploadFile";
        List<File> localFiles = fileRepository.listUpdated();

        // The try wraps the whole loop, so a failure on one file skips every file after it.
        try {
            for (File file : localFiles) {
                final String URL = UrlsKt.rescueUrl(UPLOAD_FILE);
                ApiRequest request = new ApiRequest(URL);
                request.addAuthHeaders();
                request.addParam("userId", AjourApplication.getCurrentUser().getId().toString());
                request.addParam("deviceId", "android");
                request.addParam("filename", file.getId().toString());
                request.addParam("filetype", String.valueOf(1));
                request.addParam("backupversion", backupVersion);
                request.setBodyType(ApiRequest.BodyType.FILE);
                request.setFilePath(file.getName());
                // The content comes from this stream, and the file name serves only as the
                // multipart part's file name.
                InputStream stream = fileRepository.openStream(file);
                request.setInputStream(stream);
                // The response is closed at once, and neither its status nor its body is read.
                request.execute(ApiRequest.HttpMethod.POST).close();
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    private void uploadSystemPreferences() {
        String path = String.format("%s/%s", StorageUtils.getStorageDir(), "SystemPreferences");
        java.io.File systemPrefs = SharedPrefs.Companion.secondary().exportToFile(path);
        uploadFile(systemPrefs, 2);
    }

    @Override
    protected String doInBackground(String... strings) {
        uploadFiles();
        uploadDatabases();
        uploadGlobalPreferences();
        uploadSystemPreferences();
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        listener.done();
        super.onPostExecute(result);
    }

    private void uploadDatabases() {
        final String UPLOAD_FILE = "UploadFile";
        final String[] databases = AjourApplication.getContext().databaseList();
        final String dir = String.format(Locale.getDefault(), "%s/Databases", StorageUtils.getLargestStorageDir());
        new AppFile(dir).mkdirs();

        try {
            for (String name : databases) {
                File file = new File();
                file.setFileType(FileType.RegistrationFile);
                file.setName(name);
                // The database file is read from disk because no stream is set. The second
                // setFilePath call below replaces the first, so this full path is used and its
                // last segment names the part.
                String path = BaseDatabaseHelper.DATABASE_DIR + name;
                final String URL = UrlsKt.rescueUrl(UPLOAD_FILE);
                ApiRequest request = new ApiRequest(URL);
                request.addAuthHeaders();
                request.addParam("userId", AjourApplication.getCurrentUser().getId().toString());
                request.addParam("deviceId", "android");
                request.addParam("filename", name);
                request.addParam("filetype", String.valueOf(0));
                request.addParam("backupversion", backupVersion);
                request.setBodyType(ApiRequest.BodyType.FILE);
                request.setFilePath(file.getName());
                request.setFilePath(path);
                request.execute(ApiRequest.HttpMethod.POST).close();
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Uploads one exported preferences file. As in uploadDatabases, the later setFilePath wins, so
     * the file is read from data's path and named by its last segment.
     */
    private void uploadFile(java.io.File data, int type) {
        try {
            File file = new File();
            file.setFileType(FileType.RegistrationFile);
            file.setName(data.getName());
            String UPLOAD_FILE = "UploadFile";
            String URL = UrlsKt.rescueUrl(UPLOAD_FILE);
            ApiRequest request = new ApiRequest(URL);
            request.addAuthHeaders();
            request.addParam("userId", AjourApplication.getCurrentUser().getId().toString());
            request.addParam("deviceId", "android");
            request.addParam("filename", data.getName());
            request.addParam("filetype", String.valueOf(type));
            request.addParam("backupversion", backupVersion);
            request.setBodyType(ApiRequest.BodyType.FILE);
            request.setFilePath(file.getName());
            request.setFilePath(data.getPath());
            request.execute(ApiRequest.HttpMethod.POST).close();
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }
}
