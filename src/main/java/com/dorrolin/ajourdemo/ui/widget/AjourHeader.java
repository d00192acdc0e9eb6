/*
 * Inflates the header layout into this RelativeLayout, shows the small logo stored as Base64 on
 * the application's system record, and makes the logo open a help dialog with that system's name,
 * address and phone. Both constructors end in the two-argument one, which stores the context and
 * then calls setContent to do all the wiring.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.AjourSystem;

/**
 * Header widget showing the company logo, which opens a help dialog when clicked.
 * 
 */
public class AjourHeader extends RelativeLayout {
	private Context _context;
	private LayoutInflater _inflater = null;

	public AjourHeader(Context context) {
		this(context, null);
	}

	/**
	 * Sets the content of the AjourHeader to the widget and registers the logo click handler.
	 */
	public void setContent(final Context context) {
		// The null check means the layout is inflated only once, so a repeated setContent call
		// only rebinds the logo image and its click handler.
		if (_inflater == null) {
			_inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			_inflater.inflate(R.layout.widget_ajourheader, this);
		}

		View headLine = findViewById(R.id.headLine);
		// The headLine view in the layout must have a background, or this call throws.
		headLine.getBackground().setDither(true);

		ImageView companyLogo = (ImageView) findViewById(R.id.companyLogo);

		// Shows logo if any
		byte[] bytes = android.util.Base64.decode(AjourApplication.getSystem().getSmallLogo(), Base64.DEFAULT);
		// An empty decode result leaves whatever image the layout gives the logo.
		if (bytes != null && bytes.length > 0) {
			companyLogo.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		}

		// 'companyLogo' onClick()
		companyLogo.setOnClickListener(v -> {
			// The dialog uses the context stored by the constructor, while the title and button
			// text come from the context passed to setContent.
			AlertDialog.Builder dialog = new AlertDialog.Builder(_context);
			dialog.setTitle(context.getString(R.string.widget_ajourheader_help));
			// The system record is read at click time, so the dialog shows its current values.
			AjourSystem system = AjourApplication.getSystem();

			View view = LayoutInflater.from(_context).inflate(R.layout.help, null);
			TextView address = view.findViewById(R.id.companyAddressText);
			address.setText(system.getAddress());

			TextView phone = view.findViewById(R.id.companyPhoneText);
			phone.setText(system.getPhone());

			TextView name = view.findViewById(R.id.companyNameText);
			name.setText(system.getName());

			dialog.setView(view);
			// The positive button has no action of its own and only closes the dialog.
			dialog.setPositiveButton(context.getString(R.string.toolbar_cancel), (dialog1, which) -> {
				// no action
			});

			dialog.create().show();
		});
	}

	public AjourHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context is stored before setContent, so it is already set when the click handler
		// reads it.
		_context = context;

		setContent(context);
	}
}
