/*
 * Shrinks an actor in place while it drifts at a constant speed, then restarts it full-sized at a
 * new random spot. spin lowers the fade value and rescale multiplies the size by it, so the drawn
 * size follows fade only as often as rescale is called.
 */
package com.cylatra.motion;

import android.graphics.RectF;
import com.cylatra.actors.Actor;
import com.cylatra.image.BitmapUtils;

/**
 * A fade in/fade out motion
 */
class FadeMotion extends AnchoredMotion {
	
	@Override
	public void bounceX(Actor a, RectF bounds) {
		a.posX += a.speedX * a.speedFactor;
	}
	
	@Override
	public void bounceY(Actor a, RectF bounds) {
		a.posY += a.speedY * a.speedFactor;
	}
	
	@Override 
	public void initSpeed(Actor a) {
		a.speedX = 2f;
        a.speedY = 2f;

        a.frameSpeed = a.speedX / getInertia();

        if( a.speedX < 0 ) a.speedX = -a.speedX;
        if( a.speedY < 0 ) a.speedY = -a.speedY;
	}
	
	@Override
	public void setPosition(Actor a, float width, float height) {
        // The random range is widened by two sprite sizes and shifted back by one, so the start
        // can lie partly off any edge.
        a.posX = BitmapUtils.randomInt( width + a.sprite.width * 2 ) - a.sprite.width;
        a.posY = BitmapUtils.randomInt( height  + a.sprite.height * 2 ) - a.sprite.height;
	}
	
	@Override
	public void spin(Actor a) {
		// With scale 1 and speedFactor 1, fade drops 0.03 per step, so a full-size actor falls
		// below 0.01 after 34 steps. The frame stops at the last one instead of wrapping.
		a.fade -= a.scale * a.speedFactor * 0.03f;
        a.frame += a.frameSpeed * a.speedFactor;
        if (a.frame >= a.sprite.frameCount) a.frame =  a.sprite.frameCount - 1;

        if( a.fade < 0.01f ) {
            a.fade = 1f;
            setPosition( a , a.containerWidth, a.containerHeight);
            a.frame = 0;
        }
	}
	
	@Override
	public void randomScale(Actor a) {
		super.randomScale(a);
        a.fade = BitmapUtils.randomInt( 100 ) / 100f;
	}
	
	@Override
	public void rescale(Actor a, int size, RectF bounds, float scaleX, float scaleY) {
        a.scaleX = a.scale * scaleX;
        a.scaleY = a.scale * scaleY;

        int height = a.sprite.height * size / a.sprite.width;
        a.width = (int)( size * a.scale* a.sizeFactor * a.fade );
        a.height = (int)( height * a.scale* a.sizeFactor * a.fade );
	}

}
