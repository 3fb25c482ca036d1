/*
 * Draws an analog clock from six images chosen by face index: backdrop, face and frame stretched
 * over a square dial, then hour, minute and second hands each rotated about the dial centre.
 * updateLayout sizes the dial from the area width and size percent, places it by one of nine
 * layouts, and fits each hand's rectangle to the dial height; updateHands turns the current time
 * into three rotation matrices; draw paints the layers in that order. A face index of 0 turns
 * updateHands and draw into no-ops.
 */
package com.cylatra.drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.cylatra.application.WallpaperImages;

import java.util.Calendar;

public class ClockFace
{
    private int faceIndex;
    private int sizePercent;
    private int layout;
    /**
     * Dial side length, a share of the area width only, not of the smaller side.
     */
    private float size;

    private RectF area;
    private RectF layoutRect;
    private RectF hourRect;
    private RectF minuteRect;
    private RectF secondRect;

    /**
     * Copy of the layout rectangle that draw and the pivot use.
     */
    private RectF dialRect;

    private RectF hourDrawRect;
    private RectF minuteDrawRect;
    private RectF secondDrawRect;

    private Matrix hourMatrix;
    private Matrix minuteMatrix;
    private Matrix secondMatrix;

    /**
     * Starting at -1 makes the first updateHands call compute the matrices whatever the time.
     */
    private float lastSecond;
    private float lastMinute;
    private float lastHour;

    private float pivotX;
    private float pivotY;

    private Bitmap backdrop;
    private Bitmap face;
    private Bitmap frame;
    private Bitmap hourHand;
    private Bitmap minuteHand;
    private Bitmap secondHand;

    public ClockFace()
    {
        this.area = new RectF();
        this.layoutRect = new RectF();
        this.hourRect = new RectF();
        this.minuteRect = new RectF();
        this.secondRect = new RectF();

        this.dialRect = new RectF();

        this.hourDrawRect = new RectF();
        this.minuteDrawRect = new RectF();
        this.secondDrawRect = new RectF();

        this.hourMatrix = new Matrix();
        this.minuteMatrix = new Matrix();
        this.secondMatrix = new Matrix();

        this.lastSecond = -1.0f;
        this.lastMinute = -1.0f;
        this.lastHour = -1.0f;

        this.pivotX = 0.0f;
        this.pivotY = 0.0f;
    }

    /**
     * Ignores its argument and returns this for chaining.
     */
    public ClockFace noOp(int index)
    {
        return this;
    }

    public ClockFace setSizePercent(int percent)
    {
        this.sizePercent = percent;
        updateLayout();

        return this;
    }

    public ClockFace setLayout(int layout)
    {
        this.layout = layout;
        updateLayout();

        return this;
    }

    public void setSize(float width, float height)
    {
        this.area.set(0.0f, 0.0f, width, height);
        updateLayout();
    }

    public void setFaceIndex(int index)
    {
        this.faceIndex = index;

        // Index 0 returns before touching the bitmaps or layout, so earlier images stay loaded but
        // are not drawn.
        if (this.faceIndex == 0) return;

        // Face n takes image set n-1, whose slots are backdrop 0, face 1, frame 2, hour hand 3,
        // minute hand 4 and second hand 5.
        this.face = WallpaperImages.getImages(index - 1)[1];
        this.frame = WallpaperImages.getImages(index - 1)[2];
        this.backdrop = WallpaperImages.getImages(index - 1)[0];
        this.hourHand = WallpaperImages.getImages(index - 1)[3];
        this.minuteHand = WallpaperImages.getImages(index - 1)[4];
        this.secondHand = WallpaperImages.getImages(index - 1)[5];

        updateLayout();
    }

