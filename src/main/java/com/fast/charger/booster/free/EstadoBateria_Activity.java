/*
 * Battery report screen. A battery broadcast receiver fills in the level, temperature and capacity
 * texts and picks a battery image, while the OK button and Back lead to the main menu. The
 * capacity comes from getBatteryCapacity, which reads the battery capacity value of the platform
 * power profile through reflection and falls back to 0. The receiver is registered in onCreate and
 * removed in onDestroy.
 */
package com.fast.charger.booster.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.revsdk.pub.ActivityRevSDK;
import com.revsdk.pub.RevSDK;

public class EstadoBateria_Activity extends ActivityRevSDK {

    Intent i;
    ImageView img_bateria, img_btn_ok;
    TextView txt_porcentaje, txt_temperatura, txt_capacidad;
    Typeface font;
    int porcentaje, temperatura, capacidad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.estado_bateria);

        registerReceiver(mBatInfoReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        setBanner(R.id.huecobanner);



        font = Typeface.createFromAsset(getAssets(), "fuente_estado.ttf");

        img_bateria = findViewById(R.id.img_bateria);
        img_btn_ok = findViewById(R.id.img_btn_ok);
        txt_porcentaje = findViewById(R.id.txt_porcentaje);
        txt_temperatura = findViewById(R.id.txt_temperatura);
        txt_capacidad = findViewById(R.id.txt_capacidad);

        txt_porcentaje.setTypeface(font);
        txt_temperatura.setTypeface(font);
        txt_capacidad.setTypeface(font);

        int width;

        width = getResources().getDisplayMetrics().widthPixels;
        // Sizes scale with screen width, e.g. 1080 px gives 90 px for the level and 72 px for the
        // other two texts.
        txt_porcentaje.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 12);
        txt_temperatura.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 15);
        txt_capacidad.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 15);
    }

    public void okEstadoBateria(View v)
    {
        i = new Intent(EstadoBateria_Activity.this, MenuPrincipal_Activity.class);
        startActivity(i);
        // Passing 0, 0 suppresses the transition animation, and finish removes this screen from
        // the back stack.
        overridePendingTransition(0, 0);
        finish();

    }

    /**
     * Uses the same quarter thresholds as the charging screen but sets the image content rather
     * than the background, e.g. 76 shows bateria4 and 100 shows bateria5.
     */
    private void actualizarBateria ()
    {
        if (porcentaje != 100) {
            if (porcentaje <= 25) {
                img_bateria.setImageResource(R.mipmap.bateria1);
            } else if (porcentaje <= 50) {
                img_bateria.setImageResource(R.mipmap.bateria2);
            } else if (porcentaje <= 75) {
                img_bateria.setImageResource(R.mipmap.bateria3);
            } else {
                img_bateria.setImageResource(R.mipmap.bateria4);
            }
        }
        else
        {
            img_bateria.setImageResource(R.mipmap.bateria5);
        }
    }

    /**
     * Runs for the sticky broadcast after onCreate returns and on each later change, refreshing
     * all three texts and the image.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            porcentaje = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            txt_porcentaje.setText(porcentaje + "%");

            temperatura = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // Temperature arrives in tenths of a degree Celsius; integer division drops the
            // fraction, so 305 shows 30.
            txt_temperatura.setText("Temperature " + temperatura/10 + "ºC");

            capacidad = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            String capacidadTexto = String.valueOf(getBatteryCapacity());
            // Keeps at most four characters of the double's text, e.g. 3000.0 shows 3000 and the
            // 0.0 fallback shows 0.0.
            txt_capacidad.setText("Capacity "+" " + capacidadTexto.substring(0, Math.min(4, capacidadTexto.length())) + " mA");

            actualizarBateria ();
        }
    };

    /**
     * Builds the internal PowerProfile by reflection and asks getAveragePower for
     * battery.capacity, unboxing the Double result. Any failure is printed and leaves the value at
     * 0. If the constructor fails, the null target makes the second call throw as well, so the
     * method returns 0.0.
     */
    private Double getBatteryCapacity() {
        Object mPowerProfile_ = null;

        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

        try {
            mPowerProfile_ = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class).newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        double batteryCapacity = 0;
        try {
            batteryCapacity = (double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getAveragePower", java.lang.String.class)
                    .invoke(mPowerProfile_, "battery.capacity");

        } catch (Exception e) {

            e.printStackTrace();
        }
        return batteryCapacity;
    }

    @Override
    public void onBackPressed() {

        RevSDK.onBackActivity(this,MenuPrincipal_Activity.class, null);

    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate.
        unregisterReceiver(mBatInfoReceiver);
        super.onDestroy();
    }



}
