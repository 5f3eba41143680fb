package com.app.techwin.take3app.webservices.pojo;

import java.util.ArrayList;

/**
 * Answer of updateNotificationTime: the device's record as the service stored it.
 */
public class UpdateNotificationTimePojo {
    private String success;
    private ArrayList<UpdateNotificationTime> data;

    public String getSuccess() {
        return success;
    }

    public ArrayList<UpdateNotificationTime> getData() {
        return data;
    }

    /**
     * One stored record; the app reads none of its values, only that it came.
     */
    public static class UpdateNotificationTime {
    }
}
