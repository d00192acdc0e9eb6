/*
 * Stores file content on the device and keeps its database rows in step. Each file's variants, one
 * per ImageKind, live in a per-file directory under rootDir, named by the first two characters of
 * the id and then the full id. createFile inserts a File row, leaves an empty placeholder at the
 * Original path and sets the file's FileStatus to Updated; the createFileFrom methods then
 * overwrite that placeholder and call updateLength. createKind derives Quality, Clean or Thumbnail
 * content from the variant getFileAccess picks, and deleting removes the whole per-file directory.
 */
package app.data.access;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;

import app.data.dao.BuildingPartDataFileMapper;
import app.data.dao.FileRegistrationTable;
import app.data.dao.FileStatusDao;
import app.data.dao.FileStatusTable;
import app.data.dao.FileTable;
import app.data.prefs.AppFile;
import app.data.prefs.FileUtils;
import app.data.prefs.ImageDecoder;
import app.data.prefs.ImageKind;
import app.data.prefs.Logger;
import app.data.prefs.MimeTypes;
import app.data.prefs.QueryArgs;
import app.data.prefs.StorageUtils;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.FileStatus;
import com.dorrolin.ajourdemo.dto.FileType;
import com.dorrolin.ajourdemo.dto.enums.FileContentState;
import com.dorrolin.ajourdemo.sync.SyncState;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class FileManager extends BaseStore implements FileStore {

  FileRegistrationTable fileRegistrationTable = new FileRegistrationTable();
  BuildingPartDataFileMapper buildingPartFiles = new BuildingPartDataFileMapper();
  FileTable fileTable = new FileTable();
  /**
   * Storage directory plus the current system's id, fixed at construction; every path is built
   * under it.
   */
  private String rootDir;
  private FileStatusDao fileStatusDao = new FileStatusTable();

  public FileManager() {
    String path = StorageUtils.getStorageDir();
    // For a storage directory /data/x and system id 12 this gives /data/x/12.
    rootDir = String.format(Locale.getDefault(), "%s/%d", path, AjourApplication.getSystem().get_id());
    // Ensure that all the appropriate directories exist.
    java.io.File directoryTest = new AppFile(rootDir);
    if (!directoryTest.exists()) {
      directoryTest.mkdirs();
    }

  }

  /**
   * For id 1b4e28ba-2fa1-11d2-883f-0016d3cca427 this yields
   * rootDir/1b/1b4e28ba-2fa1-11d2-883f-0016d3cca427/ followed by the kind's string form, so all
   * kinds of one file share a directory.
   */
  private String buildPath(UUID id, ImageKind kind) {
    String s = id.toString();
    String xx = s.substring(0, 2);
    return String.format("%s/%s/%s/%s", rootDir, xx, s, kind.toString());
  }

  /**
   * These are the files whose single status row says Updated; clearContentState clears that row.
   */
  public List<File> listUpdated() {
    // Matching goes through a subquery on FileStatus, so a file with no status row is never
    // listed.
    return fileTable.queryWithColumns("Id IN (SELECT FileId FROM FileStatus WHERE FileContentState = ?)", QueryArgs.of(FileContentState.Updated));
  }

  /**
   * Opens the stored Original content of the file for reading.
   */
  public InputStream openStream(File f) throws IOException {
    return new FileInputStream(new AppFile(getFileName(f)));
  }

  @Override
  public String getFilePath(File f, ImageKind kind) {
    return buildPath(f.getId(), kind);
  }

  @Override
  public void deleteFile(File f) {
    // Removes the parent of the Original path, the per-file directory holding every kind, not just
    // the Original content.
    final String fileName = getFileName(f);
    deleteParentDirectory(fileName);
  }

  @Override
  public void deleteFileById(UUID id) {
    final File f = findFile(id);
    // Unknown ids and files already flagged deleted return at once, so a repeat call does not
    // update the row again.
    if (f == null || f.getDeleted())
      return;

    // The row is flagged and saved, not removed from the table, before its content directory is
    // deleted.
    f.setDeleted(true);
    markEntityUpdated(f);
    fileTable.update(f);
    deleteFile(f);
  }

  @Override
  public String getFileName(File f) {
    return getFilePath(f, ImageKind.Original);
  }

  @Override
  public void refreshFile(UUID id) {
    // Clears every stored kind for the id while the database row stays, so isAvailableFor reports
    // false until content is written again.
    deleteParentDirectory(buildPath(id, ImageKind.Original));
  }

  public FileStatus getStatus(File f) {
    return fileStatusDao.findFirstWithColumns("FileId = ?", QueryArgs.of(f.getId()));
  }

  public void updateFile(File f) {
    fileTable.update(f);
  }

  /**
   * Only the parent directories are made; writing the file is left to the caller.
   */
  public String prepareOriginalPath(UUID id) {
    final String path = buildPath(id, ImageKind.Original);
    ensureParentDirs(path);
    return path;
  }

  private void deleteParentDirectory(String fileName) {
    final java.io.File f = new AppFile(fileName);
    // For a kind path this parent is rootDir/xx/id, the directory holding all kinds of that file.
    String parentName = f.getParent();
    FileUtils.deleteRecursively(new AppFile(parentName));
  }

  @Override
  public File duplicateFile(File file) {
    // The copy is a new record with its own path, state Created and an empty Original placeholder,
    // which the loop below overwrites.
    final File newFile = createFile(file.getName(), file.getMimeType(), file.getCustomerPropertyId());
    for (ImageKind kind : new ImageKind[]{ImageKind.Original, ImageKind.Clean,
        ImageKind.Preview, ImageKind.Quality, ImageKind.Thumbnail}) {
      String sourcePathName = getFilePath(file, kind);
      String targetPathName = getFilePath(newFile, kind);
      ensureParentDirs(targetPathName);
      FileUtils.copyFile(new AppFile(sourcePathName), new AppFile(targetPathName));
    }
    // The Original was copied over the placeholder, so the recorded length is that of the source's
    // Original.
    updateLength(newFile);
    return newFile;
  }

  @Override
  public void createKind(File f, ImageKind kind) {
    Bitmap bmp = null;
    try {
      // The source is whatever getFileAccess picks, so a Thumbnail may be derived from Quality,
      // Preview or an existing Thumbnail.
      String sourcePath = getFilePath(f, getFileAccess(f));
      String targetPath = getFilePath(f, kind);
      AppFile testTarget = new AppFile(targetPath);
      ensureParentDirs(targetPath);

      // Quality and Clean are byte copies of the source; for kinds other than these and Thumbnail
      // nothing is written, though parent directories are made.
      if (kind == ImageKind.Quality || kind == ImageKind.Clean) {
        FileUtils.copyFile(new AppFile(sourcePath), new AppFile(targetPath));
      } else if (kind == ImageKind.Thumbnail) {
        FileOutputStream outStream = new FileOutputStream(testTarget);
        try {
          final ImageDecoder imageDecoder = new ImageDecoder();
          // Decoded with 136 and 88 passed as the target size, then written as JPEG at quality 80.
          bmp = imageDecoder.decodeScaled(sourcePath, 136, 88);
          bmp.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
        } finally {
          outStream.close();
        }
      }
    } catch (Exception ex) {
      Logger.logException(ex);
    } finally {
      // Recycling in finally frees the bitmap's memory whether or not writing succeeded.
      if (bmp != null)
        bmp.recycle();
    }

  }

  @Override
  public File createFileFromUri(Uri uri, String mimeType, Integer customerPropertyId) {
    File result = null;
    // file URIs are copied from their path; any other scheme goes through the ContentResolver.
    if (uri.getScheme().equals("file")) {
      result = createFileFromPath(uri.getPath(), mimeType, customerPropertyId);
    } else {
      final ContentResolver contentResolver = AjourApplication.getContext().getContentResolver();
      Cursor cursor = null;
      try {
        // Only the display name is queried; it becomes the new record's name.
        cursor = contentResolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        // A null or empty cursor leaves the result null, so nothing is created.
        if (cursor != null && cursor.getCount() != 0) {
          if (cursor.moveToFirst()) {
            String displayName = cursor.getString(
                cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            result = createFileFromStream(contentResolver.openInputStream(uri), displayName, mimeType, customerPropertyId);
          }
        }
      } catch (Exception ex) {
        Logger.logException(ex);
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    }

    return result;
  }

  @Override
  public ImageKind getFileAccess(File f) {
    // Original is preferred only for images; otherwise Quality, then Preview. A non-image with
    // Original and Quality present gets Quality, and with nothing present Thumbnail is returned
    // without a check.
    if (MimeTypes.isImage(f) && isAvailableFor(f, ImageKind.Original))
      return ImageKind.Original;
    if (isAvailableFor(f, ImageKind.Quality))
      return ImageKind.Quality;
    if (isAvailableFor(f, ImageKind.Preview))
      return ImageKind.Preview;
    return ImageKind.Thumbnail;
  }

  @Override
  public void updateLength(File f) {
    // Length always comes from the Original path; java.io.File.length gives 0 for a missing file.
    String fileName = getFileName(f);
    final AppFile file = new AppFile(fileName);
    f.setLength(file.length());
    fileTable.update(f);
  }

  @Override
  public boolean isAvailableFor(File f, ImageKind kind) {
    final String imageLocation = getFilePath(f, kind);
    final java.io.File file = new AppFile(imageLocation);
    // Requires a non-zero length, so the empty placeholder left by createFile counts as
    // unavailable.
    return file.exists() && file.length() > 0;
  }

  private String buildFileName(String tempFileMame) {
    long epoch = System.currentTimeMillis();
    String mainType = MimeTypes.getMainType(tempFileMame);
    String subType = MimeTypes.getSubtype(tempFileMame);
    // The name is the main type, the current epoch milliseconds, a dot and the subtype, as
    // MimeTypes derives them from the given type.
    return String.format("%s%d.%s", mainType, epoch, subType);
  }

  @Override
  public void setContentState(File f, FileContentState contentState) {
    // Delete before insert replaces all existing status rows for the file with exactly one.
    fileStatusDao.delete("FileId = ?", QueryArgs.of(f.getId()));
    FileStatus status = new FileStatus();
    status.setFileId(f.getId());
    status.setFileContentState(contentState);
    fileStatusDao.insert(status);
  }

  @Override
  public void clearContentState(File f) {
    fileStatusDao.delete("FileId = ?", QueryArgs.of(f.getId()));
  }

  /**
   * createFile leaves an empty placeholder at the Original path. The stream overwrites it, and
   * updateLength then records its length.
   */
  private File createFileFromStream(InputStream is, String displayName, String type, Integer propertyId) {
    final File localFile = createFile(displayName, type, propertyId);
    final String f = getFileName(localFile);
    FileUtils.writeStreamToFile(is, new AppFile(f));
    updateLength(localFile);
    return localFile;
  }

  private void ensureParentDirs(String path) {
    java.io.File f = new AppFile(path);
    java.io.File f2 = f.getParentFile();
    if (f2 != null)
      f2.mkdirs();
  }

  @Override
  public File findFile(UUID fileId, String... columns) {
    File result = null;
    try {
      // Any exception counts as not found, so a failed lookup and a missing row both give null.
      result = fileTable.findById(fileId, columns);
    } catch (Exception ex) {
      // It's fine, silent return null
    }
    return result;
  }

  @Override
  public File createFile(String displayName, String mimeType, int customerPropertyId) {
    File p = new File();
    p.setSyncState(SyncState.Created);
    p.setCustomerPropertyId(customerPropertyId);
    p.setLength(0L);
    p.setFileType(FileType.RegistrationFile);
    p.setName(displayName);
    p.setMimeType(mimeType);
    p.setDeleted(false);
    p.setCreatedByUserId(AjourApplication.getCurrentUser().getId());
    // The path uses the id already on the new File, so it is fixed before the row is inserted.
    String outPath = getFileName(p);
    java.io.File outFile = new AppFile(outPath);
    ensureParentDirs(outPath);
    try {
      // A failure is only logged; the row is inserted either way.
      outFile.createNewFile();
    } catch (IOException e) {
      Logger.logException(e);
    }

    fileTable.insert(p);

    // Marking the new file Updated is what makes listUpdated return it.
    setContentState(p, FileContentState.Updated);
    return p;
  }

  public File createFileFromPath(String path, String mimeType, Integer customerPropertyId) {
    AppFile f = new AppFile(path);
    // The display name is the last path segment of the source.
    File p = createFile(f.getName(), mimeType, customerPropertyId);
    String outPath = getFileName(p);
    FileUtils.copyFile(f, new AppFile(outPath));
    updateLength(p);
    return p;
  }

  @Override
  public void deleteKind(File file, ImageKind kind) {
    String path = getFilePath(file, kind);
    AppFile old = new AppFile(path);
    old.delete();
  }

  /**
   * This always creates a new record. mimeType is also used to build a generated display name.
   */
  @Override
  public File createFileForMimeType(String mimeType, Integer propertyId) {
    return createFile(buildFileName(mimeType), mimeType, propertyId);
  }

}
