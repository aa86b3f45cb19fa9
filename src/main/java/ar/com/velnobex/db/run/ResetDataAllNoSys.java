/*
 * Reset that empties 22 tables: the same 18 as ResetDataReparto plus objMix, estadisticas, rubros
 * and tarifas. Its confirmation text comes from Const.getResetALL.
 */
package ar.com.velnobex.db.run;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefTbl;

public class ResetDataAllNoSys extends ResetData {

	public ResetDataAllNoSys() {
		titulo = "RESET TODOS LOS DATOS";
	}

	/**
	 * A new array is built on each call, and ResetData calls this several times per run, once per
	 * lookup.
	 */
	@Override
	public Tabla[] tablas() {
		return new Tabla[]{RefTbl.articulos(), RefTbl.precios(), RefTbl.clientes(), RefTbl.docPedCab(), RefTbl.deudas(),
				RefTbl.cobros(), RefTbl.visitas(), RefTbl.jornadas(), RefTbl.ultimaTomaDeStk(), RefTbl.renDocumentos(), 
				RefTbl.renRendiciones(), RefTbl.renDesempenios(), RefTbl.objVolumen(), RefTbl.objCobertura(), 
				RefTbl.kraDropSize(), RefTbl.kraFamilias(), RefTbl.kraPreguntas(), RefTbl.kraRespuestas(),
				RefTbl.objMix(), RefTbl.estadisticas(), RefTbl.rubros(), RefTbl.tarifas()};
	}

	@Override
	public boolean confirmar() {
		return Msj.preguntar(titulo, Const.getResetALL());
	}

}