    public void updateLayout()
    {
        // E.g. area 1080x1920 at 40 percent gives a 432-pixel square.
        this.size = this.area.width() * (this.sizePercent / 100.0f);

        // Layouts 1 to 8 place the clock along the edges with a 5% padding, anything else centers it
        switch (this.layout)
        {
            case 1:
                // Top left with 5% padding: for 1080x1920 and size 432 this is 54,96 to 486,528.
                this.layoutRect.set(this.area.width() * 0.05f,
                        this.area.height() * 0.05f,
                        this.area.width() * 0.05f + this.size,
                        this.area.height() * 0.05f + this.size);

                break;

            case 2:
                this.layoutRect.set((this.area.width() - this.size) / 2.0f,
                        this.area.height() * 0.05f,
                        (this.area.width() - this.size) / 2.0f + this.size,
                        this.area.height() * 0.05f + this.size);

                break;

            case 3:
                // Right edges sit at 95% of the width, so the square ends 5% short of the right
                // side.
                this.layoutRect.set(this.area.width() * (1.0f - 0.05f) - this.size,
                        this.area.height() * 0.05f,
                        this.area.width() * (1.0f - 0.05f),
                        this.area.height() * 0.05f + this.size);

                break;

            case 4:
                this.layoutRect.set(this.area.width() * 0.05f,
                        (this.area.height() - this.size) / 2.0f,
                        this.area.width() * 0.05f + this.size,
                        (this.area.height() - this.size) / 2.0f + this.size);

                break;

            case 5:
                this.layoutRect.set(this.area.width() * (1.0f - 0.05f) - this.size,
                        (this.area.height() - this.size) / 2.0f,
                        this.area.width() * (1.0f - 0.05f),
                        (this.area.height() - this.size) / 2.0f + this.size);

                break;

            case 6:
                this.layoutRect.set(this.area.width() * 0.05f,
                        this.area.height() * (1.0f - 0.05f) - this.size,
                        this.area.width() * 0.05f + this.size,
                        this.area.height() * (1.0f - 0.05f));

                break;

            case 7:
                this.layoutRect.set((this.area.width() - this.size) / 2.0f,
                        this.area.height() * (1.0f - 0.05f) - this.size,
                        (this.area.width() - this.size) / 2.0f + this.size,
                        this.area.height() * (1.0f - 0.05f));

                break;

            case 8:
                this.layoutRect.set(this.area.width() * (1.0f - 0.05f) - this.size,
                        this.area.height() * (1.0f - 0.05f) - this.size,
                        this.area.width() * (1.0f - 0.05f),
                        this.area.height() * (1.0f - 0.05f));

                break;

            default:
                // Centred: for 1080x1920 and size 432 this is 324,744 to 756,1176.
                this.layoutRect.set((this.area.width() - this.size) / 2.0f,
                        (this.area.height() - this.size) / 2.0f,
                        (this.area.width() - this.size) / 2.0f + this.size,
                        (this.area.height() - this.size) / 2.0f + this.size);

                break;
        }

        if (this.hourHand != null)
        {
            // Each hand keeps its aspect ratio at the full dial height and is centred across it: a
            // 20x400 hand on a 200-pixel dial is 10 wide, starting 95 pixels in from the dial's
            // left.
            float hourWidth = this.layoutRect.height() / this.hourHand.getHeight();
            hourWidth *= this.hourHand.getWidth();
            this.hourRect.set((this.layoutRect.width() - hourWidth) / 2.0f + this.layoutRect.left, this.layoutRect.top,
                    (this.layoutRect.width() - hourWidth) / 2.0f + this.layoutRect.left + hourWidth, this.layoutRect.bottom);
        }

        if (this.minuteHand != null)
        {
            float minuteWidth = this.layoutRect.height() / this.minuteHand.getHeight();
            minuteWidth *= this.minuteHand.getWidth();
            this.minuteRect.set((this.layoutRect.width() - minuteWidth) / 2.0f + this.layoutRect.left, this.layoutRect.top,
                    (this.layoutRect.width() - minuteWidth) / 2.0f + this.layoutRect.left + minuteWidth, this.layoutRect.bottom);
        }

        if (this.secondHand != null)
        {
            float secondWidth = this.layoutRect.height() / this.secondHand.getHeight();
            secondWidth *= this.secondHand.getWidth();
            this.secondRect.set((this.layoutRect.width() - secondWidth) / 2.0f + this.layoutRect.left, this.layoutRect.top,
                    (this.layoutRect.width() - secondWidth) / 2.0f + this.layoutRect.left + secondWidth, this.layoutRect.bottom);
        }

        this.dialRect.set(this.layoutRect);

        // Draw rectangles are copies, so hand rectangles stay unchanged until the next layout.
        this.hourDrawRect.set(this.hourRect);
        this.minuteDrawRect.set(this.minuteRect);
        this.secondDrawRect.set(this.secondRect);
    }

