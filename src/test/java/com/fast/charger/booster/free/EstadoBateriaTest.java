/*
 * Checks that the battery state screen renders a broadcast's level, temperature and capacity,
 * picks its battery image from the level, and that its OK image goes to the main menu.
 */
package com.fast.charger.booster.free;

import static com.fast.charger.booster.free.Pruebas.enviarBateria;
import static com.fast.charger.booster.free.Pruebas.imagen;
import static com.fast.charger.booster.free.Pruebas.siguiente;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EstadoBateriaTest {

    @Test
    public void showsLevelTemperatureCapacityAndTheBatteryImage() {
        EstadoBateria_Activity estado = Robolectric.buildActivity(EstadoBateria_Activity.class).setup().get();
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 357 reads as 35, with the
        // fraction dropped.
        enviarBateria(77, 0, 357);
        assertEquals("77%", ((TextView) estado.findViewById(R.id.txt_porcentaje)).getText().toString());
        assertEquals("Temperature 35ºC", ((TextView) estado.findViewById(R.id.txt_temperatura)).getText().toString());
        assertEquals("Capacity  1000 mA", ((TextView) estado.findViewById(R.id.txt_capacidad)).getText().toString());
        assertEquals(R.mipmap.bateria4, imagen(estado, R.id.img_bateria));

        // Level 77 shows bateria4 and a full 100 shows bateria5, so the image steps with the
        // level.
        enviarBateria(100, 0, 357);
        assertEquals(R.mipmap.bateria5, imagen(estado, R.id.img_bateria));

        estado.findViewById(R.id.img_btn_ok).performClick();
        assertEquals(MenuPrincipal_Activity.class.getName(), siguiente(estado));
    }
}
