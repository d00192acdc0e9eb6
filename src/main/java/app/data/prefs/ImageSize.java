/*
 * Immutable width and height of an image, in pixels.
 */
package app.data.prefs;

public class ImageSize {

	private int height;
	private int width;

	/**
	 * Arguments are width first, then height.
	 */
	public ImageSize(int imageWidth, int imageHeight) {
		this.width = imageWidth;
		this.height = imageHeight;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

}
