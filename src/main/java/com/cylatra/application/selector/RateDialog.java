/*
 * Shows a two-button dialog from dialog_rate in the app typeface, logging an analytics event on
 * yes, on no and on back. setupViews installs a default yes handler that has no listener, and
 * callers can replace it through setOnYesClickListener, which returns the dialog for chaining.
 * Both buttons end by dismissing the dialog.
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

public class RateDialog extends BaseDialog
{
	private TextView titleView;
	private TextView infoView;

	private Button yesButton;
	private Button noButton;

	public RateDialog(Context context)
	{
		super(context);
	}

	@Override
	protected void setupViews()
	{
		setContentView(R.layout.dialog_rate);
		titleView = findViewById(R.id.text_title);
		infoView = findViewById(R.id.text_info);

		yesButton = findViewById(R.id.button_yes);
		noButton = findViewById(R.id.button_no);

		titleView.setTypeface(AppUtils.getTypeface(getContext()));
		infoView.setTypeface(AppUtils.getTypeface(getContext()));
		yesButton.setTypeface(AppUtils.getTypeface(getContext()));
		noButton.setTypeface(AppUtils.getTypeface(getContext()));

		// The default handler makes yes still log and dismiss when no caller ever sets a listener.
		setOnYesClickListener(null);

		noButton.setOnClickListener(v ->
		{
			// The event is logged before dismiss is called.
			AnalyticsEvents.rateDialogNo();
			dismiss();
		});
	}

	/**
	 * yesButton is assigned in setupViews, so this must run after it. Replaces any earlier handler:
	 * the event is logged, then the listener runs, then the dialog dismisses.
	 */
	public RateDialog setOnYesClickListener(View.OnClickListener listener)
	{
		yesButton.setOnClickListener(v ->
		{
			AnalyticsEvents.rateDialogYes();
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
		// The event is logged before the default back handling runs.
		AnalyticsEvents.rateDialogBackPressed();
		super.onBackPressed();
	}
}
