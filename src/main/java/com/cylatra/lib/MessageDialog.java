/*
 * Fills the dialog_message layout with the given text in the app typeface and wires its single
 * button to dismiss; nothing is inflated until the dialog is first shown.
 */
package com.cylatra.lib;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.cylatra.application.AppUtils;
import com.cylatra.drawing.R;

/** Shows a message with one OK button, which closes it. */
public class MessageDialog extends BaseDialog {

	private final String message;

	public MessageDialog(Context context, String message) {
		super(context);
		this.message = message;
	}

	@Override
	protected void setupViews() {
		// This runs from onCreate, so the stored message reaches the screen only at the first
		// show.
		setContentView(R.layout.dialog_message);
		TextView titleView = findViewById(R.id.text_title);
		Button yesButton = findViewById(R.id.button_yes);

		titleView.setTypeface(AppUtils.getTypeface(getContext()));
		yesButton.setTypeface(AppUtils.getTypeface(getContext()));
		titleView.setText(message);
		yesButton.setOnClickListener(v -> dismiss());
	}
}
