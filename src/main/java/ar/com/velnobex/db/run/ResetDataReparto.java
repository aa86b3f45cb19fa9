/*
 * Reset that empties 18 tables, covering articles, prices, clients, documents, debts, collections,
 * visits, workdays, stock counts, settlements, objectives and the kra tables, after a fixed
 * confirmation question.
 */
package ar.com.velnobex.db.run;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefTbl;

public class ResetDataReparto extends ResetData {

	public ResetDataReparto() {
		titulo = "RESET DATOS REPARTO";
	}

	/**
	 * This order is the order in which tables are emptied and in which they appear in the progress
	 * messages.
	 */
	@Override
	public Tabla[] tablas() {
		return new Tabla[]{RefTbl.articulos(), RefTbl.precios(), RefTbl.clientes(), RefTbl.docPedCab(), RefTbl.deudas(),
				RefTbl.cobros(), RefTbl.visitas(), RefTbl.jornadas(), RefTbl.ultimaTomaDeStk(), RefTbl.renDocumentos(),
				RefTbl.renRendiciones(), RefTbl.renDesempenios(), RefTbl.objVolumen(), RefTbl.objCobertura(), 
				RefTbl.kraDropSize(), RefTbl.kraFamilias(), RefTbl.kraPreguntas(), RefTbl.kraRespuestas()};
	}

	@Override
	public boolean confirmar() {
		return Msj.preguntar(titulo, "¿Está realmente seguro,"
		+ " de que desea eliminar: todos los datos del reaparto?." +
		"\n\nCuidado, si lo hace: no podrá volver atrás !!!.");
	}

}
