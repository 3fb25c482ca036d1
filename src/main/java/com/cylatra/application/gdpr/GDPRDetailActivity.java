/*
 * Shows the privacy policy screen with one consent checkbox. The box's state is read from
 * AppSettings.consentSetting and written back to it, and an analytics event is logged for each
 * change.
 */
package com.cylatra.application.gdpr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;

import com.cylatra.application.AppSettings;
import com.cylatra.drawing.R;
import com.cylatra.tools.analytics.AnalyticsEvents;

/**
 * The privacy policy, with the choice of personalised ads. The choice is stored in
 * AppSettings.consentSetting, which the ad start-up listens to.
 */
public class GDPRDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr_detail);
        setTitle(R.string.gdpr_title);

        CheckBox consent = findViewById(R.id.check_consent);
        // The stored value is applied before the listener is attached, so showing it neither
        // writes it back nor logs an event.
        consent.setChecked(AppSettings.consentSetting.get());
        consent.setOnCheckedChangeListener((view, checked) -> {
            // Every toggle stores the new value and then logs exactly one event, yes or no.
            AppSettings.consentSetting.set(checked);
            if (checked) {
                AnalyticsEvents.gdprResponseYesDetail();
            } else {
                AnalyticsEvents.gdprResponseNoDetail();
            }
        });
    }
}
