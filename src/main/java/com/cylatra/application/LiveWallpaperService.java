/*
 * Plugs the app's own view into the base wallpaper service.
 */
package com.cylatra.application;

import com.cylatra.drawing.BaseWallpaperView;
import com.cylatra.wallpaper.BaseWallpaperService;

/**
 * The live wallpaper: each engine gets its own view.
 */
public class LiveWallpaperService extends BaseWallpaperService {

	@Override
	public BaseWallpaperView createRenderer() {
		// A new view is built on each call, so engines never share drawing state.
		return new LiveWallpaperView(this);
	}
}
