/*
 * Adapter for document detail lines over the order detail table. For each row view it creates an
 * AdaDocDetHolder and hands it the title, units, price, subtotal, edit field and the accept and
 * cancel buttons from the layout. The holder's unit-change, accept and cancel events are forwarded
 * to the listener given through setOnEvento.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;

public class AdaDocDet extends Adaptador {
    private OnCambiaDocDet evento;

    public AdaDocDet(Context contexto, int layout, Cursor cursor, String[] from, int[] to) {
        // Passes the order-detail table reference and a fresh RegDocDet, which getRegistro later
        // casts back to RegDocDet.
        super(contexto, layout, cursor, from, to, RefTbl.docPedDet(), new RegDocDet());
    }

    public void setOnEvento(OnCambiaDocDet ev) {
        // Must be set before any holder raises an event, since the forwarding methods below call
        // it without a null check.
        evento = ev;
    }

    @Override
    protected void crearNuevoHolder(View item) {
        holder = new AdaDocDetHolder(context, getCursor(), seleccionando);
        ((AdaDocDetHolder) holder).setTvTitulo((TextView) item.findViewById(R.id.tvDetTitulo));
        ((AdaDocDetHolder) holder).setTvUnidades(((TextView) item.findViewById(R.id.tvDetUds)), (EditText) item.findViewById(R.id.etDetUds));
        ((AdaDocDetHolder) holder).setTvPrecio((TextView) item.findViewById(R.id.tvDetPrecio));
        ((AdaDocDetHolder) holder).setTvSubTotal((TextView) item.findViewById(R.id.tvDetSubTotal));
        ((AdaDocDetHolder) holder).setBtnAceptar((Button) item.findViewById(R.id.btnDetModificar));
        ((AdaDocDetHolder) holder).setBtnCancelar((Button) item.findViewById(R.id.btnDetCancelar));
        ((AdaDocDetHolder) holder).setOnEvento(new OnCambiaDocDet() {
            @Override
            public void onCambiaUnidades(long idArt, double uds) {
                // The listener field is read when the event fires, not when the holder is made, so
                // replacing it later also redirects existing holders.
                evento.onCambiaUnidades(idArt, uds);
            }

            @Override
            public void onCancelar() {
                evento.onCancelar();
            }

            @Override
            public void onAceptar(long idArt, double uds) {
                evento.onAceptar(idArt, uds);
            }
        });
    }

    @Override
    protected String getTituloSeleccionado() {
        // The selected title and code come from the current RegDocDet's titulo and articulo
        // fields.
        return ((RegDocDet) getRegistro()).titulo.toStr();
    }

    @Override
    protected String getCodigoSeleccionado() {
        return ((RegDocDet) getRegistro()).articulo.toStr();
    }

    @Override
    protected Cursor getNuevoCursorFiltrado(String malaPalabra) {
        // Returns null, so this adapter offers no filtered cursor.
        return null;
    }
}
