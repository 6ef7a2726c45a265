// Stand-in for the ad library com.revsdk.pub, which no registry serves: it shows no ad.
package com.revsdk.pub;

import android.app.Activity;

/**
 * Base activity of the app's screens.
 */
public class ActivityRevSDK extends Activity {

    /**
     * Names the container where the ad banner goes; this stand-in shows no ad there.
     */
    public void setBanner(int idContenedor) {
    }
}
