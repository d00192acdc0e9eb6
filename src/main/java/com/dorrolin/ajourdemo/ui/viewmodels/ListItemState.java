/*
 * Mutable display state for one list section: a title, a collapsed flag, a view mode of type
 * SettingsPresenter.ViewState, item names, per-item SelectionState objects and a count. Setters
 * store what they are given and getters return it.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

import app.presenter.SettingsPresenter;

import java.util.List;

public class ListItemState {
    private List<String> names;
    private List<SelectionState> items;
    /**
     * count is set on its own and is not computed from names or items, so it can differ from the
     * size of either list.
     */
    private int count;
    private SettingsPresenter.ViewState viewMode;
    private CharSequence title;
    private boolean collapsed;

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setItems(List<SelectionState> items) {
        this.items = items;
    }

    public List<SelectionState> getItems() {
        return items;
    }

    public CharSequence getTitle() {
        return title;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public SettingsPresenter.ViewState getViewMode() {
        return viewMode;
    }

    public void setViewMode(SettingsPresenter.ViewState viewMode) {
        this.viewMode = viewMode;
    }

    public List<String> getNames() {
        return names;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
