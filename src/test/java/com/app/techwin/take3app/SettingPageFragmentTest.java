/*
 * Tests the settings flow. The first-run settings page leads to the settings page, whose time row
 * opens a TimePickerDialog. The picked time is shown in 12-hour form, stored as hour and minute,
 * and sent to updateNotificationTime, and a toast then confirms it. The tests also check the back
 * arrow's path home and that the settings button skips the first-run page afterwards.
 */
package com.app.techwin.take3app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.app.techwin.take3app.ui.fragments.HomePageFragment;
import com.app.techwin.take3app.ui.fragments.SettingFirstRunPageFragment;
import com.app.techwin.take3app.ui.fragments.SettingPageFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingPageFragmentTest {
    @Rule
    public final TestApp app = new TestApp();

    @Before
    public void start() {
        // The help flag is preset so launch opens home, whose settings button the tests use.
        app.prefs.setIsFirstTimeHelp(true);
    }

    @Test
    public void pickedNotificationTimeIsShownStoredAndSent() throws Exception {
        // Canned answer for the update call. The expected toast ends with 21:30:0, the unpadded
        // form also sent as notification_time.
        app.answer("updateNotificationTime", "{\"success\":\"1\",\"data\":[{\"notification_time\":\"21:30:0\"}]}");
        MainActivity activity = TestApp.launch().get();
        MainActivity.img_settings.performClick();
        assertTrue(TestApp.page(activity) instanceof SettingFirstRunPageFragment);
        activity.findViewById(R.id.ll_setting_bg).performClick();
        assertTrue(TestApp.page(activity) instanceof SettingPageFragment);
        assertEquals("Settings", MainActivity.action_title.getText().toString());

        activity.findViewById(R.id.rel_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(21, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 21:30 is shown in 12-hour form as 09:30 PM.
        assertEquals("09:30 PM", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(21, app.prefs.getNotificationHour());
        assertEquals(30, app.prefs.getNotificationMinute());
        String message = activity.getString(R.string.notification_time_updated_message) + "21:30:0";
        TestApp.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // Recorded requests are matched by endpoint name and by the percent-encoded field, with
        // colons as %3A.
        assertTrue(app.requests.stream().anyMatch(r -> r.startsWith("updateNotificationTime?") && r.contains("notification_time=21%3A30%3A0")));

        // Leaving the page before the answer comes.
        activity.findViewById(R.id.rel_time).performClick();
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The back arrow is pressed right after confirming 7:05, which goes out unpadded as 7:5:0.
        MainActivity.action_setting_img_back.performClick();
        TestApp.waitFor(() -> app.requests.stream().anyMatch(r -> r.contains("notification_time=7%3A5%3A0")));
        // Half a second lets the late answer arrive. The page must still be the first-run page, so
        // the answer does not move navigation.
        Thread.sleep(500);
        assertTrue(TestApp.page(activity) instanceof SettingFirstRunPageFragment);
    }

    @Test
    public void backArrowReturnsHomeWhoseSettingsButtonThenSkipsTheFirstRunPage() {
        MainActivity activity = TestApp.launch().get();
        MainActivity.img_settings.performClick();
        // Clicking the first-run page's root view opens the settings page, so two back presses
        // pass through the first-run page and reach home.
        TestApp.page(activity).getView().performClick();
        TestApp.page(activity);
        MainActivity.action_setting_img_back.performClick();
        assertTrue(TestApp.page(activity) instanceof SettingFirstRunPageFragment);
        MainActivity.action_setting_img_back.performClick();
        assertTrue(TestApp.page(activity) instanceof HomePageFragment);

        MainActivity.img_settings.performClick();
        // Once the settings page has been reached, the settings button goes straight to it.
        assertTrue(TestApp.page(activity) instanceof SettingPageFragment);
    }
}
