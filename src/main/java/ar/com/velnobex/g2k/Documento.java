/*
 * Keeps one sales document in memory as a header record plus a current detail line, with the
 * client, VAT, payment-method and article records cached alongside. The id field holds the header
 * row's key, and it is -1 when no document is open or creation failed. Most changes are written to
 * the header or detail table through RefTbl, and then releer reloads the header, VAT, payment
 * method and client from the stored row, so the cached records match the database. A document is
 * opened with nuevoParaCliente, nuevaCabecera or editarDoc before lines are added. nuevoDetalle
 * prices each line from the chosen tariff and then applies any group discount to matching lines.
 * Deletions set a stock-update flag on the header table before deleting and reset it afterwards.
 */
package ar.com.velnobex.g2k;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegArticulo;
import ar.com.velnobex.db.reg.RegCliente;
import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.db.reg.RegFormasDePago;
import ar.com.velnobex.db.reg.RegIVA;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.obj.ObjVolCliDiario;
import ar.com.velnobex.refs.DocRef;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;

public class Documento {

	//--------------------------------------------------------------------------------------------[NOTA_DE_CREDITO]
	public static String NOTA_DE_CREDITO = "<NC>";

	//--------------------------------------------------------------------------------------[PREFIJO_TARIFA
	//---------------------------------------------------------------------------[SUFIJO_TARIFA]
	public static String PREFIJO_TARIFA = "TAR<";
	public static String SUFIJO_TARIFA = ">";


	//-------------------------------------------------------------------------------------------------------[cabecera]
	private RegDocCab cabecera = new RegDocCab();
	//-------------------------------------------------------------------------------------------------------[detalle]
	private RegDocDet detalle = new RegDocDet();
	//-------------------------------------------------------------------------------------------------------[cliente]
	private RegCliente cliente = new RegCliente();
	//-------------------------------------------------------------------------------------------------------[iva]
	private RegIVA iva = new RegIVA();
	//-------------------------------------------------------------------------------------------------[articulo]
	private RegArticulo articulo = new RegArticulo();
	//-------------------------------------------------------------------------------------------[formaPago]
	private RegFormasDePago formaPago = new RegFormasDePago();
	//------------------------------------------------------------------------------------------------------------[id]
	private long id = -1;
	
	/**
	 * Stays null until releer runs with objectives enabled, so callers of getObjCobertura must
	 * allow for null.
	 */
	private ObjCobertura objCobertura = null;
	
	//-----------------------------------------------------------------------------------------------[tarifa]
	private String tarifa;
	
	//----------------------------------------------------------------------------------------------------[releer]
	public void releer() {
		// Needs id to point at an existing header row. The VAT and payment-method records are
		// refreshed only when the header carries a non-empty code; otherwise an alert is shown and
		// the previously cached record is kept.
		cabecera = (RegDocCab) RefTbl.docPedCab().getRegistroId(id);
		String modo = cabecera.tipo_iva.toStr();
		if ( modo.equals("") ) {
			Msj.alerta("Releyendo cabecera", "no se pudo determinar el IVA del documento");
		} else {
			iva = RefTbl.ivas().getRegistroDeModo(modo);
		}
		String form = cabecera.forma_pago.toStr();
		if ( form.equals("") ) {
			Msj.alerta("Releyendo cabecera", "no se pudo determinar la forma de pago del documento");
		} else {
			formaPago = RefTbl.fPag().getRegistroFp(form);
		}
		
		// The client is reloaded every time from the header's client number, so changing
		// cabecera.cliente and saving is enough to switch the cached client.
		cliente = RefTbl.clientes().getRegistroDeCliente(cabecera.cliente.toInt());
		
		// A new coverage object is built on every reread, so it follows the client currently on
		// the header.
		if ( Configuracion.isUsa_objetivos() )
			objCobertura = new ObjCobertura(cabecera.cliente.toInt());
		
	}
	
