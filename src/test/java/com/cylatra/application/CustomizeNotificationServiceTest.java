/*
 * Checks the daily reminder. Opening SettingsActivity schedules one alarm for
 * CustomizeNotificationService, and running the service from that alarm's saved intent posts a
 * notification that opens DailyActivity, unless the shop's checkbox has turned the reminder off.
 * Storage is rooted at a fresh temporary folder before each test. fireAlarm takes the first
 * scheduled alarm, so it must come after openMainScreen.
 */
package com.cylatra.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.cylatra.application.daily.DailyActivity;
import com.cylatra.application.open.SettingsActivity;
import com.google.firebase.storage.FirebaseStorage;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class CustomizeNotificationServiceTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        System.setProperty(FirebaseStorage.ROOT_PROPERTY, storage.getRoot().getPath());
    }

    private void openMainScreen() {
        Robolectric.buildActivity(SettingsActivity.class).setup();
        // Idling the main looper runs the tasks posted during setup, which include the scheduling,
        // before the alarms are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the service the way the scheduled alarm starts it. */
    private void fireAlarm() {
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getScheduledAlarms().get(0);
        Intent start = shadowOf(alarm.operation).getSavedIntent();
        // Start id 1 with no flags is what the system hands to a freshly started service.
        Robolectric.buildService(CustomizeNotificationService.class, start).create().startCommand(0, 1);
    }

    @Test
    public void oneAlarmADayAheadAcrossTwoOpens() {
        long before = System.currentTimeMillis();
        openMainScreen();
        long after = System.currentTimeMillis();
        long firstTrigger = shadowOf(alarms).getScheduledAlarms().get(0).getTriggerAtMs();
        // A second open must not add a second alarm: the list stays at size 1 with the same
        // trigger time.
        openMainScreen();

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(firstTrigger, scheduled.get(0).getTriggerAtMs());
        // The bounds come from clock readings taken around the first open, so the trigger lies
        // exactly one day after some moment during that open.
        assertTrue(firstTrigger >= before + AlarmManager.INTERVAL_DAY && firstTrigger <= after + AlarmManager.INTERVAL_DAY);
        assertEquals(CustomizeNotificationService.class.getName(),
                shadowOf(scheduled.get(0).operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theAlarmPostsTheReminderThatOpensTheDailyShop() {
        openMainScreen();
        fireAlarm();

        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Notification reminder = posted.get(0);
        assertEquals(app.getString(com.cylatra.drawing.R.string.notification_title),
                reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(com.cylatra.drawing.R.string.notification_body),
                reminder.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(DailyActivity.class.getName(), opens.getComponent().getClassName());
        // The intent must carry started_from_notification set to true. A missing extra falls back
        // to the default false and fails the check.
        assertTrue(opens.getBooleanExtra("started_from_notification", false));
    }

    @Test
    public void nothingIsPostedWhenTheShopsCheckboxTurnsTheReminderOff() {
        openMainScreen();
        DailyActivity shop = Robolectric.buildActivity(DailyActivity.class).setup().get();
        CheckBox reminder = shop.findViewById(com.cylatra.drawing.R.id.check_notification);
        // A single click turns the reminder off, which proves the box starts checked; the next
        // line confirms it is unchecked before the alarm fires.
        reminder.performClick();
        assertFalse(reminder.isChecked());
        fireAlarm();

        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
