/*
 * Callbacks a list control raises for item click, double click, long click and image click; the
 * first two receive only position and id.
 */
package ar.com.velnobex.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Interfaz del control ListaView.
 * <p/>
 * Componente de interface usuario.
 */
public interface OnListaEvento {
    public void onListaItemClick(int posicion, long id);

    public void onListaItemDobleClick(int posicion, long id);

    public void onListaItemLongClick(AdapterView<?> parent, View view, int position, long id);

    public void onListaItemImageClick(AdapterView<?> parent, View view, int position, long id);

    public void onImageClick();
}