	//---------------------------------------------------------------------------------------[tratarRig]
	//---------------------------------------------------------------------[String tipo]
	private void tratarRig( String tipo ) {
		
		// Only invoices ask for a printed number, and stock documents are skipped even then.
		if ( !TipoDeDocumento.esFactura() )  return;
		if ( tipo.equals("STK") ) return;

		boolean esta_ok = false;
		long rig;
		String msj = "";
		// Repeats until a positive number is accepted, starting from the stored number. Typing the
		// stored number ends the loop without saving. A different number is saved only if no
		// header has the same serie, tipo and number; otherwise the prompt repeats with a "Ya
		// existe" note. For example, with 120 stored and 125 free, typing 125 saves 125 and the
		// loop ends.
		do {
			rig = Msj.pedirLong("Número de "+D.docDesc(), "Verifique que el número de factura, corresponda con el del papel a imprimir."+msj, cabecera.rig.toLong());
			if ( rig>0 ) {
				if ( rig != cabecera.rig.toLong() ) {
					if ( RefTbl.docPedCab().yaExisteSerieTipoRig(cabecera.serie.toStr(), cabecera.tipo.toStr(), rig) ) {
						msj = "\n--->Ya existe: "+cabecera.tipo.toStr()+" "+cabecera.serie.toStr()+" "+rig+" !!!.";
						esta_ok = false;
						continue;
					}
					if ( rig > 0 ) {
						cabecera.rig.set(rig);
						RefTbl.docPedCab().modificacion(cabecera);
					}
				}
				esta_ok = true;
			}
		} while ( !esta_ok );
	}	

	//------------------------------------------------------------------------------------------[nuevoParaCliente]
	//--------------------------------------------------------[RegCliente cli]
	//----------------------------------------------------[String tipo_doc]
	//--------------------------------------------------[boolean docC]
	public boolean nuevoParaCliente( RegCliente cli, final String tipo_doc, final boolean docC ) {

		// The header is filled from the client before insertion, so it is stored with the client,
		// name, type, agent and flags in one insert.
		cliente = cli;
		cabecera.cliente.set(cliente.cliente.toStr());
		cabecera.setDenominacion(cliente.denominacion.toStr());
		cabecera.tipo.set(tipo_doc);
		// A credit note is stored as type FAC, and the marker goes into the reference before the
		// insert so it is saved along with it.
		if ( tipo_doc.equals("NC") ) {
			cabecera.tipo.set("FAC");
			actualizarTextoEnReferencia(Documento.NOTA_DE_CREDITO);
		}
		cabecera.agente.set(Configuracion.getAgente());
		cabecera.sync.set(14);
		cabecera.anulada.set(0);
		
		// On success, insertar returns the new key and releer loads the stored row along with its
		// VAT, payment method and client.
		if ( (id = RefTbl.docPedCab().insertar(cabecera)) > 0 ) {
			releer();
			// A C document takes serie "C" and the next number for that serie and type, then saves
			// it. Other documents ask the user for the number, except credit notes.
			if ( docC ) {
				cabecera.serie.set("C");
				cabecera.rig.set(RefTbl.docPedCab().nuevoNumDoc(cabecera.serie.toStr(), cabecera.tipo.toStr() ));
				if ( !actualizarCabecera() )
					Err.error("DOCUMENTO C", "No se ha podido actualizar la cabecera del nuevo documento C !.");
			} else {
				if ( !tipo_doc.equals("NC") )
					tratarRig(tipo_doc);
			}
			// When C documents are the default, every non-stock document is switched to VAT mode
			// "CE". A failure is only reported and does not undo the creation.
			if ( Configuracion.isDoc_c_x_defecto() && !tipo_doc.equals("STK") && !cambiarIVA("CE") )
				Err.error("DOCUMENTO C", "No se ha podido cambiar el IVA al documento !.");
			tratarObjVolumenCli();
			return true;
		}

		// id is reset so the object shows no open document, but the header fields already set stay
		// in memory.
		id = -1;
		return false;
	}

	//-----------------------------------------------------------------------------------------------[tratarObjVolumenCli]
	public void tratarObjVolumenCli() {
		// The client's daily volume info is shown only when objectives are enabled and the
		// client's cant_versiones is above zero.
		if ( !Configuracion.isUsa_objetivos() )  return;
		if ( cabecera.tipo.equals("STK") )  return;
		if ( cliente.cant_versiones.toDbl()<=0 )  return;
		new ObjVolCliDiario(cabecera.cliente.toInt()).info();
	}
	
