/*
 * Runs a cycle of three timed rounds, each showing one quote from items fetched from the server,
 * and then shows a list panel. onCreateView stores today's and tomorrow's dates, picks which panel
 * to show and requests the items; the server reply starts or resumes a round through startTimer.
 * Progress lives in UserSharedPreference: the round number, the milliseconds left, and the paused
 * and finished flags. Timer ticks write these every second, while onPause, onResume and the
 * settings button read or change them. Each finished round starts the next until the third, which
 * reveals the list panel.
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

@SuppressWarnings("ResourceType")
public class HomePageFragment extends Fragment implements View.OnClickListener {

    /**
     * Items from the last successful server reply. Round n shows the quote of item n-1, so three
     * rounds need at least three items. It is static, so it outlives this fragment instance.
     */
    public static ArrayList<GetNotificationPojo.GetNotification> getNotificationResponse;
    /**
     * The timer of the running round. It is static so stopCountDownTimer can cancel it without an
     * instance, and it is null until the first round is created.
     */
    public static CountDownTimer countDownTimer = null;
    MessageAdapter adapter;
    FrameLayout background;
    int count;
    /**
     * Milliseconds left as of the last tick that ran unpaused. It is saved when a tick sees the
     * paused flag and when settings are opened.
     */
    long timeleft;
    TextView time_in_sec;
    RelativeLayout rel_list, rel_main;
    RecyclerView recycler_view;
    UserSharedPreference sharedPreference;
    TextView tv_timercount, tv_message;
    /**
     * Length of a new round, 60000 ms by default. startStop replaces it with the minutes typed
     * into editTextMinute when it begins a round from STOPPED.
     */
    private long timeCountInMilliSeconds = 1 * 60000;
    private ProgressBar progressBarCircle;
    private EditText editTextMinute;
    private TextView textViewTime;
    private ImageView imageViewReset;
    private ImageView imageViewStartStop;
    private enum TimerStatus {
        STARTED,
        STOPPED
    }
    private TimerStatus timerStatus = TimerStatus.STOPPED;
    private View mConvertView = null;
    /**
     * Current round, 1 to 3 once a round has started. The round's quote is the item at this value
     * minus one.
     */
    int countdowntimercount = 0;
    /**
     * Activity-level preferences that hold the launch counter, kept apart from
     * UserSharedPreference.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private int totalCount;

    public HomePageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mConvertView = inflater.inflate(R.layout.fragment_home_page, container, false);
        FacebookSdk.sdkInitialize(getActivity());
        // updateCount must run before createview, because createview stores totalCount as the
        // first-day run count.
        updateCount();
        setActionBar();
        createview(mConvertView);
        // Today's date is stored before getFirstRunInAday compares it, and tomorrow's only after.
        // The comparison therefore sees the tomorrow date saved by the previous launch.
        getcurrentDate();
        getFirstRunInAday();
        getTommorrowdate();
        initListeners();
        return mConvertView;
    }

    /**
     * Starts a round, or resumes one whose stored time left is nonzero. Resuming puts the round
     * number, time and quote on screen at once. After 300 ms it builds a timer from the time left,
     * read again at that moment. Its callbacks behave as in startCountDownTimer.
     */
    private void startTimer() {
        // A stored 0 means no round is in progress. startStop then begins a fresh round when the
        // status is STOPPED.
        if (sharedPreference.getTimerCountleft() == 0) {
            startStop();
        } else {
            try {
                countdowntimercount = sharedPreference.getCountDownTimerCount();
                sharedPreference.setCountDownTimerCount(countdowntimercount);
                long time = sharedPreference.getTimerCountleft();
                time_in_sec.setText(hmsTimeFormatter(time));
                tv_timercount.setText(String.valueOf(countdowntimercount));
                tv_message.setVisibility(View.VISIBLE);
                // Round n shows item n-1. Any exception in this block, such as an index outside
                // the list, is caught below, and no timer is built.
                tv_message.setText(String.valueOf(getNotificationResponse.get(countdowntimercount - 1).getQuotes()));
                timerStatus = TimerStatus.STARTED;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Long time = sharedPreference.getTimerCountleft();
                        time_in_sec.setText(hmsTimeFormatter(time));
                        countDownTimer = new CountDownTimer(time, 1000) {
                            public void onTick(long millisUntilFinished) {
                                // onPause and the settings button set this flag. The tick then
                                // cancels and saves timeleft, which still holds the previous
                                // tick's value because it is only updated in the other branch.
                                if (sharedPreference.getIsPaused()) {
                                    cancel();
                                    sharedPreference.setTimerCountleft(timeleft);
                                    sharedPreference.setCountDownTimerCount(countdowntimercount);
                                    sharedPreference.setIsFinished(false);
                                } else {
                                    sharedPreference.setIsFinished(false);
                                    timeleft = millisUntilFinished;
                                    textViewTime.setText(hmsTimeFormatter(millisUntilFinished));
                                    time_in_sec.setText(hmsTimeFormatter(millisUntilFinished));
                                    // The bar counts whole seconds to match setProgressBarValues;
                                    // with 42500 ms left it shows 42.
                                    progressBarCircle.setProgress((int) (millisUntilFinished / 1000));
                                    sharedPreference.setTimerCountleft(timeleft);
                                }
                            }

                            public void onFinish() {
                                sharedPreference.setIsFinished(true);
                                // Storing the full length rather than 0 keeps a later startTimer
                                // call on its resume branch.
                                sharedPreference.setTimerCountleft(timeCountInMilliSeconds);
                                textViewTime.setText(hmsTimeFormatter(timeCountInMilliSeconds));
                                setProgressBarValues();
                                imageViewReset.setVisibility(View.GONE);
                                imageViewStartStop.setImageResource(R.drawable.right_arrow);
                                editTextMinute.setEnabled(true);
                                timerStatus = TimerStatus.STOPPED;
                                // Finishing round 1 or 2 starts the next at once. After round 3
                                // the count is saved and the list panel is shown.
                                if (countdowntimercount < 3) {
                                    startCountDownTimer();
                                }else if (countdowntimercount==3) {
                                    sharedPreference.setCountDownTimerCount(countdowntimercount);
                                    setListVisibility();
                                }
                            }
                        }.start();
                    }
                }, 300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds one to the launch counter in the activity's preferences and commits it synchronously. A
     * first launch reads the default 0 and stores 1. Failures are caught and printed.
     */
    private void updateCount() {
        try {
            prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
            editor = prefs.edit();
            totalCount = prefs.getInt("counter", 0); // 0 is the default value
            totalCount = totalCount + 1;
            editor.putInt("counter", totalCount);
            editor.commit();
            System.out.println("Total Application counter Reach to :" + totalCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the day after now as yyyy-MM-dd; the next launch compares its own date with this
     * value.
     */
    private void getTommorrowdate() {
        Date date = new Date();
        Date tommorowdate = DateUtil.addDays(date, 1);
        String datenew = new SimpleDateFormat("yyyy-MM-dd").format(tommorowdate);
        sharedPreference.setDateTommorow(datenew);
    }

    /**
     * Chooses the panel from the run count and the stored dates. A yyyy-MM-dd string has
     * fixed-width fields from year down to day, so compareTo orders the strings by calendar date.
     * A count of 1 shows the timer panel. A later launch before the stored tomorrow shows the list
     * only when round 3 has finished. On or after that date the round state is cleared, and
     * setView then shows the timer panel.
     */
    private void getFirstRunInAday() {
        if (sharedPreference.getFirstDayRunCount() == 1) {
            rel_main.setVisibility(View.VISIBLE);
            rel_list.setVisibility(View.GONE);
        } else if (sharedPreference.getFirstDayRunCount() > 1 && sharedPreference.getDateCurrent().compareTo(sharedPreference.getDateTommorow()) < 0) {
            if (sharedPreference.getCountDownTimerCount() == 3 && sharedPreference.getIsFinished()) {
                rel_main.setVisibility(View.GONE);
                rel_list.setVisibility(View.VISIBLE);
                stopCountDownTimer();
            } else {
                rel_main.setVisibility(View.VISIBLE);
                rel_list.setVisibility(View.GONE);
            }
        } else if (sharedPreference.getDateCurrent().compareTo(sharedPreference.getDateTommorow()) >= 0) {
            // A new day starts a new cycle of three rounds.
            totalCount = 0;
            sharedPreference.setFirstDayRunCount(totalCount);
            sharedPreference.setCountDownTimerCount(0);
            sharedPreference.setIsFinished(false);
            sharedPreference.setTimerCountleft(0L);
            setView();
        }
    }

    /**
     * Fetches the items asynchronously with Retrofit. onResponse runs later on the main thread,
     * after onCreateView has returned.
     */
    private void getNotificationFromServer() {
        // An empty stored token is replaced by the Firebase instance token before it is sent.
        if (sharedPreference.getDeviceToken().isEmpty()) {
            sharedPreference.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
        }
        Call<GetNotificationPojo> call = new RetrofitClient().getNotification(sharedPreference.getDeviceType(),
                sharedPreference.getDeviceToken(), sharedPreference.getCurrentDate(),
                sharedPreference.getNotificationTime(), sharedPreference.getTimeZone());
        call.enqueue(new Callback<GetNotificationPojo>() {
            @Override
            public void onResponse(Call<GetNotificationPojo> call, Response<GetNotificationPojo> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess().equalsIgnoreCase(Constants.success)) {
                        if (response.body().getData() != null) {
                            getNotificationResponse = response.body().getData();
                            setAdapter(adapter, getNotificationResponse, recycler_view);
                            // Together these two tests start or resume a round in every case
                            // except round 3 already finished. In that case the list panel stays
                            // as shown.
                            if (sharedPreference.getCountDownTimerCount() != 3) {
                                startTimer();
                            } else if (sharedPreference.getCountDownTimerCount() == 3 && !sharedPreference.getIsFinished()) {
                                startTimer();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetNotificationPojo> call, Throwable t) {

            }
        });
    }

    private void initListeners() {
        imageViewReset.setOnClickListener(this);
        imageViewStartStop.setOnClickListener(this);
    }

    private void initViews(View mConvertView) {
        progressBarCircle = (ProgressBar) mConvertView.findViewById(R.id.progressBarCircle);
        editTextMinute = (EditText) mConvertView.findViewById(R.id.editTextMinute);
        textViewTime = (TextView) mConvertView.findViewById(R.id.textViewTime);
        imageViewReset = (ImageView) mConvertView.findViewById(R.id.imageViewReset);
        imageViewStartStop = (ImageView) mConvertView.findViewById(R.id.imageViewStartStop);
    }

    /**
     * Sets the shared action-bar views in MainActivity for this screen: the home logo and settings
     * icon are shown, and the default text, title and back icon are hidden.
     */
    private void setActionBar() {
        Log.i("setActonbar", "true");
        // hide and show action bar icons
        MainActivity.tv_action_default.setVisibility(View.GONE);
        MainActivity.action_relative.setVisibility(View.VISIBLE);
        MainActivity.action_title.setVisibility(View.GONE);
        MainActivity.action_title_home_logo.setVisibility(View.VISIBLE);
        MainActivity.img_settings.setVisibility(View.VISIBLE);
        MainActivity.action_setting_img_back.setVisibility(View.GONE);
    }

    /**
     * Binds views and state in a fixed order. UserSharedPreference must exist before setView,
     * setTimeOnCounter and the server call read it. The run count stored here is the one
     * getFirstRunInAday reads later in onCreateView.
     */
    private void createview(View mConvertView) {
        count++;
        // A new view gets its round from the server's answer, not from onResume.
        timerStatus = TimerStatus.STOPPED;
        sharedPreference = new UserSharedPreference(getActivity());
        sharedPreference.setIsAppComingToForegroundAfterTerminating(false);
        sharedPreference.setFirstDayRunCount(totalCount);
        time_in_sec = (TextView) mConvertView.findViewById(R.id.time_in_sec);
        background = (FrameLayout) mConvertView.findViewById(R.id.background);
        rel_list = (RelativeLayout) mConvertView.findViewById(R.id.rel_list);
        rel_main = (RelativeLayout) mConvertView.findViewById(R.id.rel_main);
        recycler_view = (RecyclerView) mConvertView.findViewById(R.id.recycler_view);
        tv_timercount = (TextView) mConvertView.findViewById(R.id.tv_timercount);
        tv_message = (TextView) mConvertView.findViewById(R.id.tv_message);
        //initialization of buttons and progressbar
        initViews(mConvertView);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(llm);
        setView();
        setTimeOnCounter();
        getNotificationFromServer();
        // A saved image path becomes the background; otherwise the bundled drawable is used.
        if (!sharedPreference.getBackroundImagePath().isEmpty()) {
            background.setBackground(Drawable.createFromPath(sharedPreference.getBackroundImagePath()));
        } else
            background.setBackground(getResources().getDrawable(R.drawable.background_bg));
        //method to initlize listeners
        listener();
    }

    /**
     * Shows the list panel, and cancels any timer, only when round 3 has finished; otherwise it
     * shows the timer panel.
     */
    private void setView() {
        if (sharedPreference.getCountDownTimerCount() == 3 && sharedPreference.getIsFinished()) {
            rel_main.setVisibility(View.GONE);
            rel_list.setVisibility(View.VISIBLE);
            stopCountDownTimer();
        } else {
            rel_list.setVisibility(View.GONE);
            rel_main.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Shows the stored time left before the server replies. Both branches fill the bar to a full
     * round, because setProgressBarValues uses the round length, not the time left.
     */
    private void setTimeOnCounter() {
        long time = sharedPreference.getTimerCountleft();
        if (time == 0) {
            // A stored value of 0 means no round is in progress; the default round is 60 s.
            time_in_sec.setText("60");
            setProgressBarValues();
        } else {
            time_in_sec.setText(hmsTimeFormatter(time));
            setProgressBarValues();
        }
    }

    private void getcurrentDate() {
        Date date = new Date();
        String modifiedDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        sharedPreference.setDateCurrent(modifiedDate);
    }

    /**
     * Builds a new MessageAdapter over the items when the list isn't null. A null list leaves the
     * RecyclerView's current adapter in place.
     */
    private void setAdapter(MessageAdapter adapter, ArrayList<GetNotificationPojo.GetNotification> getNotificationResponse, RecyclerView recycler_view) {
        if (getNotificationResponse != null) {
            adapter = new MessageAdapter(getActivity(), getNotificationResponse);
            recycler_view.setAdapter(adapter);
        }
    }

    /**
     * Opening settings pauses the round: the time left is saved, the paused flag is set and the
     * timer is cancelled. SettingPageFragment opens when the first-time-settings flag is true;
     * otherwise the first-run settings page opens.
     */
    private void listener() {
        MainActivity.img_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedPreference.setPausedCountDownTime(String.valueOf(timeleft));
                sharedPreference.setTime(timeleft);
                sharedPreference.setIsPaused(true);
                stopCountDownTimer();
                Log.i("finishlistener", String.valueOf(sharedPreference.getIsFinished()));
                if (sharedPreference.getIsFirstTimeSettings()) {
                    ((MainActivity) getActivity()).switchContent(new SettingPageFragment(), "SettingPageFragment");
                } else
                    ((MainActivity) getActivity()).switchContent(new SettingFirstRunPageFragment(), "SettingFirstRunPageFragment");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag lets a newly started timer tick normally. A round that onPause
        // cancelled goes on from its saved time left.
        sharedPreference.setIsPaused(false);
        // Only a round marked running in this instance is resumed. startTimer, startStop and
        // startCountDownTimer set STARTED, and a finished round sets STOPPED.
        if (timerStatus == TimerStatus.STARTED) {
            startTimer();
        }
    }

    /**
     * Cancels the timer and sets the paused flag. A timer that startTimer's delayed runnable
     * creates after this point cancels itself on its first tick and saves its progress.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopCountDownTimer();
        sharedPreference.setIsPaused(true);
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

    /**
     * Toggles the round. From STOPPED it reads the round length from editTextMinute, fills the bar
     * and starts a new round; otherwise it cancels the timer. Either way the minute field stays
     * enabled.
     */
    private void startStop() {
        if (timerStatus == TimerStatus.STOPPED) {
            Log.i("case", "ifcase");
            setTimerValues();
            setProgressBarValues();
            editTextMinute.setEnabled(true);
            timerStatus = TimerStatus.STARTED;
            startCountDownTimer();

        } else {
            Log.i("case", "elsecase");
            editTextMinute.setEnabled(true);
            timerStatus = TimerStatus.STOPPED;
            stopCountDownTimer();
        }
    }

    private void reset() {

    }

    /**
     * Cancels the shared timer. Before any round has been created the field is null, and the
     * NullPointerException is caught and printed.
     */
    public static void stopCountDownTimer() {
        try{
        countDownTimer.cancel();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Advances to the next round, saves its number, shows its quote and runs a full-length timer.
     * Its onFinish calls back here, so rounds 1 to 3 run one after another without user input.
     */
    private void startCountDownTimer() {
        countdowntimercount = countdowntimercount + 1;
        timerStatus = TimerStatus.STARTED;
        sharedPreference.setCountDownTimerCount(countdowntimercount);
        tv_timercount.setText(String.valueOf(countdowntimercount));
        tv_message.setVisibility(View.VISIBLE);
        // Needs an item at index count-1, so round 3 reads the third item.
        tv_message.setText(getNotificationResponse.get(countdowntimercount - 1).getQuotes());
        countDownTimer = new CountDownTimer(timeCountInMilliSeconds, 1000) {
            public void onTick(long millisUntilFinished) {
                if (sharedPreference.getIsPaused()) {
                    cancel();
                    sharedPreference.setTimerCountleft(timeleft);
                    sharedPreference.setCountDownTimerCount(countdowntimercount);
                    sharedPreference.setIsFinished(false);
                } else {
                    sharedPreference.setIsFinished(false);
                    timeleft = millisUntilFinished;
                    textViewTime.setText(hmsTimeFormatter(millisUntilFinished));
                    time_in_sec.setText(hmsTimeFormatter(millisUntilFinished));
                    progressBarCircle.setProgress((int) (millisUntilFinished / 1000));
                    sharedPreference.setTimerCountleft(timeleft);
                }
            }

            public void onFinish() {
                sharedPreference.setIsFinished(true);
                sharedPreference.setTimerCountleft(timeCountInMilliSeconds);
                textViewTime.setText(hmsTimeFormatter(timeCountInMilliSeconds));
                setProgressBarValues();
                imageViewReset.setVisibility(View.GONE);
                imageViewStartStop.setImageResource(R.drawable.right_arrow);
                editTextMinute.setEnabled(true);
                timerStatus = TimerStatus.STOPPED;
                if (countdowntimercount < 3) {
                    startCountDownTimer();
                }else if (countdowntimercount==3) {
                    sharedPreference.setCountDownTimerCount(countdowntimercount);
                    setListVisibility();
                }
            }
        }.start();
    }

    /**
     * Hides the timer panel and shows the list panel once round 3 has ended.
     */
    private void setListVisibility() {
        rel_main.setVisibility(View.GONE);
        rel_list.setVisibility(View.VISIBLE);
    }

    private String hmsTimeFormatter(long timeCountInMilliSeconds) {
        // All the seconds left, at least two digits. For example, 65000 ms gives "65" and 5000 ms
        // gives "05".
        String hms = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(timeCountInMilliSeconds));
        return hms;
    }

    /**
     * Sets both max and progress to the round length in seconds, which is a full bar. The int cast
     * applies before the division, so 60000 ms gives 60.
     */
    private void setProgressBarValues() {
        progressBarCircle.setMax((int) timeCountInMilliSeconds / 1000);
        progressBarCircle.setProgress((int) timeCountInMilliSeconds / 1000);
    }

    /**
     * Converts the minutes typed into editTextMinute to milliseconds, so 2 gives 120000. An empty
     * field shows a toast and sets the length to 0. A non-numeric entry makes parseInt throw
     * NumberFormatException. The product is computed in int, so entries above 35791 minutes wrap.
     */
    private void setTimerValues() {
        int time = 0;
        // fetching value from edittext and parsing it to integer
        if (!editTextMinute.getText().toString().isEmpty())
            time = Integer.parseInt(editTextMinute.getText().toString().trim());
        else {
            Toast.makeText(getActivity(), "message minutes", Toast.LENGTH_LONG).show();
        }
        // assigning values after converting to milliseconds
        timeCountInMilliSeconds = time * 60 * 1000;
    }

}
