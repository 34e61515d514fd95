/*
 * String constants: a policy URL, two action names for accepting and declining calls, and photo
 * and name data keys.
 */
package com.milaren.callscreen.utils;

public class MyConst {
    public static final String POLICY = "https://policy.example/privacy-policy.html";
    public static final String ACCEPT_CALL = "iOS.phone.dialer.ACCEPT_CALL";
    public static final String DECLINE_CALL = "iOS.phone.dialer.DECLINE_CALL";
    public static final String DATA_PHOTO = "data_photo";
    public static final String DATA_NAME = "data_name";
}
