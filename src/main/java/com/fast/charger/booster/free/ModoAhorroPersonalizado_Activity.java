package com.fast.charger.booster.free;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.revsdk.pub.ActivityRevSDK;
import com.revsdk.pub.RevSDK;

/**
 * Screen that edits the custom power saving profile (mode 4) that CargadorRapido_Activity applies:
 * vibration, Wi-Fi, Bluetooth, brightness in percent and screen timeout code 1 to 6 (15 s, 30 s,
 * 1, 2, 5 and 10 min), stored in the "ModoPersonalizado" preferences.
 */
public class ModoAhorroPersonalizado_Activity extends ActivityRevSDK {

    Intent i;
    CheckBox chk_vibracion, chk_wifi, chk_bluetooth;
    SeekBar sb_brillo;
    RadioGroup rg_tiempo_espera;
    SharedPreferences prefe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView; requesting one after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.modo_ahorro_personalizado);
        setBanner(R.id.huecobanner);

        chk_vibracion = findViewById(R.id.chk_vibracion);
        chk_wifi = findViewById(R.id.chk_wifi);
        chk_bluetooth = findViewById(R.id.chk_bluetooth);
        sb_brillo = findViewById(R.id.sb_brillo);
        rg_tiempo_espera = findViewById(R.id.rg_tiempo_espera);

        // The same defaults as CargadorRapido_Activity when no profile has been saved.
        prefe = getSharedPreferences("ModoPersonalizado", Context.MODE_PRIVATE);
        // A saved tiempoEspera outside 1 to 6 finds no radio button below and throws
        // NullPointerException, so every writer must keep it in that range.
        chk_vibracion.setChecked(prefe.getBoolean("tieneVibracion", true));
        chk_wifi.setChecked(prefe.getBoolean("tieneWifi", false));
        chk_bluetooth.setChecked(prefe.getBoolean("tieneBluetooth", false));
        sb_brillo.setProgress(prefe.getInt("valorBrillo", 25));
        // The timeout choices stand in code order, so code n is the n-th choice.
        ((RadioButton) rg_tiempo_espera.getChildAt(prefe.getInt("tiempoEspera", 1) - 1)).setChecked(true);
    }

    /**
     * Saves the profile, makes it the active mode and returns to mode selection.
     */
    public void okModoAhorroPersonalizado(View v) {
        // Turns the checked button's position into a code, e.g. the fifth button, index 4, gives
        // code 5 (5 min). onCreate always checks one button, so the code stays in 1 to 6.
        int tiempoEspera = rg_tiempo_espera.indexOfChild(findViewById(rg_tiempo_espera.getCheckedRadioButtonId())) + 1;

        //Grabamos los valores
        SharedPreferences.Editor e = prefe.edit();
        e.putBoolean("tieneVibracion", chk_vibracion.isChecked());
        e.putBoolean("tieneWifi", chk_wifi.isChecked());
        e.putBoolean("tieneBluetooth", chk_bluetooth.isChecked());
        e.putInt("valorBrillo", sb_brillo.getProgress());
        e.putInt("tiempoEspera", tiempoEspera);
        // Saving also makes the custom profile the active mode, so the selection screen opens with
        // it marked.
        e.putInt("modoAhorro", 4);
        // commit writes before returning, so the selection screen opened next reads the new
        // values.
        e.commit();

        i = new Intent(this, SeleccionModoAhorro_Activity.class);
        startActivity(i);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back returns to mode selection without saving anything.
        RevSDK.onBackActivity(this, SeleccionModoAhorro_Activity.class, null);
    }
}
