/*
 * Drives the charging screen through Robolectric. Each test builds CargadorRapido_Activity, feeds
 * it a battery broadcast through Pruebas.enviarBateria and presses its OK image, then reads back
 * the system settings, ringer, radios and shown images. The mode applied on OK comes from the
 * "modoAhorro" key of the ModoPersonalizado preferences, so a test that wants a mode other than
 * the default writes that key before building the screen.
 */
package com.fast.charger.booster.free;

import static com.fast.charger.booster.free.Pruebas.enviarBateria;
import static com.fast.charger.booster.free.Pruebas.imagen;
import static com.fast.charger.booster.free.Pruebas.prefe;
import static com.fast.charger.booster.free.Pruebas.sistema;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CargadorRapidoTest {

    private CargadorRapido_Activity cargador;

    @Test
    public void showsTheLevelAndOnlyAChargerEnablesOk() {
        // Read before the screen exists, so the final check proves that neither opening the screen
        // nor the blocked OK press touched the timeout.
        int espera = sistema(Settings.System.SCREEN_OFF_TIMEOUT);
        cargador = Robolectric.buildActivity(CargadorRapido_Activity.class).setup().get();
        // Level 42 over the scale of 100 that enviarBateria always sends gives the "42%" checked
        // next, and a non-zero plugged value counts as a charger.
        enviarBateria(42, BatteryManager.BATTERY_PLUGGED_AC, 300);
        assertEquals("42%", ((TextView) cargador.findViewById(R.id.txt_porcentaje)).getText().toString());
        assertEquals(R.mipmap.tap_ok_button, imagen(cargador, R.id.img_mensaje));
        assertEquals(R.mipmap.ok, imagen(cargador, R.id.img_btn_ok));

        // Unplugged before OK was ever pressed.
        enviarBateria(42, 0, 300);
        // A plugged value of 0 switches the message to plugging the phone in and swaps the OK
        // image for its blocked one.
        assertEquals(R.mipmap.plugin_your_phone, imagen(cargador, R.id.img_mensaje));
        assertEquals(R.mipmap.ok_bloqueado, imagen(cargador, R.id.img_btn_ok));
        // Pressing the blocked image must change nothing, which the comparison with the saved
        // timeout checks.
        cargador.findViewById(R.id.img_btn_ok).performClick();
        assertEquals(espera, sistema(Settings.System.SCREEN_OFF_TIMEOUT));
    }

    @Test
    public void okAppliesTheGeneralModeWhenNoneIsSavedAndStopTurnsBackToOk() {
        // No mode was written to the preferences, so OK applies the general mode: a 30000 ms
        // timeout and automatic brightness.
        cargador = Robolectric.buildActivity(CargadorRapido_Activity.class).setup().get();
        enviarBateria(42, BatteryManager.BATTERY_PLUGGED_USB, 300);
        cargador.findViewById(R.id.img_btn_ok).performClick();
        assertEquals(30000, sistema(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, sistema(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(R.mipmap.charging, imagen(cargador, R.id.img_mensaje));
        assertEquals(R.mipmap.stop, imagen(cargador, R.id.img_btn_ok));

        // A second press of the same image, which now shows stop, returns the message and the
        // button to their OK images.
        cargador.findViewById(R.id.img_btn_ok).performClick();
        assertEquals(R.mipmap.tap_ok_button, imagen(cargador, R.id.img_mensaje));
        assertEquals(R.mipmap.ok, imagen(cargador, R.id.img_btn_ok));
    }

    @Test
    public void superSaverFixesTheBrightnessSilencesTheRingerAndTurnsTheRadiosOff() {
        // Mode 3 selects the super saver profile and is written before the screen is built.
        prefe().edit().putInt("modoAhorro", 3).commit();
        Context app = RuntimeEnvironment.getApplication();
        // Each setting the mode changes is first put in its opposite state (automatic brightness,
        // Wi-Fi and Bluetooth on, a normal ringer), so every assertion below sees a real change.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        cargador = Robolectric.buildActivity(CargadorRapido_Activity.class).setup().get();
        enviarBateria(42, BatteryManager.BATTERY_PLUGGED_AC, 300);
        cargador.findViewById(R.id.img_btn_ok).performClick();
        // Super saver gives the shortest timeout, 15000 ms, and a raw brightness of 25 with the
        // mode switched to manual.
        assertEquals(15000, sistema(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(25, sistema(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, sistema(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }
}
