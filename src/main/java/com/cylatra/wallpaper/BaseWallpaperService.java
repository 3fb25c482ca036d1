/*
 * Live wallpaper service whose engines delegate drawing to a renderer supplied by the subclass
 * through createRenderer. Each engine builds its own renderer and binds it to the engine's surface
 * holder and the stored settings. Visibility and surface lifecycle callbacks are then mapped onto
 * the renderer's surfaceCreated, surfaceChanged and surfaceDestroyed, and touches are forwarded to
 * it.
 */
package com.cylatra.wallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.cylatra.drawing.BaseWallpaperView;
import com.cylatra.settings.OptionsStore;

public abstract class BaseWallpaperService extends WallpaperService {


    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    /**
     * Called once per engine, in its constructor, so a service with several engines calls it
     * several times.
     */
    public abstract BaseWallpaperView createRenderer();

    public class WallpaperEngine extends Engine {

        private BaseWallpaperView renderer;

        public WallpaperEngine() {
            renderer = createRenderer();
            renderer.setName("wallpaper surface");
            renderer.setHolder(getSurfaceHolder());
            renderer.setChoiceMap(OptionsStore.getSettings());
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // register our interest in hearing about touch events
            setTouchEventsEnabled(true);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // only start drawing when visible
            if (visible) {
                // Being shown again re-creates the renderer's surface state, so the renderer sees
                // surfaceCreated on every show, not just once.
                renderer.surfaceCreated(renderer.getHolder());
            } else {
                renderer.surfaceDestroyed(renderer.getHolder());
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // stop drawing when the surface is gone
            renderer.surfaceDestroyed(holder);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format,
                int width, int height) {
            renderer.surfaceChanged(holder, format, width, height);
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // surfaceDestroyed can arrive several times in a row (on hide, on surface loss, and
            // here), so the renderer must tolerate repeats.
            renderer.surfaceDestroyed(renderer.getHolder());
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            // Offsets are not passed to the renderer.
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        /*
         * Forward touch events to the renderer
         */
        @Override
        public void onTouchEvent(MotionEvent event) {
            // The renderer gets the event before the base engine does.
            renderer.onTouch(renderer, event);
            super.onTouchEvent(event);
        }

    }

}
