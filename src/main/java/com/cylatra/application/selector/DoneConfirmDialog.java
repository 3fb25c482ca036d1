/*
 * Yes/no dialog built from the customize-done layout, with the app typeface applied to its title,
 * text and both buttons. "No" takes the dialog's own back-press path. "Yes" runs the listener
 * given through setOnYesListener, if there is one, and then dismisses.
 */
package com.cylatra.application.selector;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cylatra.application.AppUtils;
import com.cylatra.drawing.AppResources;
import com.cylatra.lib.BaseDialog;

public class DoneConfirmDialog extends BaseDialog {

    private TextView titleView;
    private TextView infoView;
    private Button yesButton;
    private Button noButton;

    private View.OnClickListener yesListener;

    public DoneConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void setupViews() {
        setContentView(AppResources.LayoutRes.dialog_customize_done);

        titleView = findViewById(AppResources.IdRes.text_title);
        infoView = findViewById(AppResources.IdRes.text_info);
        yesButton = findViewById(AppResources.IdRes.button_yes);
        noButton = findViewById(AppResources.IdRes.button_no);

        titleView.setTypeface(AppUtils.getTypeface(getContext()));
        infoView.setTypeface(AppUtils.getTypeface(getContext()));
        yesButton.setTypeface(AppUtils.getTypeface(getContext()));
        noButton.setTypeface(AppUtils.getTypeface(getContext()));

        noButton.setOnClickListener(view -> onBackPressed());
        // The listener runs before dismiss. With no listener set, yes only closes the dialog.
        yesButton.setOnClickListener(view -> {
            if (this.yesListener != null) {
                yesListener.onClick(view);
            }

            this.dismiss();
        });
    }

    /**
     * Returns the dialog for chaining; a later call replaces the earlier listener.
     */
    public DoneConfirmDialog setOnYesListener(View.OnClickListener listener) {
        this.yesListener = listener;
        return this;
    }

}
