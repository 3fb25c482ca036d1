/*
 * Draws a string instead of a sheet cell, using a Paint the caller owns. setStyle swaps the motion
 * by id and then restarts the position inside the given area.
 */
package com.cylatra.actors;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.cylatra.motion.Motion;

/**
 * An actor whose sprite is a text (one emoji or word) in a textSize x textSize box, drawn with the
 * layer's shared paint.
 */
public class TextItem extends Actor {

	private String text;

	public TextItem(Geometry sprite, Motion motion) {
		super(sprite, motion);
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Switches to the motion with the given id and starts again inside width x height.
	 */
	public void setStyle(int style, float width, float height) {
		// The motion is replaced before setSize, so setSize positions the actor with the new
		// motion.
		setMotion(Motion.fromId(style));
		setSize(width, height);
	}

	public void draw(Canvas canvas, Paint paint) {
		// A null or empty text draws nothing.
		if (text == null || text.length() == 0) return;
		// drawText takes y as the baseline, so top() + height puts the baseline at the bottom of
		// the box.
		canvas.drawText(text, left(), top() + height, paint);
	}
}
