package com.fast.charger.booster.free;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fast.charger.booster.free.utils.Permissions;
import com.revsdk.pub.ActivityRevSDK;

/**
 * Start screen, launched from the home screen; its button opens the main menu.
 */
public class MainActivity extends ActivityRevSDK {

    Intent i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView; requesting one after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.inicio);
        setBanner(R.id.huecobanner);

        // Asks Xiaomi and Huawei users to keep the app among their protected apps.
        Permissions.ifXiaomiAlert(this);
        Permissions.ifHuaweiAlert(this);
    }

    /**
     * Opens the main menu and finishes this screen, so the start screen is left behind.
     */
    public void abrirMenuPrincipal(View v) {
        i = new Intent(MainActivity.this, MenuPrincipal_Activity.class);
        startActivity(i);
        // Turns off the switch animation; this has to follow startActivity to take effect.
        overridePendingTransition(0, 0);
        finish();
    }
}
