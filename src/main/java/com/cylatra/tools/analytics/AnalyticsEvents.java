/*
 * Names the analytics events the app sends and routes each one through AnalyticsTracker, which
 * must have been initialised first or the calls fail. Many methods log one fixed event name; some
 * log a pair, and the ad methods roll up, so a network-specific impression or click also logs its
 * placement total and then the global total. A few methods build the event name from an argument,
 * and the value-carrying ones pass a string as the event's parameter. Screen names are set
 * separately through the log methods.
 */
package com.cylatra.tools.analytics;

import android.app.Activity;

import com.cylatra.application.App;

public class AnalyticsEvents {

    /**
     * Screen controls
     */

    public static void openSetWallpaper() {
        AnalyticsTracker.logEvent("Control_SOpen_SetWallpaper");
    }

    public static void openCustomize() {
        AnalyticsTracker.logEvent("Control_SOpen_Customize");
    }

    /**
     * Logs two events per call; openFeatured and dailyFromOptionsItem likewise send a pair.
     */
    public static void openDaily() {
        AnalyticsTracker.logEvent("Control_SOpen_Daily");
        AnalyticsTracker.logEvent("Control_SDaily_FromOpen");
    }

    public static void openBackPressed() {
        AnalyticsTracker.logEvent("Control_SOpen_BackPressed");
    }

    public static void optionsBackPressed() {
        AnalyticsTracker.logEvent("Control_SOptions_BackPressed");
    }

    /**
     * The order is reversed compared with openDaily: the FromOpen event goes first here.
     */
    public static void openFeatured() {
        AnalyticsTracker.logEvent("Control_SFeatured_FromOpen");
        AnalyticsTracker.logEvent("Control_SOpen_Featured");
    }

    public static void featuredBackPressed() {
        AnalyticsTracker.logEvent("Control_SFeatured_BackPressed");
    }

    public static void dailyFromOptionsItem() {
        AnalyticsTracker.logEvent("Control_SDaily_FromOptionsItem");
        AnalyticsTracker.logEvent("Control_SOptions_DailyItem");
    }

    /**
     * The label is sent as the parameter value, not folded into the event name.
     */
    public static void dailyDownload(String label){
        AnalyticsTracker.logEventWithValue("Control_SDaily_Download",  label);
    }

    public static void dailyDownloadToday() {
        AnalyticsTracker.logEvent("Control_SDaily_Download_Today");
    }

    public static void dailyDownloadYesterday() {
        AnalyticsTracker.logEvent("Control_SDaily_Download_Yesterday");
    }

    public static void dailyMoreCoins() {
        AnalyticsTracker.logEvent("Control_SDaily_MoreCoins");
    }

    public static void dailyMoreCoinsYes() {
        AnalyticsTracker.logEvent("Control_SDaily_MoreCoins_Yes");
    }

    public static void dailyClickWpEnoughCoins() {
        AnalyticsTracker.logEvent("Control_SDaily_ClickWPEnoughCoins");
    }

    public static void dailyClickWpEnoughCoinsYes() {
        AnalyticsTracker.logEvent("Control_SDaily_ClickWPEnoughCoins_Yes");
    }

    public static void dailyClickWpNotEnoughCoins() {
        AnalyticsTracker.logEvent("Control_SDaily_ClickWPNotEnoughCoins");
    }

    public static void dailyClickWpNotEnoughCoinsYes() {
        AnalyticsTracker.logEvent("Control_SDaily_ClickWPNotEnoughCoins_Yes");
    }

    public static void dailyClickWpBought() {
        AnalyticsTracker.logEvent("Control_SDaily_ClickWPBought");
    }

    public static void dailyClickToday() {
        AnalyticsTracker.logEvent("Control_SDaily_ClickToday");
    }

    public static void dailyClickYesterday() {
        AnalyticsTracker.logEvent("Control_SDaily_ClickYesterday");
    }

    public static void dailyRewardOk() {
        AnalyticsTracker.logEvent("Control_SDaily_RewardOk");
    }

