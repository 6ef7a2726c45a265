/*
 * Covers the start screen. It checks that the launcher intent resolves to MainActivity, that its
 * button hands over to the main menu, and that back from the menu reopens it. It also checks the
 * two vendor prompts MainActivity raises on creation, each against the condition that makes it
 * appear and the preference flag that silences it.
 */
package com.fast.charger.booster.free;

import static com.fast.charger.booster.free.Pruebas.siguiente;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The two prompts keep their skip flags in two differently named private files, so the file is
     * chosen by name.
     */
    private SharedPreferences prefs(String nombre) {
        return app.getSharedPreferences(nombre, Context.MODE_PRIVATE);
    }

    /** Starts the app as the home screen does: the activity that answers MAIN / LAUNCHER. */
    @Test
    public void launcherStartsTheAppAndItsButtonOpensTheMenu() throws Exception {
        // setPackage limits the lookup to this app, so a launcher entry of another package cannot
        // answer.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(launcher, 0).activityInfo;
        assertEquals(MainActivity.class.getName(), info.name);

        // The screen is built from the resolved name and with the launcher intent itself, so it
        // starts the way the home screen would start it.
        Activity inicio = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class),
                launcher.setClassName(info.packageName, info.name)).setup().get();
        inicio.findViewById(R.id.btn_empezar).performClick();
        assertEquals(MenuPrincipal_Activity.class.getName(), siguiente(inicio));
        // abrirMenuPrincipal finishes the start screen after starting the menu, so the menu's back
        // press has to open MainActivity anew, as checked below.
        assertTrue(inicio.isFinishing());

        MenuPrincipal_Activity menu = Robolectric.buildActivity(MenuPrincipal_Activity.class).setup().get();
        menu.onBackPressed();
        assertEquals(MainActivity.class.getName(), siguiente(menu));
    }

    @Test
    public void xiaomiPromptShowsUntilDoNotShowAgainIsTicked() {
        // With the MIUI property set but a Samsung maker no prompt appears; only the switch to
        // Xiaomi brings it up.
        ShadowSystemProperties.override("ro.miui.ui.version.code", "10");
        ShadowBuild.setManufacturer("Samsung");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ShadowBuild.setManufacturer("Xiaomi");
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Xiaomi Protected Apps", shadowOf(dialogo).getTitle());
        ((CheckBox) shadowOf(dialogo).getView()).performClick();
        assertTrue(prefs("ProtecteXiaomidApps").getBoolean("skipProtectedAppsMessage", false));

        // Clears the record of shown dialogs, so a null afterwards proves the third start showed
        // none.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void huaweiPromptShowsOnlyWhenItsProtectScreenExists() {
        // With no Huawei protect screen resolvable, no prompt shows and the skip flag is set
        // anyway.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(prefs("ProtectedApps").getBoolean("skipProtectedAppsMessage", false));

        // The flag stored by the first start is cleared, so the second start is judged only on the
        // newly resolvable screen.
        prefs("ProtectedApps").edit().clear().commit();
        ResolveInfo protege = new ResolveInfo();
        protege.activityInfo = new ActivityInfo();
        protege.activityInfo.packageName = "com.huawei.systemmanager";
        protege.activityInfo.name = "com.huawei.systemmanager.optimize.process.ProtectActivity";
        // Makes an explicit intent to the Huawei protect activity resolvable, which is what brings
        // the prompt up.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent()
                .setClassName(protege.activityInfo.packageName, protege.activityInfo.name), protege);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Huawei Protected Apps", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
