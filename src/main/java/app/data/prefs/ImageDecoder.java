/*
 * Decodes image files at a power-of-two sample size, turns them upright from their EXIF
 * orientation, and either returns the bitmap or overwrites the file as JPEG. It also composes
 * small bitmaps: a source stretched to a drawable's size, clipped by a mask with DST_IN, and
 * optionally overlaid. Sizes come from a bounds-only decode, and each decode path runs
 * decodeSampled.
 */
package app.data.prefs;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class ImageDecoder {

	/**
	 * Returns a scale for which both dimensions end strictly below the desired size. For example,
	 * 4000x3000 against 1000x1000 steps through 2000x1500 and 1000x750, then, since 1000 >= 1000,
	 * to 500x375, giving 8. The desired dimensions must be positive, because a side halved down to
	 * 0 still passes a >= 0 test.
	 */
	private static int calculateSampleSize(String inBitmapFilename, ImageSize desiredSize) {
		ImageSize imageSize = getImageSize(inBitmapFilename);
		int decodedWidth = imageSize.getWidth();
		int decodedHeight = imageSize.getHeight();
		int scale = 1;
		
		// Halve the dimensions until both are below the desired size
		while (decodedWidth >= desiredSize.getWidth() || decodedHeight >= desiredSize.getHeight()) {
			scale = scale * 2;
            decodedWidth /= 2;
            decodedHeight /= 2;
		}
		return scale;
	}

	/**
	 * For example, 4000x3000 is 12,000,000 pixels; against 2,000,000 the count goes to 3,000,000
	 * at scale 2 and to 750,000 at scale 4, so 4 is returned, which decodes at about 1000x750.
	 */
	private static int calculateSampleSizeForArea(String fileName, int desiredNumberOfPixels) {
		ImageSize imageSize = getImageSize(fileName);
		int decodedHeight = imageSize.getHeight();
		int decodedWidth = imageSize.getWidth();
		int originalSize = decodedHeight*decodedWidth;
		int numPixels = originalSize;
		int scale = 1;
		
		// Each halving of the sides quarters the pixel count
		while (numPixels >= desiredNumberOfPixels) {
			scale = scale * 2;
            numPixels /= 4;
		}
		return scale;
	}

	/**
	 * When the "ScaleFoto" preference is off, the scale stays 1, but the file is still decoded,
	 * rotated and rewritten as JPEG.
	 */
	public static void scaleFileInPlace(String fileName) {
		int scale = 1;
		boolean scalingAllowed = SharedPrefs.instance.get().getBoolean("ScaleFoto", false);
		if (scalingAllowed) {
			int maximumPixels = 2000000;
			scale = calculateSampleSizeForArea(fileName, maximumPixels);
		}
		decodeAndSave(fileName, scale);
	}

	private static int readExifOrientation(String fileName) {
		// If reading EXIF fails, 0 is returned; like a missing tag (ORIENTATION_NORMAL), it falls
		// to rotateBitmap's default case, so nothing is rotated.
		int orientation = 0;
		try {
			ExifInterface exif = new ExifInterface(fileName);
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException ex) {
			Logger.logException(ex);
		}
		return orientation;
	}

	/**
	 * Returns null on any failure, after logging it.
	 */
	public Bitmap decodeScaled(String picturePath, int desiredWidth, int desiredHeight) {
		try {
			ImageSize desiredSize = new ImageSize(desiredWidth, desiredHeight);
			int scale = calculateSampleSize(picturePath, desiredSize);
			return decodeSampled(picturePath, scale);
		}
		catch(Exception e) {
			Logger.logException(e);
			return null;
		}
	}

	public static ImageSize getImageSize(String inFile) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Reads only the header, so no pixel memory is allocated and the size comes back in
		// outWidth and outHeight.
		o.inJustDecodeBounds = true;

	    BitmapFactory.decodeFile(inFile, o);
	    return new ImageSize(o.outWidth, o.outHeight);
	}

	private static Bitmap decodeSampled(String fileName, int scale) {
		Logger.logInfoFormat("Decoding with scale: %d", scale);
		Bitmap bm;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		// RGB_565 uses 2 bytes per pixel with no alpha, half of ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		bm = BitmapFactory.decodeFile(fileName, options);
		if (bm != null)
			Logger.logInfo(String.format(Locale.getDefault(), "WXH: %d, %d", bm.getWidth(), bm.getHeight()));
		int orientation = readExifOrientation(fileName);
		Bitmap rotateBitmap = rotateBitmap(bm, orientation);
		// rotateBitmap returns the same object when no rotation applies; otherwise the unrotated
		// original is recycled, so only the returned bitmap may be used afterwards.
		if (rotateBitmap != bm)
			bm.recycle();
		else
			rotateBitmap = bm;
		return rotateBitmap;
	}

	/**
	 * Decode and save errors are logged, not thrown, and the file is left as it was if decoding or
	 * saving fails.
	 */
	private static void decodeAndSave(String filename, int scale) {
		Bitmap decodedImage = null;
		try {
			decodedImage = decodeSampled(filename, scale);
			if (decodedImage != null)
				saveBitmap(filename, decodedImage);
		} catch (Exception e) {
			Logger.logError(String.format(Locale.getDefault(), "Could not load image with scale %d - Cause: %s",
					scale, e.getCause()));
			Logger.logException(e);
		}
		finally {
			// The bitmap is used only to write the file, so it is recycled either way.
			if (decodedImage != null)
				decodedImage.recycle();
		}
	}

	/**
	 * The output is exactly the bubble drawable's size; the image is decoded near that size and
	 * then stretched to it by composeMasked.
	 */
	public Bitmap applyBubbleMask(String sourcePath) {
		/*
		 * Load bubble
		 */
		Resources resources = AjourApplication.getContext().getResources();
		Bitmap bubble = BitmapFactory.decodeResource(resources, R.drawable.shared_image_mask_bubble);

		int desiredWidth = bubble.getWidth();
		int desiredHeight = bubble.getHeight();

		/*
		 * Load image
		 */
		Bitmap image = decodeScaled(sourcePath, desiredWidth, desiredHeight);

		/*
		 * Load generic transparent corners mask
		 */
		Bitmap corners = BitmapFactory.decodeResource(resources, R.drawable.shared_image_mask_roundcorners);

		// The corners mask clips the image, then the bubble is drawn over it.
		return composeMasked(image, bubble, corners, desiredWidth, desiredHeight);
	}

	/**
	 * The mark drawable sets the output size and also acts as the alpha mask; nothing is drawn
	 * over the result.
	 */
	public Bitmap applyCornerMark(String sourcePath) {
		/*
		 * Load mark
		 */
		Resources resources = AjourApplication.getContext().getResources();
		Bitmap mark = BitmapFactory.decodeResource(resources, R.drawable.fm_rounded_corner_mark_black);

		int desiredWidth = mark.getWidth();
		int desiredHeight = mark.getHeight();

		/*
		 * Load image
		 */
		Bitmap image = decodeScaled(sourcePath, desiredWidth, desiredHeight);

		return composeWithMask(image, mark, desiredWidth, desiredHeight);
	}

	/**
	 * The source is stretched to exactly outWidth x outHeight without keeping its aspect ratio.
	 * DST_IN then keeps the drawn pixels only where the mask has alpha, and the foreground is
	 * drawn normally on top. The mask and foreground are drawn unscaled at 0,0. A null source
	 * leaves the canvas transparent, so only the foreground shows.
	 */
	public Bitmap composeMasked(Bitmap bitmapSource, Bitmap bitmapForeground, Bitmap mask, int outWidth, int outHeight) {
		Bitmap bmOverlay = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmOverlay);
		Matrix originImageTransform = new Matrix();
		if (bitmapSource != null) {
			float scaleX = (float)outWidth / (float)bitmapSource.getWidth();
			float scaleY = (float)outHeight / (float)bitmapSource.getHeight();
			originImageTransform.postScale(scaleX, scaleY);
			canvas.drawBitmap(bitmapSource, originImageTransform, null);
		}
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(mask, 0, 0, paint);
		canvas.drawBitmap(bitmapForeground, 0, 0, null);
		return bmOverlay;
	}

	/**
	 * Unlike scaleFileInPlace, this always downsamples, using the per-dimension rule in
	 * calculateSampleSize.
	 */
	public static void resizeFile(String fileName, ImageSize desiredSize) {
		int scale = calculateSampleSize(fileName, desiredSize);
		decodeAndSave(fileName, scale);
	}

	/**
	 * Only the three plain rotations are applied; any other value, including mirrored
	 * orientations, returns the input object itself.
	 */
	public static Bitmap rotateBitmap(Bitmap bm, int orientation) {
		int angle = 0;
		switch (orientation) {
		    case ExifInterface.ORIENTATION_ROTATE_90: {
		        angle = 90;
		        break;
		    } 
		    case ExifInterface.ORIENTATION_ROTATE_180: {
		        angle = 180;
		        break;
		    } 
		    case ExifInterface.ORIENTATION_ROTATE_270: {
		        angle = 270;
		        break;
		    } 
		    default: {
		        return bm;
		    }
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// Filtering smooths the resampled pixels; the result is a new bitmap that the caller must
		// recycle.
		Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
		return rotatedBitmap;
	}

	/**
	 * Overwrites the file as JPEG at quality 80, so any alpha channel is lost.
	 */
	public static void saveBitmap(String filename, Bitmap bitmap) throws IOException {
		FileOutputStream out = new FileOutputStream(filename);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			out.close();
		}
	}

	public Bitmap composeWithMask(final Bitmap bitmapSource, final Bitmap bitmapForeground, int outWidth, int outHeight) {
		Bitmap bmOverlay = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmOverlay);
		Matrix originImageTransform = new Matrix();
		if (bitmapSource != null) {
			float scaleX = (float)outWidth / (float)bitmapSource.getWidth();
			float scaleY = (float)outHeight / (float)bitmapSource.getHeight();
			originImageTransform.postScale(scaleX, scaleY);
			canvas.drawBitmap(bitmapSource, originImageTransform, null);
		}
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// The foreground serves as the DST_IN mask, so the result is the source cut to the
		// foreground's alpha shape.
		canvas.drawBitmap(bitmapForeground, 0, 0, paint);
		return bmOverlay;
	}

	/**
	 * @param color
	 * @param drawableResourceId 
	 * @return
	 */
	public Bitmap createColoredMask(int color, int drawableResourceId) {
		Resources resources = AjourApplication.getContext().getResources();
		Bitmap mask = BitmapFactory.decodeResource(resources, drawableResourceId);
		Bitmap corners = BitmapFactory.decodeResource(resources, R.drawable.color_picker_button_corners_mask);
		int desiredWidth = mask.getWidth();
		int desiredHeight = mask.getHeight();

		/*
		 * Fill image with the color
		 */
		Bitmap image = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
		image.eraseColor(color);
		return composeMasked(image, mask, corners, desiredWidth, desiredHeight);
	}
}
