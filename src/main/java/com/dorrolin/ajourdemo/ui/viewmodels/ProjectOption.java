/*
 * Mutable holder of a label, a subtitle, a count and a TextPair list; each value is stored by its
 * setter and returned by its getter.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

import java.util.List;

public class ProjectOption {

    public String getSubtitle() {
        return subtitle;
    }

    public List<TextPair> getItems() {
        return items;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(List<TextPair> items) {
        this.items = items;
    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    private String label;
    /**
     * count is set independently of items, so it need not equal items.size().
     */
    private int count;
    private List<TextPair>items;
    private String subtitle;
}
