package ar.com.velnobex.g2k;

import ar.com.velnobex.db.BDArchivo;

public class Notificar {
	// Carpeta del almacenamiento externo para las copias de la base de datos
	public static String CARPETA = BDArchivo.CARPETA_EXTERNA;
}
