/*
 * Hosts the shop screen: two tabbed wallpaper grids, a coin count, a reward-video button and a
 * notification toggle. onCreate builds both pages in setupPager before calling loadLatest,
 * loadSelected and the discount fetch, because every one of those callbacks writes into the page
 * fragments. Wallpaper list JSON is cached in static fields so later visits in the same process
 * skip the network, and each parsed wallpaper is linked to a Category and run through
 * parseSizeSpec. bindAdapter gives a BackgroundAdapter listeners that deduct coins on purchase and
 * switch the background style on use, while createRewardListener grants 10 coins after a reward
 * video.
 */
package com.cylatra.application.daily;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylatra.application.App;
import com.cylatra.application.AppSettings;
import com.cylatra.application.AppUtils;
import com.cylatra.application.ReviewPrompt;
import com.cylatra.application.SettingsStore;
import com.cylatra.application.ads.reward.RewardAdManager;
import com.cylatra.application.preview.PreviewCache;
import com.cylatra.drawing.AppResources;
import com.cylatra.lib.MessageDialog;
import com.cylatra.settings.OptionsStore;
import com.cylatra.tools.analytics.AnalyticsEvents;
import com.cylatra.tools.remote.AssetLoader;
import com.cylatra.tools.remote.Category;
import com.cylatra.tools.remote.Discount;
import com.cylatra.tools.remote.Wallpaper;
import com.cylatra.tools.content.stats.SortOrders;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DailyActivity extends AppCompatActivity {
    /**
     * Raw JSON of the category list, kept across activity instances; it stays null until the first
     * successful load.
     */
    public static String latestJson;
    /**
     * Raw JSON of the SELECTED wallpaper list, cached the same way.
     */
    public static String selectedJson;
    private TextView coinsText;
    private Button rewardButton;
    private CheckBox notificationCheck;
    private TabLayout tabLayout;

    private ViewPager pager;

    /**
     * Page for the LATEST tab, created in setupPager. It must exist before any load or discount
     * callback runs.
     */
    private DailyFragment latestAdapter;
    private DailyFragment selectedAdapter;

    /**
     * Parsed discounts; stays null if the fetch fails.
     */
    private List<Discount> discounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragments are restored: setupPager makes the pages anew and fills them, and the pager
        // would show restored ones in their place.
        super.onCreate(null);
        setContentView(AppResources.LayoutRes.activity_daily);
        // A stored coin count of -1 is treated as a first visit: a welcome message shows and the
        // balance becomes 20.
        if (AppSettings.coins.get() == -1){
            new MessageDialog(this, "Welcome to the shop. You got 20 FREE coins to buy wallpapers!").show();
            AppSettings.coins.set(20);
        }
        if(getIntent().getBooleanExtra("started_from_notification", false)) AnalyticsEvents.notification24hClick();
        coinsText = findViewById(AppResources.IdRes.text_coins);
        rewardButton = findViewById(AppResources.IdRes.text_reward);
        notificationCheck = findViewById(AppResources.IdRes.check_notification);
        pager = findViewById(AppResources.IdRes.daily_pager);
        tabLayout = findViewById(AppResources.IdRes.layout_tabs);
        // Tabs take their labels from the pager adapter's getPageTitle once it is set in
        // setupPager.
        tabLayout.setupWithViewPager(pager);

        coinsText.setTypeface(AppUtils.getTypeface(getApplicationContext()));
        rewardButton.setTypeface(AppUtils.getTypeface(getApplicationContext()));
        notificationCheck.setTypeface(AppUtils.getTypeface(getApplicationContext()));

        rewardButton.setOnClickListener(createRewardListener("Watch a Video", 0));
        coinsText.setText("" + String.valueOf(AppSettings.coins.get()));

        // The checkbox starts from the stored setting and writes every change straight back to it.
        notificationCheck.setChecked(AppSettings.notificationsEnabled.get());
        notificationCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                AppSettings.notificationsEnabled.set(isChecked);
                AnalyticsEvents.dailyNotifActive(isChecked);
        });

        // Order matters: the pages must exist before the loads, which may return at once from the
        // static cache.
        setupPager(pager);
        loadLatest();
        loadSelected();

        AssetLoader.loadDiscountBackgrounds(new AssetLoader.BytesCallback() {
            @Override
            public void onSuccess(byte[] res) {
                // Both pages get the same discount list. It arrives whenever the fetch finishes,
                // which may be before or after the wallpapers load.
                discounts = new Gson().fromJson(new String(res), new TypeToken<List<Discount>>(){}.getType());
                latestAdapter.setExtraItems(discounts);
                selectedAdapter.setExtraItems(discounts);
            }

            @Override
            public void onFailure() {
                ReviewPrompt.show(DailyActivity.this, "Something went wrong getting discounts :(");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsEvents.logDaily(this);
    }

    private void loadLatest(){
        // Only the first visit fetches; afterwards the cached JSON is parsed again.
        if(latestJson == null){
            AssetLoader.loadBackgrounds(new AssetLoader.BytesCallback() {
                @Override
                public void onSuccess(byte[] res) {
                    latestJson = new String(res);
                    showLatest();
                }

                @Override
                public void onFailure() {
                    ReviewPrompt.show(DailyActivity.this, "Something went wrong getting wallpapers :(");
                }
            });
        }else{
            showLatest();
        }
    }

    private void showLatest(){
        // Each category's title field carries its wallpaper list as JSON. When it is null, that
        // list is fetched separately and written into title on this parsed object. Both paths tag
        // each wallpaper with its category, run parseSizeSpec and add the list to the LATEST page
        // with 0 as the second argument. Fetched categories can arrive in any order.
        List<Category> categories = new Gson().fromJson(latestJson, new TypeToken<List<Category>>(){}.getType());
        for(Category category : categories){
            if(category.title == null){//Json not set
                AssetLoader.loadCategoryBackgrounds(category, new AssetLoader.BytesCallback() {
                    @Override
                    public void onSuccess(byte[] res) {
                        category.title = new String(res);
                        List<Wallpaper> list = new Gson().fromJson(category.title, new TypeToken<List<Wallpaper>>(){}.getType());
                        for(Wallpaper item : list){
                            item.category = category;
                            item.parseSizeSpec();
                        }
                        latestAdapter.addItems(list, 0);
                    }

                    @Override
                    public void onFailure() {
                        ReviewPrompt.show(DailyActivity.this, "Something went wrong getting wallpapers :(");
                    }
                });
            }else{
                List<Wallpaper> list = new Gson().fromJson(category.title, new TypeToken<List<Wallpaper>>(){}.getType());
                for(Wallpaper item : list){
                    item.category = category;
                    item.parseSizeSpec();
                }
                latestAdapter.addItems(list, 0);
            }
        }
    }

    private void loadSelected(){
        if(selectedJson == null){
            AssetLoader.loadBestBackgrounds(new AssetLoader.BytesCallback() {
                @Override
                public void onSuccess(byte[] res) {
                    selectedJson = new String(res);
                    showSelected();
                }

                @Override
                public void onFailure() {
                    ReviewPrompt.show(DailyActivity.this, "Something went wrong getting wallpapers :(");
                }
            });
        }else{
            showSelected();
        }
    }

    private void showSelected(){
        // SELECTED wallpapers come as one flat list with no categories, so a Category is made for
        // each item.
        List<Wallpaper> list = new Gson().fromJson(selectedJson, new TypeToken<List<Wallpaper>>(){}.getType());
        for(Wallpaper item : list) {
            item.parseSizeSpec();
            item.category = new Category();
            // The folder is major followed by minor padded to two digits, e.g. major 5 and minor 3
            // give "503". This forms the preview path that BackgroundAdapter requests.
            item.category.folder = String.format(Locale.US, "%d%02d", item.major, item.minor);
        }
        selectedAdapter.addItems(list, 1);
    }

    private void setupPager(ViewPager pager) {
        // Six columns: positions 0 and 1 take three each, making two wide tiles on the first row,
        // and every later item takes two, giving rows of three.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                switch (pos){
                    case 0:
                    case 1:
                        return 3;
                    default:
                        return 2;
                }
            }
        });
        latestAdapter = new DailyFragment().setActivity(this).setLayoutManager(layoutManager);

        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 6);
        // A pattern repeating every five items: the first three of each group take two columns (a
        // row of three) and the last two take three (a row of two). For example, item 8 has 8 % 5
        // = 3 and spans three.
        layoutManager2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                switch (pos % 5){
                    case 3:
                    case 4:
                        return 3;
                    default:
                        return 2;
                }
            }
        });
        selectedAdapter = new DailyFragment().setActivity(this).setLayoutManager(layoutManager2);

        // Pages are added before setAdapter so the pager sees both, and the add order fixes the
        // tab order: LATEST first, SELECTED second.
        PagerAdapter p = new PagerAdapter(getSupportFragmentManager());
        p.addPage(latestAdapter, "LATEST");
        p.addPage(selectedAdapter, "SELECTED");
        pager.setAdapter(p);
    }

    /**
     * The type-specific analytics event fires when the listener is created, not when it is
     * clicked, and types other than 0 and 1 log nothing. A click logs the matching confirm event
     * and shows a dialog whose confirm starts the reward ad. On reward, 10 coins are added and the
     * shown count is refreshed.
     */
    View.OnClickListener createRewardListener(String message, int type){
        if(type == 0)
            AnalyticsEvents.dailyMoreCoins();
        else if(type == 1)
            AnalyticsEvents.dailyClickWpNotEnoughCoins();
        return view -> {
            if(type == 0)
                AnalyticsEvents.dailyMoreCoinsYes();
            else if(type == 1)
                AnalyticsEvents.dailyClickWpNotEnoughCoinsYes();
            ReviewPrompt.showDialog(this, v -> {
                RewardAdManager.start(this, new RewardAdManager.RewardAdCallback(){
                    @Override
                    public void onRewarded() {
                        AnalyticsEvents.dailyRewardOk();
                        ReviewPrompt.show(DailyActivity.this, "CONGRATULATIONS! You got 10 FREE coins!");
                        AppSettings.coins.set(AppSettings.coins.get() + 10);
                        coinsText.setText("" + String.valueOf(AppSettings.coins.get()));
                    }

                    @Override
                    public void onFailed() {
                        AnalyticsEvents.dailyRewardFail();
                        ReviewPrompt.show(DailyActivity.this, "Something went horribly wrong with your video :(. Please try again later");
                    }
                });

            }, message);
        };
    }

    /**
     * Purchase deducts the discounted price from the stored coins, updates the display and records
     * the sizeSpec with SortOrders. Use writes the current style into the background_style option
     * and clears that preview cache entry.
     */
    void bindAdapter(BackgroundAdapter adapter){
        adapter.setSelectListener(item -> {
            AppSettings.coins.set(AppSettings.coins.get() - item.getDiscountedPrice());
            coinsText.setText("" + String.valueOf(AppSettings.coins.get()));
            SortOrders.record(item.sizeSpec);
        });
        adapter.setUseListener(item -> {
            OptionsStore.getSettings().setValue("background_style", SettingsStore.currentStyle(App.getInstance()));
            PreviewCache.clearCache("background_style");
        });
    }

    /**
     * Fragments and titles are parallel lists indexed by page position; addPage must run before
     * the pager reads getCount.
     */
    class PagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addPage(Fragment fragment, String title){
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
