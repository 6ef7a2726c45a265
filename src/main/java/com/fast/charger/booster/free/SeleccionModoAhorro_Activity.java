/*
 * Lets the user pick a preset battery-saving mode and applies its values to the device's system
 * settings. onCreate reads the saved mode number (1 to 4, default 1) from the "ModoPersonalizado"
 * preferences and marks its indicator. Tapping a preset opens the information panel and records
 * the choice in pulsado. OK then marks that preset, loads its brightness, timeout, vibration,
 * Wi‑Fi and Bluetooth values into fields, and, if permissions allow, optimizarCarga writes them to
 * the device. The custom button hands over to ModoAhorroPersonalizado_Activity instead, and when
 * GlobalSettings.ENABLE_EXTERNAL_SETTINGS is set the screen only takes a transparent theme and
 * closes on its first pause.
 */
package com.fast.charger.booster.free;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.revsdk.pub.ActivityRevSDK;
import com.revsdk.pub.RevSDK;
import com.revsdk.pub.settings.GlobalSettings;

public class SeleccionModoAhorro_Activity extends ActivityRevSDK {
    boolean tieneWifi, tieneBluetooth, tieneVibracion;
    /**
     * modoAhorro is the saved mode number (1 general, 2 night, 3 super, 4 custom); tiempoEspera is
     * an index from 1 to 6 that optimizarCarga turns into a timeout; valorBrillo is a percentage,
     * where a negative value means automatic; pulsado is the preset last opened in the panel and
     * stays 0 until one is.
     */
    int modoAhorro, tiempoEspera, valorBrillo, pulsado;
    SharedPreferences prefe;
    Intent i;
    ImageView img_btn_general,img_btn_night,img_btn_super_saver,img_btn_custom,img_check_general,img_check_night,
            img_check_super_saver,img_check_custom,img_modo,img_btn_cancel,img_btn_ok;
    LinearLayout ll_informacion;
    private static int CUSTOM = 1;
    /**
     * True while the information panel is visible; the mode buttons are ignored until cancel or OK
     * clears it.
     */
    boolean viendoInformacion = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the external-settings flag set, no layout is inflated and every view field stays
        // null; onPause then closes the screen.
        if (!GlobalSettings.ENABLE_EXTERNAL_SETTINGS) {

            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.seleccion_modo_ahorro);
            setBanner(R.id.huecobanner);

            // Managing permissions
            checkPermision();

            //control preferencias
            prefe = getSharedPreferences("ModoPersonalizado", Context.MODE_PRIVATE);
            // Defaults to 1 (general) when nothing has been saved yet.
            modoAhorro = prefe.getInt("modoAhorro", 1);

            //Asociamos controles
            ll_informacion = findViewById(R.id.ll_informacion);
            img_btn_general = findViewById(R.id.img_btn_general);
            img_btn_night = findViewById(R.id.img_btn_night);
            img_btn_super_saver = findViewById(R.id.img_btn_super_saver);
            img_btn_custom = findViewById(R.id.img_btn_custom);
            img_check_general = findViewById(R.id.img_check_general);
            img_check_night = findViewById(R.id.img_check_night);
            img_check_super_saver = findViewById(R.id.img_check_super_saver);
            img_check_custom = findViewById(R.id.img_check_custom);
            img_modo = findViewById(R.id.img_modo);
            img_btn_cancel = findViewById(R.id.img_btn_cancel);
            img_btn_ok = findViewById(R.id.img_btn_ok);

            // The panel starts hidden, matching viendoInformacion being false.
            ll_informacion.setVisibility(View.INVISIBLE);

