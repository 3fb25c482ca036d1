/*
 * A loading dialog that animates three dots with frames from IconRenderer. show starts a Handler
 * loop that ticks every 600 ms; each tick adds to elapsedTime and advances the dots. Once the
 * total passes 10 seconds, the loop stops rescheduling and dismissDelayed runs. That waits 800 ms,
 * notifies the listener, stops the loop and dismisses the dialog if it is still showing. The back
 * key does not close it.
 */
package com.cylatra.application.open;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.application.AppUtils;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.drawing.IconRenderer;
import com.cylatra.drawing.AppResources;

public class LoaderDialog extends Dialog {

    private Context context;

    private ImageView dotFirst;
    private ImageView dotSecond;
    private ImageView dotThird;
    private TextView titleView;
    private TextView loadText;
    private TextView loadText2;

    private Handler handler;
    /**
     * Milliseconds counted by the animation loop; never reset, so showing the same dialog again
     * continues from the old total.
     */
    private int elapsedTime = 0;

    private Listener listener;

    private Runnable animationRunnable = new Runnable() {

        private int dotStep = 1;
        private int frameIndex = 0;

        @Override
        public void run() {
            elapsedTime += 600;
            // Removing any pending copy before rescheduling keeps at most one tick queued.
            handler.removeCallbacks(this);
            // With 600 ms steps the loop keeps rescheduling through the tick that reaches 9600;
            // the next tick makes 10200 and calls dismissDelayed, while still drawing its own dot.
            if(elapsedTime <= 10000) { //max 10 sec
                handler.postDelayed(this, 600);
            } else {
                dismissDelayed();
            }
            // Cycles through three states: first dot only, then first and second, then all three,
            // after which the next tick starts over with only the first.
            switch (dotStep) {
                case 1:
                    dotStep += 1;
                    dotFirst.setImageBitmap(nextFrame());
                    dotFirst.setVisibility(View.VISIBLE);
                    dotSecond.setVisibility(View.GONE);
                    dotThird.setVisibility(View.GONE);
                    break;
                case 2:
                    dotStep += 1;
                    dotSecond.setImageBitmap(nextFrame());
                    dotSecond.setVisibility(View.VISIBLE);
                    dotThird.setVisibility(View.GONE);
                    break;
                case 3:
                    dotStep = 1;
                    dotThird.setImageBitmap(nextFrame());
                    dotThird.setVisibility(View.VISIBLE);
                    break;
                default: break;
            }
            // frameIndex moves on once per tick and wraps after reaching 3, so frames 0, 1 and 2
            // repeat in turn.
            if(frameIndex == 3) frameIndex = 0;
        }

        private Bitmap nextFrame() {
            return IconRenderer.getAdjustedFrame(frameIndex++);
        }
    };

    public LoaderDialog(Context ctx) {
        super(ctx, AppResources.StyleRes.AppTheme);
        this.context = ctx;
        setContentView(AppResources.LayoutRes.dialog_loader);
        titleView = findViewById(AppResources.IdRes.app_title);
        loadText = findViewById(AppResources.IdRes.text_load);
        loadText2 = findViewById(AppResources.IdRes.text_load2);
        dotFirst = findViewById(AppResources.IdRes.dot_first);
        dotSecond = findViewById(AppResources.IdRes.dot_second);
        dotThird = findViewById(AppResources.IdRes.dot_third);
        titleView.setTypeface(AppUtils.getTypeface(context));
        loadText.setTypeface(AppUtils.getTypeface(context));
        loadText2.setTypeface(AppUtils.getTypeface(context));
        // A Handler made here binds to the constructing thread's Looper, so the dialog has to be
        // built on a thread that has one, normally the main thread.
        handler = new Handler();
    }

    @Override
    public void show() {
        super.show();
        // The first dot appears 600 ms after showing, not immediately.
        handler.postDelayed(animationRunnable, 600);
    }

    @Override
    public void onBackPressed() {
        try {
            // Back is consumed here instead of being passed to super, so it never cancels the
            // dialog.
            setCancelable(false);
        } catch (Exception e) {
            ErrorReporter.report(e);
            e.printStackTrace();
        }
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onFinished();
    }

    public void dismissDelayed() {
        // A separate Handler posts the dismissal, so removing the loop callback does not cancel
        // it. The listener fires before the isShowing check, so it runs even if the dialog was
        // already closed.
        new Handler().postDelayed(() -> {
            if(listener != null) listener.onFinished();
            handler.removeCallbacks(animationRunnable);
            try {
                // The isShowing check skips dismissing a dialog already gone; any other failure is
                // reported rather than thrown.
                if (isShowing()) {
                    dismiss();
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
                e.printStackTrace();
            }
        }, 800);
    }

}
