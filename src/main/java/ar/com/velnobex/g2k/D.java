package ar.com.velnobex.g2k;

/** Nombre corto de DocumentoActual (D.getId(), D.getTipo(), ...). */
public final class D extends DocumentoActual {
	private D() {
	}
}
