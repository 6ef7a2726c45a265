/*
 * Exercises how the main menu gates its buttons. On start it asks for three runtime permissions,
 * and its buttons open nothing until those are granted. When the write-settings leave is missing
 * it asks for that. With the ad library's external-settings flag set, it skips its layout.
 * Pruebas.siguiente pops the next started intent, so each call sees only what was started since
 * the one before.
 */
package com.fast.charger.booster.free;

import static com.fast.charger.booster.free.Pruebas.aceptarDialogo;
import static com.fast.charger.booster.free.Pruebas.negarEscrituraDeAjustes;
import static com.fast.charger.booster.free.Pruebas.siguiente;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.revsdk.pub.settings.GlobalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuPrincipalTest {

    /**
     * The exact set and order the menu requests on start; assertArrayEquals compares them element
     * by element.
     */
    private static final String[] PERMISOS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NOTIFICATION_POLICY};

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void asksForPermissionsAndOpensNothingUntilGranted() {
        MenuPrincipal_Activity menu = Robolectric.buildActivity(MenuPrincipal_Activity.class).setup().get();
        ShadowActivity.PermissionsRequest pedido = shadowOf(menu).getLastRequestedPermission();
        assertArrayEquals(PERMISOS, pedido.requestedPermissions);
        // Drops anything started during setup, so the null below reflects only the button press.
        shadowOf(menu).clearNextStartedActivities();

        menu.findViewById(R.id.btn_cargador_rapido).performClick();
        assertNull(siguiente(menu));
        // A different request object shows that the click asked for the permissions again instead
        // of opening a screen.
        assertNotSame(pedido, shadowOf(menu).getLastRequestedPermission());
    }

    @Test
    public void onceGrantedEachButtonOpensItsScreen() {
        MenuPrincipal_Activity menu = Robolectric.buildActivity(MenuPrincipal_Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISOS);
        // A new int[3] holds three zeros, and each zero equals PackageManager.PERMISSION_GRANTED.
        menu.onRequestPermissionsResult(123, PERMISOS, new int[3]);

        // Each siguiente call consumes one started intent, so the three presses are checked in
        // turn against their own screens.
        menu.findViewById(R.id.btn_cargador_rapido).performClick();
        assertEquals(CargadorRapido_Activity.class.getName(), siguiente(menu));
        menu.findViewById(R.id.btn_modo_ahorro).performClick();
        assertEquals(SeleccionModoAhorro_Activity.class.getName(), siguiente(menu));
        menu.findViewById(R.id.btn_estado_bateria).performClick();
        assertEquals(EstadoBateria_Activity.class.getName(), siguiente(menu));
    }

    @Test
    public void withoutLeaveToWriteSettingsAButtonAsksForIt() {
        // The runtime permissions are granted first, so the only missing leave is WRITE_SETTINGS,
        // denied through app ops.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISOS);
        negarEscrituraDeAjustes();
        MenuPrincipal_Activity menu = Robolectric.buildActivity(MenuPrincipal_Activity.class).setup().get();

        menu.findViewById(R.id.btn_estado_bateria).performClick();
        assertEquals("Please give the permission to see battery stats. \n Thanks ",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Yes on the dialog opens the system screen for this package's write-settings leave,
        // addressed by a package: URI.
        Intent ajustes = aceptarDialogo(menu);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ajustes.getAction());
        assertEquals("package:" + app.getPackageName(), ajustes.getDataString());
    }

    @Test
    public void externalSettingsOpenWithoutLayoutAndFinishOnPause() {
        // The flag is static and set before the build; the activity is expected to clear it again
        // when it pauses, as the last assertion checks.
        GlobalSettings.ENABLE_EXTERNAL_SETTINGS = true;
        ActivityController<MenuPrincipal_Activity> menu = Robolectric.buildActivity(MenuPrincipal_Activity.class).setup();
        assertNull(menu.get().findViewById(R.id.btn_cargador_rapido));

        menu.pause();
        assertTrue(menu.get().isFinishing());
        assertFalse(GlobalSettings.ENABLE_EXTERNAL_SETTINGS);
    }
}
