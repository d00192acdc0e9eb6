package app.data.prefs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.data.access.FileManager;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.File;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Hands app files to other apps through copies in the cache dir, exposed via FileProvider.
 */
public class FileOpener {

    /**
     * Opens a file.
     *
     * @param file
     *            the file
     * @param imageKind
     *            the image kind
     */
    public static void openFile(File file, ImageKind imageKind) {
        // Any failure while preparing the copy shows a toast and aborts without starting anything.
        Uri uri;
        try {
            uri = prepareShareUri(file, imageKind);
        } catch (Exception e) {
            AjourApplication.showToast(
                    ResourceStrings.getString(R.string.filehelper_cant_open));
            return;
        }

        Intent newIntent = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the viewer open the content URI without the file itself being
        // readable.
        newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        newIntent.setDataAndType(uri, file.getMimeType());
        String actionTitle = ResourceStrings.getString(R.string.filehelper_open);
        startIntent(newIntent, actionTitle, false);
    }

    /**
     * Shares a file.
     *
     * @param file
     *            the file
     * @param imageKind
     *            the image kind
     */
    public static void shareFile(File file, ImageKind imageKind) {
        Uri uri;
        try {
            uri = prepareShareUri(file, imageKind);
        } catch (Exception e) {
            AjourApplication.showToast(
                    ResourceStrings.getString(R.string.filehelper_cant_open));
            return;
        }

        Intent newIntent = new Intent();
        newIntent.setAction(Intent.ACTION_SEND);
        newIntent.setType(file.getMimeType());
        newIntent.putExtra(Intent.EXTRA_STREAM, uri);
        String actionTitle = ResourceStrings.getString(R.string.filehelper_share);
        startIntent(newIntent, actionTitle, true);
    }

    /**
     * To be able to share and open files, the file must have another URI. This method
     * creates a new temporary file with a URI and returns it.
     *
     * @param file
     *            the file
     * @param imageKind
     *            the image kind
     * @return the uri
     * @throws Exception
     *             the exception
     */
    private static Uri prepareShareUri(File file, ImageKind imageKind) throws Exception {
        // Slashes become underscores so the copy lands directly in the cache dir rather than in a
        // subfolder. A file with the same name overwrites the earlier copy.
        FileManager fileManager = new FileManager();
        String filePath = fileManager.getFilePath(file, imageKind);
        AppFile originalFile = new AppFile(filePath);
        String tempFileName = file.getName().replace('/', '_');
        Context context = AjourApplication.getContext();
        AppFile tempFile = new AppFile(context.getCacheDir(), tempFileName);
        java.io.File parent = tempFile.getParentFile();
        if (!parent.exists()) {
            boolean mkdirs = parent.mkdirs();
            if (!mkdirs)
                throw new Exception("Could not create parent dir for tempfile");
        }
        FileInputStream inStream = new FileInputStream(originalFile);
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(tempFile);
            // copyStream already closes both streams; the close calls below repeat it.
            FileUtils.copyStream(inStream, outStream);
        } finally {
            inStream.close();
            if (outStream != null)
                outStream.close();
        }
        // ownerOnly true keeps the copy readable by the app only; other apps read it through the
        // provider. If the permission cannot be set, the whole share aborts.
        boolean setReadable = tempFile.setReadable(true, true);
        if (!setReadable)
            throw new Exception("Could not set permissions on tempfile");
        // The authority must match the FileProvider declared for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, "com.dorrolin.ajourdemo.provider", tempFile);
        return uri;
    }

    /**
     * Start an external intent based on the provided file.
     *
     * @param intent
     *            the intent
     * @param actionTitle
     *            the action title
     * @param showChooser
     *            the show chooser
     */
    private static void startIntent(Intent intent, String actionTitle, boolean showChooser) {
        Intent chosenIntent = showChooser ?
                               Intent.createChooser(intent, actionTitle)
                               : intent;

        // NEW_TASK is required because the application context, not an activity, starts it.
        chosenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = AjourApplication.getContext();
        PackageManager packageManager = context.getPackageManager();
        int flags = PackageManager.MATCH_DEFAULT_ONLY;
        List<ResolveInfo> appList = packageManager.queryIntentActivities(chosenIntent, flags);
        // If no activity matches, a toast is shown instead of calling startActivity.
        if (appList.size() == 0) {
            AjourApplication.showToast(
                    ResourceStrings.getString(R.string.filehelper_no_installed_apps_can_read));
            return;
        }
        context.startActivity(chosenIntent);
    }
}
