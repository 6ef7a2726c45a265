/*
 * Main menu that gates the three feature screens behind runtime permissions and, from Android 6.0,
 * behind the write-system-settings grant that the charging screen's settings writes need. onCreate
 * builds the layout and checks permissions, and onRequestPermissionsResult updates
 * perms.allPermsGranted and may prompt for write access. Each button handler checks both gates
 * before replacing the menu with the chosen screen. When GlobalSettings.ENABLE_EXTERNAL_SETTINGS
 * is set, the activity instead uses a transparent theme with no layout and closes itself on pause
 * or Back.
 */
package com.fast.charger.booster.free;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fast.charger.booster.free.utils.Permissions;
import com.revsdk.pub.ActivityRevSDK;
import com.revsdk.pub.RevSDK;
import com.revsdk.pub.settings.GlobalSettings;

import pub.devrel.easypermissions.EasyPermissions;

public class MenuPrincipal_Activity extends ActivityRevSDK {

    Permissions perms;
    Intent i;
    String[] permis;

    /**
     * Explains the request and, on Yes, opens the system screen where the user lets this package
     * modify system settings; No only closes the dialog.
     */
    private void showBatteryStatsPermissionDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage("Please give the permission to see battery stats. \n Thanks ")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout, banner and permission check happen only in normal mode; in external-settings
        // mode only the transparent theme is applied.
        if (!GlobalSettings.ENABLE_EXTERNAL_SETTINGS)
        {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(R.layout.menu_principal);
            setBanner(R.id.huecobanner);


            checkPermissions();
        }
        else
        {
            setTheme(R.style.AppTheme_Transparent);
        }

    }

    public void abrirCargadorRapido(View v) {

        // A screen opens only when perms reports all permissions and, from API 23,
        // Settings.System.canWrite is true. Missing write access shows the settings dialog, and
        // missing permissions rerun checkPermissions. Both launch branches finish the menu without
        // a transition animation.
        if (perms.allPermsGranted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (!Settings.System.canWrite(this)) {
                    // Ask the user to grant permissions
                    showBatteryStatsPermissionDialog(this);
                } else {


                    i = new Intent(MenuPrincipal_Activity.this, CargadorRapido_Activity.class);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    finish();

                }
            } else {
                i = new Intent(MenuPrincipal_Activity.this, CargadorRapido_Activity.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                finish();

            }
        } else
            checkPermissions();
    }

    public void abrirSeleccionModoAhorro(View v) {
        // Uses the same two gates as abrirCargadorRapido but leads to the mode selection screen.
        if (perms.allPermsGranted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (!Settings.System.canWrite(this)) {
                    // Ask the user to grant permissions
                    showBatteryStatsPermissionDialog(this);
                } else {


                    i = new Intent(MenuPrincipal_Activity.this, SeleccionModoAhorro_Activity.class);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    finish();

                }
            } else {
                i = new Intent(MenuPrincipal_Activity.this, SeleccionModoAhorro_Activity.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                finish();

            }

        } else
            checkPermissions();

    }



    public void abrirEstadoBateria(View v) {
        // Uses the same gates again for the battery status screen, although that screen itself
        // writes no settings.
        if (perms.allPermsGranted) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (!Settings.System.canWrite(this)) {
                    // Ask the user to grant permissions
                    showBatteryStatsPermissionDialog(this);
                } else {


                    i = new Intent(MenuPrincipal_Activity.this, EstadoBateria_Activity.class);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    finish();

                }
            } else {
                i = new Intent(MenuPrincipal_Activity.this, EstadoBateria_Activity.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                finish();

            }
        } else
            checkPermissions();
    }


    /**
     * Builds the three-permission list and a new Permissions helper on each call, then calls
     * hasAllPerms on it; the button handlers read allPermsGranted from this helper.
     */
    private void checkPermissions() {
        permis = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_NOTIFICATION_POLICY};

        perms = new Permissions(this, permis);
        perms.hasAllPerms();
    }


    /**
     * Recomputes allPermsGranted from the current grant state of the same three permissions rather
     * than from grantResults. It then forwards the result to EasyPermissions and, from API 23,
     * follows with the write-settings dialog if that grant is still missing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        permis = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_NOTIFICATION_POLICY};
        if (EasyPermissions.hasPermissions(this, permis)) {
            perms.allPermsGranted = true;
        } else
            perms.allPermsGranted = false;

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!Settings.System.canWrite(this)) {
                // Ask the user to grant permissions
                showBatteryStatsPermissionDialog(this);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // In external-settings mode the flag is cleared and the activity closes as soon as it
        // leaves the foreground, so the next onCreate takes the normal menu path.
        if (GlobalSettings.ENABLE_EXTERNAL_SETTINGS)
        {
            GlobalSettings.ENABLE_EXTERNAL_SETTINGS = false;
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        // Normal mode hands Back to RevSDK with MainActivity as the target, while
        // external-settings mode just closes.
        if (!GlobalSettings.ENABLE_EXTERNAL_SETTINGS)
        {
            RevSDK.onBackActivity(this,MainActivity.class, null);
        }
        else
        {
            finish();
        }

    }

}
