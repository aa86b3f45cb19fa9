/*
 * Callback that receives a printing status message as a string.
 */
package ar.com.velnobex.print;

public interface OnImpresion
{
    void onEstado(String estado);
}
