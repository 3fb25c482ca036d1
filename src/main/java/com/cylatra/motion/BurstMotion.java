/*
 * A motion that gives an actor a random heading and speed once, then moves it straight on every
 * step with no wall checks, always advancing its frame forward.
 */
package com.cylatra.motion;

import android.graphics.RectF;
import com.cylatra.actors.Actor;
import com.cylatra.image.BitmapUtils;

/**
 * An unbounded motion flying straight out of the start point in a random direction, playing its
 * frames once
 */
class BurstMotion extends BounceMotion {

	@Override
	public void initSpeed(Actor a) {
		double angle = BitmapUtils.randomInt( 360 ) * Math.PI / 180;
		// Speed is (20 + r) / 10, so r = 30 gives 5 per step, before speedFactor scales it.
		float speed = ( 20f + BitmapUtils.randomInt( 60 )) / 10;
		a.speedX = (float) Math.cos( angle ) * speed;
		a.speedY = (float) Math.sin( angle ) * speed;
		// Dividing by getInertia means a higher inertia plays the frames more slowly.
		a.frameSpeed = ( 2f + BitmapUtils.randomInt( 3 )) / getInertia();
	}

	@Override
	public void setPosition(Actor a, float width, float height) {
	}

	@Override
	public void bounceX(Actor a, RectF bounds) {
		a.posX += a.speedX * a.speedFactor;
	}

	@Override
	public void bounceY(Actor a, RectF bounds) {
		a.posY += a.speedY * a.speedFactor;
	}

	@Override
	public void spin(Actor a) {
		a.frame += a.frameSpeed;
	}

	@Override
	public boolean isBounded() {
		return false;
	}

}
