/*
 * Describes one filter entry for a column: the FilterField it applies to, plus either fixed
 * display text or a FilterValue with an optional match count. No setters exist, so the fields keep
 * their constructor values.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

public class ColumnFilter
{
    private String text;
    private FilterValue value;
    private FilterField field;
    private int count;

    /** Static text.*/
    public ColumnFilter(FilterField field, String text)
    {
        // The text form leaves value null and count at 0.
        this.field = field;
        this.text = text;
    }

    public ColumnFilter(FilterField field, FilterValue value)
    {
        this.field = field;
        this.value = value;
    }

    public int getCount()
    {
        return count;
    }

    public FilterValue getValue()
    {
        return value;
    }

    public String getText()
    {
        return text;
    }

    public FilterField getField()
    {
        return field;
    }

    public ColumnFilter(FilterField field, FilterValue value, int count)
    {
        // Delegates to the value constructor, so text stays null. Only this constructor assigns
        // count.
        this(field, value);
        this.count = count;
    }


    public enum FilterField
    {
        HEADER,
        STATUS,
        DEADLINE,
        DEADLINE_DATE,
        CATEGORY_GROUP,
        CATEGORY,
        RECEIVER_COMPANY,
        RECEIVER_USER,
        RECEIVER_INTERVAL,
        RECEIVER_START_DATE,
        RECEIVER_END_DATE,
        SENDER_COMPANY,
        SENDER_USER,
        SENDER_INTERVAL,
        SENDER_START_DATE,
        SENDER_END_DATE,
        ONLY_FORWARDS,
    }
}
