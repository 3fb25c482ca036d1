/*
 * Extends Actor with a spawn point, a size derived from a pixel size, and a death test. It centres
 * the cell on posX and posY instead of offsetting by the bounds. The particle dies once frame
 * passes the last column or its box leaves non-empty bounds.
 */
package com.cylatra.actors;

import android.graphics.RectF;

import com.cylatra.motion.Motion;

/**
 * One magic-touch sparkle: a cell of the magic sheet that bursts out of the touch point and dies
 * when its animation has played once or it has left the bounds.
 */
public class Particle extends Actor {

	public Particle(Geometry sprite) {
		super(sprite, Motion.BURST);
	}

	public void spawn(int x, int y, int size) {
		posX = x;
		posY = y;
		frame = 0;
		// The size is recomputed on each spawn, so a reused particle picks up the current scale.
		setSize(size);
	}

	/**
	 * The sheet row; -1 gives a random one.
	 */
	public void setLevel(int level) {
		setStyle(level);
	}

	public void setSize(int size) {
		width = (int) (size * scale);
		// The height keeps the cell's aspect ratio; size 40 with scale 1.5 gives width 60, and a
		// 64x32 cell then gives height 30. The max guard avoids dividing by zero.
		height = width * sprite.height / Math.max(1, sprite.width);
	}

	public void setOffset(float x, float y) {
		shiftX = x;
		shiftY = y;
	}

	public boolean isDead() {
		// Empty bounds, which is the case before the first step, never kill by position; the box
		// tested runs from posX and posY to the right and down.
		return frame >= sprite.frameCount || !bounds.isEmpty() && !bounds.intersects(posX, posY, posX + width, posY + height);
	}

	public void update(RectF bounds) {
		step(bounds);
	}

	@Override
	protected float left() {
		// Subtracting half the size centres the drawn cell on posX.
		return shiftX + posX - width / 2f;
	}

	@Override
	protected float top() {
		return shiftY + posY - height / 2f;
	}
}
