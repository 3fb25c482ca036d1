/*
 * Holds one bitmap and draws it stretched into a rectangle whose left and top stay at 0 and whose
 * right and bottom come from the setters. The overlay keeps its own mutable copy of each bitmap it
 * is given, recycles the copy it held before, and takes one lock for every replacement and draw.
 */
package com.cylatra.drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.cylatra.application.App;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.FrameLoader;

public class BitmapOverlay
{
    private final Object lock = new Object();
    private Bitmap bitmap;

    private RectF bounds;

    public BitmapOverlay()
    {
        this.bounds = new RectF();
    }

    public BitmapOverlay setRight(int right)
    {
        // Left and top are never set, so the overlay always starts at the canvas origin.
        this.bounds.right = right;
        return this;
    }

    public BitmapOverlay setBottom(int bottom)
    {
        this.bounds.bottom = bottom;
        return this;
    }

    public void refresh()
    {
        synchronized (this.lock)
        {
            // Loads a frame with the application context and stores a copy of it like setBitmap
            // does.
            setBitmapInternal(FrameLoader.load(App.getContext()));
        }
    }

    public void setBitmap(Bitmap other)
    {
        synchronized (this.lock)
        {
            if (other == null || other.isRecycled())
            {
                setBitmapInternal(null);
                return;
            }

            setBitmapInternal(other);
        }
    }

    private void setBitmapInternal(Bitmap other)
    {
        if (this.bitmap != null && !this.bitmap.isRecycled())
        {
            // The held bitmap is recycled only when a different object replaces it.
            if (this.bitmap != other)
            {
                this.bitmap.recycle();
                this.bitmap = null;
            }
        }

        if (other != null && !other.isRecycled())
        {
            // Copying with the mutable flag means the caller's bitmap stays with the caller; only
            // the copy is recycled here later.
            this.bitmap = other.copy(other.getConfig(), true);
        }
        else
        {
            this.bitmap = null;
        }
    }

    public void noOp()
    {
    }

    public void draw(Canvas canvas)
    {
        // Drawing under the lock keeps other threads from recycling the bitmap meanwhile
        synchronized (this.lock)
        {
            if (this.bitmap != null && !this.bitmap.isRecycled())
            {
                if (canvas != null)
                {
                    try
                    {
                        canvas.drawBitmap(this.bitmap, null, this.bounds, null);
                    }
                    catch (RuntimeException error)
                    {
                        ErrorReporter.report(error);
                    }
                }
            }
        }
    }
}
