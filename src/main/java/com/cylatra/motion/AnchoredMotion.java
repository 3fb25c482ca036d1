/*
 * Keeps an actor still while its frames animate, because both edge checks are empty. An actor
 * without a fixed position jumps to a new random spot after each full pass through its frames,
 * while a fixed one is placed at percentages of the bounds on every rescale.
 */
package com.cylatra.motion;

import android.graphics.RectF;
import com.cylatra.actors.Actor;

/**
 * A motion which keeps the actor in place, optionally at a position
 * given in percent of the bounds
 */
class AnchoredMotion extends BounceMotion {

	@Override
	public void bounceX(Actor a, RectF bounds) {
		
	}
	
	@Override
	public void bounceY(Actor a, RectF bounds) {
		
	}
	

	@Override
	public void spin(Actor a) {
		a.frame += a.frameSpeed * a.speedFactor;
        if (a.frame >= a.sprite.frameCount)  {
              a.frame -= a.sprite.frameCount;
              if( !a.hasFixedPosition( )) this.setPosition( a, a.containerWidth, a.containerHeight);

        }
	}
	
	@Override
	public void setPosition(Actor a, float width, float height) {
		if( !a.hasFixedPosition( ) ) super.setPosition( a, width, height );
	}
	
	@Override
	public void rescale(Actor a, int size, RectF bounds, float scaleX, float scaleY) {
		// A fixed actor keeps the unscaled base width, takes its height from the sprite's aspect
		// ratio and is offset by the bounds origin; e.g. percentX 25 in bounds 400 wide starting
		// at left 10 gives posX 110.
		if( ! a.hasFixedPosition( )) super.rescale(a, size, bounds, scaleX, scaleY);
		else {
			a.scaleX = a.scale * scaleX;
	        a.scaleY = a.scale * scaleY;
	
	        if( (int) ( size * a.scale  )!= a.width ) {
	            a.width = size;
	            a.height = a.width * a.sprite.height / a.sprite.width;
	        }
	        a.posX = a.percentX * bounds.width() / 100;
	        a.posY = a.percentY * bounds.height() / 100;
	        a.posX += bounds.left;
	        a.posY += bounds.top;
		}
	}
	

}
