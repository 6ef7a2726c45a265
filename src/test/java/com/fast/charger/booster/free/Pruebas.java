package com.fast.charger.booster.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers shared by the screens' tests. */
final class Pruebas {

    private Pruebas() {
    }

    /** Sends the battery state as the system does and lets the screens' receivers run. */
    static void enviarBateria(int nivel, int enchufe, int temperatura) {
        // A scale of 100 makes the level the percentage itself; the temperature is in tenths of a
        // degree.
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, nivel)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, enchufe)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperatura);
        // The broadcast is only queued; idling the main looper runs the receivers before the
        // caller asserts.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class name of the screen that the activity opened last, or null when it opened none. */
    static String siguiente(Activity activity) {
        // Each call takes the next started intent off the queue, so a second call does not see it
        // again.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Takes back the app's leave to write system settings, as the user can in the system's settings. */
    static void negarEscrituraDeAjustes() {
        Context app = RuntimeEnvironment.getApplication();
        // MODE_ERRORED for OP_WRITE_SETTINGS leaves the app without leave to write system
        // settings.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    /** Presses Yes on the dialog shown last and returns what the activity started from it. */
    static Intent aceptarDialogo(Activity activity) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the click's work run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The resource that an image view of the activity shows. */
    static int imagen(Activity activity, int id) {
        // Compares by the resource the drawable was loaded from, e.g. R.mipmap.ok.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The same preferences hold both the custom profile and the active modoAhorro.
     */
    static SharedPreferences prefe() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ModoPersonalizado", Context.MODE_PRIVATE);
    }

    static int sistema(String nombre) {
        // Returns -1 when the setting has never been written.
        return Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), nombre, -1);
    }
}
