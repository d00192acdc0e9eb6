/*
 * Static file and stream helpers: recursive delete, buffered stream copy, channel-based file copy
 * and writing a stream to a file. The copy and write helpers log or print failures instead of
 * throwing them.
 */
package app.data.prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class FileUtils {

	/**
	 * Depth-first, so each directory's children are removed before the directory itself, since a
	 * directory is deleted only once it is empty.
	 */
	public static void deleteRecursively(File file) {
		if (file.isDirectory())
			for (File child : file.listFiles())
				deleteRecursively(child);
		file.delete();
	}

	/**
	 * Copies the input stream to the output stream and closes both.
	 */
	public static void copyStream(InputStream inStream, OutputStream outStream) throws IOException {
		int bytesRead;
		byte[] buffer = new byte[1024];
		try {
			// Copies in 1 KB chunks until read returns -1 at end of stream.
			while ((bytesRead = inStream.read(buffer)) > 0) {
			    outStream.write(buffer, 0, bytesRead);
			}
			outStream.flush();
		} finally {
			// Both streams are closed even when the copy fails, so callers must not reuse them
			// afterwards.
			outStream.close();
			inStream.close();
		}
	}

	/**
	 * Failures are logged, not thrown, so a caller cannot tell whether the copy happened.
	 */
	public static void copyFile(AppFile src, AppFile dst) {
		try {
			if (!dst.exists()) {
				dst.createNewFile();
			}
			FileChannel inChannel = null, outChannel = null;
			try {
				inChannel = new FileInputStream(src).getChannel();
				outChannel = new FileOutputStream(dst).getChannel();
				// Copies the whole source, from position 0 up to its current size, into the
				// destination.
				outChannel.transferFrom(inChannel, 0, inChannel.size());
			} finally {
				if (inChannel != null) inChannel.close();
				if (outChannel != null) outChannel.close();
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Overwrites the file with the stream's contents and closes both.
	 */
	public static void writeStreamToFile(InputStream in_str, AppFile file) {
		FileOutputStream fos_out = null;
		try {
			fos_out = new FileOutputStream(file);
			byte[] bt_buf = new byte[1024];
			int int_readbytes = 0;
			while ((int_readbytes = in_str.read(bt_buf)) > 0) {
				fos_out.write(bt_buf, 0, int_readbytes);
			}
			// These early closes are repeated in finally; a second close is ignored, and any close
			// error there is swallowed.
			fos_out.close();
			in_str.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try { if (fos_out != null) fos_out.close(); } catch (IOException e) { }
			try { if (in_str != null) in_str.close(); } catch (IOException e) { }
		}
	}

}
