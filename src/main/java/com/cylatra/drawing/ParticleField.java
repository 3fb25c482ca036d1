/*
 * Keeps a copy-on-write list of particles that a caller advances with updateParticles and paints
 * with drawParticles, while touch events set a spawn point and play an optional sound. Each update
 * drops dead or surplus particles and then, if a finger is down, adds four new ones at the last
 * touch point. setSize sets the bounds that scale particle size and offsets, and setOffset turns a
 * tilt-like input into a pixel offset shared by all current and later particles.
 */
package com.cylatra.drawing;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.cylatra.actors.ActorFactory;
import com.cylatra.actors.Particle;
import com.cylatra.application.App;
import com.cylatra.application.ErrorReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Emits particles at the last touch point on every update while a finger is down. A style of 0
 * turns off spawning, updating and drawing.
 */
public class ParticleField implements View.OnTouchListener
{
	private int style;
	private int particleSize;
	private float volume;

	private final List<Particle> particles = new CopyOnWriteArrayList<Particle>();

	private boolean touching = false;
	private float touchX, touchY;

	private float offsetX, offsetY;

	private RectF bounds = new RectF();

	private MediaPlayer sound;
	private String soundUri;

	public ParticleField setOffset(float x, float y)
	{
		// The input is scaled by a tenth of the bounds and then by 0.2: x = 5 with width 1000
		// gives 0.2 * 0.5 * 1000 = 100 px.
		offsetX = 0.2f * ((x / 10f) * bounds.width());
		offsetY = 0.2f * ((y / 10f) * bounds.height());

		try
		{
			for (int i = 0, l = particles.size(); i < l; ++i)
				particles.get(i).setOffset(offsetX, offsetY);
		}
		catch (IndexOutOfBoundsException e)
		{
			ErrorReporter.report(e);
		}
		return this;
	}

	public void setSize(float width, float height)
	{
		bounds.set(0, 0, width, height);
		updateParticleSize();
	}

	private void updateParticleSize()
	{
		// Size is 5% of the shorter side: 1080 x 1920 gives 54.
		particleSize = (int) (0.05f * Math.min(bounds.width(), bounds.height()));

		if (particles != null)
		{
			try
			{
				for (int i = 0, l = particles.size(); i < l; ++i)
					particles.get(i).setSize(particleSize);
			}
			catch (IndexOutOfBoundsException e)
			{
				ErrorReporter.report(e);
			}
		}
	}

	public ParticleField setStyle(int style)
	{
		this.style = style;
		return this;
	}

	@Override
	public boolean onTouch(View view, MotionEvent e)
	{
		// Returning true on down keeps the later moves coming, and each of these events restarts
		// the sound if a player exists.
		if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE || e.getAction() == MotionEvent.ACTION_POINTER_DOWN)
		{
			touching = true;
			touchX = e.getX();
			touchY = e.getY();
			if (sound != null)
				sound.start();
			return true;
		}

		// Any pointer lifting stops spawning, even if another finger is still down.
		if (e.getAction() == MotionEvent.ACTION_CANCEL || e.getAction() == MotionEvent.ACTION_POINTER_UP || e.getAction() == MotionEvent.ACTION_UP)
		{
			touching = false;
			return false;
		}

		return false;
	}

	private void spawnParticles(float x, float y)
	{
		if (particles == null || style == 0)
			return;

		// Batching the four particles means the copy-on-write list is copied once by addAll
		// instead of once per add.
		List<Particle> newParticles = new ArrayList<Particle>();

		for (int i = 0; i < 4; ++i)
		{
			final Particle p = ActorFactory.create();
			p.spawn((int) x, (int) y, (int) (0.05f * Math.min(bounds.width(), bounds.height())));
			// The level is the style minus 2, so style 2 gives level 0.
			p.setLevel(style - 2);
			p.setSize(particleSize);
			p.setOffset(offsetX, offsetY);
			newParticles.add(p);
		}
		particles.addAll(newParticles);
	}

	public void updateParticles()
	{
		if (particles == null || style == 0)
			return;

		// Removal waits until after the pass so indices stay stable while iterating; with 250
		// particles, indices 0 to 49 are dropped.
		final List<Particle> deads = new ArrayList<Particle>();
		try
		{
			for (int i = 0, l = particles.size(); i < l; ++i)
			{
				final Particle p = particles.get(i);

				// only the newest 200 particles are kept alive
				boolean alive = i >= (l - 200) && !p.isDead();
				// Only a live particle among the newest 200 is advanced. Every other particle is
				// collected for removal.
				if (alive)
					p.update(bounds);
				else
					deads.add(p);
			}
		}
		catch (IndexOutOfBoundsException e)
		{
			ErrorReporter.report(e);
		}

		particles.removeAll(deads);

		// Spawning comes after pruning, so new particles are first advanced on the next update.
		if (touching)
			spawnParticles(touchX, touchY);
	}

	public void drawParticles(Canvas canvas)
	{
		if (particles == null || style == 0 || canvas == null)
			return;

		try
		{
			for (int i = 0, l = particles.size(); i < l; ++i)
				particles.get(i).draw(canvas);
		}
		catch (IndexOutOfBoundsException e)
		{
			ErrorReporter.report(e);
		}
	}

	public void setSoundUri(String uri)
	{
		soundUri = uri;

		// The old player is reset and released before any replacement is built, including when the
		// new URI is empty.
		if (sound != null)
		{
			sound.reset();
			sound.release();
		}

		if (uri != null && !uri.equals(""))
		{
			sound = MediaPlayer.create(App.getContext(), Uri.parse(uri));
			// create gives null for a sound it cannot open or prepare; then there is no player.
			if (sound == null)
				return;
			sound.setOnErrorListener(new MediaPlayer.OnErrorListener()
			{
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra)
				{
					// This releases the failed player and rebuilds one, with this listener, from the
					// current URI. Returning false lets MediaPlayer go on to call its completion
					// listener.
					if (soundUri != null)
					{
						setSoundUri(soundUri);
					}
					return false;
				}
			});
			// The stored volume is applied so a volume set earlier carries over to each rebuilt
			// player.
			sound.setVolume(volume, volume);
		}
		else
		{
			sound = null;
		}
	}

	public void setVolume(float volume)
	{
		// Kept so that players created later by setSoundUri start at this volume.
		this.volume = volume;
		if (sound != null)
			sound.setVolume(volume, volume);
	}
}
