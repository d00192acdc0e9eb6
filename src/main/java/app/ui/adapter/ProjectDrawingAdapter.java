/*
 * Lists blueprint items, showing each one's file name, file path and a thumbnail decoded at 100 by
 * 100 from the path held in its description. setItems only stores the list, so the caller must
 * call notifyDataSetChanged for the view to redraw. Rows are recycled through a ViewHolder kept in
 * the row's tag. getItem returns the item's file rather than the BlueprintItem itself.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.prefs.ImageDecoder;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.ui.viewmodels.BlueprintItem;

import java.util.List;

/**
 * This class provides the adapter used to populate the list of project drawings.
 */
public class ProjectDrawingAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<BlueprintItem> items;

    public ProjectDrawingAdapter() {
        inflater = (LayoutInflater) AjourApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Does not notify the list view; the new items appear only after notifyDataSetChanged is
     * called.
     */
    public void setItems(List<BlueprintItem> items) {
        this.items = items;
    }


    @Override
    public int getCount() {
        // A null list, as before setItems is first called, counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the file behind the row, not the BlueprintItem.
        return items.get(position).getFile();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BlueprintItem item = items.get(position);
        final ViewHolder holder;
        // The three child views are looked up once per inflated row and stored in its tag;
        // recycled rows take them from the tag instead of searching the layout again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.project_drawing_row, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.project_drawing_row_title);
            holder.info = (TextView) convertView.findViewById(R.id.project_drawing_row_info);
            holder.image = (ImageView) convertView.findViewById(R.id.project_drawing_row_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int tw = 100;
        int th = 100;
        ImageDecoder d = new ImageDecoder();
        // The description is passed to the decoder as an image path, with 100 by 100 as the target
        // size.
        Bitmap image = d.decodeScaled(item.getDescription(), tw, th); // Get thumbnail from file description

        holder.title.setText(item.getFileName());
        holder.info.setText(item.getFilePath());

        // INVISIBLE rather than GONE keeps the image's space, so rows with and without a thumbnail
        // stay the same height.
        if (item.getDescription() != null) {
            holder.image.setImageBitmap(image);
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView info;
        ImageView image;
    }

}
