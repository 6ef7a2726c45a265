/*
 * Tests the mode selection screen: which mode it marks on opening, how its information panel gates
 * the other buttons, and what OK does with and without its two leaves (notification policy access
 * and write-settings). Modes are stored as the "modoAhorro" number in the ModoPersonalizado
 * preferences, here 2 for night and 3 for super saver.
 */
package com.fast.charger.booster.free;

import static com.fast.charger.booster.free.Pruebas.aceptarDialogo;
import static com.fast.charger.booster.free.Pruebas.imagen;
import static com.fast.charger.booster.free.Pruebas.negarEscrituraDeAjustes;
import static com.fast.charger.booster.free.Pruebas.prefe;
import static com.fast.charger.booster.free.Pruebas.sistema;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.revsdk.pub.settings.GlobalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SeleccionModoAhorroTest {

    private SeleccionModoAhorro_Activity modos;

    /**
     * Builds a fresh screen; tests set preferences and grants before calling it, so these are in
     * place when the screen is created.
     */
    private void abrir() {
        modos = Robolectric.buildActivity(SeleccionModoAhorro_Activity.class).setup().get();
    }

    private void pulsar(int id) {
        modos.findViewById(id).performClick();
    }

    /**
     * Grants do-not-disturb policy access through the notification manager shadow; without it, OK
     * only asks for that access.
     */
    private static void concederAccesoANotificaciones() {
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
    }

    @Test
    public void opensWithTheSavedModeMarked() {
        // Saved mode 3 must light the super saver indicator and leave general on its base image.
        prefe().edit().putInt("modoAhorro", 3).commit();
        abrir();
        assertEquals(R.mipmap.indicador_activo, imagen(modos, R.id.img_check_super_saver));
        assertEquals(R.mipmap.base_indicador, imagen(modos, R.id.img_check_general));
    }

    @Test
    public void theInformationPanelBlocksOtherModesUntilCancelled() {
        abrir();
        pulsar(R.id.img_btn_night);
        // Pressing a mode opens the information panel showing that mode's picture.
        assertEquals(View.VISIBLE, modos.findViewById(R.id.ll_informacion).getVisibility());
        assertEquals(R.mipmap.night, imagen(modos, R.id.img_modo));
        // While the panel is open, another mode button leaves the picture unchanged, so the first
        // choice holds until Cancel.
        pulsar(R.id.img_btn_general);
        assertEquals(R.mipmap.night, imagen(modos, R.id.img_modo));
        pulsar(R.id.img_btn_cancel);
        // Cancel hides the panel as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, modos.findViewById(R.id.ll_informacion).getVisibility());
    }

    @Test
    public void okStoresAndAppliesNightWithNotificationPolicyAccess() {
        concederAccesoANotificaciones();
        abrir();
        pulsar(R.id.img_btn_night);
        pulsar(R.id.img_btn_ok);
        // Night is stored as 2 and applied at once (a 15000 ms timeout and raw brightness 25), and
        // the indicator moves from general to night.
        assertEquals(2, prefe().getInt("modoAhorro", 0));
        assertEquals(15000, sistema(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(25, sistema(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(R.mipmap.indicador_activo, imagen(modos, R.id.img_check_night));
        assertEquals(R.mipmap.base_indicador, imagen(modos, R.id.img_check_general));
    }

    @Test
    public void okWithoutNotificationPolicyAccessAsksAndChangesNoSetting() {
        // Read before the screen opens, so the comparison also covers anything done while creating
        // it.
        int espera = sistema(Settings.System.SCREEN_OFF_TIMEOUT);
        abrir();
        // Forgets any dialog raised while the screen opened, so the message checked is the one OK
        // brings up.
        ShadowAlertDialog.reset();
        pulsar(R.id.img_btn_night);
        pulsar(R.id.img_btn_ok);
        assertEquals("Please give the permission to change phone settings. \n Thanks ",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(espera, sistema(Settings.System.SCREEN_OFF_TIMEOUT));
    }

    @Test
    public void okWithoutLeaveToWriteSettingsAsksForItAndChangesNoSetting() {
        Context app = RuntimeEnvironment.getApplication();
        concederAccesoANotificaciones();
        negarEscrituraDeAjustes();
        // The timeout is captured before opening, and with notification access granted the missing
        // write-settings leave is the only thing that stops OK.
        int espera = sistema(Settings.System.SCREEN_OFF_TIMEOUT);
        abrir();
        pulsar(R.id.img_btn_night);
        pulsar(R.id.img_btn_ok);
        assertEquals(espera, sistema(Settings.System.SCREEN_OFF_TIMEOUT));
        Intent ajustes = aceptarDialogo(modos);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ajustes.getAction());
        assertEquals("package:" + app.getPackageName(), ajustes.getDataString());
    }

    @Test
    public void externalSettingsOpenWithoutLayoutAndFinishOnPause() {
        // As in the main menu, the static flag makes the screen skip its layout, and it must be
        // cleared by the time the screen finishes on pause.
        GlobalSettings.ENABLE_EXTERNAL_SETTINGS = true;
        ActivityController<SeleccionModoAhorro_Activity> controlador =
                Robolectric.buildActivity(SeleccionModoAhorro_Activity.class).setup();
        assertNull(controlador.get().findViewById(R.id.img_btn_general));

        controlador.pause();
        assertTrue(controlador.get().isFinishing());
        assertFalse(GlobalSettings.ENABLE_EXTERNAL_SETTINGS);
    }
}
