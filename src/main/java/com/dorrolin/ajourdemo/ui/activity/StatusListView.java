package com.dorrolin.ajourdemo.ui.activity;

import app.shared.core.ui.view.BaseView;

import com.dorrolin.ajourdemo.ui.viewmodels.SelectionState2;

/**
 * A BaseView that can also display a SelectionState2.
 */
public interface StatusListView extends BaseView  {

    void showSelection(SelectionState2 state);
}
