/*
 * Gson fills the private fields by name from the JSON answer, so data, image and link must match
 * the service's keys; the class has no setters.
 */
package com.app.techwin.take3app.webservices.pojo;

import java.util.ArrayList;

/**
 * Answer of getAdvertisement: the ads that MainActivity rotates in ad_image.
 */
public class GetAdvertisementPojo {
    private ArrayList<GetAdvertisement> data;

    public ArrayList<GetAdvertisement> getData() {
        return data;
    }

    public static class GetAdvertisement {
        private String image;
        private String link;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }
    }
}
