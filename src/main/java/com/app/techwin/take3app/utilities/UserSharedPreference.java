/*
 * Keeps app state in one private SharedPreferences file named UserDetails, with a getter and
 * setter per key. Each setter puts one value through the instance's single editor and calls
 * commit(), so the value is on disk before the setter returns. Each getter reads straight from the
 * preferences with a fixed default for keys never written, mostly empty string, 0 or false, with
 * the exceptions noted at their getters. No values are cached in fields, so a getter sees whatever
 * any instance last committed to the same file.
 */
package com.app.techwin.take3app.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSharedPreference {
    private static final String TAG = "UserSharedPreference";
    /**
     * File name passed to getSharedPreferences; every instance opens this same file, so writes
     * from any instance land in one place.
     */
    public static final String UserPreference = "UserDetails";
    private SharedPreferences userPreference;
    private SharedPreferences.Editor editor;
    Context _context;
    /**
     * The quoted strings are the real keys in the file; changing one leaves values already saved
     * under the old string unread.
     */
    private static final String DateCurrent = "datecurrent";
    private static final String DateTommorow = "datetommorow";
    public static final String NotificationTime = "notificationTime";
    /**
     * This key differs from NotificationTime, and SettingPageFragment writes only this one when a
     * time is picked.
     */
    private static final String selectedNotificationTime = "selectednotificationtime";
    public static final String IsTimeUpdated = "isTimeUpdated";
    private static final String FirstDayRunCount = "firstdayruncount";
    private static final String IsFirstTimeHelp = "isfirsttimehelp";
    private static final String IsFirstTimeSettings = "isfirsttimesettings";
    private static final String IsFirstTimeInDay = "isfirsttimeinday";
    public static final String DeviceToken = "deviceToken";
    public static final String TimeZone = "timeZone";
    public static final String CurrentDate = "currentDate";
    public static final String DeviceType = "deviceType";
    /**
     * Hour and minute are separate int entries that both default to 0, which SettingPageFragment
     * treats as no time chosen.
     */
    private static final String NotificationHour= "notificationhour";
    private static final String NotificationMinute= "notifictionminute";
    private static final String TimerCountleft= "timercountleft";
    private static final String CountDownTimerCount= "countdowntimercount";
    private static final String isFinished= "isfinished";
    /**
     * The stored key is "position", whatever the constant is called, and its getter defaults to
     * 5000.
     */
    private static final String selectedImagePosition= "position";
    private static final String notificationArrives= "notificationarrived";
    private static final String timebeforeNotificationTime= "timebeforenotificationtime";
    private static final String Destroy= "destroy";
    private static final String IsAppComingToForegroundAfterTerminating= "iAPPComing";
    private static final String IsAppCamefromBackground= "frombackground";
    private static final String GALLERY_IMAGE_PATH= "gallery_img_path";
    private static final String AD_IMG_URL= "ad_img_url";
    private static final String isPaused= "ispaused";
    private static final String COUNT_DOWN_TIME_LEFT= "count_down_time_left";
    private static final String TIME= "time";



    /**
     * One editor is created here and reused for every write made through this instance.
     */
    public UserSharedPreference(Context current) {
        _context = current;
        // MODE_PRIVATE limits the file to this app; the editor is taken once here and kept for all
        // writes.
        userPreference = current.getSharedPreferences(UserPreference, Context.MODE_PRIVATE);
        editor = userPreference.edit();
    }
    public void setPausedCountDownTime(String time) {
        editor.putString(COUNT_DOWN_TIME_LEFT, time);
        // commit() writes to disk synchronously and blocks until done, and every setter here
        // follows this pattern, so calling them on the main thread does disk I/O there.
        editor.commit();
    }

    public String getPausedCountDownTime(Context context) {
        return userPreference.getString(COUNT_DOWN_TIME_LEFT, "");
    }
    public void setAdImageUrl(String url) {
        editor.putString(AD_IMG_URL, url);
        editor.commit();
    }

    public String getAdImageUrl() {
        return userPreference.getString(AD_IMG_URL, "");
    }

    /**
     * An empty string means no custom background, and SettingPageFragment then uses its bundled
     * drawable.
     */
    public void setBackroundImagePath(String path) {
        editor.putString(GALLERY_IMAGE_PATH, path);
        editor.commit();
    }

    public String getBackroundImagePath() {
        return userPreference.getString(GALLERY_IMAGE_PATH, "");
    }

    /**
     * putLong needs a primitive, so a null argument throws NullPointerException during unboxing
     * before anything is staged.
     */
    public void setTime(Long time) {
        editor.putLong(TIME, time);
        editor.commit();
    }

    /**
     * Returns 0 when no time has been stored.
     */
    public long getTime() {
        return userPreference.getLong(TIME, 0);
    }

    public void setDeviceToken(String deviceToken) {
        editor.putString(DeviceToken, deviceToken);
        editor.commit();
    }

    /**
     * The empty default is what updateNotificationTime tests to decide whether to ask Firebase for
     * a token.
     */
    public String getDeviceToken() {
        return userPreference.getString(DeviceToken, "");
    }


    public void setTimeZone(String timezone) {
        editor.putString(TimeZone, timezone);
        editor.commit();
    }

    public String getTimeZone() {
        return userPreference.getString(TimeZone, "");
    }

    public void setCurrentDate(String date) {
        editor.putString(CurrentDate, date);
        editor.commit();
    }

    public String getCurrentDate() {
        return userPreference.getString(CurrentDate, "");
    }

    public void setDeviceType(String deviceType) {
        editor.putString(DeviceType, deviceType);
        editor.commit();
    }

    /**
     * Unlike the other string getters, the default here is "2", so that value is sent when no
     * device type was ever stored.
     */
    public String getDeviceType() {
        return userPreference.getString(DeviceType, "2");
    }

    public void setDateCurrent(String datecurrent) {
        editor.putString(DateCurrent, datecurrent);
        editor.commit();
    }

    public String getDateCurrent() {
        return userPreference.getString(DateCurrent, "");
    }

    public void setDateTommorow(String datetommorow) {
        editor.putString(DateTommorow, datetommorow);
        editor.commit();
    }

    public String getDateTommorow() {
        return userPreference.getString(DateTommorow, "");
    }

    /**
     * Stored as a plain int, and the getter returns 0 until the first write.
     */
    public void setFirstDayRunCount(int firstDayRunCount) {
        editor.putInt(FirstDayRunCount, firstDayRunCount);
        editor.commit();
    }

    public int getFirstDayRunCount() {
        return userPreference.getInt(FirstDayRunCount, 0);
    }

    public void setNotificationTime(String notificationTime) {
        editor.putString(NotificationTime, notificationTime);
        editor.commit();
    }

    public String getNotificationTime() {
        return userPreference.getString(NotificationTime, "");
    }

    /**
     * Holds the unpadded H:M:S text built by SettingPageFragment, for example "9:5:0".
     */
    public void setSelectedNotificationTime(String notificationTime) {
        editor.putString(selectedNotificationTime, notificationTime);
        editor.commit();
    }

    public String getSelectedNotificationTime() {
        return userPreference.getString(selectedNotificationTime, "");
    }

    public void setIsTimeUpdated(String isTimeUpdated) {
        editor.putString(IsTimeUpdated, isTimeUpdated);
        editor.commit();
    }

    public String getIsTimeUpdated() {
        // An absent key reads as "1", not as an empty string.
        return userPreference.getString(IsTimeUpdated, "1");
    }

    /**
     * The Boolean parameter is unboxed for putBoolean, so null throws in the same way as the Long
     * setters.
     */
    public void setIsFirstTimeHelp(Boolean isTrue) {
        editor.putBoolean(IsFirstTimeHelp, isTrue);
        editor.commit();
    }

    public boolean getIsFirstTimeHelp() {
        return userPreference.getBoolean(IsFirstTimeHelp, false);
    }

    public void setIsFirstTimeSettings(Boolean isTrue) {
        editor.putBoolean(IsFirstTimeSettings, isTrue);
        editor.commit();
    }

    public boolean getIsFirstTimeSettings() {
        return userPreference.getBoolean(IsFirstTimeSettings, false);
    }
    public void setIsFirstTimeInDay(Boolean isTrue) {
        editor.putBoolean(IsFirstTimeInDay, isTrue);
        editor.commit();
    }

    public boolean getIsFirstTimeInday() {
        return userPreference.getBoolean(IsFirstTimeInDay, false);
    }

    /**
     * A null Long throws on unboxing here as well.
     */
    public void setTimerCountleft(Long timerCountleft) {
        editor.putLong(TimerCountleft, timerCountleft);
        editor.commit();
    }

    /**
     * The stored primitive long is boxed on return, and the result is 0 when the key is absent.
     */
    public Long getTimerCountleft() {
        return userPreference.getLong(TimerCountleft, 0);
    }

    /**
     * Accepts 0 to 23 as passed from the time picker; no range check is made here.
     */
    public void setNotificationHour(int notificationHour) {
        editor.putInt(NotificationHour, notificationHour);
        editor.commit();
    }

    public int getNotificationHour() {
        return userPreference.getInt(NotificationHour, 0);
    }

    public void setNotificationMinute(int notificationMinute) {
        editor.putInt(NotificationMinute, notificationMinute);
        editor.commit();
    }

    public int getNotificationMinute() {
        return userPreference.getInt(NotificationMinute, 0);
    }

    public void setCountDownTimerCount(int countDownTimerCount) {
        editor.putInt(CountDownTimerCount, countDownTimerCount);
        editor.commit();
    }

    public int getCountDownTimerCount() {
        return userPreference.getInt(CountDownTimerCount, 0);
    }
    public void setIsFinished(Boolean isTrue) {
        editor.putBoolean(isFinished, isTrue);
        editor.commit();
    }

    public boolean getIsFinished() {
        return userPreference.getBoolean(isFinished, false);
    }

    /**
     * Any int is accepted, including the default value 5000.
     */
    public void setSelectedImagePosition(int position) {
        editor.putInt(selectedImagePosition, position);
        editor.commit();
    }

    public int getSelectedImagePosition() {
        // A missing entry returns 5000, not 0, so callers can tell that no position was ever
        // saved.
        return userPreference.getInt(selectedImagePosition, 5000);
    }

    public void setNotificationArrives(Boolean isTrue){
        editor.putBoolean(notificationArrives,isTrue);
        editor.commit();
    }

    public boolean getNotificationArrives() {
        return userPreference.getBoolean(notificationArrives, false);
    }

    public void setTimebeforeNotificationTime(Boolean isTrue){
        editor.putBoolean(timebeforeNotificationTime,isTrue);
        editor.commit();
    }

    public boolean getTimebeforeNotificationTime() {
        return userPreference.getBoolean(timebeforeNotificationTime, false);
    }

    public String getDestroy() {
        // An absent key reads as "1".
        return userPreference.getString(Destroy, "1");
    }

    public void setDestroy(String destroy) {
        editor.putString(Destroy, destroy);
        editor.commit();
    }


    public void setIsAppComingToForegroundAfterTerminating(Boolean istrue){
        editor.putBoolean(IsAppComingToForegroundAfterTerminating,istrue);
        editor.commit();
    }


    public boolean getIsAppComingToForegroundAfterTerminating() {
        return userPreference.getBoolean(IsAppComingToForegroundAfterTerminating, false);
    }

    public void setIsAppCamefromBackground(Boolean istrue){
        editor.putBoolean(IsAppCamefromBackground,istrue);
        editor.commit();
    }


    public boolean getIsAppCamefromBackground() {
        return userPreference.getBoolean(IsAppCamefromBackground, false);
    }

    /**
     * This follows the same pattern: a single put, then a synchronous commit through the shared
     * editor.
     */
    public void setIsPaused(Boolean istrue){
        editor.putBoolean(isPaused,istrue);
        editor.commit();
    }

    /**
     * Returns false until setIsPaused has stored true.
     */
    public boolean getIsPaused() {
        return userPreference.getBoolean(isPaused, false);
    }


}