	//---------------------------------------------------------------------------------------[cambiarSync]
	//-----------------------------------------------------------[int newSync]
	public boolean cambiarSync( final int newSync ) {
		// The in-memory header is updated too, so a later actualizarCabecera saves the new sync
		// instead of writing back the old one.
		cabecera.sync.set(newSync);
		return cambiarSyncDeID(id, newSync);
	}
	
	//-----------------------------------------------------------------------------------------------[cambiarSyncDeID]
	//--------------------------------------------------------[long id]
	//-------------------------------------------------[int newSync]
	public boolean cambiarSyncDeID( final long id, final int newSync) {
		// Both the header and its details are updated even if the first update fails. The result
		// is true when both succeed; otherwise it is whatever Err.error returns for the last
		// failure.
		boolean resultado = true;
		if ( !RefTbl.docPedCab().marcarSync(id, newSync) )
			resultado = Err.error("CAMBIAR SYNC "+newSync, "No se ha podido cambiar el campo sync en la cabecera del documento !.");
		if ( !RefTbl.docPedDet().marcarSyncDeCab(id, newSync) )
			resultado = Err.error("CAMBIAR SYNC "+newSync, "No se ha podido cambiar el campo sync en los detalles del documento !.");
		return resultado;
	}

	//-----------------------------------------------------------------------------------------[actualizarCabecera]
	public boolean actualizarCabecera() {
		// The header is reread only after a successful save, so cached VAT, payment method and
		// client follow any code changed in the header.
		if ( !RefTbl.docPedCab().modificacion(cabecera) ) return false;
		releer();
		return true;
	}

	//-----------------------------------------------------------------------------------------[pedirTarifa]
	public void pedirTarifa() {
		try {
			// Starts from the client's own tariff, which remains the result when tariff selection
			// is off or no tariffs are returned.
			tarifa = cliente.tarifa.toStr();
			if ( !Configuracion.isSel_tarifa() )  return;

			String tars[] = RefTbl.precios().getTarifas();
			if ( tars == null )  return;
			// When exactly one tariff exists, it is used even if the client has a different one.
			if ( tars.length == 1 ) {
				if ( tarifa.equals(tars[0]) )  return;
				tarifa = tars[0];
				return;
			}
			// An empty selection, such as a cancelled dialog, falls back to the client's tariff.
			if ( (tarifa = Msj.seleccionarString("Seleccionar Tarifa", "Seleccione la tarifa con la que va a trabajar...\n(el cliente tiene asignada: "+tarifa+")", tars, tarifa)).equals("") )
				tarifa = cliente.tarifa.toStr();
		} finally {
			// Runs on every exit path, so each call appends one more TAR<...> entry to the
			// reference and saves the header.
			actualizarReferencia(Documento.PREFIJO_TARIFA+tarifa+Documento.SUFIJO_TARIFA);
		}
	}
	
	//------------------------------------------------------------------------------------------[actualizarTextoEnReferencia]
	//---------------------------------------------------------------------------[ String newRef]
	public void actualizarTextoEnReferencia( final String newRef ) {
		// The text is appended with a single space separator; for example, "abc" plus "<NC>" gives
		// "abc <NC>". Only memory changes here, so the caller must save.
		String txt_actual = cabecera.referencia.toStr();
		if ( txt_actual.equals("") )
			txt_actual += newRef;
		else
			txt_actual += " "+newRef;
		cabecera.referencia.set(txt_actual);
	}

	//-------------------------------------------------------------------------------------------[actualizarReferencia]
	//--------------------------------------------------------------------------[String referencia]
	public void actualizarReferencia( String referencia ){
		// Appends the text, then saves and rereads the header.
		actualizarTextoEnReferencia(referencia);
		actualizarCabecera();
	}
	
	//----------------------------------------------------------------------------------------------------[editarDoc]
	public boolean editarDoc( final long id_doc ) {
		// Loads the header by key and rereads the related records. It returns true without
		// checking whether the load found a row.
		id = id_doc;
		cabecera.fromId(id_doc);
		releer();
		return true;
	}	

	//--------------------------------------------------------------------------------------------[cambiarCliente]
	public boolean cambiarCliente(){
		try 
		{
			// Takes the number from the cached client record, so setCliente must be called first.
			// After the save, releer reloads the client from the header.
			cabecera.cliente.set(cliente.cliente.toInt());
			return actualizarCabecera();
		}
		catch ( Exception e ) {
			return Err.error("cambiar el cliente", cliente.cliente.toStr(), e);
		}
	}

