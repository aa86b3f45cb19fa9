package ar.com.velnobex.msj;

/** interface para la impresion de texto */

public interface OnImprimir {
	/**
	 * Called for each item to print, with its line text and value.
	 */
	public void onImprimir(String linea, String valor);
}
