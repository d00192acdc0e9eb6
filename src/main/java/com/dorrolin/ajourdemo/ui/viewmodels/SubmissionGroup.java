/*
 * Groups a Label, a date range, a list of ContactItem entries, and selected and active flags for
 * one submission group. It offers plain accessors and one derived count.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

import java.util.List;

import org.joda.time.LocalDate;

public class SubmissionGroup
{
    private Label label;
    private LocalDate startDate;
    /**
     * Nothing here checks that startDate comes before endDate or that either is set.
     */
    private LocalDate endDate;
    private List<ContactItem> contacts;
    private boolean selected;
    private boolean active;
    
    public Label getLabel()
    {
        return label;
    }
    
    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }
    
    public boolean getSelected()
    {
        return selected;
    }
    
    public LocalDate getStartDate()
    {
        return startDate;
    }
    
    public int getContactCount()
    {
        // Reads the live size of the stored list, so three contacts give 3. If setContacts was
        // never called, this throws NullPointerException.
        return contacts.size();
    }
    
    public List<ContactItem> getContacts()
    {
        return contacts;
    }
    
    public boolean getActive()
    {
        return active;
    }
    
    public void setLabel(Label label)
    {
        this.label = label;
    }
    
    public void setStartDate(LocalDate startDate)
    {
        this.startDate = startDate;
    }
    
    public void setContacts(List<ContactItem> contacts)
    {
        this.contacts = contacts;
    }
    
    public LocalDate getEndDate()
    {
        return endDate;
    }
    
    public void setEndDate(LocalDate endDate)
    {
        this.endDate = endDate;
    }
    
    public void setActive(boolean active)
    {
        this.active = active;
    }
}
