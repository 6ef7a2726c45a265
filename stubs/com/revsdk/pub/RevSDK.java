// Stand-in for the ad library com.revsdk.pub, which no registry serves: it shows no ad.
package com.revsdk.pub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class RevSDK {

    /**
     * Goes back from the current screen to the given one: opens it, with the bundle as extras when
     * there is one, and finishes the current screen.
     */
    public static void onBackActivity(Activity actual, Class<?> destino, Bundle extras) {
        Intent intent = new Intent(actual, destino);
        if (extras != null) {
            intent.putExtras(extras);
        }
        actual.startActivity(intent);
        actual.finish();
    }
}
