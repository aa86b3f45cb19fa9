package ar.com.velnobex.view;

/**
 * Interfaz del control CambiaDocDet.
 * <p/>
 * Componente de interface usuario.
 */
public interface OnCambiaDocDet {
    /**
     * Callbacks of CambiaDocDet; total and units come with accept and with each units change.
     */
    public void onAceptar(long total, double unidades);

    public void onCancelar();

    public void onCambiaUnidades(long total, double unidades);
}
