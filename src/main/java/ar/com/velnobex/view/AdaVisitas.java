/*
 * Binds the visits view to a list. The constructor gives the base adapter the visits view table
 * and a RegVisitasVista record to reuse. Each new row view gets an AdaVisitasHolder wired to its
 * motive, name and date-time text views. Filtering reruns the view query on denominacion, limited
 * to the motive currently held in ActVisitas.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import ar.com.velnobex.db.reg.RegVisitasVista;
import ar.com.velnobex.db.tbl.VerVisitas;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.act.ActVisitas;

public class AdaVisitas extends Adaptador {
	public AdaVisitas(Context context, int layout, Cursor c, String[] from,
			int[] to) {
		super(context, layout, c, from, to, RefTbl.visitasVista(),  new RegVisitasVista());
	}

	@Override
	protected void crearNuevoHolder(final View item) {
		holder = new AdaVisitasHolder(context, getCursor(), seleccionando);
		
		((AdaVisitasHolder) holder).setTvMotivo((TextView) item.findViewById(R.id.tvVisMotivo));
		((AdaVisitasHolder) holder).setTvDenominacion((TextView) item.findViewById(R.id.tvVisDenominacion));
		((AdaVisitasHolder) holder).setTvFechaHora((TextView) item.findViewById(R.id.tvVisFechaHora));
	}

	@Override
	protected Cursor getNuevoCursorFiltrado(String constraint) {
		// The base adapter has already doubled any single quotes in the constraint, and turned
		// null into an empty string.
		return RefTbl.visitasVista().getCursorFiltrado(ActVisitas.motivo, "denominacion", constraint);
	}

	@Override
	protected String getCodigoSeleccionado() {
		// getRegistro reads the selected row again from the table; with nothing selected it
		// returns the reset record instead.
		return ((RegVisitasVista) getRegistro()).idStr();
	}

	@Override
	protected String getTituloSeleccionado() {
		return ((RegVisitasVista) getRegistro()).denominacion.toStr();
	}
	
	public RegVisitasVista getRegDeVista(long id){
		return ((VerVisitas) tabla).getRegDeVista(id);
	}
}
