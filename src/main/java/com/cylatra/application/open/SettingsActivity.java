/*
 * Runs the main screen. It records opens and per-day counters in AppSettings, shows a live
 * wallpaper preview, and offers buttons to apply, customize, browse daily wallpapers and see
 * featured apps. Extra behaviour comes from a class loaded by name at start: if it loads and
 * implements SettingsCallbacks, it receives lifecycle, apply and activity-result calls, and
 * otherwise those steps do nothing. bindViews wires the buttons, fills the cross-promo row from
 * AssetLoader and starts other downloads. The preview surface is torn down on pause and rebuilt on
 * resume, where the button layout also depends on whether the user has customized before.
 */
package com.cylatra.application.open;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylatra.application.AppSettings;
import com.cylatra.application.AppUtils;
import com.cylatra.application.CustomizeNotificationService;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.NetworkUtils;
import com.cylatra.application.ReviewPrompt;
import com.cylatra.application.ads.AdHostActivity;
import com.cylatra.application.ads.nativeview.NativeAdRefresher;
import com.cylatra.application.daily.DailyActivity;
import com.cylatra.application.featured.FeaturedActivity;
import com.cylatra.application.selector.CustomizeActivity;
import com.cylatra.core.CoreResources;
import com.cylatra.drawing.BaseWallpaperView;
import com.cylatra.lib.CenterLayoutManager;
import com.cylatra.settings.OptionsStore;
import com.cylatra.tools.analytics.AnalyticsEvents;
import com.cylatra.tools.remote.AssetLoader;
import com.cylatra.tools.remote.PromoApp;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SettingsActivity extends AdHostActivity {

    public Button applyButton;
    public Button customizeButton;
    public Button dailyButton;

    private Button featuredButton;

    private TextView crossPromoText;
    private BaseWallpaperView previewView;

    private SettingsCallbacks creatorListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsEvents.logOpen(this);
        AppSettings.settingsPending.set(false);

        try { //instantiate creator settings
            // Loaded reflectively, so any failure to find or build the class is reported and the
            // screen runs without creator callbacks.
            Class<?> clazz = Class.forName("com.cylatra.application.e");
            Object settings = clazz.newInstance();
            // An instance of another type is dropped without a report, leaving creatorListener
            // null.
            if(settings instanceof SettingsCallbacks) {
                creatorListener = (SettingsCallbacks) settings;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
            Log.d("TAG", "test log for creator settings failed to load");
        }

        AnalyticsEvents.appOpenedAll();
        AppSettings.openCount.set(AppSettings.openCount.get() + 1); //number of opens
        // -1 marks no first open yet. The stored value is the start of that UTC day, found by
        // truncating epoch millis to whole days.
        if(AppSettings.firstOpenDay.get() == -1) { //first open date
            AppSettings.firstOpenDay.set(TimeUnit.DAYS.toMillis(TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())));
        }
        long firstOpenDate = AppSettings.firstOpenDay.get();
        long currentDate = TimeUnit.DAYS.toMillis(TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()));
        // Both values are whole UTC days, so diff counts days since first open, e.g. a first open
        // three days ago gives 3. When it differs from the stored index, dailyCount restarts at 0
        // for the new day.
        int diff = (int)((currentDate - firstOpenDate) / 1000 / 60 / 60 / 24);
        if(diff != AppSettings.dayIndex.get()) {
            AppSettings.dayIndex.set(diff);
            AppSettings.dailyCount.set(0);
        }
        if(getIntent().getBooleanExtra("start_from_wallpaper", false)) {
            AnalyticsEvents.appOpenedFromWallpaper();
        }
        if(AppSettings.firstOpen.get()) {
            AppSettings.firstOpen.set(false);
            AnalyticsEvents.appOpenedFirst();
        }
        setContentView(CoreResources.LayoutRes.activity_settings);
        // A NoSuchFieldError from the resource ids is reported and the screen goes on; previewView
        // may then stay null, which onPause and onResume check.
        try {
            previewView = findViewById(CoreResources.IdRes.surfaceview);
            previewView.setName("Settings preview");
            previewView.setSettingsDisabled(true);
            previewView.setChoiceMap(OptionsStore.getSettings());
        } catch (NoSuchFieldError e) {
            ErrorReporter.report(e);
        }
        bindViews();

        if(getIntent().getBooleanExtra("started_from_notification", false)) {
            AnalyticsEvents.notification24hClick();
        }
        // Called on every open, but it schedules only while the stored flag is unset.
        scheduleNotification();

        if(creatorListener != null) creatorListener.onCreate(this);

        NativeAdRefresher.refresh(this, this::requestShow);
    }

    protected void bindViews() {
        applyButton = findViewById(CoreResources.IdRes.button_apply);
        customizeButton = findViewById(CoreResources.IdRes.button_customize);
        dailyButton = findViewById(CoreResources.IdRes.button_daily);
        featuredButton = findViewById(CoreResources.IdRes.button_featured);
        crossPromoText = findViewById(CoreResources.IdRes.text_crosspromo);

        applyButton.setOnClickListener(v -> {
            applyWallpaper();
            AnalyticsEvents.openSetWallpaper();
        });

        featuredButton.setOnClickListener(v -> {
            openFeatured();
            AnalyticsEvents.openFeatured();
        });

        dailyButton.setOnClickListener(v -> {
            openDaily();
            AnalyticsEvents.openDaily();
        });

        customizeButton.setOnClickListener(v -> {
            // Marks the user as having customized; onResume reads this to choose the button layout
            // when the user returns.
            AppSettings.hasCustomized.set(true);
            startActivity(new Intent(SettingsActivity.this, CustomizeActivity.class));
            AnalyticsEvents.openCustomize();
            AnalyticsEvents.logOptions(this);
        });

        applyButton.setTypeface(AppUtils.getTypeface(getApplicationContext()));
        featuredButton.setTypeface(AppUtils.getTypeface(getApplicationContext()));
        dailyButton.setTypeface(AppUtils.getTypeface(getApplicationContext()));
        customizeButton.setTypeface(AppUtils.getTypeface(getApplicationContext()));
        crossPromoText.setTypeface(AppUtils.getTypeface(getApplicationContext()));

        //Network loader
        RecyclerView promoRecycler = findViewById(CoreResources.IdRes.recycler_crosspromo);
        promoRecycler.setHasFixedSize(true);
        promoRecycler.setLayoutManager(new CenterLayoutManager(this, RecyclerView.HORIZONTAL, false));
        AssetLoader.loadIconApps(new AssetLoader.BytesCallback() {
            @Override
            public void onSuccess(byte[] bytes) {
                String json = new String(bytes);
                Type type = new TypeToken<List<PromoApp>>(){}.getType();
                Gson gson = new Gson();
                List<PromoApp> promoItems = gson.fromJson(json, type);
                // Success and failure build the same adapter for the MAIN placement with an empty
                // listener, differing only in the list, which is null on failure.
                promoRecycler.setAdapter(new PromoIconAdapter(SettingsActivity.this, promoItems, PromoIconAdapter.PromoPlacement.MAIN)
                        .setListener(() -> {}));
            }

            @Override
            public void onFailure() {
                promoRecycler.setAdapter(new PromoIconAdapter(SettingsActivity.this, null, PromoIconAdapter.PromoPlacement.MAIN)
                        .setListener(() -> {}));
            }
        });
        //preload other as well
        AssetLoader.loadFeaturedApps(null);
        AssetLoader.loadBackgrounds(null);

        // Called last, once every view and listener above exists.
        if(creatorListener != null) creatorListener.onViewsCreated(this);

    }

    private void scheduleNotification() {
        // The flag is set after scheduling, so only the first open that reaches here sets an
        // alarm; later opens skip it.
        if(!AppSettings.notificationScheduled.get()) {
            Intent serviceIntent = new Intent(SettingsActivity.this, CustomizeNotificationService.class);
            String serializedClass = CustomizeNotificationService.serialize(SettingsActivity.this.getClass());
            AppSettings.notificationClassName.set(serializedClass);
            // Request code 0 with FLAG_UPDATE_CURRENT refers to one PendingIntent for this
            // service, so cancel clears any earlier alarm for it before a one-shot wake-up is set
            // a day ahead.
            PendingIntent notificationIntent = PendingIntent.getService(SettingsActivity.this, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // Without an alarm service nothing is scheduled, yet the flag below is still set.
            if (alarmManager != null) {
                alarmManager.cancel(notificationIntent);
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, notificationIntent);
            }
            AppSettings.notificationScheduled.set(true);
        }
    }

    /**
     * Without creator callbacks the Apply button only logs its analytics event.
     */
    protected void applyWallpaper() {
        if(creatorListener != null) {
            creatorListener.onApply(this);
        }
    }

    private void openFeatured() {
        startActivity(new Intent(this, FeaturedActivity.class));
    }

    private void openDaily() {
        // Checks connectivity first and shows a message instead of opening the daily screen when
        // offline.
        if(NetworkUtils.isConnected(this)) {
            startActivity(new Intent(this, DailyActivity.class));
        } else {
            ReviewPrompt.showMessage(this, "No Internet Connection. Please enable internet to download wallpapers");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the creator callbacks; super is not called.
        if(creatorListener != null) creatorListener.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        AnalyticsEvents.openBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Creator callbacks run before super.onPause; the preview surface is then torn down by
        // calling its SurfaceHolder callback directly.
        if(creatorListener != null) creatorListener.onPause(this);
        super.onPause();
        if(previewView != null) {
            previewView.surfaceDestroyed(previewView.getHolder());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsEvents.logOpen(this);
        if(previewView != null) {
            // Rebuilds the preview surface torn down in onPause, again by calling the callback
            // directly.
            previewView.surfaceCreated(previewView.getHolder());
        }

        if(creatorListener != null) creatorListener.onResume(this);

        AnalyticsEvents.logOpen(this);
        // Both branches give apply and daily the same backgrounds; they differ in visibility,
        // where INVISIBLE keeps the buttons' space, and in the customize button's style.
        if(AppSettings.hasCustomized.get()) { //layout for users who already customized
            applyButton.setVisibility(View.VISIBLE);
            dailyButton.setVisibility(View.VISIBLE);
            applyButton.setBackgroundResource(CoreResources.DrawableRes.button_main_special_selector);
            dailyButton.setBackgroundResource(CoreResources.DrawableRes.button_main_dark_selector);
            customizeButton.setBackgroundResource(CoreResources.DrawableRes.button_main_dark_selector);
        } else { //layout for new users
            applyButton.setVisibility(View.INVISIBLE);
            dailyButton.setVisibility(View.INVISIBLE);
            applyButton.setBackgroundResource(CoreResources.DrawableRes.button_main_special_selector);
            dailyButton.setBackgroundResource(CoreResources.DrawableRes.button_main_dark_selector);
            customizeButton.setBackgroundResource(CoreResources.DrawableRes.button_main_special_selector);
        }

        //Hide daily if there is no custom background
        if(!getResources().getBoolean(CoreResources.BoolRes.has_custom_background)) {
            dailyButton.setVisibility(View.GONE);
        }
    }
}
