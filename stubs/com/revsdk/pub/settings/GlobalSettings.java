// Stand-in for the ad library com.revsdk.pub, which no registry serves: it shows no ad.
package com.revsdk.pub.settings;

public class GlobalSettings {

    /**
     * Set when the ad library opens a screen only to reach external settings; false until set.
     */
    public static boolean ENABLE_EXTERNAL_SETTINGS = false;
}
