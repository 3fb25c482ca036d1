/*
 * Shows a one-button dialog from dialog_review in the app typeface. Yes logs an event, runs an
 * optional listener and then dismisses; back logs its own event before the default handling.
 */
package com.cylatra.application.selector;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cylatra.application.AppUtils;
import com.cylatra.drawing.R;
import com.cylatra.lib.BaseDialog;
import com.cylatra.tools.analytics.AnalyticsEvents;

public class ReviewDialog extends BaseDialog
{
	private TextView titleView;

	private Button yesButton;

	public ReviewDialog(Context context)
	{
		super(context);
	}

	@Override
	protected void setupViews()
	{
		setContentView(R.layout.dialog_review);
		titleView = findViewById(R.id.text_title);
		yesButton = findViewById(R.id.button_yes);

		titleView.setTypeface(AppUtils.getTypeface(getContext()));
		yesButton.setTypeface(AppUtils.getTypeface(getContext()));

		// Installs a default handler so yes logs and dismisses even when no listener is supplied.
		setOnYesClickListener(null);
	}

	/**
	 * Must run after setupViews, which assigns yesButton. Logs, then calls the listener, then
	 * dismisses.
	 */
	public ReviewDialog setOnYesClickListener(View.OnClickListener listener)
	{
		yesButton.setOnClickListener(v ->
		{
			AnalyticsEvents.reviewDialogOk();
			if (listener != null)
			{
				listener.onClick(v);
			}
			dismiss();
		});
		return this;
	}

	@Override
	public void onBackPressed()
	{
		AnalyticsEvents.reviewDialogBack();
		super.onBackPressed();
	}
}
