package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrolin.ajourdemo.application.AjourApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for single-layout list adapters. Subclasses only fill a row in bindView.
 */
public abstract class TemplateAdapter<T> extends BaseAdapter {
  private List<T> items = new ArrayList<>();
  private LayoutInflater inflater;
  private int layoutResId;

  public TemplateAdapter(int resId) {
    this.inflater = (LayoutInflater) AjourApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.layoutResId = resId;
  }

  public T getItemAt(int position) {
    return items.get(position);
  }

  /**
   * Fills the row view with the data of the given item.
   *
   * @param item item at the position
   * @param position position of the item
   * @param convertView inflated or recycled row view
   * @param parent parent view group
   * @return a View object to be displayed in the ListView
   */

  public abstract View bindView(T item, int position, View convertView, ViewGroup parent);

  protected String getString(int id){
    return AjourApplication.getContext().getString(id);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions, so they change whenever the list changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    T item = getItemAt(position);
    View view = convertView;

    // Rows are reused. bindView must set every field, or values from an earlier item stay visible.
    if (view == null) {
      view = inflater.inflate(layoutResId, null);
    }
    return bindView(item, position, view, parent);
  }

  public void setItems(List<T> items) {
    // Keeps the caller's list reference. Later edits to it need notifyDataSetChanged to show.
    this.items = items;
    notifyDataSetChanged();
  }
}
