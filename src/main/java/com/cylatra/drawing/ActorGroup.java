/*
 * Keeps a list of actors and pushes the group's style, speed, size and tilt down to every actor
 * whenever one of them changes, placing each actor again with the shared size, bounds and back
 * shift. New actors come from ActorFactory and are configured with the current settings, so
 * setters called before or after creation both reach them. Drawing splits the list by index: the
 * first half plus one actor draws in front, the rest behind, and run steps every actor inside the
 * bounds.
 */
package com.cylatra.drawing;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cylatra.actors.Actor;
import com.cylatra.actors.ActorFactory;
import com.cylatra.application.ErrorReporter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActorGroup implements Runnable
{
    private int style;
    private float speed;
    private int mode;
    private int sizePercent;

    /**
     * Side length in pixels: the smaller side of the bounds times sizePercent/100, e.g. 1080x1920
     * at 25 gives 270; recomputed by setSizePercent and setBounds.
     */
    protected int size;

    protected float frontX;
    protected float frontY;
    protected float backX;
    protected float backY;

    protected RectF bounds;
    private List<Actor> actors;

    private float tiltX;
    private float tiltY;

    public ActorGroup()
    {
        // Style stays at -1 until setStyle is called.
        this.style = -1;
        this.bounds = new RectF();
    }

    public ActorGroup setStyle(int style)
    {
        this.style = style;

        if (this.actors != null)
        {
            for (Actor actor : this.actors)
            {
                actor.setStyle(this.style);
            }
        }

        return this;
    }

    public ActorGroup setSpeed(float speed)
    {
        this.speed = speed;

        if (this.actors != null)
        {
            for (Actor actor : this.actors)
            {
                actor.setSpeed(this.speed);
            }
        }

        return this;
    }

    public ActorGroup setSizePercent(int sizePercent)
    {
        this.sizePercent = sizePercent;
        updateSize();
        return this;
    }

    public ActorGroup setMode(int mode)
    {
        this.mode = mode;

        // Mode 0 disables any shifting
        if (this.mode == 0)
        {
            this.frontX = 0.0f;
            this.frontY = 0.0f;
            this.backX = 0.0f;
            this.backY = 0.0f;
        }

        if (actors != null)
        {
            for (Actor actor : actors)
            {
                actor.place(size, bounds, backX, backY);
            }
        }

        return this;
    }

    public ActorGroup setTilt(float x, float y)
    {
        // Tilt is scaled to the bounds and split 70/30 into front and back shift, e.g. x=1 on a
        // 1000-wide group gives 100, so frontX 70 and backX 30; only the back share is passed to
        // actors.
        float tiltShiftX = (x / 10.0f) * this.bounds.width();
        float tiltShiftY = (y / 10.0f) * this.bounds.height();

        if (this.mode != 0)
        {
            this.frontX = tiltShiftX * 0.7f;
            this.frontY = tiltShiftY * 0.7f;
            this.backX = tiltShiftX * 0.3f;
            this.backY = tiltShiftY * 0.3f;
        }
        else
        {
            this.frontX = 0.0f;
            this.frontY = 0.0f;
            this.backX = 0.0f;
            this.backY = 0.0f;
        }

        this.tiltX = x;
        this.tiltY = y;

        if (this.actors != null)
        {
            for (Actor actor : this.actors)
            {
                // Mode 2 lets the actors follow the tilt
                if (this.mode == 2)
                {
                    actor.setTilt(true, this.tiltX, this.tiltY);
                }
                else
                {
                    actor.setTilt(false, 0.0f, 0.0f);
                }

                actor.place(this.size, this.bounds, this.backX, this.backY);
            }
        }

        return this;
    }

    public void setBounds(RectF rect)
    {
        this.bounds.set(rect);
        updateSize();
    }

    private void updateSize()
    {
        float minSize = Math.min(this.bounds.width(), this.bounds.height());
        // Cast truncates toward zero, so a size under one pixel becomes 0.
        this.size = (int) (minSize * (this.sizePercent / 100f));

        if (this.actors != null)
        {
            for (Actor actor : this.actors)
            {
                actor.place(this.size, this.bounds, this.backX, this.backY);
            }
        }
    }

    public void setActorCount(int count)
    {
        createActors(count, false);
    }

    public void createActors(int count, boolean alternate)
    {
        // The list is built on first use and cleared otherwise; a count of 0 leaves an empty list,
        // which drawing skips.
        if (this.actors == null)
        {
            this.actors = new CopyOnWriteArrayList<>();
        }
        else
        {
            this.actors.clear();
        }

        for (int i = 0; i < count; ++i)
        {
            // Each index from 0 to count-1 goes to the factory, and every actor is configured from
            // the current settings before it joins the list.
            this.actors.add(addActor(i, alternate));
        }
    }

    /**
     * Returns the configured actor without adding it to the list; createActors does the adding.
     */
    public Actor addActor(int index, boolean alternate)
    {
        Actor actor = newActor(index, alternate);
        configureActor(actor);

        return actor;
    }

    /**
     * Placement runs last so it sees the style, speed, size and tilt just set; subclasses can
     * override this and newActor.
     */
    protected void configureActor(Actor actor)
    {
        actor.setStyle(this.style);
        actor.setSpeed(this.speed);
        actor.setSize(this.bounds.width(), this.bounds.height());

        if (this.mode == 2)
        {
            actor.setTilt(true, this.tiltX, this.tiltY);
        }
        else
        {
            actor.setTilt(false, 0.0f, 0.0f);
        }

        actor.place(this.size, this.bounds, this.backX, this.backY);
    }

    protected Actor newActor(int index, boolean alternate)
    {
        return alternate ? ActorFactory.createAlternate(index) : ActorFactory.create(index);
    }

    public void drawFront(Canvas canvas)
    {
        if (this.actors == null || this.actors.size() == 0)
        {
            return;
        }

        try
        {
            // Front takes indices 0 through size/2 inclusive: with 5 actors it draws 0, 1, 2, and
            // drawBack draws 3 and 4; with 1 actor drawBack draws nothing.
            for (int i = 0; i <= this.actors.size() / 2; ++i)
            {
                this.actors.get(i).draw(canvas);
            }
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            ErrorReporter.report(e);
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void drawBack(Canvas canvas)
    {
        if (this.actors == null || this.actors.size() == 0)
        {
            return;
        }

        int first = this.actors.size() / 2 + 1;
        try
        {
            for (int i = first; i < this.actors.size(); ++i)
            {
                this.actors.get(i).draw(canvas);
            }
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            ErrorReporter.report(e);
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Moves every actor one step inside the group bounds.
     */
    @Override
    public void run()
    {
        if (this.actors != null)
        {
            for (Actor actor : this.actors)
            {
                actor.step(this.bounds);
            }
        }
    }
}
