/*
 * Binds schedule entries into comment rows of a fixed layout: date and time, title, description
 * and an optional picture. For each row it also queries the stored comment files by the entry's
 * id. When one exists, tapping the picture opens a read-only photo viewer for it.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.dao.RegistrationCommentFileDaoImpl;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.RegistrationCommentFile;
import com.dorrolin.ajourdemo.ui.activity.PhotoViewerActivity;
import com.dorrolin.ajourdemo.ui.viewmodels.ScheduleEntry;

import java.util.List;

import org.joda.time.base.AbstractDateTime;

public class CommentRowAdapter extends TemplateAdapter {

    private final String createdAtFormat;
    private RegistrationCommentFileDaoImpl fileStore;
    private Context context;

    public CommentRowAdapter(Context context) {
        super(R.layout.registration_sublayout_comment_row);
        this.context = context;
        // The format string is read once and receives the date as dd.MM.yyyy and the time as HH:mm
        // as its two arguments.
        createdAtFormat = getString(R.string.registration_comments_created_at);
        fileStore = new RegistrationCommentFileDaoImpl();
    }

    @Override
    public View bindView(final Object object, final int position, final View view, final ViewGroup parent) {
        bindView((ScheduleEntry) object, position, view, parent);
        return view;
    }

    public View bindView(final ScheduleEntry log, final int position, final View view, final ViewGroup parent) {
        final TextView dateLabel = (TextView) view.findViewById(R.id.registration_log_row_label_date);
        final TextView nameLabel = (TextView) view.findViewById(R.id.registration_log_row_label_name);
        final TextView textLabel = (TextView) view.findViewById(R.id.registration_log_row_label_text);
        final ImageView imageView = (ImageView) view.findViewById(R.id.registration_log_row_img_comment);

        AbstractDateTime createdAt = log.getDate();
        dateLabel.setText(String.format(createdAtFormat, createdAt.toString("dd.MM.yyyy"), createdAt.toString("HH:mm")));
        nameLabel.setText(log.getTitle());
        textLabel.setText(log.getDescription());
        // A non-null location is treated as an image file path and decoded into the row; otherwise
        // the image is cleared and hidden.
        if (log.getLocation() != null) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(log.getLocation()));
            imageView.setVisibility(View.VISIBLE);
        }
        else {
            imageView.setImageBitmap(null);
            imageView.setVisibility(View.GONE);
        }

        // Runs a database query on every bind, matching RegistrationCommentId to the entry's UUID;
        // only the first match is used.
        final List<RegistrationCommentFile> values = fileStore.queryWithColumns("RegistrationCommentId = ?", new String[]{log.getUuid().toString()}, new String[0]);
        final RegistrationCommentFile commentFile = values.isEmpty() ? null : values.get(0);
        if (commentFile != null) {
            // The viewer is started non-editable, with the file id and a tag of 0.
            imageView.setOnClickListener(v -> {
                final Intent intent = new Intent(context, PhotoViewerActivity.class);
                intent.putExtra("Editable", false);
                intent.putExtra("FileId", commentFile.getFileId());
                intent.putExtra("Tag", 0);

                context.startActivity(intent);
            });
        }
        else {
            // Clearing the listener means a row without a file keeps no earlier click action on
            // its image.
            imageView.setOnClickListener(null);
        }

        return view;
    }
}
