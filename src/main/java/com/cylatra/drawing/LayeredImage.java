/*
 * Draws a stack of layer bitmaps loaded from assets, each stretched over the bounds grown by its
 * own margin and moved by its own offset. loadLayers recycles earlier layers, loads new ones and
 * derives per-layer margins from the amplitudes and the bounds at that moment, so bounds must be
 * set first; setShift turns a tilt into offsets, run rebuilds each layer's rectangle, and draw
 * paints the layers in index order, so layer 0 ends up at the back. One lock guards the arrays
 * that loadLayers replaces.
 */
package com.cylatra.drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.cylatra.application.ErrorReporter;
import com.cylatra.image.BitmapUtils;

import java.util.Locale;

public class LayeredImage implements Runnable
{
    private Bitmap[] bitmaps;
    private int animated;
    protected int width;
    protected int height;
    private float[] marginX;
    private float[] marginY;
    private float[] offsetX;
    private float[] offsetY;

    private RectF bounds;
    private RectF[] rects;

    private final Object lock = new Object();

    public LayeredImage()
    {
        this.bounds = new RectF();
    }

    public LayeredImage setHeight(int height)
    {
        this.height = height;
        return this;
    }

    public LayeredImage setWidth(int width)
    {
        this.width = width;
        return this;
    }

    public LayeredImage setAnimated(int animated)
    {
        this.animated = animated;
        return this;
    }

    public LayeredImage setShift(float x, float y)
    {
        if (this.offsetX == null || this.offsetY == null || this.marginX == null || this.marginY == null)
        {
            // Offset arrays are not initialized
            return this;
        }

        for (int i = 0; i < this.offsetX.length; ++i)
        {
            // Offset is the tilt share of that layer's margin, e.g. x=0.5 with marginX 40 gives
            // 20.
            this.offsetX[i] = x * this.marginX[i];
            this.offsetY[i] = y * this.marginY[i];
        }

        return this;
    }

    public void setBounds(RectF bounds)
    {
        // Stores the caller's rectangle itself, not a copy, so later changes to it move the layers
        // on the next run.
        this.bounds = bounds;
    }

    public void loadLayers(int layerSetNumber, int numberOfLayers, int[] amplitudes)
    {
        synchronized (this.lock)
        {
            // Layers come from the default folder until one is missing, then from the numbered set
            boolean defaultPack = true;

            // The layers loaded before are recycled, then a new array takes the new ones.
            for (int i = 0; this.bitmaps != null && i < this.bitmaps.length; ++i)
            {
                // Old layers are recycled under the lock, so draw never paints a recycled bitmap.
                if (this.bitmaps[i] != null && !this.bitmaps[i].isRecycled())
                {
                    this.bitmaps[i].recycle();
                    this.bitmaps[i] = null;
                }
            }

            this.bitmaps = new Bitmap[numberOfLayers];

            // With layers 0 and 1 in the default folder and layer 2 missing there, layer 2 and all
            // later ones come from the numbered set.
            for (int i = 0; i < numberOfLayers; ++i)
            {
                this.bitmaps[i] = null;

                if (defaultPack)
                {
                    this.bitmaps[i] = BitmapUtils.loadAssetBitmap(String.format(Locale.US, "layers/layer%d.lwp", i));
                }

                if (this.bitmaps[i] == null)
                {
                    defaultPack = false;
                    this.bitmaps[i] = BitmapUtils.loadAssetBitmap(String.format(Locale.US, "layers%d/layer%d.lwp", layerSetNumber, i));
                }
            }

            // amplitudes needs exactly numberOfLayers entries. The loop below reads that many, and
            // setShift walks the offset arrays while indexing the margin arrays.
            this.offsetX = new float[amplitudes.length];
            this.offsetY = new float[amplitudes.length];
            this.rects = new RectF[numberOfLayers];
            this.marginX = new float[numberOfLayers];
            this.marginY = new float[numberOfLayers];

            for (int i = 0; i < numberOfLayers; ++i)
            {
                // Margin is the amplitude in thousandths of the bounds, e.g. 40 on a 1080-wide
                // bounds gives 43.2 pixels.
                this.marginX[i] = (amplitudes[i] / 1000f) * this.bounds.width();
                this.marginY[i] = (amplitudes[i] / 1000f) * this.bounds.height();
            }
        }
    }

    @Override
    public void run()
    {
        if (this.rects == null) return;

        for (int i = 0; i < this.rects.length; ++i)
        {
            // Locking each layer separately lets loadLayers run between layers instead of waiting
            // for the whole pass.
            synchronized (this.lock)
            {
                // loadLayers may have put in fewer layers since the loop began
                if (i >= this.rects.length) break;

                if (this.rects[i] == null)
                {
                    this.rects[i] = new RectF();
                }

                if (this.animated != 0)
                {
                    // Each layer covers the bounds grown by its margin on all sides and moved by
                    // its offset, so layers with larger amplitudes move further.
                    this.rects[i].set(this.bounds.left - this.marginX[i] + this.offsetX[i], this.bounds.top - this.marginY[i] + this.offsetY[i],
                            this.bounds.right + this.marginX[i] + this.offsetX[i], this.bounds.bottom + this.marginY[i] + this.offsetY[i]);
                }
                else
                {
                    this.rects[i].set(this.bounds);
                }
            }
        }
    }

    public void draw(Canvas canvas)
    {
        if (this.bitmaps == null) return;

        for (int i = 0; i < this.bitmaps.length; ++i)
        {
            // Drawing under the lock keeps other threads from recycling the bitmap meanwhile
            synchronized (this.lock)
            {
                if (i >= this.bitmaps.length) break;

                if (this.bitmaps[i] != null && !this.bitmaps[i].isRecycled())
                {
                    try
                    {
                        // Uses the rectangle run last set for this index; after loadLayers the
                        // rectangles are rebuilt by the next run.
                        canvas.drawBitmap(this.bitmaps[i], null, this.rects[i], null);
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
