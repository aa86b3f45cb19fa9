/*
 * Reset for a single table picked by a numeric id. The constructor needs id stored first, because
 * it calls tablas() to fetch the table, its title and its row count. It then picks the grammatical
 * gender that getMensajeConfirmaTabla uses in the confirmation question.
 */
package ar.com.velnobex.db.run;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefTbl;

public class ResetDataTabla extends ResetData {

	private Tabla tabla;
	private int id;

	public ResetDataTabla(int id) {
		this.id = id;
		// Masculine by default, and only ids 12 and 18 switch it below.
		setMasculino(true);
		tabla = tablas()[0];
		titulo = tabla.getTitulo();
		// The row count is read once here, so the confirmation shows the count taken at
		// construction time.
		cantRegistros = tabla.cantRegistros();
		// visitas y última toma de stock se nombran en femenino
		switch (id) {
			case 12:
			case 18:
				setMasculino(false);
				break;
		}
	}

	@Override
	public Tabla[] tablas() {
		// Ids 0 to 27 each map to exactly one table, and any other id gives null.
		switch (id) {
			case 0:return new Tabla[]{RefTbl.estadisticas()};
			case 1:return new Tabla[]{RefTbl.versiones()};
			case 2:return new Tabla[]{RefTbl.config()};
			case 3:return new Tabla[]{RefTbl.articulos()};
			case 4:return new Tabla[]{RefTbl.clientes()};
			case 5:return new Tabla[]{RefTbl.confTipoDatos()};
			case 6:return new Tabla[]{RefTbl.docPedCab()};
			case 7:return new Tabla[]{RefTbl.docPedDet()};
			case 8:return new Tabla[]{RefTbl.fPag()};
			case 9:return new Tabla[]{RefTbl.ivas()};
			case 10:return new Tabla[]{RefTbl.precios()};
			case 11:return new Tabla[]{RefTbl.rubros()};
			case 12:return new Tabla[]{RefTbl.visitas()};
			case 13:return new Tabla[]{RefTbl.tarifas()};
			case 14:return new Tabla[]{RefTbl.visitasMotivos()};
			case 15:return new Tabla[]{RefTbl.deudas()};
			case 16:return new Tabla[]{RefTbl.cobros()};
			case 17:return new Tabla[]{RefTbl.jornadas()};
			case 18:return new Tabla[]{RefTbl.ultimaTomaDeStk()};
			case 19:return new Tabla[]{RefTbl.objVolumen()};
			case 20:return new Tabla[]{RefTbl.objCobertura()};
			case 21:return new Tabla[]{RefTbl.renDocumentos()};
			case 22:return new Tabla[]{RefTbl.renRendiciones()};
			case 23:return new Tabla[]{RefTbl.renDesempenios()};
			case 24:return new Tabla[]{RefTbl.kraDropSize()};
			case 25:return new Tabla[]{RefTbl.kraFamilias()};
			case 26:return new Tabla[]{RefTbl.kraPreguntas()};
			case 27:return new Tabla[]{RefTbl.kraRespuestas()};
			default:return null;
		}
	}

	@Override
	public boolean confirmar() {
		return Msj.preguntar("BORRAR " + titulo, getMensajeConfirmaTabla());
	}

}
