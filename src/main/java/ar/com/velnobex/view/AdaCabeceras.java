/*
 * List adapter for order document headers. It binds series, number, client and total views through
 * AdaDocCabHolder, exposes the selected document's client, description and type, and filters using
 * the type and field chosen in ActConsDocCab.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.db.tbl.TblPedidosCab;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.act.ActConsDocCab;

public class AdaCabeceras extends Adaptador {
	
	public AdaCabeceras(Context _c, int _r, Cursor _cu, String[] _f, int[] _to) {
		super(_c, _r, _cu, _f, _to, RefTbl.docPedCab(), new RegDocCab());
	}

	@Override
	protected void crearNuevoHolder(View tempView) {
		// The four TextViews must be attached before the holder fills a row.
		holder = new AdaDocCabHolder(context, getCursor(), seleccionando);
		
		((AdaDocCabHolder)holder).setTvSerie((TextView)tempView.findViewById(R.id.tvDocCabSerie));
		((AdaDocCabHolder)holder).setTvRig((TextView)tempView.findViewById(R.id.tvDocCabRig));
		((AdaDocCabHolder)holder).setTvDenominacion((TextView)tempView.findViewById(R.id.tvDocCabCliente));
		((AdaDocCabHolder)holder).setTvTotal((TextView)tempView.findViewById(R.id.tvDocCabTotal));
	}

	@Override
	protected String getCodigoSeleccionado() {
		// The selected code is the client code from the header record.
		return ((RegDocCab)getRegistro()).cliente.toStr();
	}	
	
	@Override
	protected String getTituloSeleccionado() {
		// The client's name is looked up by the selected row id.
		return ((TblPedidosCab)tabla).getDenominacion(id_seleccionado);
	}
	
	/**
	 * Builds text such as "A 123 de " followed by the client's name.
	 */
	public String getDocumentoSeleccionado() {
		return ((RegDocCab)getRegistro()).serie.toStr() + " " + 
				((RegDocCab)getRegistro()).rig.toStr() + " de " +
				((TblPedidosCab)tabla).getDenominacion(id_seleccionado);
	}
	
	public String getTipoDeDocumentoSeleccionado() {
		return ((RegDocCab)getRegistro()).tipo.toStr();
	}
	
	@Override
	protected Cursor getNuevoCursorFiltrado(String txt) {
		String tipo, campo;
		// Type and field are static values from ActConsDocCab, so filtering follows whatever that
		// screen last set.
		tipo = ActConsDocCab.getTipo();
		campo = ActConsDocCab.getCampo();
		return RefTbl.docPedCab().getCursorFiltradoDeTipo(tipo, campo, txt);
	}
}
