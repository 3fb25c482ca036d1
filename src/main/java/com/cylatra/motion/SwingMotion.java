/*
 * Moves an actor downward while bouncing it sideways within a band around a random centre. Once it
 * passes the bottom it goes back above the top with a new centre.
 */
package com.cylatra.motion;

import android.graphics.RectF;
import com.cylatra.actors.Actor;
import com.cylatra.image.BitmapUtils;

/**
 * A downward motion swinging around a random center
 */
class SwingMotion extends BounceMotion {
	
	@Override
	public void initSpeed(Actor a) {
		super.initSpeed(a);
        a.speedX = a.speedX / 4;
        a.speedY = a.speedY / 2;
	}
	
	@Override
	public void setPosition(Actor a, float width, float height) {
		super.setPosition(a, width, height);
        if( a.speedY < 0 ) a.speedY = -a.speedY;

        a.swingRange = 200 + BitmapUtils.randomInt( 400 );
        a.swingCenter = BitmapUtils.randomInt( width );
        a.posX = a.swingCenter;

	}
	
	@Override
	public void bounceX(Actor a, RectF bounds) {
		a.posX += a.speedX * a.speedFactor;
        // The limits come from the swing band, not the container; e.g. centre 300 and range 250
        // keep posX between 50 and 550 minus the actor's width.
        if (( a.posX + a.width ) >= a.swingCenter + a.swingRange) {
        	a.speedX = a.speedX < 0 ? a.speedX : -a.speedX;
        	a.posX = a.swingCenter + a.swingRange - a.width;
        }

        if( a.posX <= a.swingCenter - a.swingRange) {
        	a.speedX = a.speedX > 0 ? a.speedX : -a.speedX;
        	a.posX = a.swingCenter - a.swingRange;
        }
	}
	
	@Override
	public void bounceY(Actor a, RectF bounds) {
		a.posY += a.speedY * a.speedFactor;
        if( a.posY >= bounds.height() ) {
            // The range picked in setPosition is kept; only the centre changes.
            a.posY = 0 - a.height ;
            a.swingCenter = BitmapUtils.randomInt( bounds.width() );
            a.posX = a.swingCenter;
        }
}
}
