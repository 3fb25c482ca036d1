/*
 * Lets the user choose wallpaper options category by category while a live preview surface draws
 * the current choices. onCreate loads a settings object into choices, then builds the views,
 * listeners and the category strip. The strip's tiles and the ViewPager pages are kept in step
 * through selectCategory. Choices are written back through OptionsStore only from the done button.
 * Backgrounds added from the camera, the gallery or the daily screen, and those deleted by long
 * press, all pass through updateBackgroundSelection, which refreshes the background counts, value
 * and page. While the screen is resumed, redrawTask nudges the preview every 400 ms.
 */
package com.cylatra.application.selector;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cylatra.app.R;
import com.cylatra.application.App;
import com.cylatra.application.AppUtils;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.NetworkUtils;
import com.cylatra.application.ReviewPrompt;
import com.cylatra.application.SettingsStore;
import com.cylatra.application.ads.interstitial.InterstitialAds;
import com.cylatra.application.ads.banner.NativeAdController;
import com.cylatra.application.ads.banner.NativeAdOption;
import com.cylatra.application.daily.DailyActivity;
import com.cylatra.application.preview.PreviewCache;
import com.cylatra.drawing.BaseWallpaperView;
import com.cylatra.settings.OptionsRegistry;
import com.cylatra.settings.OptionsStore;
import com.cylatra.tools.analytics.AnalyticsEvents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Selector activity for interactive category selection
 */

public class CustomizeActivity extends BaseImagePickerActivity {

    private ImageButton closeButton;
    private ImageButton prevButton;
    private ImageButton nextButton;
    private FloatingActionButton doneButton;
    private ViewPager viewPager;
    private LinearLayout itemsLayout;
    private ConstraintLayout contentLayout;
    private CustomizePagerAdapter pagerAdapter;

    /**
     * The preview surface: settings are disabled on it, and it draws from choices.
     */
    private BaseWallpaperView surfaceView;

    /**
     * Category tiles, in the same order as categories and the ViewPager pages, so one index
     * addresses all three.
     */
    private List<View> itemViews = new ArrayList<>();
    private List<SelectorGroup> categories;
    private OptionsRegistry choices;

    /**
     * Index of the highlighted tile. It is -1 until the first selectCategory call, so the first
     * pick has no old tile to shrink.
     */
    private int selectedIndex = -1;

    /**
     * Guards redrawTask. onPause clears it, so the self-posting chain stops at its next run.
     */
    private boolean redrawing = false;
    private Handler handler = new Handler();

    /**
     * Marks an interaction on the preview, then reposts itself 400 ms later while redrawing is
     * true. An exception is printed and skips the repost, which ends that chain until the next
     * onResume.
     */
    private Runnable redrawTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (redrawing) {
                    surfaceView.markInteraction();
                    handler.postDelayed(redrawTask, 400);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. choices must exist before initViews hands it to the surface and
        // before setupCategories builds options from it. The views must be found before the
        // listeners and categories use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize);

        choices = OptionsStore.createSettings(this);
        setupAd();
        initViews();
        setupListeners();
        setupCategories();

        findViewById(R.id.surfaceview).setVisibility(View.VISIBLE);

        ImageView backgroundView = findViewById(R.id.view_background);
        backgroundView.setVisibility(View.VISIBLE);

        // The image behind the surface is stored background 0 from SettingsStore.
        BitmapDrawable drawable = new BitmapDrawable(getResources(),
                SettingsStore.getBackground(0));
        backgroundView.setImageDrawable(drawable);
    }