	//-------------------------------------------------------------------------------------------[cambiarIVA]
	//--------------------------------------------------------------------------[String modo]
	public boolean cambiarIVA( final String modo ) {
		try {
			// A failed lookup surfaces as an exception and is reported through Err.error; a failed save returns false.
			iva = RefTbl.ivas().getRegistroDeModo(modo);
			// The mode is copied from the record found by the lookup, so the header holds the same
			// code that releer will look up again.
			cabecera.tipo_iva.set(iva.modo.toStr());
			return actualizarCabecera();
		}
		catch ( Exception e ) {
			return Err.error("cambiar modo de IVA", modo, e);
		}		
	}

	//----------------------------------------------------------------------------------------[cambiarFormaDePago]
	//---------------------------------------------------------------------[String forma]
	public boolean cambiarFormaDePago( final String forma ) {
		try {
			// The save result is not checked here, so true is returned unless an exception is
			// thrown. cambiarAgente and cambiarSerie below behave the same way.
			cabecera.forma_pago.set(forma);
			actualizarCabecera();
			return true;
		}
		catch ( Exception e ) {
			return Err.error("cambiar forma de pago", forma, e);
		}		
	}

	//-----------------------------------------------------------------------------------------------------[cambiarAgente]
	//--------------------------------------------------------[int newAgente]
	public boolean cambiarAgente( final int newAgente ) {
		try {
			cabecera.agente.set(newAgente);
			actualizarCabecera();
			return true;
		}
		catch ( Exception e ) {
			return Err.error("cambiar agente", String.valueOf(newAgente), e);
		}
	}

	//--------------------------------------------------------------------------------------------------[cambiarSerie]
	//---------------------------------------------------------[final String newSerie]
	public boolean cambiarSerie( final String newSerie ) {
		try {
			cabecera.serie.set(newSerie);
			actualizarCabecera();
			return true;
		}
		catch ( Exception e ) {
			return Err.error("cambiar serie", newSerie, e);
		}
	}

	//-----------------------------------------------------------------------------------------[tratarDescuentoPorGrupo]
	
	private boolean tratarDescuentoPorGrupo() {
		boolean tolist = true;
		Cursor cursor = null;
		// Built from the current detail's article and the tariff. If no group discount applies,
		// the method returns true without touching any line.
		DescuentoPorGrupo descuentoPorGrupo = new DescuentoPorGrupo(id, tarifa, detalle.articulo.toStr());
		if ( !descuentoPorGrupo.isAplicar() )  return tolist;
		try {
			// Walks every line of this document in the article's group and sets each one to the
			// group discount. detalle is overwritten by each row, so after the loop it holds the
			// last row read.
			cursor = RefTbl.docPedDet().getCursorDeGrupo(id, descuentoPorGrupo.getGrupo());
			if ( !BDutil.cursorOk(cursor) )  return tolist;
			while ( !cursor.isAfterLast() ) {
				detalle.fromCursor(cursor);
				// Every line is still updated after a failure, but only the first failure is kept
				// in tolist.
				if ( tolist ) 
					tolist = modificarPorcentajeDeDescuento(descuentoPorGrupo.getDescuentoDeGrupo());
				else
					modificarPorcentajeDeDescuento(descuentoPorGrupo.getDescuentoDeGrupo());
				cursor.moveToNext();
			}
		} catch ( Exception e ) {
			Err.error("Descuento por grupo", "tratando...", e);
		} finally {
			// The cursor is closed on every path, including early returns and exceptions.
			BDutil.cerrarCursor(cursor);
		}
		return tolist;
	}
	
	//--------------------------------------------------------------------------------------------------[cargarDetalle]
	private void cargarDetalle( final double cantidad, final double precio, final double descuento ) {
		// The reset keeps fields from the previous line from carrying into the new one.
		detalle.reset();
		detalle.id_cab.set(cabecera.id());
		detalle.articulo.set(articulo.articulo.toStr());
		detalle.titulo.set(articulo.titulo.toStr());
		detalle.unidades.set(cantidad);
		detalle.indrubro.set(articulo.id_rubro.toInt());
		// sin precio de tarifa se usa el del articulo
		if ( precio==0 )
			detalle.precio.set(articulo.precio.toDbl()); 
		else
			detalle.precio.set(precio);
		// A discount of zero or less is stored as 0, so negative values never reach the line.
		if ( descuento>0 )
			detalle.p_descuento.set(descuento);
		else
			detalle.p_descuento.set(0);
		detalle.sync.set(14);		
	}

