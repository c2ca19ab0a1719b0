/*
 * Preference file name and the key for the stored firebase registration string.
 */
package com.elsarex.spcacollegerajimcg;

public class Share_PrifVariable {
    public static final String My_PRIF = "My_PRIF_BULK_SMS";

    public static final String USER_LOGIN_FIREBASE_REG = "USER_LOGIN_FIREBASE_REG";
}
