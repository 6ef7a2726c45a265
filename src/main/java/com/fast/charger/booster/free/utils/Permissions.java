/*
 * Handles runtime permission requests and vendor prompts that ask the user to exempt the app from
 * background-process limits. An instance wraps a context and a list of permissions. hasAllPerms
 * checks them through EasyPermissions, requests any missing ones using the context as an Activity
 * with request code 123, and records the result in the static allPermsGranted. The callback
 * methods only log. The static helpers show a dialog on Xiaomi devices running MIUI, or when
 * Huawei's protection screen resolves, each with a "Do not show again" box saved in its own
 * preferences file; the Huawei button opens that screen through a shell command that carries the
 * current user's serial.
 */
package com.fast.charger.booster.free.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.util.Log;
import android.widget.CompoundButton;

import com.fast.charger.booster.free.R;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class Permissions implements EasyPermissions.PermissionCallbacks {
    String[] mPermissionsList;
    Context ctx;
    SharedPreferences prefs;
    /**
     * Static, so every instance shares it; it holds the result of the last hasAllPerms call and is
     * false until one runs.
     */
    public static boolean allPermsGranted;

    public Permissions(Context ctx, String[] mPermissionsList){
        this.ctx = ctx;
        this.mPermissionsList = mPermissionsList;
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

    }

    public boolean hasAllPerms(){
        if(EasyPermissions.hasPermissions(ctx, mPermissionsList)){
            Log.e("mio perms", "paso por sll perms 1");
            allPermsGranted = true;
            return true;
        }else{
            Log.e("mio perms", "paso por sll perms 2");
            // ctx must be an Activity here or the cast throws ClassCastException; the user answers
            // later, so false is returned while the request is still pending.
            EasyPermissions.requestPermissions((Activity) ctx,
                    "Permission is needed for the proper functioning of the app",
                    123, mPermissionsList);
            allPermsGranted = false;
            return false;
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.e("mio perms", "paso por permissiongranted");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.e("mio perms", "paso por permiso denied");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        Log.e("mio perms", "paso por result");

    }

    public static void ifXiaomiAlert(final Context ctx) {
        // Only Xiaomi devices continue; MIUI is then detected by reading a system property through
        // reflection, because SystemProperties is not part of the public SDK.
        if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            String miuiVersion = "";
            try {
                @SuppressLint("PrivateApi") Class systemProps = Class.forName("android.os.SystemProperties");
                Method get = systemProps.getMethod("get", String.class);
                // The receiver passed to invoke is ignored for a static method; if any reflective
                // step throws, miuiVersion stays empty.
                miuiVersion = (String) get.invoke(systemProps, "ro.miui.ui.version.code");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
            // An empty version means the property could not be read, so no dialog is shown.
            if (!"".equals(miuiVersion)) {
                final SharedPreferences prefs = ctx.getSharedPreferences("ProtecteXiaomidApps", Context.MODE_PRIVATE);
                if (!prefs.getBoolean("skipProtectedAppsMessage", false)) {

                    final SharedPreferences.Editor editor = prefs.edit();
                    AppCompatCheckBox checkBox = new AppCompatCheckBox(ctx);
                    checkBox.setText("Do not show again");
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Every tick or untick is saved at once; unticking stores false, so
                            // the dialog will show again.
                            editor.putBoolean("skipProtectedAppsMessage", isChecked);
                            editor.apply();
                        }
                    });

                    new AlertDialog.Builder(ctx)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Xiaomi Protected Apps")
                            .setMessage(String.format("%s requires to be enabled in 'Protected Apps' to function properly.", ctx.getString(R.string.app_name)))
                            .setView(checkBox)
                            .setPositiveButton("Protected Apps", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // If the MIUI screen fails to start, the exception is
                                    // swallowed and the dialog simply closes.
                                    try {
                                        Intent intent = new Intent();
                                        //Open the list of protected apps from Xiaomi
                                        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                                        ctx.startActivity(intent);
                                    } catch (Exception e) {
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                }
            }
        }
    }

    public static void ifHuaweiAlert(final Context ctx) {
        // This preferences file differs from the Xiaomi one, so the same key is tracked separately
        // for each vendor.
        final SharedPreferences prefs = ctx.getSharedPreferences("ProtectedApps", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("skipProtectedAppsMessage", false)) {

            final SharedPreferences.Editor editor = prefs.edit();
            Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
            // The dialog appears only when the protection activity resolves; otherwise the skip
            // flag is set, so this check is not repeated on later calls.
            if (isCallable(intent, ctx)) {
                AppCompatCheckBox checkBox = new AppCompatCheckBox(ctx);
                checkBox.setText("Do not show again");
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        editor.putBoolean("skipProtectedAppsMessage", isChecked);
                        editor.apply();
                    }
                });

                new AlertDialog.Builder(ctx)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Huawei Protected Apps")
                        .setMessage(String.format("%s requires to be enabled in 'Protected Apps' to function properly.", ctx.getString(R.string.app_name)))
                        .setView(checkBox)
                        .setPositiveButton("Protected Apps", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                huaweiProtectedApps(ctx);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            } else {
                editor.putBoolean("skipProtectedAppsMessage", true);
                editor.apply();
            }
        }
    }

    public static void huaweiProtectedApps(final Context context) {
        try {
            // Starts the activity with the am shell command rather than startActivity; from API 17
            // the current user's serial is added with --user.
            String cmd = "am start -n com.huawei.systemmanager/.optimize.process.ProtectActivity";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                cmd += " --user " + getUserSerial(context);
            }
            // An IOException from exec is ignored, so nothing reports whether the screen opened.
            Runtime.getRuntime().exec(cmd);
        } catch (IOException ignored) {
        }
    }

    /**
     * Returns the calling user's serial number as text, or an empty string when the user service
     * is missing, a reflective call fails or the serial is null.
     */
    public static String getUserSerial(Context context) {
        //noinspection ResourceType
        Object userManager = context.getSystemService(Context.USER_SERVICE);
        if (null == userManager) return "";
        try {
            // Process.myUserHandle and UserManager.getSerialNumberForUser are looked up
            // reflectively, with the parameter type taken from the handle's runtime class.
            Method myUserHandleMethod = android.os.Process.class.getMethod("myUserHandle", (Class<?>[]) null);
            Object myUserHandle = myUserHandleMethod.invoke(android.os.Process.class, (Object[]) null);
            Method getSerialNumberForUser = userManager.getClass().getMethod("getSerialNumberForUser", myUserHandle.getClass());
            Long userSerial = (Long) getSerialNumberForUser.invoke(userManager, myUserHandle);
            if (userSerial != null) {
                return String.valueOf(userSerial);
            } else {
                return "";
            }
        } catch (NoSuchMethodException | IllegalArgumentException | InvocationTargetException | IllegalAccessException ignored) {
        }
        return "";
    }

    /**
     * True when at least one activity resolves for the intent under MATCH_DEFAULT_ONLY.
     */
    public static boolean isCallable(Intent intent, Context ctx) {
        List<ResolveInfo> list = ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
}
