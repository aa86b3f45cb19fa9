package ar.com.velnobex.db;

/**
 * Item de un combo de filtro: toString() devuelve el titulo, que se lee como columna del filtro.
 */
public class FiltroEnCombo {
	private int id;
	private String titulo;

	public FiltroEnCombo(int id, String titulo) {
		this.id = id;
		this.titulo = titulo;
	}

	public String getIdStr() {
		return String.valueOf(id);
	}

	@Override
	public String toString() {
		return titulo;
	}
}
