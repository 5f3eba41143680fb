/*
 * Runs a daily cycle of up to three back-to-back countdown timers, each showing a quote from the
 * server, and switches to a list of those quotes once the third finishes. Creating the view counts
 * launches in the activity's preferences, restores timer state from UserSharedPreference, then
 * asks the server for quotes. Only a successful answer starts or resumes a timer, since each
 * timer's quote is read from the static list by its number minus one. Time left, timer number, and
 * the finished and paused flags are saved to preferences on every tick, so a timer can resume
 * after a pause, a visit to settings or a restart. Dates stored as yyyy-MM-dd strings decide when
 * a new day resets the cycle.
 */
package com.app.techwin.take3app.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.techwin.take3app.MainActivity;
import com.app.techwin.take3app.R;
import com.app.techwin.take3app.ui.adapter.MessageAdapter;
import com.app.techwin.take3app.utilities.Constants;
import com.app.techwin.take3app.utilities.DateUtil;
import com.app.techwin.take3app.utilities.UserSharedPreference;
import com.app.techwin.take3app.webservices.pojo.GetNotificationPojo;
import com.app.techwin.take3app.webservices.pojo.RetrofitClient;
import com.facebook.FacebookSdk;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePageFragmentcopy extends Fragment implements View.OnClickListener
{
    private View mConvertView = null;
    MessageAdapter adapter;
    RecyclerView recycler_view;
    UserSharedPreference sharedPreference;
    RelativeLayout rel_list,rel_main;
    FrameLayout background;
    TextView tv_timercount,tv_message,time_in_sec;
    private ProgressBar progressBarCircle;
    private EditText editTextMinute;
    private TextView textViewTime;
    private ImageView imageViewReset;
    private ImageView imageViewStartStop;
    /**
     * Static, so the one running timer is shared by every instance and can be cancelled from the
     * static stopCountDownTimer. It is null until the first timer is built.
     */
    public static CountDownTimer countDownTimer = null;
    /**
     * Length of one timer: 60000 ms, one minute. setTimerValues replaces it with the typed
     * minutes, and each finished timer saves it as the next time left.
     */
    private long timeCountInMilliSeconds = 1 * 60000;
    /**
     * onResume restarts the timer only while the status is STARTED.
     */
    private enum TimerStatus {
        STARTED,
        STOPPED
    }
    private TimerStatus timerStatus = TimerStatus.STOPPED;
    private SharedPreferences prefs;
    /**
     * Quotes from the last successful server answer. Timer number n shows element n-1, so a full
     * cycle needs at least three entries.
     */
    public static ArrayList<GetNotificationPojo.GetNotification> getNotificationResponse;
    /**
     * Launch count read and bumped by updateCount, then copied to the first-day run count.
     * getFirstRunInAday sets it to 0 when a new day begins.
     */
    private int totalCount;
    private SharedPreferences.Editor editor;


    public HomePageFragmentcopy()
    {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mConvertView = inflater.inflate(R.layout.fragment_home_page, container, false);
        FacebookSdk.sdkInitialize(getActivity());
        // Must come before createview, which stores totalCount as the first-day run count.
        updateCount();
        setActionBar();
        createview(mConvertView);
        // getcurrentDate runs before getFirstRunInAday and getTommorrowdate runs after it. The day
        // check therefore compares today with the tomorrow date saved by the previous launch, and
        // a launch on a later day resets the cycle.
        getcurrentDate();
        getFirstRunInAday();
        getTommorrowdate();
        initListeners();
        return mConvertView ;
    }

    private void startTimer()
    {
        // Saved time left of 0 means no timer is part-way through. startStop then starts a fresh
        // one when the status is STOPPED and cancels otherwise.
        if(sharedPreference.getTimerCountleft()==0)
        {

            startStop();
        }
        else {
            try {

                // Resumes at the saved timer number. Writing it back unchanged keeps the field and
                // the preference in step.
                countdowntimercount=sharedPreference.getCountDownTimerCount();
                sharedPreference.setCountDownTimerCount(countdowntimercount);
                long time =  sharedPreference.getTimerCountleft();
                time_in_sec.setText(hmsTimeFormatter(time));
                tv_timercount.setText(String.valueOf(countdowntimercount));
                tv_message.setVisibility(View.VISIBLE);
                // A saved number of 0, or a list shorter than the number, throws here. The catch
                // below then drops the resume.
                tv_message.setText(String.valueOf(getNotificationResponse.get(countdowntimercount-1).getQuotes()));
                timerStatus = TimerStatus.STARTED;
                // A no-argument Handler posts to the calling thread's looper, so the timer is
                // built on the same thread that asked for it.
                Handler handler = new Handler();

                // resume the remaining time shortly after the views are ready
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        // Read again after the delay, so any save made in the meantime is used.
                        Long time = sharedPreference.getTimerCountleft();
                        time_in_sec.setText(hmsTimeFormatter(time));
                        // Counts down only the time left, ticking once a second. For example,
                        // 25000 ms left ends after about 25 ticks.
                        countDownTimer = new CountDownTimer(time, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // The pause flag, set by onPause or the settings button, cancels
                                // the timer at its next tick. The last time left and timer number
                                // are saved, so the next resume continues from there.
                                if (sharedPreference.getIsPaused()) {
                                    cancel();
                                    sharedPreference.setTimerCountleft(timeleft);
                                    sharedPreference.setCountDownTimerCount(countdowntimercount);
                                    sharedPreference.setIsFinished(false);
                                } else {
                                    sharedPreference.setIsFinished(false);
                                    // Keeps the latest remaining time for the pause branch and the
                                    // settings button.
                                    timeleft = millisUntilFinished;
                                    textViewTime.setText(hmsTimeFormatter(millisUntilFinished));
                                    time_in_sec.setText(hmsTimeFormatter(millisUntilFinished));
                                    // Progress is in whole seconds, matching the max of
                                    // timeCountInMilliSeconds / 1000 set by setProgressBarValues.
                                    progressBarCircle.setProgress((int) (millisUntilFinished / 1000));
                                    Log.i("miliseconds unfinished", hmsTimeFormatter(millisUntilFinished));
                                    Log.i("milliseconds", String.valueOf(millisUntilFinished));
                                    Log.i("case", "tick");
                                    sharedPreference.setTimerCountleft(timeleft);

                                }
                            }

                            @Override
                            public void onFinish() {
                                sharedPreference.setIsFinished(true);
                                // The next timer runs at full length, so the saved time left
                                // becomes that length rather than 0.
                                sharedPreference.setTimerCountleft(timeCountInMilliSeconds);
                                Log.i("case", "finish");
                                textViewTime.setText(hmsTimeFormatter(timeCountInMilliSeconds));
                                setProgressBarValues();
                                imageViewReset.setVisibility(View.GONE);
                                imageViewStartStop.setImageResource(R.drawable.right_arrow);
                                editTextMinute.setEnabled(true);
                                timerStatus = TimerStatus.STOPPED;
                                // Finishing timer 1 or 2 starts the next one; finishing timer 3
                                // shows the list.
                                if (countdowntimercount < 3)
                                    startCountDownTimer();
                                else if (countdowntimercount == 3) {
                                    sharedPreference.setCountDownTimerCount(countdowntimercount);
                                    setListVisibility();
                                }

                            }


                        }.start();
                    }
                }, 300);
            }catch (Exception e)
            {
                e.printStackTrace();

            }
        }
    }

    private void updateCount()
    {
        try {


            Log.i("totlcount", String.valueOf(totalCount));
            // getPreferences gives a file private to the hosting activity, so this counter is kept
            // apart from UserSharedPreference.
            prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
            editor =prefs.edit();
            // Adds one per view creation: a stored 4 becomes 5. A missing key reads as 0, so the
            // first launch gives 1.
            totalCount=prefs.getInt("counter", 0);
            totalCount = totalCount + 1;
            editor.putInt("counter",totalCount);
            // commit writes synchronously, so the new count is stored before the rest of
            // onCreateView runs.
            editor.commit();
            Log.i("Toatalcount", String.valueOf(totalCount));
            System.out.println("Total Application counter Reach to :"+totalCount);


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void getTommorrowdate()
    {
        Date date = new Date();
        String modifiedDate= new SimpleDateFormat("yyyy-MM-dd").format(date);
        Log.i("currentdate", modifiedDate);
        Date tommorowdate;
        // Tomorrow is today plus one day. It uses the same format, so it compares as a string with
        // the current date.
        tommorowdate = DateUtil.addDays(date, 1);
        String datenew = new SimpleDateFormat("yyyy-MM-dd").format(tommorowdate);
        Log.i("newdate", datenew);
        // Overwritten on every launch, after the day check has read the previous value.
        sharedPreference.setDateTommorow(datenew);
    }

    /**
     * Picks the screen for this launch. A run count of 1 shows the timer. Later runs on the same
     * day show the list only once all three timers have finished. When today's date has reached
     * the stored tomorrow date, a new day has begun: the run count is reset to 0 and a new cycle
     * of three timers begins.
     */
    private void getFirstRunInAday()
    {
        if (sharedPreference.getFirstDayRunCount() == 1)
        {
            Log.i("cases","timer");
            rel_main.setVisibility(View.VISIBLE);
            rel_list.setVisibility(View.GONE);
        }

        else if(sharedPreference.getFirstDayRunCount()>1&&sharedPreference.getDateCurrent().compareTo(sharedPreference.getDateTommorow())<0)
       {
           Log.i("checktimercount", String.valueOf(sharedPreference.getCountDownTimerCount()));
           // The list replaces the timer only when the third timer has run to its end. A third
           // timer paused part-way is resumed instead.
           if(sharedPreference.getCountDownTimerCount()==3&&sharedPreference.getIsFinished())
           {
               rel_main.setVisibility(View.GONE);
               rel_list.setVisibility(View.VISIBLE);
               // Cancels any timer held in the static field so it does not tick behind the list.
               stopCountDownTimer();
                Log.i("check","if");
           }
           else
            {
                Log.i("check","else");

                rel_main.setVisibility(View.VISIBLE);
                rel_list.setVisibility(View.GONE);
            }

            Log.i("cases","list");
            Log.i("Datecurrent",sharedPreference.getDateCurrent()+"DateTommorrow"+sharedPreference.getDateTommorow());
       }
       else if(sharedPreference.getDateCurrent().compareTo(sharedPreference.getDateTommorow())>=0)
       {


           // Clears the saved cycle: count 0, not finished, time left 0. setView then shows the
           // timer screen, and the next server answer starts the first timer from full length.
           totalCount=0;
           sharedPreference.setFirstDayRunCount(totalCount);
           sharedPreference.setCountDownTimerCount(0);
           sharedPreference.setIsFinished(false);
           sharedPreference.setTimerCountleft(0L);
           setView();
           Log.i("cases","nextDay");
           Log.i("Datecurrent",sharedPreference.getDateCurrent()+"DateTommorrow"+sharedPreference.getDateTommorow());
       }

    }

    private void getNotificationFromServer()
    {
        // A Firebase token is fetched only when none is saved. The request then sends it along
        // with the device type, date, notification time and time zone.
        if(sharedPreference.getDeviceToken().isEmpty())
        {
            sharedPreference.setDeviceToken( FirebaseInstanceId.getInstance().getToken());
        }


        Call<GetNotificationPojo> call= new RetrofitClient().getNotification(sharedPreference.getDeviceType(),sharedPreference.getDeviceToken(),sharedPreference.getCurrentDate(),sharedPreference.getNotificationTime(),sharedPreference.getTimeZone());
        // Retrofit runs the request in the background and delivers these callbacks on Android's
        // main thread, so views can be changed in them.
        call.enqueue(new Callback<GetNotificationPojo>() {
            @Override
            public void onResponse(Call<GetNotificationPojo> call, Response<GetNotificationPojo> response)
            {
                if(response.body()!=null)
                {
                    // Only a success flag equal to Constants.success together with non-null data
                    // updates the list. Every other answer leaves the screen as it is.
                    if (response.body().getSuccess().equalsIgnoreCase(Constants.success))
                    {
                        if (response.body().getData() != null)
                        {
                            getNotificationResponse = response.body().getData();
                            setAdapter(adapter, getNotificationResponse, recycler_view);

                                // Together these two checks start or resume a timer unless the
                                // third timer has finished, in which case the list stays.
                                if(sharedPreference.getCountDownTimerCount()!=3)
                                {
                                    Log.i("testuser","1");
                                    startTimer();

                                }
                                else if(sharedPreference.getCountDownTimerCount()==3&&!sharedPreference.getIsFinished())
                                {
                                    Log.i("testuser","2");
                                    startTimer();
                                }
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<GetNotificationPojo> call, Throwable t)
            {

            }
        });


    }

    private void initListeners()
    {
        imageViewReset.setOnClickListener(this);
        imageViewStartStop.setOnClickListener(this);
    }

    private void initViews(View mConvertView)
    {
        progressBarCircle = (ProgressBar) mConvertView.findViewById(R.id.progressBarCircle);
        editTextMinute = (EditText) mConvertView.findViewById(R.id.editTextMinute);
        textViewTime = (TextView) mConvertView.findViewById(R.id.textViewTime);
        imageViewReset = (ImageView) mConvertView.findViewById(R.id.imageViewReset);
        imageViewStartStop = (ImageView) mConvertView.findViewById(R.id.imageViewStartStop);
    }

    private void setActionBar()
    {
        Log.i("setActonbar","true");
        // Uses MainActivity's static action bar views, so MainActivity must have set them before
        // this view is created.
        MainActivity.tv_action_default.setVisibility(View.GONE);
        MainActivity.action_relative.setVisibility(View.VISIBLE);
        MainActivity.action_title.setVisibility(View.GONE);
        MainActivity.action_title_home_logo.setVisibility(View.VISIBLE);
        MainActivity.img_settings.setVisibility(View.VISIBLE);
        MainActivity.action_setting_img_back.setVisibility(View.GONE);
    }
     /**
      * Counts createview calls on this instance, used only in the log.
      */
     int count;
    private void createview(View mConvertView)
    {
        count++;
        Log.i("count", String.valueOf(count));
        // A new view gets its timer from the server's answer, not from onResume.
        timerStatus = TimerStatus.STOPPED;
        // Created here, so updateCount and setActionBar, which run earlier, do not use it, while
        // every method after this does.
        sharedPreference = new UserSharedPreference(getActivity());
        sharedPreference.setIsAppComingToForegroundAfterTerminating(false);
        Log.i("user", sharedPreference.getCountDownTimerCount() + "time" + sharedPreference.getTimerCountleft()+ "idfinished" + sharedPreference.getIsFinished());
        // Stores this launch's count from updateCount as the first-day run count that
        // getFirstRunInAday reads.
        sharedPreference.setFirstDayRunCount(totalCount);
        time_in_sec = (TextView) mConvertView.findViewById(R.id.time_in_sec);
        background = (FrameLayout)mConvertView.findViewById(R.id.background);
        rel_list = (RelativeLayout)mConvertView.findViewById(R.id.rel_list);
        rel_main = (RelativeLayout)mConvertView.findViewById(R.id.rel_main);
        recycler_view=(RecyclerView)mConvertView.findViewById(R.id.recycler_view);
        tv_timercount=(TextView)mConvertView.findViewById(R.id.tv_timercount);
        tv_message=(TextView)mConvertView.findViewById(R.id.tv_message);
        // Must run before setTimeOnCounter, which uses the progress bar found here.
        initViews(mConvertView);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(llm);
        Log.i("finishlistener2", String.valueOf(sharedPreference.getIsFinished()));
        // Picks the screen from saved state before the server answers.
        setView();
        setTimeOnCounter();
        getNotificationFromServer();
        // A saved image path sets the background from that file. An empty path uses the bundled
        // background.
        if(!sharedPreference.getBackroundImagePath().isEmpty())
        background.setBackground(Drawable.createFromPath(sharedPreference.getBackroundImagePath()));
        else
            background.setBackground(getResources().getDrawable(R.drawable.background_bg));

        listener();
    }

    private void setView()
    {
        // The list shows only after the third timer has run to its end. Any other saved state
        // shows the timer screen.
        if(sharedPreference.getCountDownTimerCount()==3&&sharedPreference.getIsFinished())
        {
            Log.i("setview", "1" + sharedPreference.getCountDownTimerCount());
            rel_main.setVisibility(View.GONE);
            rel_list.setVisibility(View.VISIBLE);
            stopCountDownTimer();
        }
        else {
            Log.i("setview", "2" + sharedPreference.getCountDownTimerCount());
            rel_list.setVisibility(View.GONE);
            rel_main.setVisibility(View.VISIBLE);
        }
    }

    private void setTimeOnCounter()
    {
        long  time = sharedPreference.getTimerCountleft();
        Log.i("timercountlft",  hmsTimeFormatter(sharedPreference.getTimerCountleft()));
        // Time left 0 means no timer is in progress, so "60" is shown for the full minute;
        // otherwise the saved seconds are shown. Either way the bar is reset to full.
        if(time==0)
        {
             time_in_sec.setText("60");
            setProgressBarValues();
        }
        else {
            time_in_sec.setText(hmsTimeFormatter(time));
            setProgressBarValues();
        }
    }
    private void getcurrentDate()
    {
        Date date = new Date();
        // Same yyyy-MM-dd format as the tomorrow date, so the two compare as strings.
        String modifiedDate= new SimpleDateFormat("yyyy-MM-dd").format(date);
        Log.i("currentdate", modifiedDate);
        sharedPreference.setDateCurrent(modifiedDate);

    }
    private void setAdapter(MessageAdapter adapter,ArrayList<GetNotificationPojo.GetNotification> getNotificationResponse,RecyclerView recycler_view)
    {
        // A null list leaves the current adapter in place.
        if(getNotificationResponse!=null)
        {
            adapter = new MessageAdapter(getActivity(), getNotificationResponse);
            recycler_view.setAdapter(adapter);
        }
    }

    private void listener()
    {


        // Replaces the shared settings button's listener each time this view is created.
        MainActivity.img_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Saves the last ticked time and sets the pause flag before cancelling, so any
                // timer that ticks again sees the flag and stops.
                sharedPreference.setPausedCountDownTime(String.valueOf(timeleft));
                sharedPreference.setTime(timeleft);
                sharedPreference.setIsPaused(true);
                stopCountDownTimer();
                Log.i("finishlistener", String.valueOf(sharedPreference.getIsFinished()));
                // The first-run settings page sets this flag when it is shown, so later taps open
                // SettingPageFragment directly.
                if(sharedPreference.getIsFirstTimeSettings())
                {
                    ((MainActivity) getActivity()).switchContent(new SettingPageFragment(), "SettingPageFragment");
                }
                else
                    ((MainActivity) getActivity()).switchContent(new SettingFirstRunPageFragment(), "SettingFirstRunPageFragment");


            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.i("onResume", "HomeFragment");
        // Clears the pause so timers created after returning keep ticking; onPause cancels the
        // timer and sets the flag again, and a timer it cancelled goes on from its time left here.
        sharedPreference.setIsPaused(false);
        if (timerStatus == TimerStatus.STARTED)
            startTimer();

        Log.i("test","onresume");
    }
    public void onPause()
    {
        super.onPause();
        // timerStatus stays STARTED, so onResume resumes the timer. The pause flag also stops a
        // timer built later by a pending startTimer post, at its first tick.
        stopCountDownTimer();
        Log.i("OnPuase","HomeFragment");
        sharedPreference.setIsPaused(true);
        Log.i("method", "onpause");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imageViewStartStop:
                startStop();
                break;
            case R.id.imageViewReset:
                reset();
                break;
        }
    }

    private void startStop() {
        // From STOPPED, reads the typed minutes, fills the bar and starts timer
        // countdowntimercount + 1. From STARTED, cancels without saving the time left.
        if (timerStatus == TimerStatus.STOPPED)
        {
            Log.i("case","ifcase");
            // call to initialize the timer values
            setTimerValues();
            // call to initialize the progress bar values
            setProgressBarValues();
            editTextMinute.setEnabled(true);
            // changing the timer status to started
            timerStatus = TimerStatus.STARTED;
            // call to start the count down timer
            startCountDownTimer();

        } else
        {
            Log.i("case","elsecase");
            editTextMinute.setEnabled(true);
            // changing the timer status to stopped
            timerStatus = TimerStatus.STOPPED;
            stopCountDownTimer();

        }

    }
    /**
     * Last millisUntilFinished seen by a tick; 0 until the first tick.
     */
    long timeleft;
    /**
     * Number of the current timer, 1 to 3, and 0 before any timer in this instance.
     * startCountDownTimer increments it and startTimer loads it from preferences.
     */
    int countdowntimercount = 0;
    public static void stopCountDownTimer()
    {
        try
        {
            // Before any timer is built the field is null. The NullPointerException is caught and
            // logged, so callers may call this at any time.
            countDownTimer.cancel();
            Log.i("incancel","true");
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
            Log.i("incancel","false");
        }
    }


    private void startCountDownTimer() {

        // create object for CountDownTimer
            countdowntimercount++;
            timerStatus = TimerStatus.STARTED;
            sharedPreference.setCountDownTimerCount(countdowntimercount);
            Log.i("countdowntimer", countdowntimercount+"isfinished"+ sharedPreference.getIsFinished());
            tv_timercount.setText(String.valueOf(countdowntimercount));
            tv_message.setVisibility(View.VISIBLE);
            // Quote for timer n is element n-1, so this needs the list from a successful server
            // answer.
            tv_message.setText(getNotificationResponse.get(countdowntimercount-1).getQuotes());
            // Always a full-length timer of timeCountInMilliSeconds, unlike startTimer, which
            // counts only the saved time left.
            countDownTimer = new CountDownTimer(timeCountInMilliSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Same pause handling as in startTimer: the timer cancels and saves its place for
                // a later resume.
                if (sharedPreference.getIsPaused() ) {
                    cancel();
                    sharedPreference.setTimerCountleft(timeleft);
                    sharedPreference.setCountDownTimerCount(countdowntimercount);
                    sharedPreference.setIsFinished(false);
                } else {
                    sharedPreference.setIsFinished(false);
                    timeleft = millisUntilFinished;
                    textViewTime.setText(hmsTimeFormatter(millisUntilFinished));
                    time_in_sec.setText(hmsTimeFormatter(millisUntilFinished));
                    progressBarCircle.setProgress((int) (millisUntilFinished /1000));
                    Log.i("miliseconds unfinished", hmsTimeFormatter(millisUntilFinished));
                    Log.i("milliseconds", String.valueOf(millisUntilFinished));
                    Log.i("case", "tick");
                    sharedPreference.setTimerCountleft(timeleft);

                }
            }

            @Override
            public void onFinish()
            {
               // Set before the next timer is chained. That timer's first tick sets it back to
               // false, so it stays true only after the third timer.
               sharedPreference.setIsFinished(true);
                Log.i("onfinishtimercount", String.valueOf(countdowntimercount));
                sharedPreference.setTimerCountleft(timeCountInMilliSeconds);
                Log.i("case", "finish");
                textViewTime.setText(hmsTimeFormatter(timeCountInMilliSeconds));
                setProgressBarValues();
                imageViewReset.setVisibility(View.GONE);
                imageViewStartStop.setImageResource(R.drawable.right_arrow);
                editTextMinute.setEnabled(true);
                timerStatus = TimerStatus.STOPPED;
                // Chains through recursion: a count of 1 or 2 starts a new timer. At 3 the list
                // shows and the saved count stays 3, which setView and getFirstRunInAday read.
                if (countdowntimercount<3)
                    startCountDownTimer();
                else if(countdowntimercount==3)
                {
                    sharedPreference.setCountDownTimerCount(countdowntimercount);
                    setListVisibility();
                }

            }


        }.start();

        }
    private void setListVisibility() {
        // Same screen switch as setView's finished branch, without cancelling a timer.
        rel_main.setVisibility(View.GONE);
        rel_list.setVisibility(View.VISIBLE);
    }


    private void reset()
    {

    }

    /**
     * Returns all the seconds left, at least two digits. For example, 125000 ms gives "125" and
     * 5000 ms gives "05".
     */
    private String hmsTimeFormatter(long milliSeconds) {

                // seconds of the given duration, at least two digits
                String hms = String.format("%02d",
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds));

        return hms;
    }

    private void setProgressBarValues() {

        // The cast applies to timeCountInMilliSeconds before the division, giving whole seconds:
        // 60000 ms gives a max of 60. Progress equals the max, so the bar starts full and each
        // tick lowers it.
        progressBarCircle.setMax((int) timeCountInMilliSeconds / 1000);
        progressBarCircle.setProgress((int) timeCountInMilliSeconds / 1000);
    }

    private void setTimerValues() {
        // Empty text keeps 0 and shows a toast, giving a zero-length timer.
        int time = 0;
        // Typed minutes become milliseconds, so 2 gives 120000. The product is computed in int, so
        // more than 35791 minutes overflows before widening. Non-numeric text makes parseInt
        // throw.
        if (!editTextMinute.getText().toString().isEmpty()) {
            // fetching value from edit text and type cast to integer
            time = Integer.parseInt(editTextMinute.getText().toString().trim());
        } else {
            // toast message to fill edit text
            Toast.makeText(getActivity(), "message minutes", Toast.LENGTH_LONG).show();
        }
        // assigning values after converting to milliseconds
        timeCountInMilliSeconds = time * 60 * 1000;
    }
}
