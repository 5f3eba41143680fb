/*
 * getToken never gives null here, unlike Firebase's, which is null until a token is fetched.
 */
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance id (push service), which cannot be had here. It hands out one
 * random id for the life of the app's process as the device token; no push message ever comes.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
