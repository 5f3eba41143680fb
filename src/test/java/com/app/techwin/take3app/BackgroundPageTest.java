/*
 * Walks from home through settings to the background page and answers the gallery intent with a
 * generated PNG, served for the picked Uri by Robolectric's shadow ContentResolver. It then checks
 * that the saved path decodes and that the home page's background draws that colour. Native
 * graphics mode makes the bitmaps hold real decoded pixels.
 */
package com.app.techwin.take3app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.app.techwin.take3app.ui.fragments.BackgroundPage;
import com.app.techwin.take3app.ui.fragments.HomePageFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundPageTest {
    @Rule
    public final TestApp app = new TestApp();

    @Before
    public void start() {
        // Both first-time flags are preset, so launch opens home and the settings button leads to
        // the page holding rel_background.
        app.prefs.setIsFirstTimeHelp(true);
        app.prefs.setIsFirstTimeSettings(true);
    }

    @Test
    public void pickedPictureBecomesTheHomePageBackground() throws Exception {
        MainActivity activity = TestApp.launch().get();
        MainActivity.img_settings.performClick();
        TestApp.page(activity);
        activity.findViewById(R.id.rel_background).performClick();
        assertTrue(TestApp.page(activity) instanceof BackgroundPage);

        activity.findViewById(R.id.btn_pick).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // openInputStream on the picked Uri now returns this stream, so the copy in
        // onActivityResult reads the generated image.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(TestApp.png(0x3366CC)));
        // Delivers RESULT_OK with the picked Uri, as the gallery would, to the fragment's
        // onActivityResult.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertNotNull(Drawable.createFromPath(app.prefs.getBackroundImagePath()));

        // The first back press returns to the settings page, the second to home.
        MainActivity.action_setting_img_back.performClick();
        TestApp.page(activity);
        MainActivity.action_setting_img_back.performClick();
        HomePageFragment home = (HomePageFragment) TestApp.page(activity);
        Drawable background = home.getView().findViewById(R.id.background).getBackground();
        // getPixel returns ARGB, so the expected value is the 0x3366CC written to the PNG with an
        // opaque alpha byte.
        assertEquals(0xFF3366CC, ((BitmapDrawable) background).getBitmap().getPixel(0, 0));
    }
}
