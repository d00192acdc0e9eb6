/*
 * Restores a user's data from the rescue service in the background. It first fetches a RescueInfo
 * listing databases, files and two preference exports, then downloads each item by name with a
 * type code and writes it to disk. The type codes decide where bytes land: 0 under the database
 * directory, 1 at a path derived from the file's UUID, and 2 and 3 in fixed system and global
 * preference files. Those two preference files are then parsed line by line into the secondary and
 * primary SharedPrefs. A failed item is logged and skipped, a failed listing ends the run, and the
 * listener is told done either way.
 */
package app.data.prefs;

import android.os.AsyncTask;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.sync.request.model.RescueInfo;

import app.data.access.FileManager;
import app.db.BaseDatabaseHelper;
import app.sync.exception.MissingPermissionException;
import app.sync.exception.WorkException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.UUID;

public class DownloadTask extends AsyncTask<String, String, String> {

    private DownloadListener listener;
    private ApiRequest request;

    /**
     * The listing request is built once here against the rescue update-list endpoint. Its auth and
     * user params are added only when the task runs.
     */
    public DownloadTask(DownloadListener listener) {
        this.listener = listener;
        String DOWNLOAD_FILE = "GetUpdatedFiles";
        String URL = UrlsKt.rescueUrl(DOWNLOAD_FILE);
        request = new ApiRequest(URL);
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            RescueInfo rescueInfo = fetchRescueInfo();
            downloadDatabases(rescueInfo.getDatabases());
            downloadFiles(rescueInfo.getFiles());
            downloadSystemPreferences(rescueInfo.getSystemPreferences());
            downloadGlobalPreferences(rescueInfo.getGlobalPreferences());
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        return null;
    }

    private void downloadFiles(List<String> files) {
        for (String file : files) {
            downloadItem(file, 1);
        }
    }
    /**
     * A null or empty name means there is nothing to restore, so no request is made.
     */
    private void downloadSystemPreferences(String systemPref) {

        if(systemPref != null && !systemPref.isEmpty())
            downloadItem(systemPref, 2);
    }
    /**
     * Follows the same rule as system preferences, using type code 3.
     */
    private void downloadGlobalPreferences(String globalPref) {

        if(globalPref != null && !globalPref.isEmpty())
            downloadItem(globalPref, 3);
    }

