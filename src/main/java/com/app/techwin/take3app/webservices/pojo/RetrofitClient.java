/*
 * Each RetrofitClient builds its own Retrofit instance, with Gson converting the JSON answers. Its
 * three methods are thin wrappers around the generated ApiService. Both notification calls send
 * the same five form fields as a URL-encoded POST body. The advertisement call is a GET with no
 * parameters. The wrappers only create Call objects; no request is sent until the caller runs the
 * Call.
 */
package com.app.techwin.take3app.webservices.pojo;

import com.app.techwin.take3app.utilities.Constants;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Client of the web service at Constants.baseUrl. Each call returns the Call that the caller
 * enqueues; on Android, Retrofit delivers the callbacks on the main thread.
 */
public class RetrofitClient {
    private ApiService apiService;

    public RetrofitClient() {
        // Retrofit rejects a baseUrl that does not end in "/", because the endpoint paths below
        // are resolved relative to it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // create builds a proxy whose methods turn the annotations below into HTTP requests.
        apiService = retrofit.create(ApiService.class);
    }

    public Call<GetAdvertisementPojo> getAdvertisement() {
        return apiService.getAdvertisement();
    }

    public Call<GetNotificationPojo> getNotification(String deviceType, String deviceToken, String currentDate,
                                                     String notificationTime, String timeZone) {
        return apiService.getNotification(deviceType, deviceToken, currentDate, notificationTime, timeZone);
    }

    public Call<UpdateNotificationTimePojo> updateNotificationTime(String deviceType, String deviceToken, String currentDate,
                                                                   String notificationTime, String timeZone) {
        return apiService.updateNotificationTime(deviceType, deviceToken, currentDate, notificationTime, timeZone);
    }

    interface ApiService {
        @GET("getAdvertisement")
        Call<GetAdvertisementPojo> getAdvertisement();

        @FormUrlEncoded
        @POST("getNotification")
        Call<GetNotificationPojo> getNotification(@Field("device_type") String deviceType,
                                                  @Field("device_token") String deviceToken,
                                                  @Field("current_date") String currentDate,
                                                  @Field("notification_time") String notificationTime,
                                                  @Field("time_zone") String timeZone);

        @FormUrlEncoded
        @POST("updateNotificationTime")
        Call<UpdateNotificationTimePojo> updateNotificationTime(@Field("device_type") String deviceType,
                                                                @Field("device_token") String deviceToken,
                                                                @Field("current_date") String currentDate,
                                                                @Field("notification_time") String notificationTime,
                                                                @Field("time_zone") String timeZone);
    }
}
