/*
 * Binds a KeyValueItem to a row of the project level layout given to the base adapter, putting the
 * key in the title and the value in the info text. bindView casts each entity to KeyValueItem, so
 * any other type throws ClassCastException.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.viewmodels.KeyValueItem;

/**
 * This class provides the adapter used to populate the list of project levels.
 */
public class ProjectLevelNavigationAdapter extends TemplateAdapter {

    public ProjectLevelNavigationAdapter() {
        super(R.layout.project_level_navigation_row);
    }

    @Override
    public View bindView(Object entity, int position, View sublayout, ViewGroup parent) {
        bindItem((KeyValueItem) entity, position, sublayout, parent);
        return sublayout;
    }

    public View bindItem(KeyValueItem item, int position, View sublayout, ViewGroup parent) {
        TextView title;
        TextView info;

        title = (TextView) sublayout.findViewById(R.id.project_level_navigation_row_title);
        info = (TextView) sublayout.findViewById(R.id.project_level_navigation_row_info);

        title.setText(item.getKey());
        info.setText(item.getValue());

        return sublayout;
    }
}
