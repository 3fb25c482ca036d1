/*
 * Holds the state of one sprite that a Motion moves, and draws its current sheet cell. The
 * constructor copies the cell size and hands the actor to setMotion. setSize gives the container
 * and start position, and place sets the bounds and shift and lets the motion rescale. step runs
 * once per tick, adding any tilt drift before the motion's own step. draw then takes the column
 * from frame and the row from style, and blits that cell at left() and top() with the size and
 * fade that the motion left.
 */
package com.cylatra.actors;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.cylatra.image.BitmapUtils;
import com.cylatra.motion.Motion;

/**
 * One animated sprite: a cell of a sprite sheet (column = frame, row = style) moved by a Motion.
 * The motions read and write the public fields; positions are relative to the bounds' top left,
 * except for a fixed-position anchored actor, whose rescale gives absolute positions.
 */
public class Actor {

	/**
	 * Size of one sprite cell in px, the number of frames (columns) and of states (rows).
	 */
	public static class Geometry {
		public final int width;
		public final int height;
		public final int frameCount;
		public final int states;

		public Geometry(int width, int height, int frameCount, int states) {
			this.width = width;
			this.height = height;
			this.frameCount = frameCount;
			this.states = states;
		}
	}

	public Geometry sprite;
	public Motion motion;

	/**
	 * Position, speed, frame and scale fields are shared with the Motion, which reads and updates
	 * them in its calls.
	 */
	public float posX, posY;
	public float speedX, speedY;
	public float speedFactor = 1f;
	public float frame, frameSpeed;
	public int width, height;
	public float scale = 1f, scaleX = 1f, scaleY = 1f, sizeFactor = 1f;
	public float fade = 1f;
	public float containerWidth, containerHeight;
	/**
	 * -1 marks "no fixed position"; ActorFactory copies a pair from the locations table over them.
	 */
	public float percentX = -1f, percentY = -1f;
	public float swingRange, swingCenter;

	/**
	 * The sheet row drawn; draw uses it directly, so it must stay within [0, sprite.states).
	 */
	protected int style;
	protected float shiftX, shiftY;
	protected boolean follow;
	protected float tiltX, tiltY;
	/**
	 * The bounds last given to place or step, kept so left() and top() can offset from them.
	 */
	protected final RectF bounds = new RectF();

	/**
	 * Package-private so ActorFactory can attach the shared sheet after construction; draw skips
	 * the actor while this is null or recycled.
	 */
	Bitmap sheet;
	private final Rect cell = new Rect();
	private final RectF target = new RectF();
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public Actor(Geometry sprite, Motion motion) {
		this.sprite = sprite;
		this.width = sprite.width;
		this.height = sprite.height;
		// setMotion runs after width and height are copied, so the motion's init calls see the
		// sprite size.
		setMotion(motion);
	}

	protected void setMotion(Motion motion) {
		this.motion = motion;
		if (motion != null) {
			motion.initSpeed(this);
			motion.randomScale(this);
		}
	}

	public boolean hasFixedPosition() {
		// Both coordinates must be non-negative; 0 is a valid fixed position, and only the -1
		// default means none.
		return percentX >= 0 && percentY >= 0;
	}

	/**
	 * Picks the sheet row; -1 (mixed) gives each actor a random row.
	 */
	public void setStyle(int style) {
		this.style = style < 0 ? BitmapUtils.randomInt(sprite.states) : style;
	}

	public void setSpeed(float speed) {
		this.speedFactor = speed;
	}

	/**
	 * The container size; the actor takes a start position inside it.
	 */
	public void setSize(float width, float height) {
		containerWidth = width;
		containerHeight = height;
		if (motion != null) motion.setPosition(this, width, height);
	}

	/**
	 * With follow set, the actor drifts toward the tilt (x, y in [-1, 1]) on each step.
	 */
	public void setTilt(boolean follow, float x, float y) {
		this.follow = follow;
		this.tiltX = x;
		this.tiltY = y;
	}

	public void place(int size, RectF bounds, float shiftX, float shiftY) {
		this.bounds.set(bounds);
		this.shiftX = shiftX;
		this.shiftY = shiftY;
		if (motion != null) motion.rescale(this, size, bounds, 1f, 1f);
	}

	/**
	 * The per-tick update: one motion step inside the given bounds.
	 */
	public void step(RectF bounds) {
		this.bounds.set(bounds);
		if (follow) {
			// The drift is added before the motion step, so the motion sees the shifted position;
			// e.g. tiltX 0.5 with speedFactor 1 moves 1 px per step.
			posX += tiltX * 2f * speedFactor;
			posY += tiltY * 2f * speedFactor;
		}
		if (motion != null) motion.step(this, bounds);
	}

	protected float left() {
		// An anchored actor with a fixed position draws at posX as given; every other actor is
		// offset by the bounds' left edge.
		return shiftX + posX + (motion == Motion.ANCHORED && hasFixedPosition() ? 0 : bounds.left);
	}

	protected float top() {
		return shiftY + posY + (motion == Motion.ANCHORED && hasFixedPosition() ? 0 : bounds.top);
	}

	public void draw(Canvas canvas) {
		if (sheet == null || sheet.isRecycled() || width <= 0 || height <= 0) return;
		// floorMod keeps the column in [0, frameCount) even for a negative frame; e.g. frame 9.7
		// with 4 frames gives 9, column 1.
		int column = Math.floorMod((int) frame, sprite.frameCount);
		// With 64x64 cells, column 1 and style 2 give the source rect (64, 128, 128, 192).
		cell.set(column * sprite.width, style * sprite.height, (column + 1) * sprite.width, (style + 1) * sprite.height);
		// The target uses the current width and height, not the cell size, so a rescaled actor is
		// stretched to fit.
		target.set(left(), top(), left() + width, top() + height);
		// fade is clamped to [0, 1] before scaling; fade 0.5 gives alpha 127, and fade 1.3 gives
		// 255.
		paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, fade))));
		canvas.drawBitmap(sheet, cell, target, paint);
	}
}
