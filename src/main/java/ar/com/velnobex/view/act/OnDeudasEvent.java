/*
 * Single-method callback interface that hands one DataDeudas object to its listener.
 */
package ar.com.velnobex.view.act;

import ar.com.velnobex.view.DataDeudas;

public interface OnDeudasEvent {
	public void onDeudaMarcada(DataDeudas deuda);
}