    public void updateHands()
    {
        if (this.faceIndex == 0) return;

        Calendar calendar = Calendar.getInstance();
        float currentSecond = calendar.get(Calendar.SECOND);
        float currentMinute = calendar.get(Calendar.MINUTE);
        // Calendar.HOUR runs 0 to 11, so the hour hand turns once every 12 hours.
        float currentHour = calendar.get(Calendar.HOUR);

        // Matrices are rebuilt only when the second, minute or hour changed since the last call.
        if ((this.lastSecond != currentSecond) || (this.lastMinute != currentMinute) || (this.lastHour != currentHour))
        {
            this.lastSecond = currentSecond;
            this.lastMinute = currentMinute;
            this.lastHour = currentHour;

            this.pivotX = this.dialRect.left + this.dialRect.width() / 2.0f;
            this.pivotY = this.dialRect.top + this.dialRect.height() / 2.0f;

            // Angles in degrees: 6 per second, 0.1 per second of the hour, 0.5 per minute of the half day
            this.secondMatrix.setRotate((360 / 60) * currentSecond, this.pivotX, this.pivotY);

            // At 3:30:00 the minute hand gets (0 + 1800) x 0.1 = 180 degrees and the hour hand
            // (180 + 30) x 0.5 = 105.
            this.minuteMatrix.setRotate((currentSecond + currentMinute * 60.0f) * 0.1f,
                    this.pivotX, this.pivotY);

            this.hourMatrix.setRotate((currentHour * 60.0f + currentMinute) * 0.5f,
                    this.pivotX, this.pivotY);
        }
    }

    public void draw(Canvas canvas)
    {
        if (canvas == null || this.faceIndex == 0) return;

        if (this.backdrop != null && !this.backdrop.isRecycled())
        {
            canvas.drawBitmap(this.backdrop, null, this.dialRect, null);
        }

        if (this.face != null && !this.face.isRecycled())
        {
            canvas.drawBitmap(this.face, null, this.dialRect, null);
        }

        if (this.frame != null && !this.frame.isRecycled())
        {
            canvas.drawBitmap(this.frame, null, this.dialRect, null);
        }

        if (this.hourHand != null && !this.hourHand.isRecycled())
        {
            // setMatrix replaces the canvas matrix and null resets it to identity, so each hand
            // draws with only its own rotation and any transform the caller had set is not
            // restored.
            canvas.setMatrix(this.hourMatrix);
            canvas.drawBitmap(this.hourHand, null, this.hourDrawRect, null);
            canvas.setMatrix(null);
        }

        if (this.minuteHand != null && !this.minuteHand.isRecycled())
        {
            canvas.setMatrix(this.minuteMatrix);
            canvas.drawBitmap(this.minuteHand, null, this.minuteDrawRect, null);
            canvas.setMatrix(null);
        }

        if (this.secondHand != null && !this.secondHand.isRecycled())
        {
            canvas.setMatrix(this.secondMatrix);
            canvas.drawBitmap(this.secondHand, null, this.secondDrawRect, null);
            canvas.setMatrix(null);
        }
    }
}
