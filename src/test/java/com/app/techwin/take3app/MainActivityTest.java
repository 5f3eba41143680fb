package com.app.techwin.take3app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.app.techwin.take3app.ui.fragments.HelpPageGragment;
import com.app.techwin.take3app.utilities.UserSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    TestServer server;

    @Before
    public void startServer() throws Exception {
        server = new TestServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static ActivityController<MainActivity> launch() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launcher = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    @Test
    public void launchStoresTodayAndShowsFirstPage() {
        MainActivity activity = launch().get();
        UserSharedPreference prefs = new UserSharedPreference(activity);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), prefs.getCurrentDate());
        assertEquals(TimeZone.getDefault().getID(), prefs.getTimeZone());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer) instanceof HelpPageGragment);
    }
}
