/*
 * Adapts volume-objective rows from a cursor for the Adaptador base, giving it the
 * volume-objective table reference and record type and reading the selected record's title and id.
 * Each new row gets an AdaObjVolumenHolder bound to the current cursor and selection mode, with
 * its calculation-date, title and percent-fulfilled views injected. Filter requests always return
 * a null cursor.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import ar.com.velnobex.db.reg.RegObjVolumen;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;

/**
 * <p>Adaptador para objetivos de volumen.</p>
 */
public class AdaObjVolumen extends Adaptador {

    public AdaObjVolumen(final Context context, final int layout, final Cursor c,
                         final String[] from, final int[] to) {

        super(context, layout, c, from, to, RefTbl.objVolumen(), new RegObjVolumen());

    }

    @Override
    protected String getTituloSeleccionado() {
        return ((RegObjVolumen) getRegistro()).titulo.toStr();
    }

    @Override
    protected String getCodigoSeleccionado() {
        return ((RegObjVolumen) getRegistro()).idStr();
    }

    @Override
    protected void crearNuevoHolder(View item) {
        // Views are set right after construction because the holder's setValores writes to all
        // three.
        holder = new AdaObjVolumenHolder(context, getCursor(), seleccionando);
        ((AdaObjVolumenHolder) holder).setTvFechaCalculo((TextView) item.findViewById(R.id.tvObjVolFeCalculo));
        ((AdaObjVolumenHolder) holder).setTvTitulo((TextView) item.findViewById(R.id.tvObjVolTitulo));
        ((AdaObjVolumenHolder) holder).setTvPorCumplido((TextView) item.findViewById(R.id.tvObjVolPorCumplido));
    }

    @Override
    protected Cursor getNuevoCursorFiltrado(final String filtro) {
        // En este caso no se filtra...
        return null;
    }
}
