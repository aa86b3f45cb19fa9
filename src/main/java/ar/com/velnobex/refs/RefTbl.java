/*
 * Gives static, one-call access to each table object through a single lazily built RefTablas
 * holder, plus a few operations that span tables. Every accessor goes through get(), so calling
 * one after liberar builds a fresh holder. The marking methods pass a display name to the table's
 * marcarNoSync. actualizarRiesgoDeCliente reads debts and payments and writes the result to the
 * client table.
 */
package ar.com.velnobex.refs;

import ar.com.velnobex.db.tbl.TblArticulos;
import ar.com.velnobex.db.tbl.TblClientes;
import ar.com.velnobex.db.tbl.TblCobros;
import ar.com.velnobex.db.tbl.TblConfTipoDatos;
import ar.com.velnobex.db.tbl.TblConfiguracion;
import ar.com.velnobex.db.tbl.TblDeudas;
import ar.com.velnobex.db.tbl.TblEstadisticas;
import ar.com.velnobex.db.tbl.TblFormasDePago;
import ar.com.velnobex.db.tbl.TblIVAs;
import ar.com.velnobex.db.tbl.TblJornadas;
import ar.com.velnobex.db.tbl.TblKraDropSize;
import ar.com.velnobex.db.tbl.TblKraFamilias;
import ar.com.velnobex.db.tbl.TblKraPreguntas;
import ar.com.velnobex.db.tbl.TblKraRespuestas;
import ar.com.velnobex.db.tbl.TblLocalizacion;
import ar.com.velnobex.db.tbl.TblObjCobertura;
import ar.com.velnobex.db.tbl.TblObjMix;
import ar.com.velnobex.db.tbl.TblObjVolumen;
import ar.com.velnobex.db.tbl.TblPedidosCab;
import ar.com.velnobex.db.tbl.TblPedidosDet;
import ar.com.velnobex.db.tbl.TblPrecios;
import ar.com.velnobex.db.tbl.TblRenDesempenios;
import ar.com.velnobex.db.tbl.TblRenDocumentos;
import ar.com.velnobex.db.tbl.TblRenRendiciones;
import ar.com.velnobex.db.tbl.TblRubros;
import ar.com.velnobex.db.tbl.TblTarifas;
import ar.com.velnobex.db.tbl.TblUltTomaStk;
import ar.com.velnobex.db.tbl.TblVersiones;
import ar.com.velnobex.db.tbl.TblVisitas;
import ar.com.velnobex.db.tbl.TblVisitasMotivos;
import ar.com.velnobex.db.tbl.VerCobros;
import ar.com.velnobex.db.tbl.VerVisitas;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.tbl.RefTablas;

public class RefTbl {

  private static RefTablas tbl;



  //---- ID tablas -----------------------------------------------------
  public static final int ID_TBL_ESTADISTICAS  = 0;
  /**
   * Together with the entry above, the ids run from 0 to 29 with no gaps, 30 in all.
   */
  public static final int ID_TBL_VERSIONES     = 1;
  public static final int ID_TBL_CONFIGURACION = 2;
  public static final int ID_TBL_ARTICULOS     = 3;
  public static final int ID_TBL_CLIENTES      = 4;
  public static final int ID_TBL_CONF_TIP_DATOS= 5;
  public static final int ID_TBL_DOC_CAB       = 6;
  public static final int ID_TBL_DOC_DET       = 7;
  public static final int ID_TBL_FORMAS_PAGO   = 8;
  public static final int ID_TBL_IVAS          = 9;
  public static final int ID_TBL_PRECIOS       = 10;
  public static final int ID_TBL_RUBROS        = 11;
  public static final int ID_TBL_VISITAS       = 12;
  public static final int ID_TBL_TARIFAS       = 13;
  public static final int ID_TBL_VISITAS_MOTIVOS = 14;
  public static final int ID_TBL_DEUDAS        = 15;
  public static final int ID_TBL_COBROS		= 16;
  public static final int ID_TBL_JORNADAS 		= 17;
  public static final int ID_TBL_ULT_TOM_STK	= 18;
  public static final int ID_TBL_OBJ_VOLUMEN	= 19;
  public static final int ID_TBL_OBJ_COBERTURA	= 20;
  public static final int ID_TBL_REN_DOCUMENTOS = 21;
  public static final int ID_TBL_REN_RENDICIONES = 22;
  public static final int ID_TBL_REN_DESEMPENIOS = 23;
  public static final int ID_TBL_KRA_DROP_SIZE	= 24;
  public static final int ID_TBL_KRA_FAMILIAS	= 25;
  public static final int ID_TBL_KRA_PREGUNTAS	= 26;
  public static final int ID_TBL_KRA_RESPUESTAS	= 27;
  public static final int ID_TBL_OBJ_MIX		= 28;
  public static final int ID_TBL_LOCALIZACION	= 29;



