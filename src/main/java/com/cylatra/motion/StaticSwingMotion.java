package com.cylatra.motion;

/**
 * An unbounded downward motion swinging around a random center
 */
class StaticSwingMotion extends SwingMotion {
	
	@Override
	public boolean isBounded() {
		// Swings like SwingMotion and only reports itself as not bounded.
		return false;
	}

}
