/*
 * Follows a custom profile from end to end. It is opened from the mode selection screen, edited
 * and saved through ModoAhorroPersonalizado_Activity, and shown as the active mode on return. Then
 * the charging screen applies it. The first two hand-overs build each screen from the intent the
 * previous one started, so the navigation between them is checked too.
 */
package com.fast.charger.booster.free;

import static com.fast.charger.booster.free.Pruebas.enviarBateria;
import static com.fast.charger.booster.free.Pruebas.imagen;
import static com.fast.charger.booster.free.Pruebas.prefe;
import static com.fast.charger.booster.free.Pruebas.sistema;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModoAhorroPersonalizadoTest {

    @Test
    public void customProfileIsSavedMarkedAndAppliedWhileCharging() {
        SeleccionModoAhorro_Activity modos = Robolectric.buildActivity(SeleccionModoAhorro_Activity.class).setup().get();
        modos.findViewById(R.id.img_btn_custom).performClick();
        Intent abrir = shadowOf(modos).getNextStartedActivity();
        assertEquals(ModoAhorroPersonalizado_Activity.class.getName(), abrir.getComponent().getClassName());

        ModoAhorroPersonalizado_Activity personalizado =
                Robolectric.buildActivity(ModoAhorroPersonalizado_Activity.class, abrir).setup().get();
        CheckBox vibracion = personalizado.findViewById(R.id.chk_vibracion);
        CheckBox wifi = personalizado.findViewById(R.id.chk_wifi);
        CheckBox bluetooth = personalizado.findViewById(R.id.chk_bluetooth);
        SeekBar brillo = personalizado.findViewById(R.id.sb_brillo);
        RadioGroup tiempo = personalizado.findViewById(R.id.rg_tiempo_espera);
        // With nothing saved, the screen shows the defaults the charging screen also uses:
        // vibration on, radios off, brightness 25 and timeout code 1, which is the first radio
        // button.
        assertTrue(vibracion.isChecked());
        assertFalse(wifi.isChecked());
        assertFalse(bluetooth.isChecked());
        assertEquals(25, brillo.getProgress());
        assertTrue(((RadioButton) tiempo.getChildAt(0)).isChecked());

        // performClick flips each checkbox, so every saved value ends up the opposite of its
        // default.
        vibracion.performClick();
        wifi.performClick();
        bluetooth.performClick();
        brillo.setProgress(60);
        // Child index 4 is the fifth choice, saved as code 5 because the screen stores the index
        // plus one.
        tiempo.getChildAt(4).performClick();
        personalizado.findViewById(R.id.img_btn_ok).performClick();

        assertFalse(prefe().getBoolean("tieneVibracion", true));
        assertTrue(prefe().getBoolean("tieneWifi", false));
        assertTrue(prefe().getBoolean("tieneBluetooth", false));
        assertEquals(60, prefe().getInt("valorBrillo", 0));
        assertEquals(5, prefe().getInt("tiempoEspera", 0));
        // Saving also records mode 4 as the chosen one, and that is what the selection screen
        // marks as active.
        assertEquals(4, prefe().getInt("modoAhorro", 0));
        Intent volver = shadowOf(personalizado).getNextStartedActivity();
        assertEquals(SeleccionModoAhorro_Activity.class.getName(), volver.getComponent().getClassName());
        // The selection screen is built from the intent the custom screen started on saving.
        modos = Robolectric.buildActivity(SeleccionModoAhorro_Activity.class, volver).setup().get();
        assertEquals(R.mipmap.indicador_activo,
                imagen(modos, R.id.img_check_custom));

        // Wi-Fi and Bluetooth stay on, as the profile keeps them; the ringer goes silent.
        Context app = RuntimeEnvironment.getApplication();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // The charging screen is given the profile saved above through the same ModoPersonalizado
        // preferences that Pruebas.prefe reads.
        CargadorRapido_Activity cargador = Robolectric.buildActivity(CargadorRapido_Activity.class).setup().get();
        enviarBateria(50, BatteryManager.BATTERY_PLUGGED_AC, 300);
        cargador.findViewById(R.id.img_btn_ok).performClick();

        // Code 5 is five minutes, 300000 ms, and 60 percent brightness maps onto the 0 to 255
        // system scale as 60 × 255 / 100 = 153.
        assertEquals(300000, sistema(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(153, sistema(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertTrue(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }
}