  /**
   * Creates the holder on first use and returns that same one until liberar clears it.
   */
  public static RefTablas get(){
    if (tbl == null)
      tbl = new RefTablas();
    return tbl;
  }
  
 
  /**
   * Tells whether the holder exists right now, without creating it the way get() would.
   */
  public static boolean isNull(){
    if ( tbl == null)
      return true;
    else
      return false;    
  }


  /**
   * Lets the holder release its tables first, then drops it so the next accessor builds a new one.
   * Does nothing when there is no holder.
   */
  public static void liberar(){
    if (tbl != null){
      tbl.liberarTablas();
      tbl = null;
    }
  }
  
  
  
  /**
   * Like every accessor below, returns the result of get() on the matching RefTablas field,
   * creating the holder if needed.
   */
  public static TblEstadisticas estadisticas(){
    return get().estadisticas.get();
  }


  public static TblVersiones versiones(){
    return get().versiones.get();
  }


  public static TblConfiguracion config(){
    return get().config.get();
  }


  public static TblArticulos articulos(){
    return get().articulos.get();
  }


  public static TblClientes clientes(){
    return get().clientes.get();
  }


  public static TblConfTipoDatos confTipoDatos(){
    return get().confTipoDatos.get();
  }


  public static TblPedidosCab docPedCab(){
    return get().docPedCab.get();
  }


  public static TblPedidosDet docPedDet(){
    return get().docPedDet.get();
  }


  public static TblFormasDePago fPag(){
    return get().fPag.get();
  }


  public static TblIVAs ivas(){
    return get().ivas.get();
  }


  public static TblPrecios precios(){
    return get().precios.get();
  }


  public static TblRubros rubros(){
    return get().rubros.get();
  }


  public static TblVisitas visitas(){
    return get().visitas.get();
  }
  
  /**
   * Reads its own visitasVista field, which is separate from the visitas table above.
   */
  public static VerVisitas visitasVista(){
    return get().visitasVista.get();
  }


  public static TblTarifas tarifas(){
    return get().tarifas.get();
  }


  public static TblVisitasMotivos visitasMotivos(){
    return get().visitasMotivos.get();
  }


  public static TblDeudas deudas(){
    return get().deudas.get();
  }

  
  public static TblCobros cobros(){
    return get().cobros.get();
  }

  
  public static TblJornadas jornadas(){
    return get().jornadas.get();
  }
  
  /**
   * The method name differs from the field it reads, ultTomaStk.
   */
  public static TblUltTomaStk ultimaTomaDeStk(){
    return get().ultTomaStk.get();
  }
  
  
  public static TblObjVolumen objVolumen(){
    return get().objVolumen.get();
  }

  
  public static TblObjCobertura objCobertura(){
    return get().objCobertura.get();
  }


  public static TblRenDocumentos renDocumentos(){
    return get().renDocumentos.get();
  }

  
  public static TblRenRendiciones renRendiciones(){
    return get().renRendiciones.get();
  }


