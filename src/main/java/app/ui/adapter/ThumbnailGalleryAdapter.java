/*
 * Feeds file thumbnails to a Gallery: each new row is an ImageView loaded from the file's
 * thumbnail path through FileManager, sized 136 by 88 density-independent pixels converted to
 * device pixels, with a background taken from the theme attribute in AttrIds. The theme background
 * and the display density are read once in the constructor and reused for every row.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import app.AttrIds;
import app.data.access.FileStore;
import app.data.access.FileManager;
import app.data.prefs.ImageKind;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.File;

import java.util.List;

/**This class provides the adapter used to put photos in the gallery.
 */
public class ThumbnailGalleryAdapter extends BaseAdapter {

    private FileStore uriProvider = new FileManager();
    private Context context;
    private List<File> files;
    private int thumbnailBackground;

    private final float density;

    public ThumbnailGalleryAdapter(List<File> files) {
        this.files = files;
        context = AjourApplication.getContext();
        TypedArray styledAttributes = context.obtainStyledAttributes(AttrIds.GALLERY_ITEM_BACKGROUND);
        // Reads the resource id of the first attribute in the styled array, with 1 as the default;
        // recycle then releases the TypedArray.
        thumbnailBackground = styledAttributes.getResourceId(0, 1);
        styledAttributes.recycle();

        // Density converts dp sizes to pixels in getView.
        density = context.getResources().getDisplayMetrics().density;
    }

    public int getCount() {
        return files.size();
    }

    public Object getItem(int position) {
        return files.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            // File lookup and thumbnail loading happen only when a new ImageView is created.
            File file = files.get(position);
            String thumbnailPath = uriProvider.getFilePath(file, ImageKind.Thumbnail);
            imageView = new ImageView(context);
            imageView.setImageURI(Uri.parse(thumbnailPath));
            // Adding 0.5 before the int cast rounds to the nearest pixel; at density 2.0 the size
            // is 272 by 176 px, and at 1.5 it is 204 by 132 px.
            imageView.setLayoutParams(new Gallery.LayoutParams((int) (136 * density + 0.5f), (int) (88 * density + 0.5f)));
            imageView.setBackgroundColor(Color.WHITE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(thumbnailBackground);
        } else {
            imageView = (ImageView)convertView;
        }
        return imageView;
    }
}