	//------------------------------------------------------------------------------------------------------[nuevoDetalle]
	//--------------------------------------------------------------[RegArticulo art]
	//----------------------------------------------------[final double cant]
	public boolean nuevoDetalle( final RegArticulo art, final double cant ) {

		// The limit counts lines already stored under D.getId(). When the document is full, the
		// user is informed and true is returned, even though nothing is inserted. With a limit of
		// 20 and 20 lines stored, 20+1 > 20 refuses the new line.
		int lineas_max = Configuracion.getLineas_en_detalles();
		int lineas_en_doc = RefTbl.docPedDet().getLineasDeId(D.getId());
		if ( lineas_en_doc + 1 > lineas_max ) {
			Msj.info("Límite de Líneas", "El documento ya ha alcanzado el máximo de líneas configurado para el detalle.");
			return true;
		}
			
		articulo = art;
		// The price comes from the document's tariff for this article and quantity. descuento is
		// read after precioEnTarifa has been evaluated, because Java evaluates arguments left to
		// right.
		cargarDetalle( cant, RefTbl.precios().precioEnTarifa(this.tarifa, articulo.articulo.toStr(), cant), RefTbl.precios().descuento );
		return insertarDetalle();
	}

	//----------------------------------------------------------------------------------------------------[insertarDetalle]
	private boolean insertarDetalle() {
		// The detail is reloaded from its stored row so it carries the new id. The header is
		// reread, and then the group discount is applied, which may change this line too; its
		// result is ignored.
		long id_det = RefTbl.docPedDet().nuevoDetalle(detalle);
		if ( id_det>0 ) {
			detalle = (RegDocDet) RefTbl.docPedDet().getRegistroId(id_det);
			releer();
			tratarDescuentoPorGrupo();
			return true;
		}
		return false;
	}
	
	//----------------------------------------------------------------------------------------------------[modificarUnidades]
	//-----------------------------------------------[double unidades]
	public boolean modificarUnidades( final double unidades ) {
		// If the save fails, the in-memory detail keeps the new quantity and nothing is reread.
		detalle.unidades.set(unidades);
		if ( RefTbl.docPedDet().modificacion(detalle) ) {
			releerDetalle(detalle.id());
			releer();
			return true;
		}
		return false;
	}

	//-----------------------------------------------------------------------------------------[modificarPorcentajeDeDescuento]
	//---------------------------------------------------------------------[double porcentaje_descuento]
	public boolean modificarPorcentajeDeDescuento( final double porcentaje_descuento ) {
		// On success, both the detail and the header are reread, so the cached records reflect the
		// stored discount.
		detalle.p_descuento.set(porcentaje_descuento);
		if ( RefTbl.docPedDet().modificacion(detalle) ) {
			releerDetalle(detalle.id());
			releer();
			return true;
		}
		return false;
	}
	
	//-----------------------------------------------------------------------------------------[modificarPorcentajeDeDescuentoAll]
	//------------------------------------------------------------------------------------------------------------[double pd]
	public boolean modificarPorcentajeDeDescuentoAll( final double pd ){
		boolean tolist = true;
		Cursor cursor = null;
		try {
			// Unlike the group version, an empty or unusable cursor returns false. An exception
			// stops the walk, so later lines keep their old discount.
			cursor = RefTbl.docPedDet().getCursorDeCab(id);
			if ( !BDutil.cursorOk(cursor) )  return false;
			while ( !cursor.isAfterLast() ) {
				detalle.fromCursor(cursor);
				if ( tolist ) 
					tolist = modificarPorcentajeDeDescuento(pd);
				else
					modificarPorcentajeDeDescuento(pd);
				cursor.moveToNext();
			}
		} catch ( Exception e ) {
			return Err.error("Modificar Descuento", "Modificando porcentaje de descuento a todos los detalles", e);
		} finally {
			BDutil.cerrarCursor(cursor);
		}
		return tolist;
	}

