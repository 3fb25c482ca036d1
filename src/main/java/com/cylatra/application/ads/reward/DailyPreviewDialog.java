/*
 * Shows a confirmation dialog with a wallpaper thumbnail and its discounted coin price. The yes
 * button runs the caller's listener and then dismisses; the no button only dismisses. setWallpaper
 * and setYesListener may be called before or after setupViews. Values stored beforehand are
 * applied when the views are built, and later calls update the views directly.
 */
package com.cylatra.application.ads.reward;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.application.AppUtils;
import com.cylatra.drawing.R;
import com.cylatra.lib.BaseDialog;
import com.cylatra.tools.remote.Wallpaper;

public class DailyPreviewDialog extends BaseDialog {

    private View.OnClickListener yesListener;
    private TextView titleView;
    private TextView infoView;
    private ImageView previewView;
    private Button yesButton;
    private Button noButton;

    private Activity activity;
    private Wallpaper wallpaper;

    public DailyPreviewDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void setupViews() {
        setContentView(R.layout.dialog_daily_preview);
        titleView = findViewById(R.id.text_title);
        infoView = findViewById(R.id.text_info);
        previewView = findViewById(R.id.image_preview);
        yesButton = findViewById(R.id.button_yes);
        noButton = findViewById(R.id.button_no);

        titleView.setTypeface(AppUtils.getTypeface(getContext()));
        infoView.setTypeface(AppUtils.getTypeface(getContext()));
        yesButton.setTypeface(AppUtils.getTypeface(getContext()));
        noButton.setTypeface(AppUtils.getTypeface(getContext()));
        // The listener runs before dismiss, so it sees the dialog still open; with no listener,
        // yes acts like no.
        yesButton.setOnClickListener(view -> {
            if (yesListener != null)
                yesListener.onClick(view);
            dismiss();
        });
        noButton.setOnClickListener(view -> {
            dismiss();
        });
        // Applies a wallpaper that was set before the layout existed.
        if (wallpaper != null) {
            previewView.setImageBitmap(wallpaper.thumbnail);
            // For example, a discounted price of 40 gives "Buy this wallpaper for 40 coins?".
            infoView.setText("Buy this wallpaper for " + wallpaper.getDiscountedPrice() + " coins?");
        }
    }

    public DailyPreviewDialog setYesListener(View.OnClickListener listener) {
        this.yesListener = listener;
        return this;
    }

    /**
     * Returns this for chaining; wallpaper must be non-null once the views exist, because its
     * thumbnail is read before any check.
     */
    public DailyPreviewDialog setWallpaper(Wallpaper wallpaper) {
        this.wallpaper = wallpaper;
        if(previewView != null)
            previewView.setImageBitmap(wallpaper.thumbnail);
        if (titleView != null) {
            infoView.setText("Buy this wallpaper for " + this.wallpaper.getDiscountedPrice() + " coins?");
        }
        return this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
