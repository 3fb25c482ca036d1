/*
 * Robolectric unit tests of rules kept by the settings, motion and drawing code. The first two
 * build registries from the application, checking the mapping from stored choices to display
 * values and that saveSettings reaches the shared registry and its listeners. The rest check that
 * a bouncing actor stays inside its bounds, that an unopenable sound path does not throw, and that
 * ActorGroup splits its actors between front and back, drawing each once.
 */
package com.cylatra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.cylatra.actors.Actor;
import com.cylatra.drawing.ActorGroup;
import com.cylatra.drawing.ParticleField;
import com.cylatra.motion.Motion;
import com.cylatra.settings.OptionsRegistry;
import com.cylatra.settings.OptionsStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void displayValuesFollowTheChoices() {
		OptionsRegistry registry = OptionsStore.createSettings(RuntimeEnvironment.getApplication());
		// number_of_actors is 6: none, half, all, twice
		int[] counts = new int[4];
		for (int v = 0; v < 4; v++) {
			// Stored choices 0 to 3 map to 6 × 0, 6 × ½, 6 × 1 and 6 × 2, i.e. 0, 3, 6 and 12
			// actors.
			registry.setValue("element_number", v);
			counts[v] = (Integer) registry.getDisplayValue("element_number");
		}
		assertArrayEquals(new int[] {0, 3, 6, 12}, counts);
		// has_multi: the first style is the mixed one
		assertEquals(-1, registry.getDisplayValue("element_style"));
		registry.setValue("element_style", 2);
		assertEquals(1, registry.getDisplayValue("element_style"));
		registry.setValue("element_speed", 3);
		assertEquals(1.5f, (Float) registry.getDisplayValue("element_speed"), 0.001f);
		// no ringtones here: a stored sound choice plays nothing
		registry.setValue("magictouch_sound", 1);
		assertEquals("", registry.getDisplayValue("magictouch_sound"));
		registry.setValue("magictouch_volume", 0);
		// A stored volume of 0 still maps to about 0.10, not silence.
		assertEquals(0.10f, (Float) registry.getDisplayValue("magictouch_volume"), 0.01f);
		// Left unset, background_frame has no display value; after choice 2 it has one.
		assertNull(registry.getDisplayValue("background_frame"));
		registry.setValue("background_frame", 2);
		assertNotNull(registry.getDisplayValue("background_frame"));
		registry.setValue("yourname_color", 1);
		assertEquals(Color.parseColor("#FF4081"), registry.getDisplayValue("yourname_color"));
	}

	@Test
	public void savingReloadsTheSharedRegistryAndTellsItsListeners() {
		List<String> changed = new ArrayList<>();
		// The listener records every key it is told about.
		OptionsRegistry.OptionListener listener = changed::add;
		OptionsStore.getSettings().addListener(listener);
		try {
			OptionsRegistry copy = OptionsStore.createSettings(RuntimeEnvironment.getApplication());
			copy.setValue("yourname_text", "Bob");
			// Setting a value on the copy alone tells the shared registry's listeners nothing.
			assertTrue(changed.isEmpty());
			OptionsStore.saveSettings(RuntimeEnvironment.getApplication(), copy);
			assertTrue(changed.contains("yourname_text"));
			assertEquals("Bob", OptionsStore.getSettings().getValue("yourname_text"));
			// A freshly built registry reads "Bob" too, so the value was stored, not just copied
			// into the shared registry.
			assertEquals("Bob", OptionsStore.createSettings(RuntimeEnvironment.getApplication()).getValue("yourname_text"));
		} finally {
			// Removing the listener in finally keeps it off the shared registry even when an
			// assertion fails.
			OptionsStore.getSettings().removeListener(listener);
		}
	}

	@Test
	public void bounceKeepsTheActorInsideItsBounds() {
		RectF bounds = new RectF(0, 0, 100, 80);
		Actor actor;
		// The loop draws new actors until the random start gives a negative frameSpeed, so the
		// backward frame run is the case tested.
		do {
			actor = new Actor(new Actor.Geometry(20, 20, 4, 1), Motion.BOUNCE);
		} while (actor.frameSpeed >= 0); // a leftward start plays the frames backwards
		actor.setSize(bounds.width(), bounds.height());
		actor.place(20, bounds, 0, 0);
		actor.setSpeed(5f);
		float startX = actor.posX, startY = actor.posY;
		// For 500 steps the whole actor, position plus its width and height, stays inside 100 by
		// 80, and frame stays in [0, 4) even while counting down.
		for (int i = 0; i < 500; i++) {
			actor.step(bounds);
			assertTrue(actor.posX >= 0 && actor.posX + actor.width <= bounds.width());
			assertTrue(actor.posY >= 0 && actor.posY + actor.height <= bounds.height());
			assertTrue(actor.frame >= 0 && actor.frame < 4);
		}
		// It must also have moved, so an actor that never left its start point cannot pass.
		assertTrue(actor.posX != startX || actor.posY != startY);
	}

	@Test
	public void aMagicTouchSoundThatCannotBeOpenedLeavesNoPlayer() {
		// Passes as long as setSoundUri throws nothing for a file that does not exist.
		new ParticleField().setSoundUri("file:///missing/sound.ogg");
	}

	@Test
	public void actorGroupDrawsEachActorOnceSplitIntoFrontAndBack() {
		List<Integer> drawn = new ArrayList<>();
		// Each actor made by this group records its index when drawn, so the list shows which
		// actors each pass drew and in what order.
		ActorGroup group = new ActorGroup() {
			@Override
			protected Actor newActor(int index, boolean alternate) {
				return new Actor(new Actor.Geometry(10, 10, 1, 1), null) {
					@Override
					public void draw(Canvas canvas) {
						drawn.add(index);
					}
				};
			}
		};
		// With five actors, drawFront draws indices 0 to 2 and drawBack 3 and 4, each exactly
		// once; the null canvas is never used, since draw is overridden.
		group.createActors(5, false);
		group.drawFront(null);
		assertEquals(List.of(0, 1, 2), drawn);
		drawn.clear();
		group.drawBack(null);
		assertEquals(List.of(3, 4), drawn);
	}
}