    public static void dailyRewardFail() {
        AnalyticsTracker.logEvent("Control_SDaily_RewardFail");
    }

    /**
     * The boolean is appended as text, giving a name ending in _true or _false.
     */
    public static void dailyNotifActive(boolean isActive) {
        AnalyticsTracker.logEvent("Control_SDaily_NotifActv_"+isActive);
    }


    public static void unusedRate(int stars) {
    }

    /**
     * No range check: any int becomes part of the name, e.g. 5 gives Control_Rate_5, and every
     * call also counts towards Control_Rate_All.
     */
    public static void rate(int stars) {
        AnalyticsTracker.logEvent("Control_Rate_"+stars);
        AnalyticsTracker.logEvent("Control_Rate_All");
    }

    public static void rateDialogYes() {
        AnalyticsTracker.logEvent("Control_RateDialog_Yes");
    }

    public static void rateDialogNo() {
        AnalyticsTracker.logEvent("Control_RateDialog_No");
    }

    public static void rateDialogBackPressed() {
        AnalyticsTracker.logEvent("Control_RateDialog_BackPressed");
    }

    public static void reviewSend() {
        AnalyticsTracker.logEvent("Control_ReviewSend");
    }

    public static void reviewDialogOk(){
        AnalyticsTracker.logEvent("Control_ReviewDialog_Ok");
    }

    public static void reviewDialogBack() {
        AnalyticsTracker.logEvent("Control_ReviewDialog_Back");
    }

    public static void notification24hShown() {
        AnalyticsTracker.logEvent("Control_Notification24H_Shown");
    }

    /**
     * A click logs both the control event and an app-open event.
     */
    public static void notification24hClick() {
        AnalyticsTracker.logEvent("Control_Notification24H_Click");
        AnalyticsTracker.logEvent("AppOpened_FromNotification24H");
    }

    /**
     * App general info
     */

    public static void appOpenedFirst() {
        // The value is the running app's package name.
        AnalyticsTracker.logEventWithValue("AppOpened_First", App.getContext().getPackageName());
    }

    public static void appOpenedAll() {
        AnalyticsTracker.logEventWithValue("AppOpened_All", App.getContext().getPackageName());
    }

    public static void appOpenedFromWallpaper() {
        AnalyticsTracker.logEvent("AppOpened_FromWallpaper");
    }

    /**
     * category travels as the parameter value, keeping one event name for all categories.
     */
    public static void customizeItemClick(String category) {
        AnalyticsTracker.logEventWithValue("Customize_Item_Click", category);
    }

    public static void customizeItemClickCamera() {
        AnalyticsTracker.logEvent("Customize_Item_Click_Camera");
    }

    public static void customizeCategoryClick() {
        AnalyticsTracker.logEvent("Customize_Category_Click");
    }

    /**
     * Cross Promo (CP)
     */

    public static void crossPromo(AnalyticsLocation loc, String pkg) {
        // The event name comes from the location label, e.g. ICON_PAGER gives
        // CrossPromo_IconOptions with pkg as its value; a null loc throws before anything is
        // logged.
        AnalyticsTracker.logEventWithValue("CrossPromo_"+loc.getLabel(), pkg);
        AnalyticsTracker.logEvent("CrossPromo_All");
    }

    /**
     * Ads
     */

    //open
    public static void adOpenRequest() {
        // Request events do not roll up into any total.
        AnalyticsTracker.logEvent("Ad_Open_Request");
    }

    /**
     * One call logs three events: Ad_Open_Imp_FBNat, then Ad_Open_Imp_All, then Ad_Imp_All. Every
     * other open impression and click method follows the same chain.
     */
    public static void adOpenImpFbNat() {
        AnalyticsTracker.logEvent("Ad_Open_Imp_FBNat");
        adOpenImpAll();
    }

