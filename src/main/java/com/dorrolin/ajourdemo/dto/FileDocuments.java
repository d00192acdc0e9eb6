/*
 * A list of File records that shows as one group in a grouped adapter, titled by the documents
 * string resource and never selectable as a whole.
 */
package com.dorrolin.ajourdemo.dto;

import app.ui.adapter.GroupedItem;
import app.data.prefs.ResourceStrings;

import com.dorrolin.ajourdemo.R;

import java.util.ArrayList;

public class FileDocuments extends ArrayList<File> implements GroupedItem
{
    @Override
    public String getGroup()
    {
        return ResourceStrings.getString(R.string.building_part_data_documents);
    }

    @Override
    public Boolean isSelectable()
    {
        return false;
    }
}
