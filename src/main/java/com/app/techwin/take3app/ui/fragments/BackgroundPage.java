/*
 * Shows the stored background picture, or a bundled default, and starts the gallery picker from
 * its button. The picked image is copied into the app's private files, and that file's path is
 * saved in the preferences. On creation the page also sets MainActivity's static action-bar views:
 * a titled bar with a back arrow and no settings icon. The view is inflated into mConvertView
 * before createview and listener run, because both look up their views in it.
 */
package com.app.techwin.take3app.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.techwin.take3app.MainActivity;
import com.app.techwin.take3app.R;
import com.app.techwin.take3app.utilities.UserSharedPreference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the current background and lets the user pick another from the gallery. The picked
 * picture becomes the background of the home and settings pages.
 */
public class BackgroundPage extends Fragment {
    /**
     * Request code that onActivityResult checks to tell the gallery's answer from any other result
     * delivered to this fragment.
     */
    private static final int PICK_IMAGE = 1;
    private View mConvertView = null;
    UserSharedPreference usersharedpreferences;
    ImageView img_background;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mConvertView = inflater.inflate(R.layout.fragment_background_page, container, false);
        createview(mConvertView);
        listener();
        return mConvertView;
    }

    private void createview(View mConvertView) {
        // The preferences must exist before setBackground, which reads the stored path from them.
        usersharedpreferences = new UserSharedPreference(getActivity());
        MainActivity.tv_action_default.setVisibility(View.GONE);
        MainActivity.action_relative.setVisibility(View.VISIBLE);
        MainActivity.action_title.setVisibility(View.VISIBLE);
        MainActivity.action_title_home_logo.setVisibility(View.GONE);
        MainActivity.action_title.setText(getString(R.string.action_title_background_page));
        MainActivity.action_setting_img_back.setVisibility(View.VISIBLE);
        MainActivity.img_settings.setVisibility(View.GONE);
        img_background = (ImageView) mConvertView.findViewById(R.id.img_background);
        setBackground();
    }

    private void setBackground() {
        // An empty path means no picture was ever saved, so the bundled background_bg is shown
        // instead.
        if (!usersharedpreferences.getBackroundImagePath().isEmpty())
            img_background.setImageDrawable(Drawable.createFromPath(usersharedpreferences.getBackroundImagePath()));
        else
            img_background.setImageResource(R.drawable.background_bg);
    }

    private void listener() {
        mConvertView.findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The fragment's own startActivityForResult is used, so the answer comes back to
                // this fragment's onActivityResult.
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    /**
     * The gallery may hand a content Uri, which has no file path, so the picture is copied through
     * the ContentResolver into the app's files and that copy's path is stored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A different request, a cancelled pick, or a result without a Uri leaves the stored path
        // and the shown picture as they were.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null)
            return;
        try {
            // The file name is fixed, so each pick overwrites the previous copy and only one
            // background file is kept.
            File file = new File(getActivity().getFilesDir(), "background_image");
            InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(file);
            // The copy runs in 8 KB chunks. read returns -1 at end of stream, and only the bytes
            // actually read are written, so a short last chunk is copied exactly.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
            // The path is stored only after the whole copy has been written. setBackground then
            // reloads the picture from that file.
            usersharedpreferences.setBackroundImagePath(file.getAbsolutePath());
            setBackground();
        } catch (IOException e) {
            // On an I/O error the exception is only printed, and the stored path is left
            // unchanged.
            e.printStackTrace();
        }
    }
}
