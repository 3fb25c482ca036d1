/*
 * Drops an actor straight down at a fixed x, and once it leaves the bottom restarts it above the
 * top at a random x.
 */
package com.cylatra.motion;

import android.graphics.RectF;
import com.cylatra.actors.Actor;
import com.cylatra.image.BitmapUtils;

/**
 * A downward motion which restarts from the top at a random x position
 */
class FallMotion extends BounceMotion {

	@Override 
	public void initSpeed(Actor a) {
		super.initSpeed(a);
        if( a.speedY < 0 ) a.speedY = -a.speedY;
	}
	
	@Override
	public void setPosition(Actor a, float width, float height) {
		super.setPosition(a, width, height);
        if( a.speedY < 0 ) a.speedY = -a.speedY;
	}
	
	@Override
	public void bounceX(Actor a, RectF bounds) {
		
	}
	
	@Override
	public void bounceY(Actor a, RectF bounds) {
		a.posY += a.speedY * a.speedFactor;
        if( a.posY >= bounds.height() ) {
            a.posY = 0 - a.height;
            a.posX = BitmapUtils.randomInt( bounds.width() - a.sprite.width );
        }
        // Occasionally re-rolls the speed, which nudges the current one and, through the override
        // above, keeps it downward.
        if( BitmapUtils.randomInt( 100 ) == 0 ) initSpeed( a );
	}
	

}
