// Stand-in for the support library's ExifInterface (com.android.support:exifinterface, not on Maven Central), which subsampling-scale-image-view reads the orientation with: hands on to android.media.ExifInterface.
package android.support.media;

import java.io.IOException;
import java.io.InputStream;

/**
 * Only orientation reads exist here, handed to android.media.ExifInterface; the support library
 * class has many more members and its own parser.
 */
public class ExifInterface
{
    public static final String TAG_ORIENTATION = android.media.ExifInterface.TAG_ORIENTATION;
    public static final int ORIENTATION_UNDEFINED = android.media.ExifInterface.ORIENTATION_UNDEFINED;
    public static final int ORIENTATION_NORMAL = android.media.ExifInterface.ORIENTATION_NORMAL;
    public static final int ORIENTATION_ROTATE_90 = android.media.ExifInterface.ORIENTATION_ROTATE_90;
    public static final int ORIENTATION_ROTATE_180 = android.media.ExifInterface.ORIENTATION_ROTATE_180;
    public static final int ORIENTATION_ROTATE_270 = android.media.ExifInterface.ORIENTATION_ROTATE_270;

    private final android.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException
    {
        exif = new android.media.ExifInterface(filename);
    }

    public ExifInterface(InputStream inputStream) throws IOException
    {
        exif = new android.media.ExifInterface(inputStream);
    }

    public int getAttributeInt(String tag, int defaultValue)
    {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
