/*
 * Callback receiving a yes or no answer for a message code.
 */
package ar.com.velnobex.view.act;

public interface IMensajeEnActividad {
    void msjRespuestaBool(int codigoMSJ, boolean si);
}
