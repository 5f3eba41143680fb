/*
 * Hosts a fragment container under a custom action bar, keeps countdown state in
 * UserSharedPreference in step with the activity lifecycle, and rotates advertisement images
 * fetched from a server. onCreate builds the views and the preference helper first, then records
 * the current time and compares it with the selected notification time before adjusting the stored
 * countdown count. Background stops are detected by pairing onStop with window focus:
 * onWindowFocusChanged and onBackPressed set static flags that applicationdidenterbackground
 * reads, and onStart then swaps in a fresh HomePageFragment after such a stop. Later page changes
 * go through switchContent, which keeps a back stack.
 */
package com.app.techwin.take3app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.techwin.take3app.ui.fragments.HelpPageGragment;
import com.app.techwin.take3app.ui.fragments.HomePageFragment;
import com.app.techwin.take3app.utilities.UserSharedPreference;
import com.app.techwin.take3app.webservices.pojo.GetAdvertisementPojo;
import com.app.techwin.take3app.webservices.pojo.RetrofitClient;
import com.bumptech.glide.Glide;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    /**
     * Static, so these view references can be reached through the class without an instance; each
     * onCreate of a newer instance overwrites them.
     */
    public static RelativeLayout action_relative;
    public static TextView   tv_action_default;
    public static ImageView img_settings,action_setting_img_back, ad_image,action_title_home_logo;
    public static TextView action_title;
    FrameLayout mainContainer;
    /**
     * Last advertisement list received from the server, held statically; setAd cycles through it.
     */
    public static ArrayList<GetAdvertisementPojo.GetAdvertisement> data;

    /**
     * Set in onStop only when the window had no focus, and cleared in onStart, so only a stop that
     * followed a focus loss counts as going to the background.
     */
    public static boolean isAppWentToBg = false;
    public static boolean isWindowFocused = false;
    /**
     * Set when back is pressed with an empty back stack; onWindowFocusChanged consumes it so that
     * the following onStop is not taken as a background stop.
     */
    public static boolean isBackPressed = false;


    private Fragment mCurrentLoadedFragment;
    private FragmentTransaction mFragmentTransaction;
    private FragmentManager mFragmentManager;
    /**
     * Request code sent with the storage permission request so its result can be told apart from
     * other requests.
     */
    private int STORAGE_PERMISSION_CODE = 23;
    UserSharedPreference usersharedpreferences;

    /**
     * Static handle to the most recently created instance, set in onCreate.
     */
    public static MainActivity self;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        self = this;

        // Must run first: it creates usersharedpreferences, which every later step in onCreate
        // reads or writes.
        createview(savedInstanceState);
        // getCurrentTime writes the current time that checktime then reads, so these two must stay
        // in this order.
        getCurrentTime();
        checktime();

        try
        {
            String newString;
            // The marker comes from the launching intent's extras on a fresh start and from the
            // saved state bundle after recreation; when it is absent the value stays null.
            if (savedInstanceState == null) {
                Bundle extras = getIntent().getExtras();
                if(extras == null) {
                    newString= null;
                } else {
                    newString= extras.getString("AnotherActivity");
                }
            } else {
                newString= (String) savedInstanceState.getSerializable("AnotherActivity");
            }
            if (!(newString == null) )
            {
                // Launched with the marker: if the current time is still before the notification
                // time and the first-day run count is exactly 1, the count is kept and the flag
                // cleared; otherwise both the count and the remaining time reset to zero.
                if( usersharedpreferences.getTimebeforeNotificationTime() && usersharedpreferences.getFirstDayRunCount()==1)
                {
                    usersharedpreferences.setCountDownTimerCount(usersharedpreferences.getCountDownTimerCount());
                    usersharedpreferences.setTimebeforeNotificationTime(false);
                }
                else
                {
                     usersharedpreferences.setCountDownTimerCount(0);
                     usersharedpreferences.setTimerCountleft(0L);
                }

            }
            else
            {
                // Without the marker the count is written back unchanged.
                usersharedpreferences.setCountDownTimerCount(usersharedpreferences.getCountDownTimerCount());
            }



        }
        catch (Exception e){
            e.printStackTrace();
        }


    }
    private void checktime()
    {
        // Both values are split as "HH:mm:ss"; getCurrentTime guarantees that form for the current
        // time, and for the selected time only when it seeds it.
        String currenttime = usersharedpreferences.getNotificationTime();
        String notificationtime = usersharedpreferences.getSelectedNotificationTime();

        // Only the hour and minute parts are put into the calendars below.
        String[] s1 = currenttime.split(":");
        String currentHour = s1[0];
        String currentMinute = s1[1];
        String currentSecond = s1[2];

        String[] s2 = notificationtime.split(":");
        String notificationHour = s2[0];
        String notificationMinute = s2[1];
        String notificationSecond = s2[2];


        // Both calendars start from now, so they share today's date and keep their own seconds and
        // milliseconds; only hour and minute are replaced.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(currentHour));
        cal.set(Calendar.MINUTE, Integer.parseInt(currentMinute));

        Calendar cal2 = Calendar.getInstance();
        cal2.set(Calendar.HOUR_OF_DAY, Integer.parseInt(notificationHour));
        cal2.set(Calendar.MINUTE, Integer.parseInt(notificationMinute));



        // Example: current 14:30 against selected 09:00 takes the first branch and stores false;
        // 08:15 against 09:00 stores true. With equal hour and minute, cal2 was created no earlier
        // than cal, so it is not smaller and the flag becomes true.
        if(cal.getTimeInMillis() > cal2.getTimeInMillis())
        {
            Log.i("sss","1");
            usersharedpreferences.setTimebeforeNotificationTime(false);
        }
        else
        {
            Log.i("sss","2");
            usersharedpreferences.setTimebeforeNotificationTime(true);
        }


    }

    private void createview(Bundle savedInstanceState) {
        // Created before anything else because the ad callback, the click listener and the time
        // helpers below all use it.
        usersharedpreferences = new UserSharedPreference(MainActivity.this);
        mainContainer = (FrameLayout) findViewById(R.id.mainContainer);
        action_relative = (RelativeLayout) findViewById(R.id.action_relative);
        img_settings = (ImageView) findViewById(R.id.img_settings);
        action_title = (TextView) findViewById(R.id.action_title);
        action_title_home_logo = (ImageView) findViewById(R.id.home_logo);
        action_setting_img_back = (ImageView) findViewById(R.id.img_back);

        tv_action_default = (TextView) findViewById(R.id.tv_action_default);
        ad_image = (ImageView) findViewById(R.id.ad_image);

        checkPermission();
        listener();
        getAdFromServer();
        getTimeZone();
        getCurrentDate();
        // for help page
        if (savedInstanceState == null) {
            // Fragments are added only on a fresh start; after recreation the fragment manager
            // restores its own, and adding again would stack a second copy. A true first-time-help
            // flag shows HomePageFragment, false shows HelpPageGragment.
            if (usersharedpreferences.getIsFirstTimeHelp())
            {
                mFragmentManager = getSupportFragmentManager();
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.add(R.id.mainContainer, new HomePageFragment(), "HomePageFragment");
                mFragmentTransaction.commit();
            }
           else {
                mFragmentManager = getSupportFragmentManager();
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.add(R.id.mainContainer, new HelpPageGragment(), "HelpPageFragment");
                mFragmentTransaction.commit();
            }
        }


    }


    private void checkPermission() {
        if (!isReadStorageAllowed()) {
            requestStoragePermission();
        }

    }

    //Requesting permission
    private void requestStoragePermission() {
        // Manifest here resolves to this package's own Manifest class, whose constant holds the
        // same permission string as the android.Manifest constant used below.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

        }
        // The request is made whatever the rationale check returns; its result comes back tagged
        // with STORAGE_PERMISSION_CODE.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }


    //We are calling this method to check the permission status
    private boolean isReadStorageAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }



    private void getCurrentTime()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date now = new Date();
        String strDate = sdf.format(now);
        // Seconds are fixed at zero to give the three-part form checktime splits, e.g. 14:30
        // becomes "14:30:00".
        strDate = strDate+":00";
        usersharedpreferences.setNotificationTime(strDate);
        // The selected time is seeded with the current time only when none is stored, so on a
        // first run both match and checktime stores true.
        if(usersharedpreferences.getSelectedNotificationTime().isEmpty())
        {
            usersharedpreferences.setSelectedNotificationTime(strDate);
        }
    }
    private void getCurrentDate()
    {
        Date dt = new Date();
        // Stored as year-month-day with a four-digit year and two-digit month and day.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");
        String currentTime = sdf.format(dt);
        usersharedpreferences.setCurrentDate(currentTime);
    }

    private void getTimeZone()
    {
        // Stores the device's default time zone ID together with the Firebase instance token.
        TimeZone tz = TimeZone.getDefault();
        String timezoneID = tz.getID();
        usersharedpreferences.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
        usersharedpreferences.setTimeZone(timezoneID);
    }



    private void getAdFromServer()
    {
        // enqueue runs the request off the main thread; Retrofit on Android delivers the callback
        // on the main thread, which is where setAd then creates its Handler.
        Call<GetAdvertisementPojo> call = new RetrofitClient().getAdvertisement();
        call.enqueue(new Callback<GetAdvertisementPojo>()
        {
            @Override
            public void onResponse(Call<GetAdvertisementPojo> call, Response<GetAdvertisementPojo> response)
            {
                // A missing body stores nothing and starts no rotation; failures are likewise
                // ignored, leaving the ad image unchanged.
                if(response.body()!=null)
                {
                    data= response.body().getData();
                    setAd(data);
                }
            }

            @Override
            public void onFailure(Call<GetAdvertisementPojo> call, Throwable t)
            {
            }
        });
    }



    private void setAd(final ArrayList<GetAdvertisementPojo.GetAdvertisement> data)
    {
        try
        {
            // Created on the thread calling setAd, here the main thread through the Retrofit
            // callback, so the runnable updates ad_image on the UI thread.
            final Handler handler = new Handler();
            // Rotates through the advertisements every 5 seconds
            final Runnable r = new Runnable()
            {
                // Index of the next ad to show; it lives in the runnable, so it persists across
                // the re-posts.
                int i = 0;

                public void run()
                {
                    try
                    {
                        Glide.with(MainActivity.this).load(data.get(i).getImage()).into(ad_image);
                        // The shown ad's link is saved so the click listener opens the ad
                        // currently on screen; a null link is stored as the text "null".
                        usersharedpreferences.setAdImageUrl(String.valueOf(data.get(i).getLink()));

                        i++;

                        // Wraps to the start after the last ad: with three ads the order is 0, 1,
                        // 2, 0, and so on.
                        if(i >data.size()-1)
                        {
                            i =0;
                        }
                        // Re-posting sits inside the try, so any exception, such as get(0) on an
                        // empty list, ends the rotation for good.
                        handler.postDelayed(this, 5000);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            };
            // A zero delay shows the first ad as soon as the main looper runs the runnable.
            handler.postDelayed(r, 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    private void listener() {

        // The toolbar back image behaves like the system back button, including the back-stack
        // check in onBackPressed.
        action_setting_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        ad_image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens whatever link setAd last stored, in an app that handles ACTION_VIEW for
                // that URI.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(usersharedpreferences.getAdImageUrl()));
                startActivity(browserIntent);
            }
        });

    }


    /**
     * Unlike the initial add, each switch replaces the shown page and is pushed on the back stack
     * under fragmentName, so back returns to the previous page.
     */
    public void switchContent(Fragment fragment, String fragmentName) {

        mCurrentLoadedFragment = fragment;
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();

        mFragmentTransaction.replace(R.id.mainContainer, mCurrentLoadedFragment).addToBackStack(fragmentName).commit();
    }




    @Override
    protected void onPause()
    {
        super.onPause();
        // Stops the countdown whenever the activity pauses, even when it is only partly covered
        // and never stops.
        HomePageFragment.stopCountDownTimer();

    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }

    @Override
    protected void onStart() {

        // Runs after super.onStart: until then the stopped fragment manager refuses a commit, so
        // a HomePageFragment added here starts as its transaction runs.
        super.onStart();
        // Runs on every start, including the first; isAppWentToBg is false then, so only the
        // paused flag changes.
        applicationWillEnterForeground();
    }



    @Override
    protected void onStop() {
        super.onStop();
        // Runs after super.onStop on every stop, including one caused by finishing.
        applicationdidenterbackground();
    }


    private void applicationdidenterbackground(){

        usersharedpreferences.setIsPaused(true);
        // These read the stored values and write them back as they are; the paused flag is the
        // only value changed before the timer stops.
        usersharedpreferences.setTimerCountleft(usersharedpreferences.getTimerCountleft());
        usersharedpreferences.setCountDownTimerCount(usersharedpreferences.getCountDownTimerCount());
        usersharedpreferences.setIsFinished(usersharedpreferences.getIsFinished());
        HomePageFragment.stopCountDownTimer();

        // A stop that follows a focus loss counts as going to the background; after back at the
        // root, onWindowFocusChanged has already forced isWindowFocused to true, so finishing is
        // not counted.
        if (!isWindowFocused)
        {
            isAppWentToBg = true;
            HomePageFragment.stopCountDownTimer();
            usersharedpreferences.setCountDownTimerCount(usersharedpreferences.getCountDownTimerCount());
            usersharedpreferences.setTimerCountleft(usersharedpreferences.getTimerCountleft());
            usersharedpreferences.setIsFinished(usersharedpreferences.getIsFinished());
        }

    }
    /**
     * Acts only after a background stop. A count below 3, or exactly 3 with the run not finished,
     * puts a new HomePageFragment in place of the page shown. A count above 3, or 3 and finished,
     * adds nothing.
     */
    private void applicationWillEnterForeground()
    {
        usersharedpreferences.setIsPaused(false);
        if (isAppWentToBg)
        {
            // Cleared first so a later start that did not follow a background stop does nothing
            // here.
            isAppWentToBg = false;
            HomePageFragment.stopCountDownTimer();
            // Example: count 2 takes this branch; count 3 takes the next one only while
            // unfinished; count 4 skips both and keeps the current page.
            if (usersharedpreferences.getCountDownTimerCount()<3)
            {
                // After termination, the destroy marker, count, finished flag and remaining time
                // are reset before the new fragment is committed; otherwise the stored countdown
                // state is left untouched.
                if (usersharedpreferences.getIsAppComingToForegroundAfterTerminating())
                {
                    usersharedpreferences.setDestroy("2");
                    usersharedpreferences.setCountDownTimerCount(0);
                    usersharedpreferences.setIsFinished(false);
                    usersharedpreferences.setTimerCountleft(0L);
                    mFragmentManager = getSupportFragmentManager();
                    mFragmentTransaction = mFragmentManager.beginTransaction();
                    // replace, not add, so the new fragment takes the place of the page in
                    // mainContainer instead of stacking on top of it.
                    mFragmentTransaction.replace(R.id.mainContainer, new HomePageFragment(), "HomePageFragment");
                    mFragmentTransaction.commit();
                }
                else
                 {

                     mFragmentManager = getSupportFragmentManager();
                     mFragmentTransaction = mFragmentManager.beginTransaction();
                     mFragmentTransaction.replace(R.id.mainContainer, new HomePageFragment(), "HomePageFragment");
                     mFragmentTransaction.commit();
                 }
            }
            else if (usersharedpreferences.getCountDownTimerCount() == 3 && !usersharedpreferences.getIsFinished())
            {
                if (usersharedpreferences.getIsAppComingToForegroundAfterTerminating())
                {
                    usersharedpreferences.setDestroy("2");
                    usersharedpreferences.setCountDownTimerCount(0);
                    usersharedpreferences.setIsFinished(false);
                    usersharedpreferences.setTimerCountleft(0L);
                    mFragmentManager = getSupportFragmentManager();
                    mFragmentTransaction = mFragmentManager.beginTransaction();
                    mFragmentTransaction.replace(R.id.mainContainer, new HomePageFragment(), "HomePageFragment");
                    mFragmentTransaction.commit();
                }
                else
                {
                    mFragmentManager = getSupportFragmentManager();
                    mFragmentTransaction = mFragmentManager.beginTransaction();
                    mFragmentTransaction.replace(R.id.mainContainer, new HomePageFragment(), "HomePageFragment");
                    mFragmentTransaction.commit();
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the app only when no page is left on the back stack.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            isBackPressed = true;
        }
        Log.d("MainActivity", "onBackPressed " + isBackPressed + getLocalClassName());
        super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Records focus for applicationdidenterbackground to read on the next stop.
        isWindowFocused = hasFocus;

        // Losing focus right after back at the root is taken as finishing: the flag is consumed
        // and focus forced to true. Trace: back sets isBackPressed, focus is lost, isWindowFocused
        // becomes true, and onStop skips the background branch.
        if (isBackPressed && !hasFocus) {
            isBackPressed = false;
            isWindowFocused = true;
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
