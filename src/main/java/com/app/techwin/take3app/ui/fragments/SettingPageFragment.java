/*
 * Runs the settings screen, where the user picks a daily notification time and can open the
 * background page. onCreateView inflates the layout, then createview sets the header, restores the
 * saved time label and applies the background, and then listener attaches the click handlers.
 * Picking a time saves the hour, minute and time string in UserSharedPreference, updates the
 * label, and sends the time to the web service through RetrofitClient. The fragment works through
 * MainActivity's static header views and its switchContent method, so it depends on being hosted
 * by MainActivity.
 */
package com.app.techwin.take3app.ui.fragments;

import android.app.TimePickerDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.app.techwin.take3app.MainActivity;
import com.app.techwin.take3app.R;
import com.app.techwin.take3app.utilities.Constants;
import com.app.techwin.take3app.utilities.UserSharedPreference;
import com.app.techwin.take3app.webservices.pojo.RetrofitClient;
import com.app.techwin.take3app.webservices.pojo.UpdateNotificationTimePojo;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * getActivity() is cast to MainActivity in the click handlers, so any other host activity would
 * throw ClassCastException when a row is tapped.
 */
public class SettingPageFragment extends Fragment {
    /**
     * Root view inflated in onCreateView; createview looks up every child view through it.
     */
    private View mConvertView=null;
    RelativeLayout rel_background,rel_time;
    TextView tv_time;
    /**
     * Last picked time as unpadded H:M:S text, written only by the picker callback.
     */
    String notificationTime;
    String am_pm="";
    /**
     * setDefaultTime fills hour and minute, and the picker callback sets second to 0. The time-row
     * handler declares its own hour and minute, which hide these fields inside it.
     */
    int hour,minute,second;
    UserSharedPreference usersharedpreferences;
    /**
     * Holds the data list from the last update reply that passed every check in onResponse.
     */
    ArrayList<UpdateNotificationTimePojo.UpdateNotificationTime> updatenotificationtimeResponse;
    FrameLayout background;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState)
{
    mConvertView = inflater.inflate(R.layout.fragment_settings_page, container, false);
    // createview must run before listener, because listener attaches handlers to views that
    // createview looks up; in the other order those fields are still null.
    createview(mConvertView);
    listener();
    return mConvertView;
}

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The background row and the header settings icon both swap in BackgroundPage under the tag
     * "BackgroundPage", and the time row opens a time picker.
     */
    private void listener() {
    rel_background.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((MainActivity)getActivity()).switchContent(new BackgroundPage(), "BackgroundPage");
        }
    });

    rel_time.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker opens at the current clock time, not at the saved notification time.
            Calendar mcurrentTime = Calendar.getInstance();
            int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
            int minute = mcurrentTime.get(Calendar.MINUTE);
            TimePickerDialog mTimePicker;
            mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    second=0;
                    // The parts are not zero-padded, so picking 9:05 gives "9:5:0" and 21:30 gives
                    // "21:30:0", and that exact text is saved, sent to the server and shown in the
                    // toast.
                    notificationTime=selectedHour+":"+selectedMinute+":"+second;
                    // Hour and minute are stored as separate ints so that createview can rebuild
                    // the label on the next visit, and the string goes under the selected-time
                    // key.
                    usersharedpreferences.setNotificationHour(selectedHour);
                    usersharedpreferences.setNotificationMinute(selectedMinute);
                    usersharedpreferences.setSelectedNotificationTime(notificationTime);
                    Calendar c = Calendar.getInstance();
                    // Only hour and minute are replaced, so date and seconds stay at now; the
                    // hh:mm a pattern hides them, and 21:30 shows as "09:30 PM".
                    c.set(Calendar.HOUR_OF_DAY, selectedHour);
                    c.set(Calendar.MINUTE, selectedMinute);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
                    String time = simpleDateFormat.format(c.getTime());
                    tv_time.setText(time);
                    // Preferences and label are updated before the request starts, so they keep
                    // the new time even when the request fails.
                    updateNotificationTime(notificationTime);

                }
            }, hour, minute, true);//Yes 24 hour time
                    mTimePicker.setTitle("Select Time");
                    mTimePicker.show();

        }
    });


    // createview leaves this icon hidden on this page, but the handler still leads to
    // BackgroundPage like the background row.
    MainActivity.img_settings.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((MainActivity)getActivity()).switchContent(new BackgroundPage(), "BackgroundPage");
        }
    });
}


    /**
     * Builds one Retrofit call from the chosen time plus device type, device token, current date
     * and time zone read from preferences. It queues the call and returns at once, and the reply
     * is handled in the callback.
     */
    private void updateNotificationTime(String notificationTime) {
        // A token is requested from Firebase only when the stored one is empty, and every later
        // call reuses the stored value.
        if(usersharedpreferences.getDeviceToken().isEmpty())
            usersharedpreferences.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
            // Date and time zone are whatever was last stored elsewhere; if they are unset, empty
            // strings are sent, and device type falls back to "2".
            Call<UpdateNotificationTimePojo> call=new RetrofitClient().updateNotificationTime( usersharedpreferences.getDeviceType(),  usersharedpreferences.getDeviceToken(), usersharedpreferences.getCurrentDate(), notificationTime, usersharedpreferences.getTimeZone());
            // Retrofit delivers Android callbacks on the main thread, which is why onResponse can
            // show a Toast directly.
            call.enqueue(new Callback<UpdateNotificationTimePojo>() {
            @Override
            public void onResponse(Call<UpdateNotificationTimePojo> call, final Response<UpdateNotificationTimePojo> response) {
                // The toast appears only for a non-null body whose success field matches
                // Constants.success and whose data is non-null, while the page still has its
                // activity. Any other reply, and onFailure, shows nothing.
                if (response.body()!=null && getActivity()!=null) {
                    if (response.body().getSuccess().equalsIgnoreCase(Constants.success)) {
                        if (response.body().getData() != null) {
                            updatenotificationtimeResponse = response.body().getData();
                            // This uses the method's parameter, which hides the field, so the
                            // message is the resource text followed by, for example, "9:5:0".
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.notification_time_updated_message)+notificationTime, Toast.LENGTH_SHORT).show();


                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateNotificationTimePojo> call, final Throwable t) {

            }
        });
        }

    /**
     * The preference helper is created first because every later step, including the time label
     * and the background, reads from it.
     */
    private void createview(View mConvertView) {
        usersharedpreferences=new UserSharedPreference(getActivity());
        MainActivity.tv_action_default.setVisibility(View.GONE);
        MainActivity.img_settings.setVisibility(View.VISIBLE);
        MainActivity.action_relative.setVisibility(View.VISIBLE);
        MainActivity.action_title.setVisibility(View.VISIBLE);
        MainActivity.action_title_home_logo.setVisibility(View.GONE);
        MainActivity.action_title.setText(getString(R.string.action_title_settings_page));
        MainActivity.action_setting_img_back.setVisibility(View.VISIBLE);
        // img_settings was made visible a few steps earlier; this later call wins, so the icon
        // stays hidden while this page is shown.
        MainActivity.img_settings.setVisibility(View.GONE);
        rel_background = (RelativeLayout)mConvertView.findViewById(R.id.rel_background);
        rel_time=(RelativeLayout)mConvertView.findViewById(R.id.rel_time);
        tv_time=(TextView)mConvertView.findViewById(R.id.tv_time);

        // Show the saved notification time if one was chosen, otherwise the current time
        if(usersharedpreferences.getNotificationHour()!=0 || usersharedpreferences.getNotificationMinute()!=0)
        {
            int hourOfDay=usersharedpreferences.getNotificationHour();
            int minOfDay=usersharedpreferences.getNotificationMinute();
            // The calendar starts at now with only hour and minute replaced, so a saved 7 and 0
            // shows "07:00 AM".
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, hourOfDay);
            c.set(Calendar.MINUTE, minOfDay);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
            String time = simpleDateFormat.format(c.getTime());
            tv_time.setText(time);
        }
        else
        setDefaultTime(tv_time);
        // The background is applied after the time label, using the frame found in the same
        // inflated view.
        background=(FrameLayout)mConvertView.findViewById(R.id.background);
        setBackground(background);

           }

    private void setBackground(FrameLayout background) {
        // An empty stored path selects the bundled background_bg, and any other value is loaded as
        // a drawable from that file path.
        if(!usersharedpreferences.getBackroundImagePath().isEmpty())
            background.setBackground(Drawable.createFromPath(usersharedpreferences.getBackroundImagePath()));
        else
            background.setBackground(getResources().getDrawable(R.drawable.background_bg));
    }


    /**
     * Shows the current time as hh:mm a, e.g. 14:07 becomes "02:07 PM".
     */
    private void setDefaultTime(TextView tv_time) {
        Calendar c = Calendar.getInstance();
       // Besides setting the label, this records the current hour and minute in the fields and
       // sets am_pm from Calendar.AM_PM.
       hour= c.get(Calendar.HOUR_OF_DAY);
        minute=c.get(Calendar.MINUTE);
        int amPM=c.get(Calendar.AM_PM);
        if(amPM==Calendar.AM)
        am_pm="pm";
        else
        am_pm="am";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
        String time = simpleDateFormat.format(c.getTime());
        tv_time.setText(time);
    }}
