/*
 * Screen contract with two list updates, one of ItemAction entries and one of plain strings, plus
 * binding a FileDialogState.
 */
package app.ui.presenter.view;

import app.presenter.ItemAction;

import com.dorrolin.ajourdemo.ui.viewmodels.FileDialogState;

import java.util.List;

public interface ListView2 extends ScreenView {
    void updateList(List<ItemAction> list);
    void showList(List<String> list);
    void bindListItem(FileDialogState dialogState);
}
