/*
 * Reset that empties the ten tables of worked data, such as documents, debts, collections, visits,
 * workdays, stock counts, settlement tables and kra answers. Catalog tables such as articles,
 * prices and clients are left untouched.
 */
package ar.com.velnobex.db.run;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefTbl;

public class ResetDataTrabajado extends ResetData {

	public ResetDataTrabajado() {
		titulo = "RESET DATOS TRABAJADOS";
	}

	@Override
	public Tabla[] tablas() {
		return new Tabla[]{RefTbl.docPedCab(), RefTbl.deudas(), RefTbl.cobros(), RefTbl.visitas(),
				RefTbl.jornadas(), RefTbl.ultimaTomaDeStk(), RefTbl.renDocumentos(), RefTbl.renRendiciones(),
				RefTbl.renDesempenios(), RefTbl.kraRespuestas()};
	}

	@Override
	public boolean confirmar() {
		return Msj.preguntar(titulo, "¿Está realmente seguro,"
		+ " de que desea eliminar: documentos, deudas, cobros, visitas," +
				" jornadas, rendiciones, tomas de stock, y objetivos del sistema?." +
		"\n\nCuidado, si lo hace: no podrá volver atrás !!!.");
	}

}
