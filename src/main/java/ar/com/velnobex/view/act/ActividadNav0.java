package ar.com.velnobex.view.act;

import android.view.MenuItem;

/**
 * Pantallas con el icono de la pantalla como botón izquierdo (volver).
 */
public class ActividadNav0 extends Actividad {

    // Usamos el icono de la pantalla para volver (después de setContentView).
    protected void usarIconoVolver(int icono) {
        setIconoIzquierdo(icono);
    }

    // true cuando se presionó el botón izquierdo (home / volver) de la barra.
    protected boolean presionoBotonIzquierdo(MenuItem item) {
        return item.getItemId() == android.R.id.home;
    }
}
