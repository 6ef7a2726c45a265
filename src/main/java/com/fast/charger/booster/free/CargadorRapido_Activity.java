/*
 * Full-screen charging screen that shows the battery level and, once the phone is on AC or USB
 * power, lets the user apply a profile of screen, sound and radio settings with the OK button. A
 * battery broadcast receiver keeps porcentaje, the battery image and the cargando flag current,
 * and okCargadorRapido reads those flags to switch between applying the profile and resetting the
 * screen. The profile fields are loaded from the ModoPersonalizado preferences in onCreate and
 * then replaced by a preset chosen from modoAhorro. optimizarCarga writes them into system
 * settings and the ringer and radio states.
 */
package com.fast.charger.booster.free;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.revsdk.pub.ActivityRevSDK;
import com.revsdk.pub.RevSDK;

public class CargadorRapido_Activity extends ActivityRevSDK
{

    Intent i;
    ImageView img_mensaje, img_bateria, img_btn_ok;
    TextView txt_porcentaje;
    Typeface font;
    int porcentaje;
    AnimationDrawable animacion_bateria;
    /**
     * cargando is true while the charger reports AC or USB power. cancelable is true once the
     * profile has been applied, so the next tap resets the screen instead. animandoBateria marks
     * that the charging animation was started and must be cleared after unplugging. primeraVez
     * lets the first broadcast repaint the battery image.
     */
    boolean cargando = false, animandoBateria = false, tieneVibracion, tieneWifi, tieneBluetooth, primeraVez = true, cancelable = false;
    /**
     * tiempoEspera is a code that optimizarCarga maps to a screen timeout. valorBrillo is a
     * brightness percentage, and a negative value means automatic brightness. modoAhorro selects a
     * preset in onCreate.
     */
    int tiempoEspera, valorBrillo, modoAhorro;
    SharedPreferences prefe;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.cargador_rapido);


        // Registered in onCreate and unregistered in onDestroy; the sticky battery broadcast
        // delivers the current state right away, so the receiver fills porcentaje soon after
        // creation.
        registerReceiver(mBatInfoReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));


        setBanner(R.id.huecobanner);




        img_mensaje = findViewById(R.id.img_mensaje);
        img_bateria = findViewById(R.id.img_bateria);
        img_btn_ok = findViewById(R.id.img_btn_ok);
        txt_porcentaje = findViewById(R.id.txt_porcentaje);

        prefe = getSharedPreferences("ModoPersonalizado", Context.MODE_PRIVATE);

        // The stored values survive only when modoAhorro is not 1, 2 or 3, because the switch
        // below replaces all five profile fields for those codes; with the default of 1 the
        // general preset applies.
        modoAhorro = prefe.getInt("modoAhorro", 1);
        tieneVibracion = prefe.getBoolean("tieneVibracion", true);
        tieneWifi = prefe.getBoolean("tieneWifi", false);
        tieneBluetooth = prefe.getBoolean("tieneBluetooth", false);
        valorBrillo = prefe.getInt("valorBrillo", 25);
        tiempoEspera = prefe.getInt("tiempoEspera", 1);

        font = Typeface.createFromAsset(getAssets(), "fuente.otf");

        txt_porcentaje.setTypeface(font);
        txt_porcentaje.setText("10%");

        int width;

        width = getResources().getDisplayMetrics().widthPixels;
        // Text size scales with screen width in pixels, e.g. a 1080 px wide display gives 1080 / 8
        // = 135 px digits.
        txt_porcentaje.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 8);



        // porcentaje is still 0 here, so this shows bateria1 until the receiver runs after
        // onCreate returns.
        iniciarBateria();

        switch (modoAhorro)
        {
            case 1:
                cargarModoGeneral();
                break;

            case 2:
                cargarModoNoche();
                break;

            case 3:
                cargarModoSuper();
                break;

        }


    }

    /**
     * Click handler for the OK button; taps do nothing until the receiver has seen AC or USB
     * power. Each tap starts the charging animation, then either applies the profile and shows the
     * stop icon, or, when the profile was already applied, stops the animation and returns to the
     * tap-OK prompt. Taps therefore alternate between the two.
     */
    public void okCargadorRapido (View v)
    {

        if (cargando)
        {

            animandoBateria = true;
            img_mensaje.setImageResource(R.mipmap.charging);
            // The drawable is fetched again on every tap, so animacion_bateria refers to the
            // animation currently set on img_bateria.
            img_bateria.setBackgroundResource(R.drawable.animacion_bateria);
            animacion_bateria = (AnimationDrawable) img_bateria.getBackground();
            animacion_bateria.start();

            img_btn_ok.setImageResource(R.mipmap.stop);

            if (cancelable)
            {
                img_mensaje.setImageResource(R.mipmap.tap_ok_button);
                // The static level image replaces the animated background before the animation is
                // stopped.
                iniciarBateria();
                cancelable = false;
                animacion_bateria.stop();
                img_btn_ok.setImageResource(R.mipmap.ok);
            }
            else
            {
                cancelable = true;
                optimizarCarga();
                animacion_bateria.start();
                img_btn_ok.setImageResource(R.mipmap.stop);
            }
        }

    }

    private void cargarModoGeneral ()
    {
        // -1 makes optimizarCarga choose automatic brightness, and tiempoEspera 2 gives a 30
        // second timeout.
        valorBrillo = -1;
        tiempoEspera = 2;
        tieneVibracion = true;
        tieneWifi = true;
        tieneBluetooth = false;
    }

    private void cargarModoNoche ()
    {
        // Night preset: 10 percent brightness (25 of 255) and a 15 second timeout; the ringer and
        // Wi-Fi are left alone and Bluetooth is turned off.
        valorBrillo = 10;
        tiempoEspera = 1;
        tieneVibracion = true;
        tieneWifi = true;
        tieneBluetooth = false;
    }

    private void cargarModoSuper ()
    {
        // Strongest preset: besides low brightness and the short timeout, the ringer is set to
        // silent and both Wi-Fi and Bluetooth are turned off.
        valorBrillo = 10;
        tiempoEspera = 1;
        tieneVibracion = false;
        tieneWifi = false;
        tieneBluetooth = false;
    }

    /**
     * Applies the current profile fields to the device. Writing Settings.System values needs the
     * write-settings grant that the menu checks before opening this screen. The ringer and radio
     * steps here only switch things off and never back on.
     */
    private void optimizarCarga()
    {

        // Timeout in milliseconds: code 1 and any unknown code keep 15 s, while codes 2 to 6 give
        // 30 s, 1 min, 2 min, 5 min and 10 min.
        int tiempoDeEspera = 15000;

        switch (tiempoEspera)
        {

            case 2:
                tiempoDeEspera = 30000;
                break;

            case 3:
                tiempoDeEspera = 60000;
                break;

            case 4:
                tiempoDeEspera = 120000;
                break;

            case 5:
                tiempoDeEspera = 300000;
                break;

            case 6:
                tiempoDeEspera = 600000;

        }

        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, tiempoDeEspera);


        if (valorBrillo >= 0)
        {
            // Converts the percentage to the 0-255 scale with integer division, e.g. 25 becomes
            // 6375 / 100 = 63 and 10 becomes 25. Manual mode is written so that this fixed level
            // is used.
            int valorBrilloFinal = ((valorBrillo * 255)/100);
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, valorBrilloFinal);
        }
        else
        {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }

        if (!tieneVibracion)
        {
            // The ringer goes to silent only when vibration is not wanted.
            AudioManager myAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            myAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }

        if (!tieneWifi)
        {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()){
                wifiManager.setWifiEnabled(false);
            }
        }

        if (!tieneBluetooth)
        {
            // getDefaultAdapter returns null on devices without Bluetooth, hence the null check.
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled())
            {
                mBluetoothAdapter.disable();
            }
        }

    }

    /**
     * Picks a static battery image from porcentaje in quarter steps: up to 25 gives bateria1,
     * 26-50 bateria2, 51-75 bateria3, 76-99 bateria4 and exactly 100 bateria5 (e.g. 60 shows
     * bateria3). Setting the background also replaces a running animation.
     */
    private void iniciarBateria ()
    {
        if (porcentaje != 100) {
            if (porcentaje <= 25) {
                img_bateria.setBackgroundResource(R.mipmap.bateria1);
            } else if (porcentaje <= 50) {
                img_bateria.setBackgroundResource(R.mipmap.bateria2);
            } else if (porcentaje <= 75) {
                img_bateria.setBackgroundResource(R.mipmap.bateria3);
            } else {
                img_bateria.setBackgroundResource(R.mipmap.bateria4);
            }
        }
        else
        {
            img_bateria.setBackgroundResource(R.mipmap.bateria5);
        }
    }

    /**
     * Runs on every AC or USB broadcast, but only the first one after being unplugged changes the
     * screen. Repeated battery updates while charging therefore leave the charging or stop images
     * alone.
     */
    private void activarBoton ()
    {
        if (!cargando)
        {
            img_mensaje.setImageResource(R.mipmap.tap_ok_button);
            img_btn_ok.setImageResource(R.mipmap.ok);
            cargando = true;
        }
    }

    /**
     * Runs on every unplugged broadcast and resets the screen to the plug-in prompt with a locked
     * button.
     */
    private void desactivarBoton ()
    {
        img_mensaje.setImageResource(R.mipmap.plugin_your_phone);
        img_btn_ok.setImageResource(R.mipmap.ok_bloqueado);
        iniciarBateria();

        // animacion_bateria is null until OK has been tapped while charging, and the catch covers
        // that case.
        try
        {
            animacion_bateria.stop();
        }
        catch(NullPointerException e)
        {
            Log.e("ERROR","NullPointerException en desactivarBoton()");
        }


        // Clearing both flags makes the next plug-in start again from the tap-OK state.
        cargando = false;
        cancelable = false;
    }



    /**
     * Runs on the main thread, first for the sticky broadcast after onCreate has bound the views
     * and then on every battery change.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // The level extra is shown as the percentage and drives the image thresholds; it reads
            // 0 if the extra is absent.
            porcentaje = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

            if (primeraVez)
            {
                iniciarBateria();
                primeraVez = false;
            }

            if (!cargando)
            {
                // Once cargando is false, clears animandoBateria and redraws the static image a
                // single time.
                if (animandoBateria)
                {
                    animandoBateria = false;
                    iniciarBateria();
                }
            }

            // AC and USB enable the button and 0 resets it; any other plug type matches no case
            // and leaves the state unchanged.
            switch (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0))
            {

                case 0: //NO CARGANDO
                    desactivarBoton();
                    break;


                case BatteryManager.BATTERY_PLUGGED_AC:
                    activarBoton();
                    break;

                case BatteryManager.BATTERY_PLUGGED_USB:
                    activarBoton();
                    break;
            }


           txt_porcentaje.setText(porcentaje + "%");
        }
    };


    @Override
    public void onBackPressed() {

        RevSDK.onBackActivity(this,MenuPrincipal_Activity.class, null);

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, since the receiver writes to this activity's
        // views.
        unregisterReceiver(mBatInfoReceiver);
        super.onDestroy();
    }

}
