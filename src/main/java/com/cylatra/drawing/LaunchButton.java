/*
 * Draws a tinted icon in a small square near the top-right corner of an area and, when a press
 * lands inside that square, starts the activities held by a TaskStackBuilder. setSize places the
 * square, and drawing and hit testing use that same square, so the icon and its touch target
 * always coincide. Touches do nothing until a context, a stack builder and a live icon have all
 * been supplied.
 */
package com.cylatra.drawing;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class LaunchButton implements View.OnTouchListener
{
	private Bitmap icon;
	private RectF area = new RectF();
	private RectF hitArea = new RectF();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Context context;
	private TaskStackBuilder stackBuilder;

	public LaunchButton()
	{
		// SRC_IN keeps only the icon's alpha shape and fills it with one fixed color.
		paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#C0e8eff9"), PorterDuff.Mode.SRC_IN));
	}

	public void setSize(float width, float height)
	{
		area.set(0, 0, width, height);
		updateHitArea();
	}

	/**
	 * Keeps its own mutable copy; the previous copy is recycled first unless the same bitmap is
	 * passed in again.
	 */
	public void setIcon(Bitmap bitmap)
	{
		if (icon != null && !icon.isRecycled() && icon != bitmap)
		{
			icon.recycle();
			icon = null;
		}

		if (bitmap != null && !bitmap.isRecycled())
			icon = bitmap.copy(bitmap.getConfig(), true);
		else
			icon = null;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}

	public void setStackBuilder(TaskStackBuilder stackBuilder)
	{
		this.stackBuilder = stackBuilder;
	}

	private void updateHitArea()
	{
		// The square's side is 10% of the width, and the height is not used: width 500 gives
		// border 50, x 425, square (425,50)-(475,100).
		final float border = 0.1f * area.width();
		final float x = area.width() - (1.5f * border);
		hitArea.set(x, border, x + border, border + border);
	}

	public void draw(Canvas canvas)
	{
		if (icon == null || icon.isRecycled())
			return;

		canvas.drawBitmap(icon, null, hitArea, paint);
	}

	@Override
	public boolean onTouch(View view, MotionEvent e)
	{
		if (context == null || stackBuilder == null || icon == null || icon.isRecycled())
			return false;

		// Only a finger going down counts; moves and lifts pass through to other listeners.
		if (e.getAction() != MotionEvent.ACTION_DOWN && e.getAction() != MotionEvent.ACTION_POINTER_DOWN)
			return false;

		boolean inBounds = hitArea.contains(e.getX(), e.getY());
		if (inBounds)
			stackBuilder.startActivities();
		// True only when the press hit the icon, so the event is consumed just in that case.
		return inBounds;
	}
}
