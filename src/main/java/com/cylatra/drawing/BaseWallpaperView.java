/*
 * Composes a live wallpaper from many layers (background, parallax, actors, clock, name text,
 * emoji, touch particles, settings button and frame) into an off-screen bitmap and copies that
 * bitmap to the surface. Two main-thread handlers repeat every 33 ms while surfaceReady is set:
 * the update loop hands per-layer step tasks to thread pools, and the draw loop hands drawFrame to
 * a single render thread. Option values reach the layers through onValueChanged. applySettings
 * replays every key once both a choice map and a nonzero size exist, so setChoiceMap,
 * surfaceCreated and surfaceChanged may come in any order. Subclasses supply the back stack used
 * by the settings button.
 */
package com.cylatra.drawing;

import android.annotation.TargetApi;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cylatra.actors.ActorFactory;
import com.cylatra.application.ErrorReporter;
import com.cylatra.resources2.R;
import com.cylatra.settings.OptionsRegistry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Surface view that draws the wallpaper layers into an off-screen bitmap on worker threads
 * and applies option changes from the choice map.
 */
public abstract class BaseWallpaperView extends SurfaceView implements
		SurfaceHolder.Callback, View.OnTouchListener,
		OptionsRegistry.OptionListener, TiltSensor.TiltListener {

	/**
	 * Zero until the first surfaceChanged, and applySettings does nothing while either value is
	 * zero; afterwards always positive.
	 */
	protected int width, height;
    protected BitmapSprite backgroundRenderer;
    protected BitmapOverlay frameRenderer;
    protected ActorGroup elementRenderer;
    protected ParticleField magicTouchRenderer;
    protected TiltSensor sensorHub;
    protected LaunchButton settingsButton;
	protected ClockFace clockRenderer;
	protected TextOverlay nameRenderer;
	protected TextLayer emojiRenderer;
	protected LayeredImage parallaxRenderer;
	protected boolean settingsDisabled;
    protected SurfaceHolder holder;
    protected OptionsRegistry choiceMap;
    /**
     * Chooses which key family is live: the superelement_* keys when true, the element_* keys when
     * false; the other family's changes are ignored.
     */
    private boolean superActor;
	/**
	 * Static, so one interaction marked on any instance affects every view; the update loop clears
	 * it and drawFrame of the view labelled "overlay" skips all layers while it is set.
	 */
	private static boolean overlayActive;
	private static long lastInteractionMillis;
    /**
     * Single thread, so frames are drawn one at a time in posting order.
     */
    private ExecutorService renderExecutor;
	/**
	 * Single thread, so the actor step always runs before the background step of the same tick.
	 */
	private ExecutorService updateExecutor;
    private ExecutorService workerExecutor;
    /**
     * Gates both loops and drawing; set by surfaceCreated, cleared by surfaceDestroyed.
     */
    private boolean surfaceReady;
	/**
	 * Guarded by frameLock; replaced on each surfaceChanged and null after a failed allocation,
	 * which makes drawFrame return at once.
	 */
	private Bitmap buffer;
	private final Object frameLock = new Object();
	/**
	 * Used in log lines and compared with "overlay" in drawFrame.
	 */
	private String label = "none";
	private Handler drawHandler, updateHandler;
	/**
	 * Method references kept in fields so each tick submits the same Runnable objects instead of
	 * creating new ones.
	 */
	private Runnable elementsTask     = this::runElements;
    private Runnable backgroundTask   = this::runBackground;
    private Runnable frameTask        = this::updateFrame;
    private Runnable clockTask        = this::updateClock;
    private Runnable sensorTask       = this::updateSensors;
    private Runnable magicTask        = this::updateMagicTouch;
    private Runnable nameTask         = this::updateName;
    private Runnable emojiTask        = this::updateEmoji;
    private Runnable parallaxTask     = this::updateParallax;
    private Runnable drawTask         = this::drawFrame;

    public BaseWallpaperView(Context context) {
        super(context);
        initialize();
    }

    public BaseWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public BaseWallpaperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseWallpaperView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initialize();
    }

    /**
     * Runs from every constructor; registers this view as the holder callback and touch listener
     * and builds all layers and pools before any surface callback can arrive.
     */
    protected void initialize() {
		updateHandler   = new Handler();
		drawHandler     = new Handler();
        holder          = getHolder();
        holder.addCallback(this);
        setOnTouchListener(this);
        backgroundRenderer   = new BitmapSprite();
        frameRenderer        = new BitmapOverlay();
        elementRenderer      = new ActorGroup();
        magicTouchRenderer   = new ParticleField();
        sensorHub            = new TiltSensor();
        settingsButton       = new LaunchButton();
		clockRenderer 		 = new ClockFace();
		nameRenderer         = new TextOverlay();
		emojiRenderer 		 = new TextLayer();
		parallaxRenderer     = new LayeredImage();
        renderExecutor       = newPool(1);
		updateExecutor       = newPool(1);
		// Half the cores, at least one: 8 cores give 4 worker threads, and 1 core gives 0, which
		// becomes 1.
		int threads = Runtime.getRuntime().availableProcessors() / 2;
        workerExecutor       = newPool(threads > 0? threads : 1);
    }

	/**
	 * A fixed pool whose threads end after a second without work, so a view that has stopped
	 * drawing, or is gone, keeps no threads alive; drawing again starts new ones.
	 */
	private static ExecutorService newPool(int threads) {
		// The queue is unbounded, so tasks that fall behind the 33 ms ticks pile up rather than
		// being rejected.
		ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		pool.allowCoreThreadTimeOut(true);
		return pool;
	}

	public void setName(String name) {
		this.label = name;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
		Log.d("TAG", "on surface created " + label);
		sensorHub.start(getContext());
		sensorHub.setListener(this);
		settingsButton.setContext(getContext());
		settingsButton.setStackBuilder(buildBackStack(getContext()));
		updateHandler.post(updateLoop);
		drawHandler.post(drawLoop);
		applySettings();
    }

	@Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		Log.d("TAG", "on surface changed " + label);

		// A nonpositive size keeps the previous value, and 1000 is used when there is none: w=0
		// first gives 1000, then w=720 gives 720, and a later w=0 keeps 720.
		if (w > 0) {
			width = w;
		}
		if (width <= 0) {
			width = 1000;
		}
		if (h > 0) {
			height = h;
		}
		if (height <= 0) {
			height = 1000;
		}

		// The swap happens under frameLock, so drawFrame never composes into a recycled bitmap.
		synchronized (frameLock) {
			if (buffer != null) {
				buffer.recycle();
				buffer = null;
			}
			try {
				buffer = Bitmap.createBitmap(width,	height, Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError e) {
				ErrorReporter.report(e);
				ThrowableExtension.printStackTrace(e);
				buffer = null;
			}
		}

		applySettings();
    }

	@Override
    public void surfaceDestroyed(SurfaceHolder holder) {
		// Both loops see the cleared flag on their next tick and stop reposting; removing the
		// listener stops option changes from reaching the layers while there is no surface.
		surfaceReady = false;
		Log.d("TAG", "on surface destroyed " +label);
		sensorHub.stop(getContext());
		if (choiceMap != null) {
			choiceMap.removeListener(this);
		}
    }

	private void applySettings () {
		// Needs a choice map and a known size; every caller passes through this guard, and
		// whichever of them comes last does the work.
		if (choiceMap == null || width == 0 || height == 0) {
			return;
		}

	    choiceMap.addListener(this);
        // Parallax mode goes first, so layers rebuilt by later keys already have their mode.
        onValueChanged("background_parallax");

        if (!superActor) {
	        onValueChanged("element_style");
            onValueChanged("element_number");
            onValueChanged("element_size");
            onValueChanged("element_speed");
        } else {
	        onValueChanged("superelement_style");
            onValueChanged("superelement_number");
            onValueChanged("superelement_size");
            onValueChanged("superelement_speed");
        }

	    onValueChanged("magictouch_style");
        onValueChanged("magictouch_sound");
        onValueChanged("magictouch_volume");

        onValueChanged("background_style");
        onValueChanged("background_settings");
        onValueChanged("super_frame");
        onValueChanged("background_frame");

        onValueChanged("clock_style");
        onValueChanged("clock_position");
        onValueChanged("clock_size");

        onValueChanged("yourname_text");
        onValueChanged("yourname_color");
        onValueChanged("yourname_typeface");
        onValueChanged("yourname_size");
        onValueChanged("yourname_pattern");
        onValueChanged("yourname_position");

        onValueChanged("emoji_items");
        onValueChanged("emoji_animation");
        onValueChanged("emoji_number");
        onValueChanged("emoji_size");
        onValueChanged("emoji_speed");

		// Sizes are pushed after the key replay, which is why background_style is replayed once
		// more at the end.
		magicTouchRenderer.setSize(width, height);
	    backgroundRenderer.setWidth(width).setHeight(height);
        frameRenderer.setRight(width).setBottom(height);
		settingsButton.setSize(width, height);
		clockRenderer.setSize(width, height);
		nameRenderer.setViewSize(width, height);
		emojiRenderer.setSize(width, height);
		parallaxRenderer.setWidth(width).setHeight(height);

		// getValue gives the stored style index, unlike the display value (a bitmap) used by
		// onValueChanged; an Integer index selects which parallax layers to load, using the layer
		// count and offsets from resources.
		Object style = choiceMap.getValue("background_style");
        if (style != null && style instanceof Integer) {
		    int value = (Integer) style;
            parallaxRenderer.loadLayers(value, getContext().getResources().getInteger(R.integer.parallax_layers),
		            getContext().getResources().getIntArray(R.array.parallax_layers_offsets));
        }
	    // Second pass, now with every layer sized, so the background bitmap and the actors built
	    // from its bounds match the current width and height.
	    onValueChanged("background_style");
    }

    @Override
    public void onValueChanged(String key) {
        if (choiceMap == null) {
	        return;
        }
	    Object object = choiceMap.getDisplayValue(key);
        switch (key) {
	        case "background_style":
		        Bitmap image = (Bitmap) object;
                // The actor count comes from whichever number key is live: superelement_number in
                // super mode, element_number otherwise.
                int count = superActor?
		            (Integer) choiceMap.getDisplayValue("superelement_number") :
                    (Integer) choiceMap.getDisplayValue("element_number");
                applyBackground(image, count);
		        Object style = choiceMap.getValue("background_style");
		        if (style != null && style instanceof Integer) {
			        int value = (Integer) style;
		            parallaxRenderer.loadLayers(value, getContext().getResources().getInteger(R.integer.parallax_layers),
				            getContext().getResources().getIntArray(R.array.parallax_layers_offsets));
		        }
                break;
	        case "background_settings":
		        image = (Bitmap) object;
		        setSettingsIcon(image);
                break;
            case "background_frame":
                image = (Bitmap) object;
                frameRenderer.setBitmap(image);
                break;
            case "super_frame":
                frameRenderer.refresh();
                break;
            case "background_parallax":
                applyStyle((Integer) object);
                break;
	        case "element_style":
                // Element keys are ignored in super mode, and the superelement cases below are
                // ignored outside it, so one family never overwrites the other's actors.
                if (!superActor) {
                    elementRenderer.setStyle((Integer) object);
                }
                break;
	        case "element_number":
                if (!superActor) {
                    elementRenderer.setActorCount((Integer) object);
                }
                break;
	        case "element_size":
                if (!superActor) {
                    elementRenderer.setSizePercent((Integer) object);
                }
                break;
	        case "element_speed":
                if (!superActor) {
                    elementRenderer.setSpeed((Float) object);
                }
                break;
	        case "superelement_style":
                if (superActor) {
                    // The factory takes the new style; the count is the style's own number.
                    ActorFactory.prepare(choiceMap);
                    elementRenderer.createActors((Integer) choiceMap.getDisplayValue("superelement_number"), true);
                }
                break;
	        case "superelement_number":
                if (superActor) {
                    // Rebuilds the whole set of actors with the new count, unlike setActorCount in
                    // the normal mode.
                    elementRenderer.createActors((Integer) object, true);
                }
                break;
	        case "superelement_size":
                if (superActor) {
                    elementRenderer.setSizePercent((Integer) object);
                }
                break;
	        case "superelement_speed":
                if (superActor) {
                    elementRenderer.setSpeed((Float) object);
                }
                break;
	        case "magictouch_style":
                magicTouchRenderer.setStyle((Integer) object);
                break;
		    case "magictouch_sound":
                String soundUri = (String) object;
                magicTouchRenderer.setSoundUri(soundUri);
                break;
	        case "magictouch_volume":
		        float volume = (Float) object;
                magicTouchRenderer.setVolume(volume);
                break;
	        case "clock_style":
                clockRenderer.setFaceIndex((Integer) object);
                break;
	        case "clock_size":
                int size = (Integer) object;
		        clockRenderer.setSizePercent(size);
                break;
	        case "clock_position":
		        clockRenderer.setLayout((Integer) object);
		        break;
	        case "yourname_text":
		        String name = (String) object;
		        nameRenderer.setText(name);
		        break;
	        case "yourname_pattern":
		        Bitmap pattern = (Bitmap) object;
		        nameRenderer.setBackground(pattern);
		        break;
	        case "yourname_color":
		        int color = (Integer) object;
		        nameRenderer.setTint(color);
		        break;
	        case "yourname_typeface":
		        Typeface font = (Typeface) object;
		        nameRenderer.setTypeface(font);
		        break;
	        case "yourname_size":
                nameRenderer.setTextSize((Integer) object);
		        break;
	        case "yourname_position":
                nameRenderer.setAlignment((Integer) object);
		        break;
	        case "emoji_items":
                emojiRenderer.setText((String) object);
                break;
	        case "emoji_animation":
                emojiRenderer.setStyle((Integer) object);
                break;
	        case "emoji_number":
                emojiRenderer.setRepeat((Integer) object);
                break;
	        case "emoji_size":
                emojiRenderer.setSizePercent((Integer) object);
                break;
	        case "emoji_speed":
                float speed = (Float) object;
                emojiRenderer.setSpeed(speed);
                break;
        }
    }


    /**
     * Order matters: the factory is prepared from the choice map before actors are built, and the
     * background bitmap is set first because its source rectangle becomes the bounds for actors,
     * emoji and parallax.
     */
    public void applyBackground(Bitmap image, int count) {
	    ActorFactory.prepare(choiceMap);
        backgroundRenderer.setBitmap(image, getContext().getResources().getInteger(R.integer.parallax_background_offset));
        elementRenderer.setBounds(backgroundRenderer.getSource());
        if (superActor) {
            elementRenderer.createActors(count, true);
        } else {
            elementRenderer.setActorCount(count);
        }
        // Emoji are rebuilt against the new bounds right away rather than on their next step.
        emojiRenderer.setBounds(backgroundRenderer.getSource());
        emojiRenderer.rebuild();
        parallaxRenderer.setBounds(backgroundRenderer.getSource());
    }

	public void setSettingsIcon(Bitmap image) {
		settingsButton.setIcon(image);
	}

	/**
	 * Sends the parallax mode to every layer that reacts to tilt; mode 0 also stops the tilt
	 * sensor and any other value starts it, even when surfaceCreated has already started it.
	 */
	private void applyStyle(int mode) {
		elementRenderer.setMode(mode);
		emojiRenderer.setMode(mode);
        backgroundRenderer.setAnimated(mode);
		sensorHub.setMode(mode);
		clockRenderer.noOp(mode);
		parallaxRenderer.setAnimated(mode);
		if (mode == 0) {
			sensorHub.stop(getContext());
		} else {
			sensorHub.start(getContext());
		}
	}

	/**
	 * Sets static fields, so every instance sees it; the update loop clears the flag 500 ms later,
	 * for example a mark at t=1000 is cleared by the first tick after t=1500.
	 */
	public void markInteraction() {
		overlayActive = true;
		lastInteractionMillis = System.currentTimeMillis();
	}

	/**
	 * Replays all settings right away if the surface already has a size.
	 */
	public void setChoiceMap(OptionsRegistry map) {
		this.choiceMap = map;
		applySettings();
	}

    /**
     * Only changes the holder used by drawFrame; the surface callbacks stay registered on the
     * holder obtained in initialize.
     */
    public void setHolder(SurfaceHolder holder) {
        this.holder = holder;
    }

	public void setSettingsDisabled(boolean disabled) {
		settingsDisabled = disabled;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		// With settings enabled the settings button gets the touch first and magic touch only gets
		// what it leaves unhandled; with settings disabled the button is skipped.
		if (!settingsDisabled) {
			handled = settingsButton.onTouch(v, event);
			if (!handled) {
				handled = magicTouchRenderer.onTouch(v, event);
			}
		}
		else {
			handled = magicTouchRenderer.onTouch(v, event);
		}
		return handled;
	}

	/**
	 * Runs on the main thread. Removing pending posts first keeps only one chain alive when the
	 * loop is posted again, for example by a second surfaceCreated; it reposts itself every 33 ms,
	 * about 30 frames a second, and stops once surfaceReady is false.
	 */
	private Runnable drawLoop = new Runnable() {
        @Override
        public void run() {
            drawHandler.removeCallbacks(drawLoop);

            if (surfaceReady) {
                drawHandler.postDelayed(drawLoop, 33);
                renderExecutor.execute(drawTask);
            }
        }
    };

	/**
	 * Same self-reposting pattern as drawLoop, but it schedules state updates rather than drawing.
	 */
	private Runnable updateLoop = new Runnable() {
		@Override
		public void run() {
			updateHandler.removeCallbacks(updateLoop);

			if (surfaceReady) {
				updateHandler.postDelayed(updateLoop, 33);

				// clear the overlay flag once the last interaction is older than 500 ms
				if (System.currentTimeMillis() - lastInteractionMillis > 500) {
					overlayActive = false;
				}

				// These two run one after the other on the update thread; the worker tasks below
				// may run at the same time as each other and as these.
				updateExecutor.execute(elementsTask);
				updateExecutor.execute(backgroundTask);

				workerExecutor.execute(clockTask);
				workerExecutor.execute(sensorTask);
				workerExecutor.execute(magicTask);
				workerExecutor.execute(nameTask);
				workerExecutor.execute(emojiTask);
				workerExecutor.execute(frameTask);
				workerExecutor.execute(parallaxTask);
			}
		}
	};


    /**
     * Holds frameLock for the whole composition and post, so surfaceChanged cannot recycle the
     * buffer mid-frame; a null buffer skips the frame.
     */
    protected void drawFrame() {
        Canvas canvas = null;

	    synchronized (frameLock) {
            if (buffer == null) {
                return;
            }
            if (surfaceReady) {
                Canvas frame = new Canvas(buffer);
                // Clears to fully transparent, so nothing from the previous frame remains where
                // layers leave gaps.
                frame.drawColor(0, PorterDuff.Mode.CLEAR);

                if (overlayActive && "overlay".equals(label)) {
                    // the overlay view stays empty while an interaction is active
                } else {
                    // Back-to-front order: each call paints over the ones before it, so the frame
                    // overlay ends on top and the background at the bottom.
                    backgroundRenderer.draw(frame);
	                parallaxRenderer.draw(frame);
                    elementRenderer.drawFront(frame);
                    clockRenderer.draw(frame);
                    nameRenderer.draw(frame);
                    elementRenderer.drawBack(frame);
	                settingsButton.draw(frame);
                    emojiRenderer.draw(frame);
                    magicTouchRenderer.drawParticles(frame);
                    frameRenderer.draw(frame);
                }
            }
            try {
                if (surfaceReady) {
                    // lockCanvas can return null, for example while the surface is going away;
                    // then nothing is posted for this frame.
                    canvas = holder.lockCanvas();
                    if (canvas != null) {
                        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        // The buffer is scaled into a width-by-height rectangle at the origin.
                        canvas.drawBitmap(buffer, null, new RectF(0, 0, width, height), null);
                    }
                }
            }
            catch (IllegalStateException e) {
                ErrorReporter.report(e);
	            ThrowableExtension.printStackTrace(e);
            }
            finally {
                // Only a canvas that was actually locked is unlocked and posted; failures are
                // reported and the frame is dropped.
                if (canvas != null) {
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (IllegalArgumentException | IllegalStateException e) {
                        ErrorReporter.report(e);
	                    ThrowableExtension.printStackTrace(e);
                    }
                }
            }
	    }
    }

    /**
     * Each of these step methods runs once per update tick on a pool thread and forwards to one
     * layer; subclasses can override any of them to change a layer's step.
     */
    protected void runElements() {
        elementRenderer.run();
    }

    protected void runBackground() {
        backgroundRenderer.run();
    }

    protected void updateFrame() {
        frameRenderer.noOp();
    }

    protected void updateSensors() {
        sensorHub.update();
    }

    protected void updateClock() {
        clockRenderer.updateHands();
    }

    protected void updateMagicTouch() {
        magicTouchRenderer.updateParticles();
    }

    protected void updateName() {
        nameRenderer.refresh();
    }

    protected void updateEmoji() {
        emojiRenderer.step();
    }

	protected void updateParallax() {
		parallaxRenderer.run();
	}

    @Override
    public void onTilt(float x, float y) {
        elementRenderer.setTilt(x, y);
        backgroundRenderer.setShift(x, y);
        magicTouchRenderer.setOffset(x, y);
        emojiRenderer.setTilt(x, y);
	    parallaxRenderer.setShift(x, y);
    }

    /**
     * Takes effect only on the next applySettings or option change; existing actors are not
     * rebuilt here.
     */
    public void setSuperActorState(boolean state) {
        superActor = state;
    }

    /**
     * Called in surfaceCreated; the result is given to the settings button.
     */
    public abstract TaskStackBuilder buildBackStack(Context context);
}
