/*
 * A LinearLayoutManager that only passes its constructor arguments through; it adds no behaviour
 * of its own.
 */
package com.cylatra.lib;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** The layout manager of the main screen's cross-promo strip. */
public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