    /**
     * Each line is split at its first colon into a key and a value, both trimmed, and lines
     * without a colon are skipped. Two keys are stored as booleans, PropertyId as an int, and
     * everything else as a string. For example, "PropertyId: 42" stores the int 42. A non-numeric
     * value there throws NumberFormatException, which reaches downloadItem's handler and stops the
     * remaining lines.
     */
    private void  applySystemPreferences(File systemPrefs){
        BufferedReader br = null;

        try {
            br = new BufferedReader(new FileReader(systemPrefs));
            String line;
            while ((line = br.readLine()) != null) {
                String[] propInfo = line.split(":", 2);
                if(propInfo.length > 1){
                    String propertyKey = propInfo[0].trim();
                    String propertyValue = propInfo[1].trim();
                    if(propertyKey.equals("PasswordSaved")|| propertyKey.equals("SavePasswordAnswered")){
                        // Boolean.valueOf is true only for "true" in any letter case, so any other
                        // text stores false.
                        boolean boolValue = Boolean.valueOf(propertyValue).booleanValue();
                        SharedPrefs.Companion.secondary().putBoolean(propertyKey, boolValue);
                    }
                    else if(propertyKey.equals("PropertyId")){
                        SharedPrefs.Companion.secondary().putInt(propertyKey, Integer.valueOf(propertyValue).intValue());
                    }
                    else
                        SharedPrefs.Companion.secondary().putString(propertyKey, propertyValue);

                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Mirrors the system preferences parser but writes into the primary store. ScaleFoto is stored
     * as a boolean and SelectedSystemIndex as an int, with the same number-parsing behaviour.
     */
    private void  applyGlobalPreferences(File globalPrefs){
        BufferedReader br = null;

        try {
            br = new BufferedReader(new FileReader(globalPrefs));
             String line;
            while ((line = br.readLine()) != null) {
                String[] propInfo = line.split(":", 2);
                if(propInfo.length > 1){
                    String propertyKey = propInfo[0].trim();
                    String propertyValue = propInfo[1].trim();
                    if(propertyKey.equals("ScaleFoto")){
                        boolean boolValue = Boolean.valueOf(propertyValue).booleanValue();
                        SharedPrefs.Companion.primary().putBoolean(propertyKey,boolValue);
                    }
                    else if(propertyKey.equals("SelectedSystemIndex")){
                        SharedPrefs.Companion.primary().putInt(propertyKey, Integer.valueOf(propertyValue).intValue());
                    }
                    else
                        SharedPrefs.Companion.primary().putString(propertyKey, propertyValue);

                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The query carries the auth token, the user id and a fixed device id. The reply is decoded as
     * UTF-8 JSON with the shared Gson, and the response is closed even if decoding fails.
     */
    private RescueInfo fetchRescueInfo() throws MissingPermissionException, WorkException, IOException {
        request.addAuthHeaders();
        request.addParam("userId", AjourApplication.getCurrentUser().getId().toString());
        request.addParam("deviceId", "android");
        okhttp3.Response response = request.execute(ApiRequest.HttpMethod.GET);
        try {
            return GsonProvider.getGson().fromJson(new com.google.gson.stream.JsonReader(new InputStreamReader(response.body().byteStream(), "UTF-8")), RescueInfo.class);
        } finally {
            response.close();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.done();
    }

    private void downloadDatabases(List<String> databases) {
        for (String db : databases) {
            downloadItem(db, 0);
        }
    }

    /**
     * Each item gets a fresh request, so params from earlier items do not carry over. Any
     * exception is logged and swallowed, so one failed item does not stop the others.
     */
    private void downloadItem(String itemName, int fileType){

        try {
            String GET_FILE = "GetFile";
            String URL = UrlsKt.rescueUrl(GET_FILE);
            ApiRequest downloadRequest = new ApiRequest(URL);
            downloadRequest.addAuthHeaders();
            downloadRequest.addParam("userId", AjourApplication.getCurrentUser().getId().toString());
            downloadRequest.addParam("deviceId", "android");
            downloadRequest.addParam("filename", itemName);
            downloadRequest.addParam("filetype", String.valueOf(fileType));
            okhttp3.Response response = downloadRequest.execute(ApiRequest.HttpMethod.GET);
            try {
                saveStream(response.body().byteStream(), itemName, fileType);
            } finally {
                response.close();
            }

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Copies the stream into the target, replacing any earlier content, and closes both streams.
     * Preference types 2 and 3 are applied only after the file is fully written and closed. A
     * FileNotFoundException is only logged here, while other IOExceptions go to the caller.
     */
    private void saveStream(InputStream responseStream, String filename, int type) throws IOException {
        try {
            final int BYTES_TO_READ = 1024 * 10;
            byte[] bytes = new byte[BYTES_TO_READ];
            int bytesRead = 0;
            int totalBytesRead = 0;
            File target = resolveTarget(type, filename);
            target.createNewFile();
            FileOutputStream fos = new FileOutputStream(target);
            try {
                // Each read fills at most 10,240 bytes. A 25,000-byte body might arrive as 10,240,
                // 10,240 and 4,520 bytes, which logs a total of 25,000.
                while ((bytesRead = responseStream.read(bytes)) > 0) {
                    totalBytesRead += bytesRead;
                    fos.write(bytes, 0, bytesRead);
                }
            } finally {
                fos.close();
                responseStream.close();
            }
            Logger.logInfoFormat("Saved %s: %d bytes", target.getCanonicalPath(), Integer.valueOf(totalBytesRead));
            if (type == 2) {
                applySystemPreferences(target);
            } else if (type == 3) {
                applyGlobalPreferences(target);
            }
        } catch (FileNotFoundException ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Code 0 maps to a checked child of the database directory, and code 1 maps to the path
     * FileManager prepares for the UUID held in the name. Codes 2 and 3 map to fixed preference
     * files. Unknown codes return null, and a type 1 name that is not a UUID throws
     * IllegalArgumentException.
     */
    private File resolveTarget(int type, String filename) {
        File target = null;
        switch (type) {
            case 0:
                target = childOf(BaseDatabaseHelper.DATABASE_DIR, filename);
                break;
            case 1:
                UUID id = UUID.fromString(filename);
                FileManager fileManager =new FileManager();
                String path = fileManager.prepareOriginalPath(id);
                target = new File(path);
                break;
            case 2:
                target = new File("/data/data/com.dorrolin.ajourdemo", "SystemPreferences");
                break;
            case 3:
                target = new File("/data/data/com.dorrolin.ajourdemo", "GlobalPreferences");
                break;
        }
        return target;
    }

    /**
     * Rejects names that, once canonicalised, resolve outside the base directory. With base /db,
     * the name "../x" resolves to /x, which does not start with "/db/", so it throws, while "a.db"
     * resolves to /db/a.db and passes.
     */
    private static File childOf(String baseDir, String name) {
        File base = new File(baseDir);
        File child = new File(base, name);
        try {
            String basePath = base.getCanonicalPath();
            // The trailing separator keeps a sibling such as /db2/x from matching the prefix /db.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            if (!child.getCanonicalPath().startsWith(basePath)) {
                throw new IllegalArgumentException("Invalid file name: " + name);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return child;
    }
}
