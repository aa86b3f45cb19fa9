package ar.com.velnobex.msj;

/** interface de finalizacion de un cuadro de dialogo */

public interface OnMsj {
	/**
	 * Called once a dialog has finished, so waiting work can continue.
	 */
	public void onFin();
}
