/*
 * Shows a one-button dialog: setupViews inflates dialog_missing, applies the app typeface to the
 * title and button, and the button only dismisses the dialog.
 */
package com.cylatra.application.selector;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.cylatra.application.AppUtils;
import com.cylatra.drawing.R;
import com.cylatra.lib.BaseDialog;

public class MissingItemDialog extends BaseDialog
{
	private TextView titleView;

	private Button yesButton;

	public MissingItemDialog(Context context)
	{
		super(context);
	}

	@Override
	protected void setupViews()
	{
		setContentView(R.layout.dialog_missing);
		titleView = findViewById(R.id.text_title);
		yesButton = findViewById(R.id.button_yes);

		titleView.setTypeface(AppUtils.getTypeface(getContext()));
		yesButton.setTypeface(AppUtils.getTypeface(getContext()));

		yesButton.setOnClickListener(v -> dismiss());
	}
}
