package com.cylatra.motion;

import android.graphics.RectF;
import android.util.SparseArray;
import com.cylatra.actors.Actor;

/**
 * Abstract class representing speed, rotation, scaling 
 * and interaction with the screen limits for
 * a given actor
 */
public abstract class Motion {
	
	/**
	 * Shared single instances: every actor with a given motion uses the same object, so per-actor
	 * state must live on the Actor, never in a Motion field.
	 */
	public static final Motion BOUNCE        = new BounceMotion();
	public static final Motion SWING         = new SwingMotion();
	public static final Motion WANDER        = new WanderMotion();
	public static final Motion WRAP          = new WrapMotion();
	public static final Motion ANCHORED      = new AnchoredMotion();
	public static final Motion FALL          = new FallMotion();
	public static final Motion STATIC_SWING  = new StaticSwingMotion();
	public static final Motion BURST         = new BurstMotion();
	public static final Motion FADE          = new FadeMotion();
	public static final Motion JITTER        = new JitterMotion();
	
	private static final SparseArray<Motion> REGISTRY = new SparseArray<Motion>();
	static {
		// Keys run 0 to 9 in order with no gaps, so each registry index equals its id, and indexOf
		// relies on that.
		REGISTRY.append(0, BOUNCE);
		REGISTRY.append(1, SWING);
		REGISTRY.append(2, WANDER);
		REGISTRY.append(3, WRAP);
		REGISTRY.append(4, ANCHORED);
		REGISTRY.append(5, FALL);
		REGISTRY.append(6, STATIC_SWING);
		REGISTRY.append(7, BURST);
		REGISTRY.append(8, FADE);
		REGISTRY.append(9, JITTER);
	};
	
	/**
	 * Return the static instance for a given id
	 * @param the id of the motion
	 * @return the static instance of this Motion
	 */
	public static Motion fromId(int id) {
		// Returns null for an id with no registered motion.
		return REGISTRY.get(id, null);
	}
	
	/**
	 * get a unique id for this motion
	 * @param the motion instance
	 * @return the id of this motion
	 */
	public static int indexOf(Motion motion) {
		// Returns the registry position, which matches the id only while keys stay contiguous from
		// 0; -1 for an unregistered motion.
		return REGISTRY.indexOfValue(motion);
	}
	
	/**
	 * Valid ids are 0 to count() - 1.
	 */
	public static int count() {
		return REGISTRY.size();
	}
	
	/**
	 * higher values mean slower animation for a given speed
	 * @return a float used to define the inertia when moving the actor
	 */
	protected abstract float getInertia();
	
	/**
	 * Configure initial speed, rotation and direction of the actor
	 * @param the worked actor
	 */
	public abstract void initSpeed(Actor a);
	
	/**
	 * Configure the position before motion
	 * @param the worked actor
	 * @param width the width of the container
	 * @param height the height of the container
	 */
	public abstract void setPosition(Actor a, float width, float height);
	
	/**
	 * Called to resize the actor.
	 * This is the place where inner variable must be initialized :
	 * scale, size and, for some motions, position
	 * @param the worked actor
	 * @param size the base width of the actor
	 * @param bounds the bounds of the container
	 * @param scaleX the x-ratio between the original image and the one displayed
	 * @param scaleY the y-ratio between the original image and the one displayed
	 */
	public abstract void rescale(Actor a, int size, RectF bounds, float scaleX, float scaleY);
	
	/**
	 * compute the next actor position
	 * @param a
	 * @param bounds
	 */
	public abstract void step(Actor a, RectF bounds);
	
	public abstract void randomScale(Actor a);
	
    public abstract boolean isBounded();
}
