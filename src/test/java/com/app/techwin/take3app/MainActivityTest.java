/*
 * Tests MainActivity's launch. They cover what launch stores in the preferences and which page it
 * opens first. They also check how a launch with the "AnotherActivity" extra treats the saved
 * round, that leaving by back is not the background path, and how the advertisement banner is fed
 * by the test's web answers.
 */
package com.app.techwin.take3app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.app.techwin.take3app.ui.fragments.HelpPageGragment;
import com.app.techwin.take3app.ui.fragments.HomePageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final TestApp app = new TestApp();

    @Test
    public void launchStoresTodayAndShowsFirstPage() {
        MainActivity activity = TestApp.launch().get();
        // The stored date must match today in yyyy-MM-dd, and the time zone the default zone's ID.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), app.prefs.getCurrentDate());
        assertEquals(TimeZone.getDefault().getID(), app.prefs.getTimeZone());
        assertFalse(app.prefs.getDeviceToken().isEmpty());
        // Launch asks for READ_EXTERNAL_STORAGE as the first requested permission.
        assertEquals(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(TestApp.page(activity) instanceof HelpPageGragment);
    }

    @Test
    public void markerKeepsTheRoundOnlyOnTheDaysFirstRunBeforeNotificationTime() {
        // A notification time of 23:59:00 puts nearly any launch time before it.
        app.prefs.setSelectedNotificationTime("23:59:00");
        app.prefs.setFirstDayRunCount(1);
        app.prefs.setCountDownTimerCount(2);
        app.prefs.setTimerCountleft(30000L);
        // On the day's first run (count 1), a marker launch keeps round 2 with 30 000 ms left and
        // clears the before-notification-time flag.
        launchWithMarker();
        assertEquals(2, app.prefs.getCountDownTimerCount());
        assertEquals(30000L, (long) app.prefs.getTimerCountleft());
        assertFalse(app.prefs.getTimebeforeNotificationTime());

        // From the second run on, the same marker launch resets the round and the time left to 0.
        app.prefs.setFirstDayRunCount(2);
        launchWithMarker();
        assertEquals(0, app.prefs.getCountDownTimerCount());
        assertEquals(0L, (long) app.prefs.getTimerCountleft());
    }

    private void launchWithMarker() {
        // The "AnotherActivity" extra set to "notification" is the marker that these launches
        // carry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("AnotherActivity", "notification");
        // setup drives the activity through create, start, resume and becoming visible.
        Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void helpShowsUntilItsButtonIsUsed() {
        MainActivity first = TestApp.launch().get();
        assertTrue(TestApp.page(first) instanceof HelpPageGragment);
        // The done button opens home and sets the help flag, so the next launch skips help.
        first.findViewById(R.id.btn_help_done).performClick();
        assertTrue(TestApp.page(first) instanceof HomePageFragment);
        assertTrue(app.prefs.getIsFirstTimeHelp());

        assertTrue(TestApp.page(TestApp.launch().get()) instanceof HomePageFragment);
    }

    @Test
    public void leavingByBackIsNotGoingToTheBackground() {
        ActivityController<MainActivity> controller = TestApp.launch();
        // A back press followed by full teardown must leave the next launch opening help, just as
        // on a fresh install.
        controller.get().onBackPressed();
        controller.pause().windowFocusChanged(false).stop().destroy();
        assertTrue(TestApp.page(TestApp.launch().get()) instanceof HelpPageGragment);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adBannerRotatesTheServiceAdsAndOpensTheShownLink() throws Exception {
        // Two PNGs are served as the ad images, and the getAdvertisement answer lists red first,
        // then blue, each with its own link.
        app.answers.put("red.png", TestApp.png(0xFF0000));
        app.answers.put("blue.png", TestApp.png(0x0000FF));
        app.answer("getAdvertisement", "{\"success\":\"1\",\"data\":["
                + "{\"image\":\"" + app.url() + "red.png\",\"link\":\"https://example.com/red\"},"
                + "{\"image\":\"" + app.url() + "blue.png\",\"link\":\"https://example.com/blue\"}]}");
        MainActivity activity = TestApp.launch().get();
        ImageView ad = (ImageView) activity.findViewById(R.id.ad_image);
        // The image arrives over the network, so the test waits for a drawable before advancing a
        // second and sampling.
        TestApp.waitFor(() -> ad.getDrawable() != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Color.RED, shown(ad));

        Drawable first = ad.getDrawable();
        // Four more seconds, five since the first ad, bring the next ad. The wait then requires a
        // different drawable to be set.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        TestApp.waitFor(() -> ad.getDrawable() != null && ad.getDrawable() != first);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Color.BLUE, shown(ad));

        // A click opens the link of the ad shown at that moment, blue here, with ACTION_VIEW.
        ad.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/blue", browser.getDataString());
    }

    /**
     * Draws the ImageView into an ARGB bitmap and reads its centre pixel, so the check sees what
     * is drawn, not just which drawable is set.
     */
    private static int shown(ImageView ad) {
        Bitmap bitmap = Bitmap.createBitmap(ad.getWidth(), ad.getHeight(), Bitmap.Config.ARGB_8888);
        ad.draw(new Canvas(bitmap));
        return bitmap.getPixel(ad.getWidth() / 2, ad.getHeight() / 2);
    }
}
