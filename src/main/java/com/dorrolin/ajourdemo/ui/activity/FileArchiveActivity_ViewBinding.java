/*
 * Looks up the archive screen's eleven views by id and stores them in the package-private fields
 * of FileArchiveActivity, and unbind releases them. Each lookup throws an exception naming the
 * field if its id is missing from the layout or has another type.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

public class FileArchiveActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private FileArchiveActivity target;

  public FileArchiveActivity_ViewBinding(FileArchiveActivity target, View source) {
    this.target = target;

    target._root = Utils.findRequiredViewAsType(source, R.id.archive_root, "field '_root'", LinearLayout.class);
    // _backButton takes the archive_button_close view; no separate back id is bound.
    target._backButton = Utils.findRequiredViewAsType(source, R.id.archive_button_close, "field '_backButton'", ToolbarButton.class);
    target._searchButton = Utils.findRequiredViewAsType(source, R.id.archive_button_search, "field '_searchButton'", ToolbarButton.class);
    target._saveButton = Utils.findRequiredViewAsType(source, R.id.archive_button_save, "field '_saveButton'", ToolbarButton.class);
    target._cancelButton = Utils.findRequiredViewAsType(source, R.id.archive_button_cancel, "field '_cancelButton'", ToolbarButton.class);
    target._sortButton = Utils.findRequiredViewAsType(source, R.id.archive_button_sort, "field '_sortButton'", ToolbarButton.class);
    target._syncButton = Utils.findRequiredViewAsType(source, R.id.archive_button_sync, "field '_syncButton'", ToolbarButton.class);
    // btnBim is bound like the others; onCreate decides later whether it is enabled.
    target.btnBim = Utils.findRequiredViewAsType(source, R.id.archive_button_bim, "field 'btnBim'", ToolbarButton.class);
    target._pathLabel = Utils.findRequiredViewAsType(source, R.id.archive_label_path, "field '_pathLabel'", TextView.class);
    target._propertyLabel = Utils.findRequiredViewAsType(source, R.id.archive_label_property, "field '_propertyLabel'", TextView.class);
    target._list = Utils.findRequiredViewAsType(source, R.id.archive_list, "field '_list'", ListView.class);
  }

  @Override
  public void unbind() {
    FileArchiveActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null, so any later use of them fails.
    target._root = null;
    target._backButton = null;
    target._searchButton = null;
    target._saveButton = null;
    target._cancelButton = null;
    target._sortButton = null;
    target._syncButton = null;
    target.btnBim = null;
    target._pathLabel = null;
    target._propertyLabel = null;
    target._list = null;
  }
}
