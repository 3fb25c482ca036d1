/*
 * Shows a message dialog whose title text comes from setMessage. Its yes button runs the caller's
 * listener before dismissing, and its no button only dismisses. The message may be set before or
 * after setupViews: a stored value is applied when the views are built, and later calls update the
 * title directly.
 */
package com.cylatra.application.ads.reward;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cylatra.application.AppUtils;
import com.cylatra.drawing.R;
import com.cylatra.lib.BaseDialog;

public class VideoNoContentDialog extends BaseDialog {

    private View.OnClickListener yesListener;
    private TextView titleView;
    private TextView infoView;
    private Button yesButton;
    private Button noButton;
    /**
     * Kept so that a message set before setupViews still reaches titleView.
     */
    private String message;

    private Activity activity;

    public VideoNoContentDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void setupViews() {
        setContentView(R.layout.dialog_video_no_content);
        titleView = findViewById(R.id.text_title);
        infoView = findViewById(R.id.text_info);
        yesButton = findViewById(R.id.button_yes);
        noButton = findViewById(R.id.button_no);

        titleView.setTypeface(AppUtils.getTypeface(getContext()));
        infoView.setTypeface(AppUtils.getTypeface(getContext()));
        yesButton.setTypeface(AppUtils.getTypeface(getContext()));
        noButton.setTypeface(AppUtils.getTypeface(getContext()));
        // The listener runs before dismiss; with no listener, yes acts like no.
        yesButton.setOnClickListener(view -> {
            if (yesListener != null)
                yesListener.onClick(view);
            dismiss();
        });
        noButton.setOnClickListener(view -> {
            dismiss();
        });
        // Applies a message stored by an earlier setMessage call.
        if (titleView != null) {
            titleView.setText(message);
        }
    }

    public VideoNoContentDialog setYesListener(View.OnClickListener listener) {
        this.yesListener = listener;
        return this;
    }

    /**
     * Returns this so setters can be chained before the dialog is shown.
     */
    public VideoNoContentDialog setMessage(String message) {
        this.message = message;
        if (titleView != null) {
            titleView.setText(message);
        }
        return this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
