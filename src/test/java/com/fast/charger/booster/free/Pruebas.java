package com.fast.charger.booster.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

/** Helpers shared by the screens' tests. */
final class Pruebas {

    private Pruebas() {
    }

    /** Sends the battery state as the system does and lets the screens' receivers run. */
    static void enviarBateria(int nivel, int enchufe, int temperatura) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, nivel)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, enchufe)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperatura);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class name of the screen that the activity opened last, or null when it opened none. */
    static String siguiente(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The resource that an image view of the activity shows. */
    static int imagen(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static SharedPreferences prefe() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ModoPersonalizado", Context.MODE_PRIVATE);
    }

    static int sistema(String nombre) {
        return Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), nombre, -1);
    }
}
