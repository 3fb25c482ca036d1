/*
 * Gives each axis a random magnitude and sign (e.g. a draw of 4 makes 0.5) and a frame speed not
 * tied to direction, and reports itself unbounded.
 */
package com.cylatra.motion;

import com.cylatra.actors.Actor;
import com.cylatra.image.BitmapUtils;

/**
 * An unbounded motion with random speed and direction
 */
class JitterMotion extends BounceMotion {

	
	@Override
	public void initSpeed(Actor a) {
		a.speedX = ( 1f +  BitmapUtils.randomInt( 20 )) / 10;
        a.speedY = ( 1f +  BitmapUtils.randomInt( 20 )) / 10;
        if( BitmapUtils.randomInt( 2 ) == 0 ) a.speedX = -a.speedX;
        if( BitmapUtils.randomInt( 2 ) == 0 ) a.speedY = -a.speedY;

        a.frameSpeed = (  1.5f + BitmapUtils.randomInt( 4 )) /100;
	}
	
	@Override
	public boolean isBounded() {
		return false;
	}
	
}
