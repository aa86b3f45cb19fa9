package ar.com.velnobex.view;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import ar.com.velnobex.db.reg.RegVerCobro;
import ar.com.velnobex.db.tbl.TblFiltroAutocompletar;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.act.ActCobros;

public class AdaCobros extends Adaptador {

    public AdaCobros(Context contexto, int layout, Cursor c, String[] desde, int[] hacia) {
	super(contexto, layout, c, desde, hacia, RefTbl.cobrosVista(), new RegVerCobro());
    }

    @Override
    protected void crearNuevoHolder(View rowview) {
	holder = new AdaCobrosHolder(context, getCursor(), seleccionando);
	((AdaCobrosHolder) holder).setTvDenominacion((TextView) rowview.findViewById(R.id.tvCobrDenominacion));
	((AdaCobrosHolder) holder).setTvFechaHora((TextView) rowview.findViewById(R.id.tvCobrFechaHora));
	((AdaCobrosHolder) holder).setTvOrigen((TextView) rowview.findViewById(R.id.tvCobrOrigen));
	((AdaCobrosHolder) holder).setTvPago((TextView) rowview.findViewById(R.id.tvCobrPago));
    }

    @Override
    protected Cursor getNuevoCursorFiltrado(String filtro) {
	// A fresh record is needed only for its list of field names in the query below.
	RegVerCobro r = new RegVerCobro();
	TblFiltroAutocompletar f = new TblFiltroAutocompletar("origen",
		ActCobros.origen,
		"Todos",
		ActCobros.getCampoDeFiltro(),
		ActCobros.getValorDeFiltro());
	// The condition text is passed straight to getCursor as the query's filter.
	String condicion = f.condicion();
	return RefTbl.cobrosVista().getCursor(r.nomCampos(), condicion);
    }

    @Override
    protected String getCodigoSeleccionado() {
	// The selected code is the record's id, while the title is the denominacion.
	return ((RegVerCobro) getRegistro()).idStr();
    }

    @Override
    protected String getTituloSeleccionado() {
	return ((RegVerCobro) getRegistro()).denominacion.toStr();
    }
}
