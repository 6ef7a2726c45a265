/*
 * Holds app-wide public static values: a boolean flag, several identifier strings and an integer
 * counter that starts at 1, all changeable by any class.
 */
package com.fast.charger.booster.free.utils;

public class StaticValues {
    public static boolean LANZA_PUBLI;
    public static String APP_ID = "ca-app-pub-0000000000000000~0000000000";
    public static String INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000000";
    public static String VIDEOREWARD_ID = "ca-app-pub-0000000000000000/0000000000";
    public static String BANNER_ID = "ca-app-pub-0000000000000000/0000000000";
    public static int ADD_COUNTER = 1;
    public static String STARTAPP_ID = "YOUR_STARTAPP_ID";
}