    /**
     * Placement total for open impressions; calling it directly skips any network-specific event
     * but still reaches Ad_Imp_All.
     */
    public static void adOpenImpAll() {
        AnalyticsTracker.logEvent("Ad_Open_Imp_All");
        adImpAll();
    }

    /**
     * Global impression total, reached from the open, options and reward placement totals.
     */
    public static void adImpAll() {
        AnalyticsTracker.logEvent("Ad_Imp_All");
    }

    public static void adOpenClkFbNat() {
        AnalyticsTracker.logEvent("Ad_Open_Clk_FBNat");
        adOpenClkAll();
    }

    public static void adOpenClkAll() {
        AnalyticsTracker.logEvent("Ad_Open_Clk_All");
        adClkAll();
    }

    /**
     * Global click total, reached from each placement's click total.
     */
    public static void adClkAll() {
        AnalyticsTracker.logEvent("Ad_Clk_All");
    }

    public static void adOpenImpFbBan() {
        AnalyticsTracker.logEvent("Ad_Open_Imp_FBBan");
        adOpenImpAll();
    }

    public static void adOpenClkFbBan() {
        AnalyticsTracker.logEvent("Ad_Open_Clk_FBBan");
        adOpenClkAll();
    }

    public static void adOpenImpAmNatAv() {
        AnalyticsTracker.logEvent("Ad_Open_Imp_AMNatAv");
        adOpenImpAll();
    }

    public static void adOpenClkAmNatAv() {
        AnalyticsTracker.logEvent("Ad_Open_Clk_AMNatAv");
        adOpenClkAll();
    }

    public static void adOpenImpAmBan() {
        AnalyticsTracker.logEvent("Ad_Open_Imp_AMBan");
        adOpenImpAll();
    }

    public static void adOpenClkAmBan() {
        AnalyticsTracker.logEvent("Ad_Open_Clk_AMBan");
        adOpenClkAll();
    }

    public static void adOpenImpAlNat() {
        AnalyticsTracker.logEvent("Ad_Open_Imp_ALNat");
        adOpenImpAll();
    }

    public static void adOpenClkAlNat() {
        AnalyticsTracker.logEvent("Ad_Open_Clk_ALNat");
        adOpenClkAll();
    }

    public static void adOpenImpAlMrec() {
        AnalyticsTracker.logEvent("Ad_Open_Imp_ALMrec");
        adOpenImpAll();
    }

    public static void adOpenClkAlMrec() {
        AnalyticsTracker.logEvent("Ad_Open_Clk_ALMrec");
        adOpenClkAll();
    }

    public static void adOpenImpCp() {
        AnalyticsTracker.logEvent("Ad_Open_Imp_CP");
        adOpenImpAll();
    }

    public static void adOpenClkCp() {
        AnalyticsTracker.logEvent("Ad_Open_Clk_CP");
        adOpenClkAll();
    }

    //options
    public static void adOptionsRequest() {
        AnalyticsTracker.logEvent("Ad_Options_Request");
    }

    /**
     * Logs Ad_Options_Imp_AMBan, Ad_Options_Imp_All and Ad_Imp_All in that order.
     */
    public static void adOptionsImpAmBan() {
        AnalyticsTracker.logEvent("Ad_Options_Imp_AMBan");
        adOptionsImpAll();
    }

    public static void adOptionsImpAll() {
        AnalyticsTracker.logEvent("Ad_Options_Imp_All");
        adImpAll();
    }

    public static void adOptionsClkAmBan() {
        AnalyticsTracker.logEvent("Ad_Options_Clk_AMBan");
        adOptionsClkAll();
    }

    public static void adOptionsClkAll() {
        AnalyticsTracker.logEvent("Ad_Options_Clk_All");
        adClkAll();
    }

    //reward
    public static void adRewardRequest() {
        // Logged alone, like the other request events.
        AnalyticsTracker.logEvent("Ad_Reward_Request");
    }