            // A stored value outside 1 to 4 leaves every indicator at its layout default.
            switch (modoAhorro) {
                case 1://General
                    img_check_general.setImageResource(R.mipmap.indicador_activo);
                    break;
                case 2://Noche
                    img_check_night.setImageResource(R.mipmap.indicador_activo);
                    break;
                case 3://Super
                    img_check_super_saver.setImageResource(R.mipmap.indicador_activo);
                    break;
                case 4://Custom
                    img_check_custom.setImageResource(R.mipmap.indicador_activo);
                    break;
            }

        } else {
            setTheme(R.style.AppTheme_Transparent);
        }

    }

    /**
     * One handler for every button, wired through onClick in the layout;
     * viendoInformacion blocks other mode buttons while the panel is open.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void megaOnClickSeleccionModoAhorro(View v) {
        // Example: tapping night while the panel is closed shows the night image and sets pulsado
        // to 2; a following OK applies night mode and saves 2.
        switch (v.getId()) {
            case R.id.img_btn_general:
                if(!viendoInformacion) {
                    ll_informacion.setVisibility(View.VISIBLE);
                    img_modo.setImageResource(R.mipmap.general);
                    viendoInformacion = true;
                    pulsado = 1;
                }
                break;

            case R.id.img_btn_night:
                if(!viendoInformacion) {
                    ll_informacion.setVisibility(View.VISIBLE);
                    img_modo.setImageResource(R.mipmap.night);
                    viendoInformacion = true;
                    pulsado = 2;
                }
                break;

            case R.id.img_btn_super_saver:
                if(!viendoInformacion) {
                    ll_informacion.setVisibility(View.VISIBLE);
                    img_modo.setImageResource(R.mipmap.super_saver);
                    viendoInformacion = true;
                    pulsado = 3;
                }
                break;

            case R.id.img_btn_custom:
            if(!viendoInformacion) {
                    // Custom mode is edited on its own screen; this one finishes with no
                    // transition animation, so it is replaced rather than stacked.
                    i = new Intent(this, ModoAhorroPersonalizado_Activity.class);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    finish();
                }
                break;

            case R.id.img_btn_cancel:
                viendoInformacion = false;
                ll_informacion.setVisibility(View.INVISIBLE);
                break;

            case R.id.img_btn_ok:
                // If pulsado is still 0, no case matches and the unchanged modoAhorro is saved
                // again.
                switch (pulsado){
                    case 1:
                        modoAhorro = 1;
                        limpiarSelectores();
                        img_check_general.setImageResource(R.mipmap.indicador_activo);
                        cargarModoGeneral();
                        break;
                    case 2:
                        modoAhorro = 2;
                        limpiarSelectores();
                        img_check_night.setImageResource(R.mipmap.indicador_activo);
                        cargarModoNoche();
                        break;
                    case 3:
                        modoAhorro = 3;
                        limpiarSelectores();
                        img_check_super_saver.setImageResource(R.mipmap.indicador_activo);
                        cargarModoSuper();
                        break;
                }
                //Grabamos el valor
                SharedPreferences.Editor e = prefe.edit();
                e.putInt("modoAhorro", modoAhorro);
                e.commit();

                viendoInformacion = false;
                ll_informacion.setVisibility(View.INVISIBLE);
                break;

        }
    }
    //----------------------------------------------------------------------------------------------
    //Valores de cada Modo
    //----------------------------------------------------------------------------------------------
    private void cargarModoGeneral(){
        // General preset: 50% brightness, timeout index 2 (30 s), ringer left as is, Wi‑Fi left as
        // is, Bluetooth turned off.
        valorBrillo = 50;
        tiempoEspera = 2;
        tieneVibracion = true;
        tieneWifi = true;
        tieneBluetooth = false;
        final NotificationManager notificationManager =
                (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        // From API 23 settings are applied only with notification policy access and leave to write
        // system settings; otherwise the user is sent to grant the missing one and nothing changes
        // this time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (notificationManager.isNotificationPolicyAccessGranted() && Settings.System.canWrite(this)) {
                // Permission Granted-System will work
                optimizarCarga();
            } else {
                showPhoneSettingsPermissionDialog(this);
            }
        } else {
            optimizarCarga();
        }
    }
    private void cargarModoNoche(){
        // Night preset: 10% brightness and timeout index 1 (15 s); everything else matches
        // general.
        valorBrillo = 10;
        tiempoEspera = 1;
        tieneVibracion = true;
        tieneWifi = true;
        tieneBluetooth = false;
        final NotificationManager notificationManager =
                (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (notificationManager.isNotificationPolicyAccessGranted() && Settings.System.canWrite(this)) {
                // Permission Granted-System will work
                optimizarCarga();
            } else {
                showPhoneSettingsPermissionDialog(this);
            }
        } else {
            optimizarCarga();
        }
    }
    private void cargarModoSuper(){
        // Super preset: the ringer is set to silent and Wi‑Fi and Bluetooth are turned off, with
        // 10% brightness and a 15 s timeout.
        valorBrillo = 10;
        tiempoEspera = 1;
        tieneVibracion = false;
        tieneWifi = false;
        tieneBluetooth = false;
        final NotificationManager notificationManager =
                (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (notificationManager.isNotificationPolicyAccessGranted() && Settings.System.canWrite(this)) {
                // Permission Granted-System will work
                optimizarCarga();
            } else {
                showPhoneSettingsPermissionDialog(this);
            }
        } else {
            optimizarCarga();
        }
    }
    /**
     * Runs once at startup. Below API 23, or when notification-policy access is already granted,
     * it does nothing.
     */
    private void checkPermision(){
        final NotificationManager notificationManager =
                (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (notificationManager.isNotificationPolicyAccessGranted()) {
                // Permission Granted-System will work

            } else {
                showPhoneSettingsPermissionDialog(this);
            }
        }
    }
    //----------------------------------------------------------------------------------------------
    //Pide permisos
    //----------------------------------------------------------------------------------------------
    private void showPhoneSettingsPermissionDialog(Context c) {
        // Each tap asks for one missing grant: write-settings first, then notification-policy
        // access once write-settings is granted.
        new AlertDialog.Builder(c)
                .setMessage("Please give the permission to change phone settings. \n Thanks ")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The write-settings screen is opened for this package through its
                        // "package:" URI.
                        Intent requestScreenBrightnessIntent = Settings.System.canWrite(c)
                                ? new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                                : new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                        startActivity(requestScreenBrightnessIntent);

                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
    //----------------------------------------------------------------------------------------------
    //Optimiza carga
    //----------------------------------------------------------------------------------------------
    private void optimizarCarga(){
        //obtenemos timer
        int tiempo=15000;
        // Maps the index to milliseconds: 1 gives 15 s, 2 gives 30 s, 3 gives 60 s, 4 gives 2 min,
        // 5 gives 5 min and 6 gives 10 min; any other value keeps the 15000 default.
        switch (tiempoEspera){
            case 1:
                tiempo = 15000;
                break;
            case 2:
                tiempo = 30000;
                break;
            case 3:
                tiempo = 60000;
                break;
            case 4:
                tiempo = 120000;
                break;
            case 5:
                tiempo = 300000;
                break;
            case 6:
                tiempo = 600000;
                break;
        }
        // From API 23 this needs write-settings access, which the preset methods check before
        // calling here.
        android.provider.Settings.System.putInt(getContentResolver(),
                android.provider.Settings.System.SCREEN_OFF_TIMEOUT,
                tiempo);

        //obtenemos brillo
        if(valorBrillo >=0){
            // Converts the percentage to the 0–255 system scale with integer division; for example
            // 50 gives 127 and 10 gives 25.
            int brillo = ( valorBrillo * 255 ) / 100;
            // Manual mode is written before the level, so automatic brightness does not override
            // the value written next.
            android.provider.Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            android.provider.Settings.System.putInt(getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS,
                    brillo);

        } else {
            // A negative valorBrillo selects automatic brightness instead; none of the three
            // presets in this class uses one.
            android.provider.Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }

        //Obtenemos Vibracion
        if(!tieneVibracion){
            //Quitamos la vibracion
            AudioManager audioManager  = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
            // Silent ringer mode removes vibration as well as sound.
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);

        }

        //Obtenemos Wifi
        if(!tieneWifi){
            //Desconectamos wifi
            WifiManager wm =(WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Wi‑Fi is only ever switched off here, and only when it is on; a true tieneWifi
            // leaves the current state unchanged.
            if (wm.isWifiEnabled())
                wm.setWifiEnabled(false);
        }
        //Obtenemos Bluetooth
        if(!tieneBluetooth){
            //Desconectamos bluetooth
            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            // getDefaultAdapter returns null on devices without Bluetooth.
            if (btAdapter != null) {
                if (btAdapter.isEnabled()) {
                    btAdapter.disable();
                }
            }
        }


    }
    /**
     * Resets all four indicators, so that only the one set right after appears active.
     */
    private void limpiarSelectores(){
        img_check_general.setImageResource(R.mipmap.base_indicador);
        img_check_night.setImageResource(R.mipmap.base_indicador);
        img_check_super_saver.setImageResource(R.mipmap.base_indicador);
        img_check_custom.setImageResource(R.mipmap.base_indicador);
    }

    @Override
    public void onBackPressed() {
        // In normal use, back returns to the main menu through RevSDK; in external-settings mode
        // the screen just closes.
        if (!GlobalSettings.ENABLE_EXTERNAL_SETTINGS) {
            RevSDK.onBackActivity(this, MenuPrincipal_Activity.class, null);
        } else
            finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the flag so the next launch shows the full screen, and closes this transparent
        // instance as soon as it leaves the foreground.
        if (GlobalSettings.ENABLE_EXTERNAL_SETTINGS) {
            GlobalSettings.ENABLE_EXTERNAL_SETTINGS = false;
            finish();
        }
    }

}
