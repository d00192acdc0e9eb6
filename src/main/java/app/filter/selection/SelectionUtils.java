/*
 * Helpers for multi-select filters that keep one boolean flag per item, matched to the item list
 * by index. They turn stored id lists into flags, flags back into ids or items, and flags into a
 * display label.
 */
package app.filter.selection;

import app.data.prefs.ResourceStrings;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.Entity;

import java.util.ArrayList;
import java.util.List;

public class SelectionUtils {

  /**
   * An empty list counts as all selected.
   */
  public static boolean allSelected(List<Boolean> selected) {
    for (Boolean b : selected) {
      if (!b) {
        return false;
      }
    }
    return true;
  }

  /**
   * With labels [A,B,C], flags [F,T,F] give "B", two trues give the multiple-selection string,
   * three trues give the all string, and no trues keep the none string. The all check comes before
   * the single check, so a single label with its flag set shows the all string.
   */
  public static String selectionLabel(List<String> filterLabels, List<Boolean> selected) {
    int selectedCount = 0;
    String label = ResourceStrings.getString(R.string.filter_selection_none);
    for (int i = 0; i < selected.size(); i++) {
      if (selected.get(i)) {
        selectedCount++;
        if (selectedCount == filterLabels.size()) {
          label = ResourceStrings.getString(R.string.all);
        } else if (selectedCount == 1) {
          label = filterLabels.get(i);
        } else {
          label = ResourceStrings.getString(R.string.filter_selection_multiple);
        }
      }
    }
    return label;
  }

  public static <T> List<Boolean> selectionFlags(List<T> filterIds, List<T> availableIds) {
    List<Boolean> selected = new ArrayList<>(filterIds.size());
    // Where null, all of given are true.
    for (T i : filterIds) {
      if (availableIds != null) {
        selected.add(availableIds.contains(i));
      } else {
        selected.add(true);
      }
    }
    return selected;
  }

  /**
   * A null flag list yields null. Otherwise ids are taken from the selectables whose flags are
   * true.
   */
  public static <T extends Entity<I>, I> List<I> selectedIds(List<T> selectables,
                                                                       List<Boolean> selected) {
    if (selected == null) {
      return null;
    }
    List<I> selectedIds = new ArrayList<>();
    for (int i = 0; i < selectables.size(); i++) {
      Entity<I> selectable = selectables.get(i);
      if (selected.get(i)) {
        selectedIds.add(selectable.getId());
      }
    }
    return selectedIds;
  }

  /**
   * Returns null when every flag is set, and also when the flag list is empty, because allSelected
   * treats that as all selected.
   */
  public static <T> List<T> selectedItems(List<Boolean> selected, List<T> items) {
    if (allSelected(selected)) {
      return null;
    }
    List<T> selectedItems = new ArrayList<>();
    for (int i = 0; i < selected.size(); i++) {
      if (selected.get(i)) {
        selectedItems.add(items.get(i));
      }
    }
    return selectedItems;
  }
}
