/*
 * Adapts mix-objective rows from a cursor for the shared Adaptador base, supplying the
 * mix-objective table reference and record type and reading the selected record's title and id.
 * Each row gets an AdaObjMixHolder wired to its title, desired, current and reach views. Filtering
 * is not supported: any filter text yields a null cursor.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ar.com.velnobex.db.reg.RegObjMix;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;

/**
 * <p>Adaptador para objetivos mix.</p>
 */
public class AdaObjMix extends Adaptador {
    
    public AdaObjMix(final Context context, final int layout, final Cursor c,
					 final String[] from, final int[] to) {

        super(context, layout, c, from, to, RefTbl.objMix(), new RegObjMix());

	}

    @Override
    protected String getTituloSeleccionado() {
        return ((RegObjMix)getRegistro()).titulo.toStr();        
    }

    @Override
    protected String getCodigoSeleccionado() {
        return ((RegObjMix)getRegistro()).idStr();
    }

    @Override
    protected void crearNuevoHolder(View item) {
        // The holder is built on the cursor current at this moment and the adapter's selection
        // mode, then its views are injected; setValores writes to all four, so they must be set
        // before it runs.
        holder = new AdaObjMixHolder(context, getCursor(), seleccionando);
        ((AdaObjMixHolder)holder).setTvArtTitulo((TextView) item.findViewById(R.id.tvObjMixTitulo));
        ((AdaObjMixHolder)holder).setTvValDeseado((TextView) item.findViewById(R.id.tvObjMixDeseado));
        ((AdaObjMixHolder)holder).setTvValActual((TextView) item.findViewById(R.id.tvObjMixActual));
        ((AdaObjMixHolder)holder).setImgAvance((ImageView) item.findViewById(R.id.imgObjMixAlcance));
    }

    @Override
    protected Cursor getNuevoCursorFiltrado(final String filtro) {
        // En este caso no se filtra...
        return null;
    }
}
