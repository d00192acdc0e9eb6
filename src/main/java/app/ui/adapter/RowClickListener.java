/*
 * Reports a tapped row by its integer position in the list.
 */
package app.ui.adapter;

public interface RowClickListener {

    void onRowClick(int position);
}