  public static TblRenDesempenios renDesempenios(){
    return get().renDesempenios.get();
  }
  
  
  public static TblKraDropSize kraDropSize(){
    return get().kraDropSize.get();
  }

  
  public static TblKraFamilias kraFamilias(){
    return get().kraFamilias.get();
  }
  
  
  public static TblKraPreguntas kraPreguntas(){
    return get().kraPreguntas.get();
  }
  
  
  public static TblKraRespuestas kraRespuestas(){
    return get().kraRespuestas.get();
  }
  
  
  public static TblObjMix objMix(){
    return get().objMix.get();
  }

  public static TblLocalizacion localizacion(){
    return get().localizacion.get();
  }
  

  /**
   * Reads the cobrosVista field, which is separate from the cobros table.
   */
  public static VerCobros cobrosVista(){
    return get().cobrosVista.get();
  }

  

  /**
   * When conMensaje is true the user is asked first, and a refusal returns false with nothing
   * marked. Headers are marked before details. The && stops after a failed header step, so the
   * details then stay unmarked. The second argument is false because any question has already been
   * asked here.
   */
  public static boolean marcarPedidosNoSync(boolean conMensaje, boolean enSilencio){
 
    if ( (conMensaje) && ( ! Msj.preguntar( "Marcar Pedidos", "Seguro desea marcar todos los pedidos como no sincronizados ?." ) ) ){
      return false;
    }
 
    if ( docPedCab().marcarNoSync("Cabeceras de Pedidos", false, enSilencio, false)  &&
         docPedDet().marcarNoSync("Detalles de Pedidos", false, enSilencio, true)
       )
      return true;
    else
      return false; 
  }


  /**
   * Marks only the headers and passes preguntar on to marcarNoSync. The name and last argument
   * match the header step in marcarPedidosNoSync.
   */
  public static boolean marcarPedCabsNoSync(boolean preguntar, boolean enSilencio){
    return docPedCab().marcarNoSync("Cabeceras de Pedidos", preguntar, enSilencio, false);
    }


  /**
   * The details counterpart, with true as the last argument, matching the detail step of
   * marcarPedidosNoSync.
   */
  public static boolean marcarPedDetsNoSync(boolean preguntar, boolean enSilencio){
    return docPedDet().marcarNoSync("Detalles de Pedidos", preguntar, enSilencio, true);
    }


  /**
   * Like the two order methods above, this and the next methods return marcarNoSync's result
   * directly.
   */
  public static boolean marcarVisitasNoSync(boolean preguntar, boolean enSilencio){
    return visitas().marcarNoSync("Visitas", preguntar, enSilencio, false);
  }
  

  public static boolean marcarDeudasNoSync(boolean preguntar, boolean enSilencio){
    return deudas().marcarNoSync("Deudas", preguntar, enSilencio, false);
  }
  
  
  public static boolean marcarCobrosNoSync(boolean preguntar, boolean enSilencio){
    return cobros().marcarNoSync("Cobros", preguntar, enSilencio, true);
  }

  
  
  /**
   * Risk is the client's total debt minus their manual payments. For example, debts of 1500.0 and
   * manual payments of 400.0 store 1100.0, and payments above the debt give a negative value.
   * Returns whatever actualizarRiesgo reports.
   */
  public static boolean actualizarRiesgoDeCliente(int cli_id){
    double deudaclienteTotal = deudas().getDeudasDeCliente(cli_id);
    double cobroClienteTotal = cobros().getCobrosManualesDeCliente(cli_id);
    double nuevoRiesgo = (double)(deudaclienteTotal-cobroClienteTotal);
    return clientes().actualizarRiesgo(cli_id, nuevoRiesgo);
  }

  
  
  /**
   * Runs controlarDatos on fPag, then ivas, then visitasMotivos. No other table is checked here.
   */
  public static void controlarDatos(){
    fPag()             .controlarDatos();
    ivas()             .controlarDatos();
    visitasMotivos()   .controlarDatos();
  }


}
