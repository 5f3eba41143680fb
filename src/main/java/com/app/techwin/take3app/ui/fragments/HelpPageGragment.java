/*
 * Inflates the help layout and sets MainActivity's shared static action-bar views to a titled bar
 * with neither a settings icon nor a back arrow. The done button records in the preferences that
 * help was seen. It then has MainActivity replace the page with a new HomePageFragment, tagged
 * "HomePageFragment".
 */
package com.app.techwin.take3app.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.techwin.take3app.MainActivity;
import com.app.techwin.take3app.R;
import com.app.techwin.take3app.utilities.UserSharedPreference;

/**
 * Tells how the app is used. Shown on launch until it is left once through its button.
 */
public class HelpPageGragment extends Fragment {
    private View mConvertView = null;
    UserSharedPreference sharedPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mConvertView = inflater.inflate(R.layout.fragment_help_page, container, false);
        // The preferences are created here, before any click on the done button can use them.
        sharedPreference = new UserSharedPreference(getActivity());
        setActionBar();
        listener();
        return mConvertView;
    }

    private void setActionBar() {
        MainActivity.tv_action_default.setVisibility(View.GONE);
        MainActivity.action_relative.setVisibility(View.VISIBLE);
        MainActivity.action_title.setVisibility(View.VISIBLE);
        MainActivity.action_title.setText(getString(R.string.action_title_help_page));
        MainActivity.action_title_home_logo.setVisibility(View.GONE);
        MainActivity.img_settings.setVisibility(View.GONE);
        // Unlike the background page, the back arrow is hidden as well, so the done button is this
        // page's own way forward.
        MainActivity.action_setting_img_back.setVisibility(View.GONE);
    }

    private void listener() {
        mConvertView.findViewById(R.id.btn_help_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From now on MainActivity opens the home page directly.
                sharedPreference.setIsFirstTimeHelp(true);
                ((MainActivity) getActivity()).switchContent(new HomePageFragment(), "HomePageFragment");
            }
        });
    }
}
