/*
 * Bounces an actor like the base motion, but at random moments nudges each speed, clamps it to
 * between -1 and 1 and gives it a random sign, so the path changes direction unpredictably.
 */
package com.cylatra.motion;

import android.graphics.RectF;
import com.cylatra.actors.Actor;
import com.cylatra.image.BitmapUtils;

/**
 * A bounded jumpy motion
 */
class WanderMotion extends BounceMotion {
	
	@Override 
	public void initSpeed(Actor a) {
		a.speedX = 1f;
        a.speedY = 1f;
        float inc = BitmapUtils.randomInt( 20 ) / 10f;
        a.speedX = BitmapUtils.randomInt( 2 ) == 0 ? a.speedX + inc: a.speedX - inc ;
        inc = (float) BitmapUtils.randomInt( 10 ) / 10;
        a.speedY = BitmapUtils.randomInt( 2 ) == 0 ? a.speedY + inc : a.speedY - inc;

        // The offset of 8 keeps frames moving forward for small negative speeds; e.g. speedX -0.5
        // gives 7.5 / 56, about 0.134.
        a.frameSpeed = (  8f + a.speedX ) / getInertia();
	}
	
	@Override
	public void step(Actor a, RectF bounds) {
		if( BitmapUtils.randomInt( 50 ) == 0 ) {
            float inc = BitmapUtils.randomInt( 20 ) / 10f;
            a.speedX = BitmapUtils.randomInt( 2 ) == 0 ? a.speedX + inc: a.speedX - inc ;

            // Limits the nudged speed to the range -1 to 1 before the random sign is applied.
            if( a.speedX <= -1f ) a.speedX = -1f;
            else if ( a.speedX >= 1f ) a.speedX = 1f;
            else if ( a.speedX >= 0f && a.speedX <= 0f ) a.speedX = 0f;
            else if ( a.speedX >= 0f && a.speedX <= 0f ) a.speedX = 0f;

            inc = (float) BitmapUtils.randomInt( 10 ) / 10;
            a.speedY = BitmapUtils.randomInt( 2 ) == 0 ? a.speedY + inc : a.speedY - inc;

            if( a.speedY <= -1f ) a.speedY = -1f;
            else if ( a.speedY >= 1f ) a.speedY = 1f;
            else if ( a.speedY >= 0f && a.speedY <= 0f ) a.speedY = 0f;
            else if ( a.speedY >= 0f && a.speedY <= 0f ) a.speedY = 0f;

            a.speedX = BitmapUtils.randomInt( 2 ) == 1 ? a.speedX : -a.speedX;
            a.speedY = BitmapUtils.randomInt( 2 ) == 1 ? a.speedY : -a.speedY;
        }
        // The nudge happens before the regular edge checks and frame advance.
        super.step( a, bounds );
	}
	
	@Override
	public float getInertia() {
		return 56f;
	}

}