	//------------------------------------------------------------------------------------------[releerDetalle]
	//----------------------------------------------------------[long id_det]
	public void releerDetalle( final long id_det ) {
		// Replaces the current detail with the stored row; it does not reread the header.
		detalle = (RegDocDet) RefTbl.docPedDet().getRegistroId(id_det);
	}

	//--------------------------------------------------------------------------------------------[borrarDetalle]
	public boolean borrarDetalle() {
		// Deletes the current detail by its id; the cached header and detail are not reread.
		return RefTbl.docPedDet().baja(detalle.id());
	}
	
	//----------------------------------------------------------------------------------------------------[getCabecera]
	public RegDocCab getCabecera() {
		return cabecera;
	}
	public void setCabecera(RegDocCab cabecera) {
		this.cabecera = cabecera;
	}
	public RegCliente getCliente() {
		return cliente;
	}
	public void setCliente(RegCliente cliente) {
		this.cliente = cliente;
	}
	public RegIVA getIva() {
		return iva;
	}

	public long getId(){
		return id;
	}

	//---------------------------------------------------------------------------------------------------[articulo]
	public RegArticulo getArticulo() {
		return articulo;
	}
	public void setArticulo(RegArticulo articulo) {
		this.articulo = articulo;
	}

	//------------------------------------------------------------------------------------------------------[getContexto]
	public Context getContexto() {
		return EntRef.getContexto();
	}

	//---------------------------------------------------------------------------------------------------[detalle]
	public RegDocDet getDetalle() {
		return detalle;
	}
	public void setDetalle(RegDocDet detalle) {
		this.detalle = detalle;
	}

	public RegFormasDePago getFormaPago() {
		return formaPago;
	}
	public void setFormaPago(RegFormasDePago formaPago) {
		this.formaPago = formaPago;
	}

	//------------------------------------------------------------------------------------------------[nuevaCabecera]
	//----------------------------------------------[Integer id_cliente]
	public boolean nuevaCabecera( final Integer id_cliente ) {
		// insertarNueva creates the header from the client number alone. On failure, id returns to
		// -1.
		if ( (id = RefTbl.docPedCab().insertarNueva(id_cliente)) > 0 ) {
			releer();
			return true;
		}
		id = -1;
		return false;
	}

	//--------------------------------------------------------------------------------------------[borrarCabecera]
	public boolean borrarCabecera() {
		try {
			// When the flag cannot be set, nothing is deleted and false is returned.
			if ( !marcarBanderaActualizarStk(1) ) 
				Err.error("Borrar Cabecera", "No se ha podido marcar bandera para restar el stock de lo que desea borrar.");
			else
				return RefTbl.docPedCab().baja(id);
		} finally {
			// Runs whether or not the delete ran, so the flag always ends at 0 for the next
			// operation.
			if ( !marcarBanderaActualizarStk(0) )
				Err.error("Borrar Cabecera", "No se ha podido remarcar bandera para restar stock.");
		}
		return false;
	}
	
	//-------------------------------------------------------------------------------------------[borrarDetalleSeleccionado]
	public boolean borrarDetalleSeleccionado() {
		try {
			if ( !marcarBanderaActualizarStk(1) ) 
				Err.error("Borrar Detalle", "No se ha podido marcar bandera para restar el stock de lo que desea borrar.");
			else
				return DocRef.get().borrarDetalle();
		} finally {
			if ( !marcarBanderaActualizarStk(0) )
				Err.error("Borrar Detalle", "No se ha podido remarcar bandera para restar stock.");
		}
		return false;
	}

	//-----------------------------------------------------------------------------------------[marcarBanderaActualizarStk]
	public boolean marcarBanderaActualizarStk( final int que ) {
		return RefTbl.docPedCab().marcarBanderaActualizarStk(que);
	}

	public String getTarifa() {
		return tarifa;
	}

	public void setTarifa(String tarifa) {
		this.tarifa = tarifa;
	}
	
	/**
	 * Can be null; see objCobertura.
	 */
	public ObjCobertura getObjCobertura() {
		return objCobertura;
	}

	//----------------------------------------------------------------------------------------------------[artEnDetalle]
	//--------------------------------------------------------[final String art]
	public boolean artEnDetalle( final String art ) {
		// Returns true when this document already has a line for the given article code.
		return RefTbl.docPedDet().yaExiste(id, art);
	}
	
}
