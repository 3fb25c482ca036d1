/*
 * A title-less dialog base: the constructor drops the title bar, and onCreate hands view building
 * to the subclass's setupViews.
 */
package com.cylatra.lib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * A dialog without a title. The subclass builds its views in setupViews, which runs once, at the
 * first show(); until then its views are null.
 */
public abstract class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context);
		// Window features must be requested before any content is set, so this runs in the
		// constructor, ahead of setupViews.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}

	protected abstract void setupViews();
}
