/*
 * Keeps the per-client, per-article stock record used to suggest order quantities. The two update
 * methods read the detail lines of the current document D: one shifts the current counted units
 * into the previous slot and stores the new count, the other records the last purchase.
 * udsSugeridas() combines those stored values into a suggested quantity, and insertarFaltantes()
 * pre-creates records for every client and article pair. Missing records are created on demand and
 * read back before they are changed.
 */
package ar.com.velnobex.g2k;

import android.database.Cursor;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegUltTomaStk;
import ar.com.velnobex.refs.RefTbl;

public class TomaDeStock {

	// Da de alta en la ultima toma de stock los pares cliente/articulo que todavia no existen
	public boolean insertarFaltantes() {
		// Holds the result of the first failed insert; after a failure the remaining inserts still
		// run, but their results are ignored.
		boolean ok = true;
		Cursor curClientes = null;
		Cursor curArticulos = null;
		try {
			curClientes = RefTbl.clientes().getCursorAgrupado(new String[]{"cliente"},

					"cliente");
			if (BDutil.cursorOk(curClientes)) {
				for (; !curClientes.isAfterLast(); curClientes.moveToNext()) {
					long cliente = curClientes.getLong(0);
					// The article query is rerun for each client, so the previous article cursor
					// is closed before it is replaced.
					BDutil.cerrarCursor(curArticulos);
					curArticulos = RefTbl.articulos().getCursorParaTomaDeStock();
					if (BDutil.cursorOk(curArticulos)) {
						for (; !curArticulos.isAfterLast(); curArticulos.moveToNext()) {
							// Column 1 of the article cursor holds the article code used as the
							// key.
							String articulo = curArticulos.getString(1);
							if (!RefTbl.ultimaTomaDeStk().yaExiste(cliente, articulo)) {// no existe el registro
								RegUltTomaStk registroNuevo = new RegUltTomaStk(cliente, articulo);
								if (ok) {
									ok = RefTbl.ultimaTomaDeStk().alta(registroNuevo);
								} else {
									RefTbl.ultimaTomaDeStk().alta(registroNuevo);
								}
							}
						}
					}
				}
			}
		} finally {
			// Both cursors are closed even when a query or insert throws.
			BDutil.cerrarCursor(curClientes);
			BDutil.cerrarCursor(curArticulos);
		}
		return ok;
	}

	public static boolean actualizarUltimaTomaDeStock() {
		long cliente = D.getCliente().cliente.toLong();
		Cursor curDet = null;
		boolean ok = true;
		// Reads the detail lines of the current document; a failed insert or update only sets ok
		// to false, and the loop goes on with the next line.
		curDet = RefTbl.docPedDet().getCursorDeCab(D.getId());
		try {
			if (BDutil.cursorOk(curDet)) {
				for (; !curDet.isAfterLast(); curDet.moveToNext()) {
					// obtengo el articulo del det
					String articulo = curDet.getString(curDet.getColumnIndex("articulo"));
					RegUltTomaStk regitroU = RefTbl.ultimaTomaDeStk().getRegistro(cliente, articulo);
					// cuando no existe lo agregamos
					if (regitroU.NoExiste()) {
						regitroU = new RegUltTomaStk(cliente, articulo);
						if (!RefTbl.ultimaTomaDeStk().alta(regitroU)) {
							ok = false;
						}
						// Read back after the insert so the values and identity of the stored row
						// are used in the update below.
						regitroU = RefTbl.ultimaTomaDeStk().getRegistro(cliente, articulo);
					}
					// obtengo las unidades del det
					double unidades = curDet.getDouble(curDet.getColumnIndex("unidades"));
					long fechaHoy = System.currentTimeMillis();

					// Each line reads the record fresh, so an article repeated in the document
					// shifts twice: with a stored count of 10 and lines of 7 then 4, the record
					// ends with previous 7 and current 4.
					double udsStkAnt = regitroU.uds_stk_actual.toDbl();
					long fechaStkAnt = regitroU.fecha_stk_actual.toLong();

					//pongo los valores del reg obtenido en el reg para actualizar
					regitroU.uds_stk_anterior.set(udsStkAnt);
					regitroU.uds_stk_actual.set(unidades);
					regitroU.fecha_stk_anterior.set(fechaStkAnt);
					regitroU.fecha_stk_actual.set(fechaHoy);
					if (!RefTbl.ultimaTomaDeStk().modificacion(regitroU)) {
						ok = false;
					}
				}
			}
		} catch (Exception e) {
			return Err.error("TomaDeStock", "actualizarUltimaTomaDeStock", e);
		} finally {
			BDutil.cerrarCursor(curDet);
		}
		return ok;
	}

	/**
	 * Creates and reads back a missing record first, so a new pair starts from whatever values a
	 * new record stores.
	 */
	public static double udsSugeridas(long cliente, String articulo) {
		//Obtengo reg de cli y art al q se sugerirán unidades
		RegUltTomaStk regUltTomaStk = RefTbl.ultimaTomaDeStk().getRegistro(cliente, articulo);
		if (regUltTomaStk.NoExiste()) {
			regUltTomaStk = new RegUltTomaStk(cliente, articulo);
			RefTbl.ultimaTomaDeStk().alta(regUltTomaStk);
			regUltTomaStk = RefTbl.ultimaTomaDeStk().getRegistro(cliente, articulo);
		}
		//Obtengo valores de reg
		double udsUltCompra = regUltTomaStk.uds_ult_compra.toDbl();
		double udsStkAct = regUltTomaStk.uds_stk_actual.toDbl();
		double udsStkAnt = regUltTomaStk.uds_stk_anterior.toDbl();
		//Calculo unidades sugeridas

		double retval = (udsUltCompra + udsStkAnt - udsStkAct * 2) * (1 + (Configuracion.getP_stk_reserva() / 100.0));
		//Retorno el valor absoluto(positivo) del valor de la sug.
		return retval < 0 ? retval * -1 : retval;
	}

	public static boolean actualizarUltimaCompra() {
		long cliente = D.getCliente().cliente.toLong();
		Cursor curDet = null;
		boolean ok = true;

		// Uses the stock-specific detail query; when an article appears on several lines, the last
		// line's units and time stay in the record.
		curDet = RefTbl.docPedDet().getCursorDeCabParaSTK(D.getId());
		try {
			if (BDutil.cursorOk(curDet)) {
				for (; !curDet.isAfterLast(); curDet.moveToNext()) {
					// obtengo el articulo del det
					String articulo = curDet.getString(curDet.getColumnIndex("articulo"));
					RegUltTomaStk registroU = RefTbl.ultimaTomaDeStk().getRegistro(cliente, articulo);
					// cuando no existe lo agregamos
					if (registroU.NoExiste()) {
						registroU = new RegUltTomaStk(cliente, articulo);
						if (!RefTbl.ultimaTomaDeStk().alta(registroU)) {
							ok = false;
						}
						registroU = RefTbl.ultimaTomaDeStk().getRegistro(cliente, articulo);
					}
					// obtengo las unidades del det
					double unidades = curDet.getDouble(curDet.getColumnIndex("unidades"));
					long fechaHoy = System.currentTimeMillis();

					registroU.uds_ult_compra.set(unidades);
					registroU.fecha_ult_compra.set(fechaHoy);

					if (!RefTbl.ultimaTomaDeStk().modificacion(registroU)) {
						ok = false;
					}
				}
			}
		} catch (Exception e) {
			return Err.error("TomaDeStock", "actualizarUltimaCompra", e);
		} finally {
			BDutil.cerrarCursor(curDet);
		}
		return ok;
	}
}