    /**
     * Reached from adRewardImpAl and adRewardImpAc2, so a caller that logs either and then calls
     * this too counts the impression twice in the reward and global totals.
     */
    public static void adRewardImpAll() {
        AnalyticsTracker.logEvent("Ad_Reward_Imp_All");
        adImpAll();
    }

    public static void adRewardClkAll() {
        AnalyticsTracker.logEvent("Ad_Reward_Clk_All");
        adClkAll();
    }

    /**
     * Logs Ad_Reward_Clk_AC, Ad_Reward_Clk_All and Ad_Clk_All; adRewardClkAl and adRewardClkAc2
     * chain the same way.
     */
    public static void adRewardClkAc() {
        AnalyticsTracker.logEvent("Ad_Reward_Clk_AC");
        adRewardClkAll();
    }

    public static void adRewardImpAl() {
        AnalyticsTracker.logEvent("Ad_Reward_Imp_AL");
        adRewardImpAll();
    }

    public static void adRewardClkAl() {
        AnalyticsTracker.logEvent("Ad_Reward_Clk_AL");
        adRewardClkAll();
    }

    public static void adRewardImpAc2() {
        AnalyticsTracker.logEvent("Ad_Reward_Imp_AC2");
        adRewardImpAll();
    }

    public static void adRewardClkAc2() {
        AnalyticsTracker.logEvent("Ad_Reward_Clk_AC2");
        adRewardClkAll();
    }

    /**
     * Stands alone: it adds to no total.
     */
    public static void adRewardNone() {
        AnalyticsTracker.logEvent("Ad_Reward_None");
    }

    /**
     * GDPR EU
     */

    public static void gdprOpenShort() {
        // Each GDPR method logs one fixed event and carries no value.
        AnalyticsTracker.logEvent("GDPREU_OpenShort");
    }

    public static void gdprMoreDetailsFromShort() {
        AnalyticsTracker.logEvent("GDPREU_MoreDetailsFromShort");
    }

    public static void gdprResponseNoShort() {
        AnalyticsTracker.logEvent("GDPREU_ResponseNoShort");
    }

    public static void gdprResponseYesShort() {
        AnalyticsTracker.logEvent("GDPREU_ResponseYesShort");
    }

    public static void gdprResponseNoDetail() {
        AnalyticsTracker.logEvent("GDPREU_ResponseNoDetail");
    }

    public static void gdprResponseYesDetail() {
        AnalyticsTracker.logEvent("GDPREU_ResponseYesDetail");
    }

    public static void gdprMoreDetailsFromOptions() {
        AnalyticsTracker.logEvent("GDPREU_MoreDetailsFromOptions");
    }

    public static void gdprErrorOpenSettings() {
        AnalyticsTracker.logEvent("GDPREU_ErrorOpenSettings");
    }

    public static void gdprShortDialogFinished() {
        AnalyticsTracker.logEvent("GDPREU_ShortDialogFinished");
    }

    public static void gdprShortDialogBackPressed() {
        AnalyticsTracker.logEvent("GDPREU_ShortDialogBackPressed");
    }

    /**
     * Screens logged events
     */

    public enum AnalyticsLocation {
        /**
         * Labels differ from the constant names, and only the label reaches the event name, so
         * renaming a constant changes nothing logged while editing a label changes the event.
         */
        ICON_MAIN("IconMain"),
        ICON_PAGER("IconOptions"),
        FEATURED("Featured"),
        NATIVE("NativeOpen");

        /**
         * Set once by the constructor and returned unchanged by getLabel.
         */
        private String label;

        AnalyticsLocation(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Sets the current screen name for the activity instead of logging an event.
     */
    public static void logOpen(Activity activity) {
        AnalyticsTracker.setScreen(activity, "Open");
    }

    public static void logOptions(Activity activity) {
        AnalyticsTracker.setScreen(activity, "Options");
    }

    public static void logFeatured(Activity activity) {
        AnalyticsTracker.setScreen(activity, "Featured");
    }

    public static void logDaily(Activity activity) {
        AnalyticsTracker.setScreen(activity, "Daily");
    }

}
