/*
 * Holds a list of ItemOption entries and the one currently selected.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

import java.util.List;

public class SelectionState
{
    /**
     * Nothing here checks that this item is in items or that its selected flag is true.
     */
    private ItemOption selectedItem;
    private List<ItemOption> items;
    
    public void setSelectedItem(ItemOption selectedItem)
    {
        this.selectedItem = selectedItem;
    }
    
    public ItemOption getSelectedItem()
    {
        return selectedItem;
    }
    
    public List<ItemOption> getItems()
    {
        return items;
    }
    
    public void setItems(List<ItemOption> items)
    {
        this.items = items;
    }
}
