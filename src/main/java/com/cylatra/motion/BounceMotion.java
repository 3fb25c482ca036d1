/*
 * Moves an actor in a straight line, reflects it off the edges of the bounds and advances its
 * animation frame. step runs the horizontal check, then the vertical check, then the frame
 * advance, and subclasses override these pieces to change one axis or the frame handling. Speed,
 * scale and start position are randomised around the actor's existing values.
 */
package com.cylatra.motion;

import android.graphics.RectF;
import com.cylatra.actors.Actor;
import com.cylatra.image.BitmapUtils;

/**
 * An elastic but linear motion inside the boundaries
 */
class BounceMotion extends Motion {

	@Override
	public void step(Actor a, RectF bounds) {
		bounceX(a, bounds);
        bounceY(a, bounds);
        spin(a);
	}
	
	public void bounceX(Actor a, RectF bounds) {
		a.posX += a.speedX * a.speedFactor;
        // Positions here run from 0 to the bounds width. The sign is forced rather than flipped,
        // so an actor already heading back is not turned around again, and it is clamped onto the
        // edge.
        if (( a.posX + a.width ) >= bounds.width()) { 
        	a.speedX = a.speedX < 0 ? a.speedX : -a.speedX;
        	a.posX = bounds.width() - a.width;
        }
        if( a.posX <= 0)  { 
        	a.speedX = a.speedX > 0 ? a.speedX : -a.speedX;
        	a.posX = 0;
        }
	}
	
	public void bounceY(Actor a, RectF bounds) {
		a.posY += a.speedY * a.speedFactor;
        if (( a.posY + a.height ) >= bounds.height() ) {
        	a.speedY = a.speedY < 0 ? a.speedY  : -a.speedY;
        	a.posY = bounds.height() - a.height;
        }
        if( a.posY <= 0) {
        	a.speedY = a.speedY > 0 ? a.speedY : -a.speedY;
        	a.posY = 0;
        }
	}
	
	public void spin(Actor a) {
		a.frame += a.frameSpeed * a.speedFactor;

        if (a.frame >= a.sprite.frameCount) a.frame -= a.sprite.frameCount;
        // A leftward actor plays its frames backwards, and wraps at the bottom too.
        if (a.frame < 0) a.frame += a.sprite.frameCount;
	}

	@Override
	protected float getInertia() {
		return 32f;
	}
	
	@Override
	public void setPosition(Actor a, float width, float height) {
		a.posX = BitmapUtils.randomInt( width - a.sprite.width);
        a.posY = BitmapUtils.randomInt( height - a.sprite.height);
        a.speedX = BitmapUtils.randomInt( 2 ) == 1 ? a.speedX : -a.speedX;
        a.speedY = BitmapUtils.randomInt( 2 ) == 1 ? a.speedY : -a.speedY;
	}
	
	@Override 
	public void initSpeed(Actor a) {
		float inc = BitmapUtils.randomInt( 20 ) / 10f;
        a.speedX = BitmapUtils.randomInt( 2 ) == 0 ? a.speedX + inc: a.speedX - inc ;

        inc = (float) BitmapUtils.randomInt( 10 ) / 10;
        a.speedY = BitmapUtils.randomInt( 2 ) == 0 ? a.speedY + inc : a.speedY - inc;

        // frameSpeed takes the sign of speedX, so with inertia 32 a speedX of 1.6 gives 0.05
        // frames per step.
        a.frameSpeed = a.speedX / getInertia();
	}
	
	@Override
	public void rescale(Actor a, int size, RectF bounds, float scaleX, float scaleY) {
        a.scaleX = a.scale * scaleX;
        a.scaleY = a.scale * scaleY;

        // Size is recomputed only when the scaled width changes; e.g. size 100, scale 0.8,
        // sizeFactor 1 and a 50x40 sprite give base height 80 by integer division, then width 80
        // and height 64.
        if( (int) ( size * a.scale * a.sizeFactor  )!= a.width ) {
            int height = a.sprite.height * size / a.sprite.width;
            a.width = (int)( size * a.scale* a.sizeFactor );
            a.height = (int)( height * a.scale* a.sizeFactor );
        }
	}
	
	@Override
	public void randomScale(Actor a) {
		// A draw of 25 gives scale 1.0.
		int scale = 75 + BitmapUtils.randomInt( 50 );
        a.scale = scale / 100f;
	}

	@Override
	public boolean isBounded() {
		return true;
	}

}
