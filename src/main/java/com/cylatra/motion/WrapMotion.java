/*
 * Moves an actor horizontally only. Once it drifts two widths past either edge, it re-enters just
 * off the side nearer its new random position, heading inward.
 */
package com.cylatra.motion;

import android.graphics.RectF;
import com.cylatra.actors.Actor;

/**
 * A motion which wraps actor when out of main boundaries
 */
class WrapMotion extends BounceMotion {
	
	@Override
	public void bounceX(Actor a, RectF bounds) {
		a.posX += a.speedX * a.speedFactor;
        if( ( a.posX >= bounds.width() + ( a.width * 2 ) )|| a.posX <= -( a.width * 2) ){
            this.setPosition( a, bounds.width(), bounds.height());

            // E.g. bounds 400 wide and a new posX of 120 place it at minus one sprite width,
            // moving right.
            if( a.posX < bounds.width() / 2 ) {
                a.posX = -a.sprite.width;
                a.speedX = Math.abs( a.speedX );
            }else {
                a.posX = bounds.width() + a.sprite.width;
                a.speedX = -Math.abs( a.speedX );
            }
        }
	}
	
	@Override
	public void bounceY(Actor a, RectF bounds) {
	}
	
	@Override
	protected float getInertia() {
		return 24f;
	}

}
