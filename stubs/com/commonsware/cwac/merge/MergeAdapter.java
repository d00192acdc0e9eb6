// Stand-in for cwac-merge's MergeAdapter (not served on Maven Central): one ListAdapter made of views and adapters, each piece can be switched on and off.
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike cwac-merge's MergeAdapter, this stub implements no SectionIndexer and has no addViews, so
 * pieces are added one view or adapter at a time.
 */
public class MergeAdapter extends BaseAdapter
{
    /**
     * One part of the merged list: an adapter, or a single view shown as one row.
     */
    private static class Piece
    {
        ListAdapter adapter;
        View view;
        boolean enabled;
        boolean active = true;

        int getCount()
        {
            return adapter != null ? adapter.getCount() : 1;
        }
    }

    private final List<Piece> pieces = new ArrayList<>();

    private final DataSetObserver observer = new DataSetObserver()
    {
        @Override
        public void onChanged()
        {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated()
        {
            notifyDataSetInvalidated();
        }
    };

    /**
     * Adds a view as one row; enabled tells whether the row can be clicked.
     */
    public void addView(View view, boolean enabled)
    {
        Piece piece = new Piece();
        piece.view = view;
        piece.enabled = enabled;
        pieces.add(piece);
        notifyDataSetChanged();
    }

    /**
     * Adds an adapter; its rows follow the pieces added before it.
     */
    public void addAdapter(ListAdapter adapter)
    {
        Piece piece = new Piece();
        piece.adapter = adapter;
        pieces.add(piece);
        adapter.registerDataSetObserver(observer);
        notifyDataSetChanged();
    }

    /**
     * Shows or hides the rows of an added adapter.
     */
    public void setActive(ListAdapter adapter, boolean active)
    {
        for (Piece piece : pieces)
        {
            if (piece.adapter == adapter)
                piece.active = active;
        }
        notifyDataSetChanged();
    }

    /**
     * Shows or hides an added view.
     */
    public void setActive(View view, boolean active)
    {
        for (Piece piece : pieces)
        {
            if (piece.adapter == null && piece.view == view)
                piece.active = active;
        }
        notifyDataSetChanged();
    }

    /**
     * The adapter that holds the row at position; null for a view row or a position past the end.
     */
    public ListAdapter getAdapter(int position)
    {
        for (Piece piece : pieces)
        {
            if (!piece.active)
                continue;
            int size = piece.getCount();
            if (position < size)
                return piece.adapter;
            position -= size;
        }
        return null;
    }

    @Override
    public int getCount()
    {
        int total = 0;
        for (Piece piece : pieces)
        {
            if (piece.active)
                total += piece.getCount();
        }
        return total;
    }

    @Override
    public Object getItem(int position)
    {
        for (Piece piece : pieces)
        {
            if (!piece.active)
                continue;
            int size = piece.getCount();
            if (position < size)
                return piece.adapter != null ? piece.adapter.getItem(position) : piece.view;
            position -= size;
        }
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        for (Piece piece : pieces)
        {
            if (!piece.active)
                continue;
            int size = piece.getCount();
            if (position < size)
                return piece.adapter != null ? piece.adapter.getItemId(position) : position;
            position -= size;
        }
        return -1;
    }

    @Override
    public int getViewTypeCount()
    {
        int total = 0;
        for (Piece piece : pieces)
            total += piece.adapter != null ? piece.adapter.getViewTypeCount() : 1;
        return Math.max(total, 1);
    }

    @Override
    public int getItemViewType(int position)
    {
        int typeOffset = 0;
        for (Piece piece : pieces)
        {
            int types = piece.adapter != null ? piece.adapter.getViewTypeCount() : 1;
            if (piece.active)
            {
                int size = piece.getCount();
                if (position < size)
                {
                    if (piece.adapter == null)
                        return typeOffset;
                    int type = piece.adapter.getItemViewType(position);
                    return type < 0 ? type : typeOffset + type;
                }
                position -= size;
            }
            typeOffset += types;
        }
        return -1;
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public boolean isEnabled(int position)
    {
        for (Piece piece : pieces)
        {
            if (!piece.active)
                continue;
            int size = piece.getCount();
            if (position < size)
                return piece.adapter != null ? piece.adapter.isEnabled(position) : piece.enabled;
            position -= size;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        for (Piece piece : pieces)
        {
            if (!piece.active)
                continue;
            int size = piece.getCount();
            if (position < size)
                return piece.adapter != null ? piece.adapter.getView(position, convertView, parent) : piece.view;
            position -= size;
        }
        return null;
    }
}
