/*
 * Keeps a private mutable copy of one bitmap and a source rectangle that BitmapUtils.fitRect
 * computes from it and the width and height, plus a destination that run rebuilds and draw paints
 * into. Call order matters: fitRect reads width and height at setBitmap time, setShift scales by
 * the amplitude setBitmap derives, and draw uses whatever destination run last set. A lock keeps
 * setBitmap from recycling the bitmap while draw uses it.
 */
package com.cylatra.drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.cylatra.application.ErrorReporter;
import com.cylatra.image.BitmapUtils;

/**
 * Draws one bitmap fitted to the size. When animated, the destination is the source grown by the
 * amplitude on every side and moved by the shift.
 */
public class BitmapSprite implements Runnable
{
    private final Object lock = new Object();

    /**
     * Read by fitRect during setBitmap; changing them later has no effect until the next
     * setBitmap.
     */
    protected int width;
    protected int height;
    private int animated;

    private Bitmap bitmap;
    private RectF source;
    private RectF destination;

    private float amplitudeX;
    private float amplitudeY;

    private float shiftX;
    private float shiftY;

    public BitmapSprite()
    {
        this.source = new RectF();
        // Destination stays empty until the first run, so nothing visible is drawn before then.
        this.destination = new RectF();
    }

    public BitmapSprite setWidth(int width)
    {
        this.width = width;
        return this;
    }

    public BitmapSprite setHeight(int height)
    {
        this.height = height;
        return this;
    }

    public BitmapSprite setAnimated(int animated)
    {
        this.animated = animated;
        return this;
    }

    public BitmapSprite setShift(float x, float y)
    {
        // Shift is a fraction of the current amplitude: with amplitudeX 50, setShift(0.5, -1)
        // gives shiftX 25 and shiftY -amplitudeY; it is not recomputed when setBitmap changes the
        // amplitude.
        this.shiftX = x * this.amplitudeX;
        this.shiftY = y * this.amplitudeY;

        return this;
    }

    public RectF getSource()
    {
        return this.source;
    }

    public void setBitmap(Bitmap other, int amplitude)
    {
        synchronized (this.lock)
        {
            // Release the previous bitmap unless it is the one being set
            if (this.bitmap != null && !this.bitmap.isRecycled())
            {
                if (this.bitmap != other)
                {
                    this.bitmap.recycle();
                }
            }

            if (other != null && !other.isRecycled())
            {
                // A mutable copy is kept, so the caller's bitmap is never recycled by this class.
                this.bitmap = other.copy(other.getConfig(), true);
            }
            else
            {
                this.bitmap = null;
            }

            this.source = BitmapUtils.fitRect(this.bitmap, this.width, this.height);
        }

        // Amplitude is in thousandths of the source size: 50 on a 1000x500 source gives 50 and 25
        // pixels.
        this.amplitudeX = (amplitude / 1000f) * this.source.width();
        this.amplitudeY = (amplitude / 1000f) * this.source.height();
    }

    @Override
    public void run()
    {
        if (this.animated != 0)
        {
            // Destination is the source grown by the amplitude on each side and moved by the
            // shift: source 0,0,1000,500 with amplitudes 50,25 and shift 25,-25 gives
            // -25,-50,1075,500.
            this.destination.set(this.source.left - this.amplitudeX + this.shiftX, this.source.top - this.amplitudeY + this.shiftY,
                    this.source.right + this.amplitudeX + this.shiftX, this.source.bottom + this.amplitudeY + this.shiftY);
        }
        else
        {
            this.destination.set(this.source);
        }
    }

    public void draw(Canvas canvas)
    {
        // Check again under the lock, another thread may have replaced or recycled the bitmap
        if (this.bitmap != null && !this.bitmap.isRecycled())
        {
            synchronized (this.lock)
            {
                if (this.bitmap != null && !this.bitmap.isRecycled())
                {
                    try
                    {
                        canvas.drawBitmap(this.bitmap, null, this.destination, null);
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
