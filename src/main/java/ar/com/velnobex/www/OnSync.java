package ar.com.velnobex.www;

/**Interface para eventos sobre hilo.
 * El indice con el ID del hilo sirve para su identificacion en caso de ejecutar
 * mas de uno a la vez.*/
public interface OnSync {
    public void onEstado(String msj);

    public void onError(String msj);

    public void onIni(int idx);

    public void onMensaje(int pos, int max);

    /**
     * The threads here call onFin from finally, so it fires even after errors or interruption.
     */
    public void onFin(int idx);

    public void onInterrumpido();

    public void onDetenido();
}
