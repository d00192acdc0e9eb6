/*
 * A screen view that can also display a selection state.
 */
package com.dorrolin.ajourdemo.ui.activity;

import app.ui.presenter.view.ScreenView;

import com.dorrolin.ajourdemo.ui.viewmodels.SelectionState2;

public interface StatusListView extends ScreenView  {

    void showSelection(SelectionState2 state);
}
