/*
 * Turns a string into moving text items: rebuild makes one front item per entry of
 * TextParser.toList and one back item per whitespace-separated word of TextParser.clean, each
 * repeated repeat times. draw paints the back list first and the front list over it with one
 * shared anti-aliased Paint. The text size comes from the smaller side of the bounds and the size
 * percent and is fixed into each item's geometry when the item is created, so later size changes
 * only alter the shared paint. The style, speed and tilt setters update only the front list, while
 * step moves both lists inside the bounds.
 */
package com.cylatra.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.text.TextParser;
import com.cylatra.actors.Actor;
import com.cylatra.actors.TextItem;
import com.cylatra.motion.Motion;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TextLayer
{
    private int style;
    private float speed;
    private int mode;
    private String text;
    private int sizePercent;
    private int textSize;
    private int repeat;

    private RectF bounds;
    private Paint paint;
    private List<TextItem> items;
    private List<TextItem> backItems;

    private float shiftX;
    private float shiftY;

    private float tiltX;
    private float tiltY;

    public TextLayer()
    {
        this.bounds = new RectF();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void draw(Canvas canvas)
    {
        if (canvas != null)
        {
            // Both lists are CopyOnWriteArrayLists, so each loop walks a snapshot and a rebuild on
            // another thread does not raise ConcurrentModificationException.
            if (this.backItems != null)
            {
                for (TextItem item : this.backItems)
                {
                    item.draw(canvas, this.paint);
                }
            }

            if (this.items != null)
            {
                for (TextItem item : this.items)
                {
                    item.draw(canvas, this.paint);
                }
            }
        }
    }

    /**
     * Moves both lists' items one step inside the current bounds; setBounds does not reach them.
     */
    public void step()
    {
        if (this.items != null)
        {
            for (TextItem item : this.items)
            {
                item.step(this.bounds);
            }
        }

        if (this.backItems != null)
        {
            for (TextItem item : this.backItems)
            {
                item.step(this.bounds);
            }
        }
    }

    public TextLayer setText(String text)
    {
        this.text = text;
        // Items take the text size, style, speed and tilt current at rebuild time, so set those
        // before the text or repeat count.
        rebuild();
        return this;
    }

    public TextLayer setRepeat(int repeat)
    {
        this.repeat = repeat;
        rebuild();
        return this;
    }

    public void rebuild()
    {
        // No text or a repeat of 0 empties existing lists but keeps them; lists never built stay
        // null and draw and step skip them.
        if (this.repeat == 0 || this.text == null || this.text.length() == 0)
        {
            if (this.items != null)
            {
                this.items.clear();
            }

            if (this.backItems != null)
            {
                this.backItems.clear();
            }

            return;
        }
        else
        {
            if (this.items == null)
            {
                this.items = new CopyOnWriteArrayList<>();
            }
            else
            {
                this.items.clear();
            }

            if (this.backItems == null)
            {
                this.backItems = new CopyOnWriteArrayList<>();
            }
            else
            {
                this.backItems.clear();
            }

            List<String> symbols = TextParser.toList(this.text);
            for (int i = 0; i < symbols.size(); ++i)
            {
                // Copies of one entry sit together: entries A and B with repeat 2 give A, A, B, B.
                for (int n = 0; n < this.repeat; ++n)
                {
                    this.items.add(createItem(symbols.get(i)));
                }
            }

            // If the cleaned text starts with whitespace, split returns an empty first word, which
            // also gets items.
            String[] words = TextParser.clean(this.text).split("\\s+");
            for (int i = 0; i < words.length; ++i)
            {
                for (int n = 0; n < this.repeat; ++n)
                {
                    this.backItems.add(createItem(words[i]));
                }
            }
        }
    }

    public TextLayer setStyle(int style)
    {
        this.style = style;

        // Only front items get the new style, sized from the current bounds.
        if (this.items != null && this.items.size() != 0)
        {
            for (TextItem item : this.items)
            {
                item.setStyle(this.style, this.bounds.width(), this.bounds.height());
            }
        }

        return this;
    }

    public TextLayer setSpeed(float speed)
    {
        this.speed = speed;

        if (this.items != null)
        {
            for (Actor item : this.items)
            {
                item.setSpeed(this.speed);
            }
        }

        return this;
    }

    public TextLayer setMode(int mode)
    {
        // Stores the mode only; it takes effect on the next setTilt or createItem.
        this.mode = mode;
        return this;
    }

    public TextLayer setSizePercent(int sizePercent)
    {
        this.sizePercent = sizePercent;
        updateTextSize();

        return this;
    }

    public TextLayer setTilt(float x, float y)
    {
        if (this.mode != 0)
        {
            this.shiftX = (this.tiltX / 10.0f) * this.bounds.width();
            this.shiftX *= 0.7f;
            this.shiftY = (this.tiltY / 10.0f) * this.bounds.height();
            this.shiftY *= 0.7f;
        }
        else
        {
            this.shiftX = 0.0f;
            this.shiftY = 0.0f;
        }

        this.tiltX = x;
        this.tiltY = y;

        if (this.items != null)
        {
            for (Actor item : this.items)
            {
                // Only mode 2 makes the items follow the tilt.
                if (this.mode == 2)
                {
                    item.setTilt(true, this.tiltX, this.tiltY);
                }
                else
                {
                    item.setTilt(false, 0.0f, 0.0f);
                }
            }
        }

        return this;
    }

    public void setBounds(RectF rect)
    {
        this.bounds.set(rect);
        updateTextSize();
    }

    public void setSize(float width, float height)
    {
        // Unlike setBounds this anchors the bounds at the origin.
        this.bounds.set(0.0f, 0.0f, width, height);
        updateTextSize();
    }

    private void updateTextSize()
    {
        float minSize = Math.min(this.bounds.width(), this.bounds.height());
        // Smaller side times the percent, truncated: 1080x1920 at 10 gives 108.
        this.textSize = (int) (minSize * (this.sizePercent / 100f));
        this.paint.setTextSize(this.textSize);
    }

    public TextItem createItem(String text)
    {
        // New items take the current text size, style, speed and tilt state.
        TextItem item = new TextItem(new Actor.Geometry(this.textSize, this.textSize, 10, 1), Motion.fromId(this.style));
        item.setText(text);

        item.setSpeed(this.speed);
        item.setSize(this.bounds.width(), this.bounds.height());

        if (this.mode == 2)
        {
            item.setTilt(true, this.tiltX, this.tiltY);
        }
        else
        {
            item.setTilt(false, 0.0f, 0.0f);
        }

        return item;
    }
}
