/*
 * Adapter for the jornadas table. For each row view it creates an AdaJornadasHolder and gives it
 * the id, start date, end date, rendición and document-count views from the layout. The selected
 * code and title come from the current RegJornada.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import ar.com.velnobex.db.reg.RegJornada;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;

public  class AdaJornadas extends Adaptador {
    public AdaJornadas(Context contexto, int layout, Cursor jornadas, String[] desdeCamp, int[] hastaViews) {
        // The table reference and the RegJornada instance go to Adaptador; getRegistro later
        // returns this RegJornada type.
        super(contexto, layout, jornadas, desdeCamp, hastaViews, RefTbl.jornadas(), new RegJornada());
    }

    @Override
    protected void crearNuevoHolder(View item) {
        holder = new AdaJornadasHolder(context, getCursor(), seleccionando);
        ((AdaJornadasHolder) holder).setTvId((TextView)item.findViewById(R.id.tvJorId));
        ((AdaJornadasHolder) holder).setTvFechaIni((TextView)item.findViewById(R.id.tvJorFechaIni));
        ((AdaJornadasHolder) holder).setTvFechaFin((TextView)item.findViewById(R.id.tvJorFechaFin));
        ((AdaJornadasHolder) holder).setTvIdRendicion((TextView)item.findViewById(R.id.tvJorIdRendicion));
        ((AdaJornadasHolder) holder).setTvCantDocs((TextView)item.findViewById(R.id.tvJorCantDocs));
    }

    @Override
    protected String getCodigoSeleccionado() {
        // The selected code is the record id as a string, and the title is its descripcion().
        return ((RegJornada)getRegistro()).idStr();
    }

    @Override
    protected String getTituloSeleccionado() {
        return ((RegJornada)getRegistro()).descripcion();
    }

    @Override
    protected Cursor getNuevoCursorFiltrado(String malaPalabra) {
        // Returns null, so no filtered cursor is offered.
        return null;
    }
}
