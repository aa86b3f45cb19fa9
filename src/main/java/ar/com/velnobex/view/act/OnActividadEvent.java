/*
 * Callback interface with one method that receives a text string.
 */
package ar.com.velnobex.view.act;

public interface OnActividadEvent {
    public void onVozToTexto(String texto);
}
