package com.app.techwin.take3app.webservices.pojo;

import java.util.ArrayList;

/**
 * Answer of getNotification: the day's quotes, one for each round of the home page's timer.
 */
public class GetNotificationPojo {
    private String success;
    private ArrayList<GetNotification> data;

    public String getSuccess() {
        return success;
    }

    public ArrayList<GetNotification> getData() {
        return data;
    }

    public static class GetNotification {
        private String quotes;

        public String getQuotes() {
            return quotes;
        }
    }
}