    @Override
    protected void onResume() {
        // Logged on every resume, before the superclass runs.
        AnalyticsEvents.logOptions(this);

        super.onResume();
        // The surface's create and destroy callbacks are driven by hand here and in onPause, to
        // follow the activity's resume and pause.
        if (surfaceView != null) {
            surfaceView.surfaceCreated(surfaceView.getHolder());
        }

        redrawing = true;
        // Restarts the redraw chain. The first step runs on the handler's next pass rather than
        // after a delay.
        handler.post(redrawTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (surfaceView != null) {
            surfaceView.surfaceDestroyed(surfaceView.getHolder());
        }

        redrawing = false;
    }

    @Override
    protected void onDestroy() {
        // The banner's hook holds this screen's ad area, so it goes with the screen.
        NativeAdOption.ADMOB_BANNER.noAdListener = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open option panel. Only with the panel hidden does it leave: at
        // once when is_test is set, otherwise after the back confirmation.
        if (contentLayout.getVisibility() == View.VISIBLE) {
            contentLayout.setVisibility(View.INVISIBLE);
        } else {
            AnalyticsEvents.optionsBackPressed();
            if (getResources().getBoolean(R.bool.is_test)) {
                super.onBackPressed();
            } else {
                // The lambda calls the activity's own superclass onBackPressed, so leaving
                // bypasses this override and its panel check.
                ReviewPrompt.showBackConfirm(this, o -> super.onBackPressed());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 5555 is the request code of the DailyActivity launch below. On return the backgrounds
        // are refreshed whatever the result, and Integer.MIN_VALUE, being negative, sets no new
        // selection.
        if (requestCode == 5555) {
            updateBackgroundSelection(Integer.MIN_VALUE);
        } else if (requestCode == 1105) {
            // For 1105 and 1106, only RESULT_OK leads to the camera or gallery pick; any other
            // result is dropped.
            if (resultCode == Activity.RESULT_OK) {
                pickFromCamera();
            }
        } else if (requestCode == 1106) {
            if (resultCode == Activity.RESULT_OK) {
                pickFromGallery();
            }
        }
    }

    private void initViews() {
        // A NoSuchFieldError from the surface setup or cache clearing is reported and swallowed,
        // so the view lookups below still run.
        try {
            surfaceView = findViewById(R.id.surfaceview);
            surfaceView.setName("cutomize surface");
            surfaceView.setSettingsDisabled(true);
            surfaceView.setChoiceMap(choices);
            
            // Each call passes the current choices along with the key.
            PreviewCache.clearCacheWithDependencies("element_style", choices);
            PreviewCache.clearCacheWithDependencies("superelement_style", choices);
            PreviewCache.clearCacheWithDependencies("clock_style", choices);
            PreviewCache.clearCacheWithDependencies("yourname_pattern", choices);
            PreviewCache.clearCacheWithDependencies("yourname_color", choices);
        } catch (NoSuchFieldError e) {
            ErrorReporter.report(e);
        }

        contentLayout = findViewById(R.id.layout_content);
        closeButton = findViewById(R.id.button_close);
        itemsLayout = findViewById(R.id.layout_selector_items);
        viewPager = findViewById(R.id.view_pager);
        doneButton = findViewById(R.id.button_done);
        prevButton = findViewById(R.id.button_prev);
        nextButton = findViewById(R.id.button_next);
    }

    private void setupListeners() {
        // Close only hides the option panel; the unsaved choices are kept.
        closeButton.setOnClickListener(v -> contentLayout.setVisibility(View.INVISIBLE));

        doneButton.setOnClickListener(v -> finishWithSave());

        // Hidden at start because the pager opens on page 0. onPageSelected updates both arrows
        // after that.
        prevButton.setVisibility(View.GONE);
        // Both arrows move at most one page and stay within bounds. They reveal the panel even
        // when the pager is already at its end.
        prevButton.setOnClickListener(v -> {
                int pageIdx = viewPager.getCurrentItem();
                if (pageIdx > 0) {
                    viewPager.setCurrentItem(pageIdx - 1, true);
                }

                contentLayout.setVisibility(View.VISIBLE);
            });
        nextButton.setOnClickListener(v -> {
                int pageIdx = viewPager.getCurrentItem();
                if (pageIdx < viewPager.getAdapter().getCount() - 1) {
                    viewPager.setCurrentItem(pageIdx + 1, true);
                }

                contentLayout.setVisibility(View.VISIBLE);
            });
    }

    /**
     * The only place choices are saved. When is_test is set the save is immediate. Otherwise it
     * waits until the done confirmation is accepted, and an interstitial is then shown before
     * leaving.
     */
    private void finishWithSave() {
        if (getResources().getBoolean(R.bool.is_test)) {
            OptionsStore.saveSettings(this, choices);
            super.onBackPressed();
        } else {
            ReviewPrompt.showDoneConfirm(this, o -> {
                    OptionsStore.saveSettings(this, choices);
                    InterstitialAds.showInterstitial(this);
                    super.onBackPressed();
                });
        }
    }

    private void setupAd() {
        final View adLayout = findViewById(R.id.layout_ad);
        // An empty banner ad unit string hides the ad area. Otherwise the admob native banner
        // layout is shown, and its no-ad hook collapses the whole area.
        if (!"".equals(getResources().getString(R.string.admob_ad_banner_mrec_options))) {
            adLayout.setVisibility(View.VISIBLE);

            adLayout.findViewById(R.id.native_banner_layout_admob).setVisibility(View.VISIBLE);

            NativeAdController.start(this, () -> {});
            NativeAdOption.ADMOB_BANNER.noAdListener = view -> adLayout.setVisibility(View.GONE);

        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    private void setupCategories() {
        // Each name in options_array is also the name of a string-array resource that lists that
        // category's options, looked up by name at runtime.
        List<String> groups = Arrays.asList(getResources().getStringArray(R.array.options_array));
        categories = new ArrayList<>(groups.size());

        for (int i = 0; i < groups.size(); i++) {
            String grp = groups.get(i);
            SelectorGroup group = SelectorFactory.buildGroup(getApplicationContext(), grp);
            List<String> options = Arrays.asList(getResources().getStringArray(getResources()
                            .getIdentifier(grp, "array", getPackageName())));

            categories.add(group);

            for (String opt : options) {
                final SelectorOption option = SelectorFactory.buildOption(this, opt, choices);
                group.addOption(option);

                // Only the background option gets a long-press handler, and only the
                // background-add option gets a tap handler.
                if (opt.equals(getResources().getString(R.string.option_background))) {
                    option.setHoldCallback(itemIdx -> {
                            // Only gallery and camera images are deleted. Daily and every other
                            // source show a toast, and a null info does nothing.
                            SettingsStore.ImageInfo info = SettingsStore.getImageInfo(getApplicationContext(), itemIdx);

                            if (info != null) {
                                switch (info.source) {
                                    case DAILY:
                                        Toast.makeText(getApplicationContext(), "We cannot delete purchased wallpapers at this time", Toast.LENGTH_LONG).show();
                                        break;
                                    case GALLERY:
                                    case CAMERA:
                                        SettingsStore.deleteImage(getApplicationContext(), info);
                                        // The index is passed negated so updateBackgroundSelection
                                        // treats it as a deletion; deleting item 3 passes -3.
                                        updateBackgroundSelection(-itemIdx);
                                        break;
                                    default:
                                        Toast.makeText(getApplicationContext(), "We cannot delete default images", Toast.LENGTH_LONG).show();
                                        break;
                                }
                            }
                        });
                } else if (opt.equals(getResources().getString(R.string.option_background_add))) {
                    // Tap index 0 opens the daily screen, which needs a connection and otherwise
                    // shows a message. Index 1 picks from the camera and index 2 from the gallery;
                    // any other index does nothing.
                    option.setTapCallback(idx -> {
                        switch (idx) {
                            case 0: {
                                if (option.getKey() != null) {
                                    AnalyticsEvents.customizeItemClick(option.getKey());
                                    AnalyticsEvents.dailyFromOptionsItem();
                                }
                                if (NetworkUtils.isConnected(getApplicationContext())) {
                                    // Started for a result so that onActivityResult refreshes the
                                    // backgrounds under request 5555 on return.
                                    startActivityForResult(new Intent(this, DailyActivity.class),
                                            5555);
                                } else {
                                    ReviewPrompt.showMessage(this,
                                            "No Internet Connection. Please enable " +
                                                    "internet to download wallpapers");
                                }

                                break;
                            }
                            case 1:
                                if (option.getKey() != null) {
                                    AnalyticsEvents.customizeItemClick(option.getKey());
                                    AnalyticsEvents.customizeItemClickCamera();
                                }
                                pickFromCamera();
                                break;
                            case 2:
                                if (option.getKey() != null) {
                                    AnalyticsEvents.customizeItemClick(option.getKey());
                                    AnalyticsEvents.customizeItemClickCamera();
                                }
                                pickFromGallery();
                                break;
                        }
                    });
                }
            }

            View catView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_option_category, itemsLayout, false);

            itemsLayout.addView(catView);

            // The group draws its icon into the tile. The text label below is 1-based, so the
            // first category shows "1".
            group.showIn(catView.findViewById(R.id.image_option));

            ((TextView)catView.findViewById(R.id.text_option)).setTypeface(AppUtils.getTypeface(getApplicationContext()));
            ((TextView)catView.findViewById(R.id.text_option)).setText(i + 1 + "");

            itemViews.add(catView);

            // Copied into a final local for the click lambda.
            final int categoryIndex = i;

            // A tile tap opens the panel and moves the pager. The resulting onPageSelected calls
            // selectCategory again with the same index, which returns early.
            catView.setOnClickListener(v -> {
                AnalyticsEvents.customizeCategoryClick();
                contentLayout.setVisibility(View.VISIBLE);
                selectCategory(itemViews, categoryIndex);
                viewPager.setCurrentItem(categoryIndex , true);
            });

            styleCategory(catView);
        }

        // Highlights the first tile before the pager exists. This needs at least one category,
        // since items.get(0) is read.
        selectCategory(itemViews, 0);

        pagerAdapter = new CustomizePagerAdapter(this, categories, choices);
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the category count, so every page stays created while paging.
        viewPager.setOffscreenPageLimit(categories.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectCategory(itemViews, i);
                pagerAdapter.refreshScroll(i);

                // The first page hides prev and the last hides next. With a single page the first
                // branch wins, so only next shows.
                if (i == 0) {
                    prevButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (i == viewPager.getAdapter().getCount() - 1) {
                    prevButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                } else {
                    prevButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Records the index, then stops if it is unchanged. Otherwise the old tile shrinks from 1.5x
     * to 1x and fades to the dimmed tint, while the new tile grows and brightens, both over 200
     * ms.
     */
    private void selectCategory(List<View> items, int idx) {
        final int old = selectedIndex;
        selectedIndex = idx;

        if (old == idx) {
            return;
        }

        // The dimmed tint is the accent blended 40% toward the primary color, the same resting
        // tint that styleCategory applies.
        int accentColor =
                getResources().getColor(R.color.colorAccent);
        int dimmedColor = ColorUtils.blendARGB(accentColor,
                getResources().getColor(R.color.colorPrimary), .4f);

        if (old != -1) {
            animateCategory(items.get(old), 200, 1.5f, 1f, accentColor, dimmedColor);
        }

        if (idx != -1) {
            animateCategory(items.get(idx), 200, 1f, 1.5f, dimmedColor, accentColor);
        }
    }

    private void animateCategory(final View view, final int duration, float from, float to,
                                 final int colorFrom, final int colorTo) {
        // Scaling pivots on the view's center. Fill-after keeps the final scale, since a view
        // animation otherwise snaps back when it ends.
        Animation scaleOut = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleOut.setFillAfter(true);
        scaleOut.setDuration(duration);
        view.startAnimation(scaleOut);

        final ImageView ic = view.findViewById(R.id.image_option);
        ValueAnimator colorAnimation = new ValueAnimator();
        colorAnimation.setIntValues(colorFrom, colorTo);
        colorAnimation.setEvaluator(new ArgbEvaluator());
        // ArgbEvaluator interpolates the two colors channel by channel, and each frame's color
        // tints the icon with SRC_ATOP.
        colorAnimation.addUpdateListener(animation -> ic.setColorFilter((Integer)animation.getAnimatedValue(), PorterDuff.Mode.SRC_ATOP));
        colorAnimation.setDuration(duration);
        colorAnimation.start();
    }

    /**
     * Gives a new tile a transparent background and the dimmed tint that animateCategory later
     * fades back to.
     */
    private void styleCategory(View view) {
        final ImageView ic = view.findViewById(R.id.image_option);
        view.setBackgroundColor(Color.argb(0, 0, 0, 0));
        ic.setColorFilter(ColorUtils.blendARGB(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary), .4f), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void onImageReady(Context context, Bitmap bitmap, SettingsStore.ImageSource source) {
        // The stored image's index is selected straight after it is added.
        final int itemIdx = SettingsStore.addImage(context, bitmap, source);
        updateBackgroundSelection(itemIdx);
    }

    private void updateBackgroundSelection(int newSelection) {
        // Global and local settings are both re-read from the store before the selection is
        // adjusted, the number of background tiles with them.
        OptionsStore.getSettings().setState("background_style", SettingsStore.getBackgroundStyleCount(App.getInstance()));
        choices.setState("background_style", SettingsStore.getBackgroundStyleCount(App.getInstance()));
        OptionsStore.getSettings().setValue("background_style", SettingsStore.getBackgroundStyle(App.getInstance()));
        choices.setValue("background_style", SettingsStore.getBackgroundStyle(App.getInstance()));
        PreviewCache.clearCache("background_style");

        int pageNumber = -1;

        // Scans each category's options for the background_style key to find its page. If none has
        // it, pageNumber stays -1 and no page is reloaded.
        for (SelectorGroup group : categories) {
            Iterator<SelectorOption> options = group.getOptions().iterator();

            while (options.hasNext()) {
                SelectorOption option = options.next();
                if (option != null && "background_style".equals(option.getKey())) {
                    pageNumber = categories.indexOf(group);
                    break;
                }
            }

            if (pageNumber != -1) {
                break;
            }
        }

        if (pagerAdapter != null && pageNumber != -1) {
            pagerAdapter.reloadPage(pageNumber);
        }

        // A non-negative argument is a new item index and is stored shifted down by one: addImage
        // returning 5 sets background_style to 4.
        if (newSelection >= 0) {
            choices.setValue("background_style", newSelection - 1);
        }

        // For a deletion the negated index is compared with the current value: deleting item 3
        // while background_style is 3 resets it to 0.
        if (-newSelection == ((Integer)choices.getValue("background_style"))) {
            choices.setValue("background_style", 0);
        }
    }

}
