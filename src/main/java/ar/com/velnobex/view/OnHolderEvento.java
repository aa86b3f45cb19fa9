package ar.com.velnobex.view;

/**
 * Interfaz del control ListaView.
 * <p/>
 * Componente de interface usuario.
 */
public interface OnHolderEvento {
    /**
     * Single callback for an image click inside a holder.
     */
    public void onImageClick();
}
