/*
 * Fills a recycled archive row from a FileEntry: the path goes into the title, the name into the
 * status line and the entry's icon into the image. A tap on the row's context area reports a
 * position to the RowClickListener given at construction. Entries of kind Up hide the info and
 * context areas. Other entries show both areas and pick a marker from the entry's source: the
 * offline icon for Offline, the queued icon for Queued, and neither for Network.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.viewmodels.FileEntry;

public class ArchiveRowAdapter extends TemplateAdapter {

    private final RowClickListener listener;

    /**
     * The base class receives the archive_row layout resource, and the listener is kept for the
     * context-area clicks that bindRow sets up.
     */
    public ArchiveRowAdapter(RowClickListener listener) {
        super(R.layout.archive_row);

        this.listener = listener;
    }

    @Override
    public View bindView(Object obj, int resource, View view, ViewGroup parent) {
        FileEntry item = (FileEntry) obj;

        // The int passed on as the position is bindView's resource argument, and it is the value
        // that the context click later reports.
        bindRow(item, resource, view, parent);

        return view;
    }

    // ---------------------------------------------------------------------------------------------

    public View bindRow(FileEntry item, int position, View view, ViewGroup parent) {
        TextView titleView = (TextView) view.findViewById(R.id.archive_row_title);
        TextView statusView = (TextView) view.findViewById(R.id.archive_row_status);
        ImageView imageView = (ImageView) view.findViewById(R.id.archive_row_image);
        ImageView queuedIcon = (ImageView) view.findViewById(R.id.archive_row_icon_queued);
        ImageView offlineIcon = (ImageView) view.findViewById(R.id.archive_row_icon_offline);
        LinearLayout infoLayout = (LinearLayout) view.findViewById(R.id.archive_row_info);
        FrameLayout contextLayout = (FrameLayout) view.findViewById(R.id.archive_row_context);

        titleView.setText(item.getPath());
        statusView.setText(item.getName());
        // A new listener is set on every bind, so a reused view reports the position it was last
        // bound with rather than an earlier one.
        contextLayout.setOnClickListener(v -> {
            listener.onRowClick(position);
        });

        imageView.setImageDrawable(item.getIcon());

        // Info and context visibility are set on both branches because the view may be reused from
        // a row of the other kind.
        if (item.getKind() == FileEntry.ItemKind.Up) {
            infoLayout.setVisibility(View.GONE);
            contextLayout.setVisibility(View.GONE);
        } else {
            infoLayout.setVisibility(View.VISIBLE);
            contextLayout.setVisibility(View.VISIBLE);

            switch (item.getSource()) {
                case Network:
                    offlineIcon.setVisibility(View.GONE);
                    queuedIcon.setVisibility(View.GONE);
                    break;
                case Offline:
                    offlineIcon.setVisibility(View.VISIBLE);
                    queuedIcon.setVisibility(View.GONE);
                    break;
                case Queued:
                    offlineIcon.setVisibility(View.GONE);
                    queuedIcon.setVisibility(View.VISIBLE);
                    break;
            }
        }

        return view;
    }
}
