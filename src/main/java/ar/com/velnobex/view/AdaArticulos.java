/*
 * List adapter for articles. It links each row's views to an AdaArticulosHolder and rebuilds its
 * cursor from the filter text plus the rubro and field chosen in whichever screen is active. On
 * the selected row, it opens the price screen or the info view and reports stock and units per
 * bulk.
 */
package ar.com.velnobex.view;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import ar.com.velnobex.db.reg.RegArticulo;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.act.ActArticulos;
import ar.com.velnobex.view.act.ActPrecios;
import ar.com.velnobex.view.act.ActSeleccionar;

public class AdaArticulos extends Adaptador {

	public AdaArticulos(Context _c, int _r, Cursor _cu, String[] _f, int[] _to) {
		super(_c, _r, _cu, _f, _to, RefTbl.articulos(), new RegArticulo());
	}

	@Override
	protected void crearNuevoHolder(View tempView) {
		// The holder takes the current cursor and the selecting flag; the four TextViews must be
		// set before it fills any row.
		holder = new AdaArticulosHolder(context, getCursor(), seleccionando);
		
		((AdaArticulosHolder)holder).setTvArticulo((TextView)tempView.findViewById(R.id.tvArtArticulo));
		((AdaArticulosHolder)holder).setTvTitulo((TextView)tempView.findViewById(R.id.tvArtTitulo));
		((AdaArticulosHolder)holder).setTvPrecio((TextView)tempView.findViewById(R.id.tvArtPrecio));
		((AdaArticulosHolder)holder).setTvStock((TextView)tempView.findViewById(R.id.tvArtStock));
	}
	
	@Override
	protected Cursor getNuevoCursorFiltrado(String txt) {
		String rubro, campo;
		try {
			// In selection mode the rubro and field come from ActSeleccionar, otherwise from
			// ActArticulos; either static read can fail, so any exception is logged and null is
			// returned.
			if (seleccionando) {
				rubro = ActSeleccionar.getRubro();
				campo = ActSeleccionar.getCampo();
			} else {
				rubro = ActArticulos.getRubro();
				campo = ActArticulos.getCampo();
			}
			return RefTbl.articulos().getCursorFiltrado(rubro, campo, txt);
		}
		catch (Exception ex) {
			Depurar.err("Adaptador de articulos", "Obteniendo nuevo cursor filtrado\n" + txt, ex);
			return null;
		}
	}	

	public boolean mostrarPrecios() {
		// A negative id means no row is selected; the user is told why nothing opens.
		if (this.id_seleccionado < 0) {
			Msj.info("Artículo", "No hay artículo seleccionado en la lista");
			return false;
		}
		if (!tienePrecios()) {
			Msj.info("Artículo", "No hay precios para el artículo seleccionado");
			return false;
		}
		// Opens ActPrecios with the selected record as a bundle, using request code 106.
		EntRef.mostrarActividadFR((Activity)context, ActPrecios.class, getRegistro().toBundle(), 106);
		
		return true;
	}

	public void mostrarPrecios_o_Info() {
		if (tienePrecios())
			mostrarPrecios();
		else
			mostrarInfo();
	}
	
	public double getStockActualDeSeleccionado() {
		// With nothing selected it returns 0 rather than reading the record.
		if (this.id_seleccionado < 0) return 0;
		return ((RegArticulo)getRegistro()).stock_act();
	}

	public double getUds_x_Bulto() {
		if (this.id_seleccionado < 0) return 0;
		return ((RegArticulo)getRegistro()).uds_x_bulto.toDbl();
	}

	public boolean tienePrecios() {
		// Looks up prices by the selected article's code in the price table.
		return RefTbl.precios().tienePrecios(getCodigoSeleccionado());
	}
	
	/*******************************************************************************************************************
	 * Abstractas*/
	@Override
	protected String getTituloSeleccionado() {
		return ((RegArticulo)getRegistro()).titulo.toStr();
	}

	@Override
	protected String getCodigoSeleccionado() {
		return ((RegArticulo)getRegistro()).articulo.toStr();
	}
	
}
