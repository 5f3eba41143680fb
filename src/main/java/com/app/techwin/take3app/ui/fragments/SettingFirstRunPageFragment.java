/*
 * Shows the first-run settings screen, records in UserSharedPreference that it has been seen, and
 * opens the full settings page when its background area is tapped.
 */
package com.app.techwin.take3app.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.techwin.take3app.MainActivity;
import com.app.techwin.take3app.R;
import com.app.techwin.take3app.utilities.UserSharedPreference;

public class SettingFirstRunPageFragment extends Fragment {
    private View mConvertView = null;
    UserSharedPreference sharedPreference;
    LinearLayout ll_setting_bg;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mConvertView = inflater.inflate(R.layout.fragment_settings_first_run_page, container, false);
        // Must run first, since it creates sharedPreference.
        createview(mConvertView);
        // From now on, the home screen's settings button opens SettingPageFragment directly.
        sharedPreference.setIsFirstTimeSettings(true);
        listener();
        return mConvertView ;
    }

    private void listener() {
        ll_setting_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).switchContent(new SettingPageFragment(), "SettingPageFragment");
            }
        });
    }

    private void createview(View mConvertView) {
        sharedPreference = new UserSharedPreference(getActivity());

        // Relies on MainActivity's static action bar layout having been set.
        MainActivity.action_relative.setVisibility(View.VISIBLE);
        ll_setting_bg = (LinearLayout)mConvertView.findViewById(R.id.ll_setting_bg);
    }
}
