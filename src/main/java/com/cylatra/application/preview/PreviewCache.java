package com.cylatra.application.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.cylatra.application.ErrorReporter;
import com.cylatra.settings.OptionsRegistry;
import com.cylatra.settings.OptionsStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Caches rendered preview bitmaps per option key, one array slot per position, and fills missing
 * slots on a background thread.
 */
public class PreviewCache {

    /**
     * One worker thread, so previews are built one at a time in the order they are requested.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();

    //Cached preview bitmaps per option key; the map itself is synchronized, since calls for
    //different keys, on the UI and worker threads, hold different locks
    private static Map<String, Bitmap[]> cache = Collections.synchronizedMap(new HashMap<>());

    /**
     * loads a preview into an {@link ImageView} based on the given key and index
     */
    public static void loadPreview(Context context, String key, ImageView view, int position, int value, OptionsRegistry settings) {
        // The lock is the key object itself, so two calls exclude each other only when they pass
        // the same String instance.
        synchronized (key) {
            //If the cache item itself is not there, create it
            if(!cache.containsKey(key)) cache.put(key, null);
            //If we have a matching bitmap, display it else we'll redraw it and put it in the cache
            if(cache.get(key) != null
                    && view != null
                    && position >= 0 && position < cache.get(key).length
                    && cache.get(key)[position] != null && !cache.get(key)[position].isRecycled()) {
                view.setImageBitmap(cache.get(key)[position]);
            } else {
                // A cache miss, or a null view, schedules a build; the view is updated later in
                // display.
                executeTask(new LoadCallback() {

                    // Copy of position that prepare may reset to 0; the preview is built for index,
                    // so slot 0 only ever holds position 0's preview.
                    int index = position;

                    @Override
                    public void prepare() {
                        synchronized (key) {
                            try {
                                //In the case of nothing being in the current cache, still create an array in order to fill it
                                if (cache.get(key) == null) {
                                    // The array gets one slot per state reported for the key in
                                    // the options store.
                                    cache.put(key, new Bitmap[OptionsStore.getSettings().getState(key)]);
                                }
                                //If the actual position is invalid, just use the first section of the array
                                if (index < 0 || index >= cache.get(key).length) {
                                    index = 0;
                                }
                                //If our array is there, but the requested bitmap is not yet created, create it!
                                if (cache.get(key) != null) {
                                    // A recycled bitmap counts as missing and is rebuilt in its
                                    // slot.
                                    if (cache.get(key)[index] == null || cache.get(key)[index].isRecycled()) {
                                        cache.get(key)[index] = PreviewFactory.createPreview(context, key, index, value, settings);
                                    }
                                }
                            } catch (NullPointerException e) {
                                ErrorReporter.report(e);
                            }
                        }
                    }

                    @Override
                    public void display() {
                        synchronized (key) {
                            try {
                                //If the current view is available and we have a valid bitmap, just set it in the view
                                if (view != null && cache.get(key) != null) {
                                    // If prepare left the slot null, the view keeps its current
                                    // image.
                                    if (cache.get(key)[index] != null && !cache.get(key)[index].isRecycled()) {
                                        view.setImageBitmap(cache.get(key)[index]);
                                    }
                                }
                            } catch (NullPointerException e) {
                                ErrorReporter.report(e);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Releases the cached bitmaps for a given key
     */
    public static void releaseBitmaps(String key, int size) {
        // Slots are only set to null here, not recycle()d, so views still showing them keep a
        // usable bitmap.
        synchronized (key) {
            if (cache.get(key) != null) {
                //Make all bitmaps up to a certain amount eligible for garbage collection
                for(int i = 0; i < cache.get(key).length && i < size; i++) {
                    cache.get(key)[i] = null;
                }
                //Drop the array for this key
                cache.put(key, null);
            }
        }
    }

    /**
     * Clears the cache for the given key
     */
    public static void clearCache(String key) {
        // 100 caps the slots nulled one by one; the map entry is nulled anyway, so the next load
        // allocates a fresh array.
        releaseBitmaps(key, 100);
    }

    /**
     * Clear cache, include all dependent options
     */
    public static void clearCacheWithDependencies(String key, OptionsRegistry settings) {
        // A key without dependencies clears only its own previews.
        if(settings.getDependencies(key) != null) {
            for (String dependent : settings.getDependencies(key).getNames()) {
                clearCache(dependent);
            }
            releaseBitmaps(key, settings.getDependencies(key).getCount());
        } else {
            clearCache(key);
        }
    }

    /**
     * Executes a task and re-draws the UI after the task has finished
     * @param callback the background work and the UI update to run
     */
    private static void executeTask(final LoadCallback callback) {
        // prepare runs on the single executor thread; onPostExecute runs display on the UI thread.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                //Execute long-running task in background
                callback.prepare();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                //Configure UI
                super.onPostExecute(result);
                callback.display();
            }
        }.executeOnExecutor(executor);
    }

    /**
     * A preview load: prepares the bitmap in the background, then displays it on the UI thread
     */
    private interface LoadCallback {
        void prepare();
        void display();
    }

    public static String getSoundLabel(Context context, String key, int value) {
        return PreviewFactory.getSoundLabel(context, key, value);
    }
}
