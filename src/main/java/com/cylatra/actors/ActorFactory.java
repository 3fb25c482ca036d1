/*
 * Builds actors whose cell size is derived from a sprite sheet and frame/state counts in
 * resources. prepare must run first for super elements to get their own motion; until then
 * createAlternate falls back to the normal element. Particles are built the same way from the
 * magic sheet.
 */
package com.cylatra.actors;

import android.content.res.Resources;
import android.content.res.TypedArray;

import com.cylatra.application.App;
import com.cylatra.application.WallpaperImages;
import com.cylatra.motion.Motion;
import com.cylatra.resources.ResourceIds;
import com.cylatra.settings.OptionsRegistry;

/**
 * Makes the actors: elements from the sprite sheet (frames columns x states rows) with the
 * movement motion, super elements as the superactors entry of the chosen style describes them
 * ([1] motion id, [2] count, [4] size %, [5] speed), and magic-touch particles.
 */
public class ActorFactory {

	/**
	 * Stays null until prepare finds a positive resource id for the chosen style.
	 */
	private static int[] superActor;

	/**
	 * Reads the super element style of the registry; until then super elements use the element
	 * motion.
	 */
	public static void prepare(OptionsRegistry registry) {
		Resources resources = App.getInstance().getResources();
		TypedArray superactors = resources.obtainTypedArray(ResourceIds.ArrayIds.superactors);
		int style = (Integer) registry.getValue("superelement_style");
		// A style index past the array's end, or an entry with no resource, gives id 0 and so no
		// super style.
		int id = style < superactors.length() ? superactors.getResourceId(style, 0) : 0;
		superActor = id > 0 ? resources.getIntArray(id) : null;
		// A TypedArray must be recycled after use; the int array has already been read out of it.
		superactors.recycle();
	}

	public static Actor create(int index) {
		Resources resources = App.getInstance().getResources();
		// The movement resource integer is taken as a Motion id.
		return create(index, Motion.fromId(resources.getInteger(ResourceIds.IntegerIds.movement)));
	}

	public static Actor createAlternate(int index) {
		return superActor == null ? create(index) : create(index, Motion.fromId(superActor[1]));
	}

	private static Actor create(int index, Motion motion) {
		Resources resources = App.getInstance().getResources();
		int frames = resources.getInteger(ResourceIds.IntegerIds.frames);
		int states = resources.getInteger(ResourceIds.IntegerIds.states);
		// Cell size is the sheet size divided by the counts; a 512x256 sheet with 4 frames and 2
		// states gives 128x128 cells, and integer division drops any remainder.
		Actor actor = new Actor(new Actor.Geometry(WallpaperImages.getSheetWidth() / frames, WallpaperImages.getSheetHeight() / states, frames, states), motion);
		actor.sheet = WallpaperImages.getSpriteSheet();
		// fixed positions, in % of the bounds, come as x, y pairs per actor
		int[] locations = resources.getIntArray(ResourceIds.ArrayIds.locations);
		// Actor 2 needs at least 6 entries to read entries 4 and 5; actors past the table keep -1,
		// so they have no fixed position.
		if (locations.length >= 2 * index + 2) {
			actor.percentX = locations[2 * index];
			actor.percentY = locations[2 * index + 1];
		}
		return actor;
	}

	public static Particle create() {
		Resources resources = App.getInstance().getResources();
		int frames = resources.getInteger(ResourceIds.IntegerIds.magic_frames);
		int states = resources.getInteger(ResourceIds.IntegerIds.magic_states);
		// The same division is applied to the magic sheet, and every particle gets the BURST
		// motion from the Particle constructor.
		Particle particle = new Particle(new Actor.Geometry(WallpaperImages.getMagicImage().getWidth() / frames, WallpaperImages.getMagicImage().getHeight() / states, frames, states));
		particle.sheet = WallpaperImages.getMagicImage();
		return particle;
	}
}
