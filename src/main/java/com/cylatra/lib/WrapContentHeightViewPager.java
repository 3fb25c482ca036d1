/*
 * Measures the first child once with unbounded height and then pins the pager to exactly that
 * height, so the pager wraps its page rather than taking the parent's height. Both constructors
 * also set the gap between pages from the pager_margin dimension.
 */
package com.cylatra.lib;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cylatra.application.ErrorReporter;
import com.cylatra.drawing.AppResources;

/**
 * A {@link android.support.v4.view.ViewPager} whose height wraps
 * the measured height of its first child.
 */
public class WrapContentHeightViewPager extends ViewPager {

    /**
     * Cached exact height spec taken from the first child; -1 means not measured yet, and once set
     * it is reused for every later measure pass.
     */
    private int heightSpec = -1;

    public WrapContentHeightViewPager(Context context) {
        super(context);
        applyPageMargin();
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyPageMargin();
    }

    private void applyPageMargin() {
        int margin = (int) getContext().getResources().getDimension(AppResources.DimenIds.pager_margin);
        setPageMargin(margin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = null;

        if (heightSpec == -1) {
            try {
                // find the first child view
                view = getChildAt(0);
                if (view != null) {
                    // measure the first child view with the specified measure spec
                    view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

                    heightSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
                ThrowableExtension.printStackTrace(e);
            }
        }

        // Falls back to the parent's spec while there is no child or measuring failed, so a later
        // pass tries again.
        super.onMeasure(widthMeasureSpec, heightSpec == -1 ? heightMeasureSpec : heightSpec);
    }
}
