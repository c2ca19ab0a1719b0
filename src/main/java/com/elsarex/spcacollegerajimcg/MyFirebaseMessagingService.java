/*
 * Saves each new Firebase Cloud Messaging registration token into the app's private shared
 * preferences under a fixed key, overwriting the previous token.
 */
package com.elsarex.spcacollegerajimcg;

import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        SharedPreferences.Editor editor = getSharedPreferences(Share_PrifVariable.My_PRIF, MODE_PRIVATE).edit();
        editor.putString(Share_PrifVariable.USER_LOGIN_FIREBASE_REG, token);
        // apply() writes in the background, so a reader in the same process sees the new token at
        // once.
        editor.apply();
    }
}
