/*
 * Works out what the device should download at the start of a working day, and deletes old data
 * after sending. Each cantidadDe...EnServidor method asks a Sync class for its server record
 * count. Several of them also store the count in a static field. getParametrosParaRecibir calls
 * them one by one and reads those fields right after each call. The result is a Bundle of true
 * flags under short keys, which hayParametrosParaRecibir and the isSync... methods test by key
 * presence. borrarDatosViejosTrasEnvio runs four deletions in sequence and goes on past a failed
 * one.
 */
package ar.com.velnobex.g2k;

import android.os.Bundle;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.obj.KraPreguntas;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.www.SyncArticulos;
import ar.com.velnobex.www.SyncClientes;
import ar.com.velnobex.www.SyncDeudas;
import ar.com.velnobex.www.SyncKraDropSize;
import ar.com.velnobex.www.SyncKraFamilias;
import ar.com.velnobex.www.SyncKraPreguntas;
import ar.com.velnobex.www.SyncObjCobertura;
import ar.com.velnobex.www.SyncObjMix;
import ar.com.velnobex.www.SyncObjVolumen;
import ar.com.velnobex.www.SyncPrecios;
import ar.com.velnobex.www.SyncStock;

/**
 * Esta clase se encarga de todo lo relacionado a la jornada, de h_ini a h_fin
 * 
 *  - envio/actualizacion
 *  - borrado
 *  - validaciones
 *  - confirmaciones
 *  - etc... 
 * 
 */
public class Jornada
{
	private static final String TAG = "JOR";
	
	private static final String TITULO 		= "JORNADA";	// MSJ
	
	private static final boolean DEPURAR 	= true;

	/**
	 * Server counts shared between the query methods and getParametrosParaRecibir, which reads
	 * each field right after the call that fills it.
	 */
	private static int cantClientesEnSrv;
	private static int cantArticulosEnSrv;
	private static int cantPreciosEnSrv;
	private static int cantStockEnSrv;
	private static int cantDeudasEnSrv;
	
	private static void log(String txt)
	{
		if (DEPURAR)
		{
			Depurar.log(TAG,Thread.currentThread().getStackTrace(),txt);
		}
	}
	
	private static String getCantDocsStr(int cantDocs)
	{
		// Maps -1 to "error", 0 to "sin docs." and 1 to "1 doc.". Any other value falls to the
		// last branch: 5 gives "5 docs." and -2 gives "-2 docs.".
		return (cantDocs == -1)?"error":(cantDocs==0)?"sin docs.":(cantDocs==1)?"1 doc.":(cantDocs+" docs.");
	}
	
	public static String getCantDocsSinRendicionStr()
	{
		int cantDocs = RefTbl.docPedCab().getCantDocsSinRendicion();
		return getCantDocsStr(cantDocs);
	}
	
	public static String getCantDocsDeRendicion(long idRendicion)
	{
		int cantDocs = RefTbl.renDocumentos().getCantDocs(idRendicion);
		return getCantDocsStr(cantDocs);
	}
	
	
	public static String getCantDoc(long idRendicion)
	{
		// The id -1L selects documents not yet in any rendicion. Any other id counts the documents
		// of that rendicion.
		if (idRendicion == -1L)
		{
			return getCantDocsSinRendicionStr();
		}
		else
		{
			return getCantDocsDeRendicion(idRendicion);
		}
	}

	
	/* 
	 * Metodos para consultar al servidor.-
	 * 
	 */
	
	public static int cantidadDeDeudasEnServidor()
	{
		try
		{
			log("cantidadDeDeudasEnServidor");
			// Reset to 0 so that, with auto-send off, the method reports no debts and the check in
			// getParametrosParaRecibir does not see a count from an earlier call.
			cantDeudasEnSrv = 0;
			if (Configuracion.isAuto_env_ped())
			{
				log("pedimos (new SyncDeudas()).getCantRegsEnServ();");
				cantDeudasEnSrv = (new SyncDeudas()).getCantRegsEnServ();
			}
			else
			{
				log("no estamos autoenviando");
			}

			return cantDeudasEnSrv;
		}
		catch (Exception e)
		{
			// On an exception the field takes the value of Err.errorInt, so later readers of the
			// field see the same value the caller gets.
			return cantDeudasEnSrv = Err.errorInt(TITULO,"cantidadDeDeudasEnServidor",e); 
		}
		finally
		{
			// A return inside finally overrides the returns in try and catch, so the method's
			// result is always the field's value at this point.
			return cantDeudasEnSrv;
		}
	}
	
	public static int cantidadDeArticulosEnServidor()
	{
		try
		{
			log("cantidadDeArticulosEnServidor");
			// There is no reset before the call, so the field holds either the server count or,
			// after an exception, the Err.errorInt value.
			cantArticulosEnSrv = (new SyncArticulos()).getCantRegsEnServ(); 
			return cantArticulosEnSrv;
		}
		catch (Exception e)
		{
			return cantArticulosEnSrv = Err.errorInt(TITULO,"cantidadDeArticulosEnServidor",e); 
		}
		finally
		{
			return cantArticulosEnSrv;
		}
	}
	
	public static int cantidadDeClientesEnServidor()
	{
		try
		{
			log("cantidadDeClientesEnServidor");
			cantClientesEnSrv = (new SyncClientes()).getCantRegsEnServ();
			return cantClientesEnSrv;
		}
		catch (Exception e)
		{
			return cantClientesEnSrv = Err.errorInt(TITULO,"cantidadDeClientesEnServidor",e); 
		}
		finally
		{
			return cantClientesEnSrv;
		}
	}
	
	public static int cantidadDeStocksEnServidor()
	{
		try
		{
			log("cantidadDeStocksEnServidor");
			cantStockEnSrv = (new SyncStock()).getCantRegsEnServ();
			return cantStockEnSrv;
		}
		catch (Exception e)
		{
			return cantStockEnSrv = Err.errorInt(TITULO,"cantidadDeStocksEnServidor",e); 
		}
		finally
		{
			return cantStockEnSrv;
		}
	}
	
	public static int cantidadDePreciosEnServidor()
	{
		try
		{
			log("cantidadDePreciosEnServidor");
			cantPreciosEnSrv = (new SyncPrecios()).getCantRegsEnServ();
			return cantPreciosEnSrv;
		}
		catch (Exception e)
		{
			return cantPreciosEnSrv = Err.errorInt(TITULO,"cantidadDePreciosEnServidor",e); 
		}
		finally
		{
			return cantPreciosEnSrv;
		}
	}
	
	public static int cantidadDeObjetivosEnServidor()
	{
		// Sums the volume and coverage counts. This method and the four below have no try/catch,
		// so their exceptions reach the catch in getParametrosParaRecibir.
		return (new SyncObjVolumen()).getCantRegsEnServ()+(new SyncObjCobertura()).getCantRegsEnServ(); 
	}

	public static int cantidadDeKraDropSizeEnServidor()
	{
		return (new SyncKraDropSize()).getCantRegsEnServ(); 
	}

	public static int cantidadDeKraFamiliasEnServidor()
	{
		return (new SyncKraFamilias()).getCantRegsEnServ(); 
	}
	
	public static int cantidadDeKraPreguntasEnServidor()
	{
		return (new SyncKraPreguntas()).getCantRegsEnServ(); 
	}

	public static int cantidadDeObjMixEnServidor()
	{
		return (new SyncObjMix()).getCantRegsEnServ(); 
	}

	//****
	
	public static Bundle getParametrosParaRecibir()
	{
		// Flags are only ever stored as true, so consumers test for the key rather than its value.
		Bundle rslt = new Bundle();
		
		// si no autoenviamos pedidos todo es cancelado ! :
    	// - tampoco intentamos recibir deudas,
    	// - no intentamos actualizar datos, 
    	// - no preguntamos, ni validamos nada...
		if (!Configuracion.isAuto_env_ped())
		{
			log("no autoenviamos pedidos, devolvemos nada");
	        // An empty bundle makes hayParametrosParaRecibir return false.
	        return rslt; 
		}
		
		try
		{
			// Deudas
			cantidadDeDeudasEnServidor();
			// Reads the field set by the call just above; only a count above zero sets the flag.
			if (cantDeudasEnSrv > 0)
			{
				log("hay "+cantDeudasEnSrv+" deudas");
				rslt.putBoolean("deu",true);
			}
			else
			{
				log("no hay deudas en el servidor");
			}
	
			// Articulos
			cantidadDeArticulosEnServidor();
			// With no local articles, the flag is set only if the server has some; otherwise the
			// user is told. With local articles, the user is asked whatever the server count is.
			if (!(RefTbl.articulos().tieneDatos(false)))
	        {
                if (cantArticulosEnSrv > 0)
                {                	
	                log("hay "+cantArticulosEnSrv+" articulos");
					rslt.putBoolean("art",true);
                }
                else
                {
                	Msj.info("ARTICULOS", "No hay art\u00edculos en el sistema ni en internet.\nDebe avisar a la gesti\u00f3n para que le env\u00eden datos...");
                }
	        }
			else
			{
				if (Msj.preguntar("ARTICULOS", "\u00bfDesea actualizar los art\u00edculos del dispositivo?."))
				{
	                log("hay "+cantArticulosEnSrv+" articulos");
					rslt.putBoolean("art",true);
				}
			}
			
			// Clientes
			cantidadDeClientesEnServidor();
			if (!(RefTbl.clientes().tieneDatos(false)))
	        {
                if (cantClientesEnSrv > 0)
                {
	                log("hay "+cantClientesEnSrv+" clientes");
					rslt.putBoolean("cli",true);
                }
                else
                {
                	Msj.info("CLIENTES", "No hay clientes en el sistema ni en internet.\nDebe avisar a la gesti\u00f3n para que le env\u00eden datos...");
                }
	        }
			else
			{
				long cantClientesEnBD = RefTbl.clientes().cantRegistros();
				// Compares an int server count with a long row count. For example, 120 on the
				// server and 118 local triggers the question, while 120 and 120 does not.
				boolean cantidadesDifieren = (cantClientesEnSrv != cantClientesEnBD); 
				if (cantidadesDifieren && Msj.preguntar("CLIENTES", "Hay cambios en el servidor.\n\u00bfDesea actualizar los clientes del dispositivo?."))
				{
	                log("hay "+cantClientesEnSrv+" clientes");
					rslt.putBoolean("cli",true);
				}
			}
			
			// Objective and KRA flags are set without asking, whenever their server count is above
			// zero, but only when the configuration uses objectives.
			if (Configuracion.isUsa_objetivos())
			{
				// Objetivos
				if (cantidadDeObjetivosEnServidor() > 0)
				{
					rslt.putBoolean("obj",true);
				}

				// KRA's
				if (cantidadDeKraDropSizeEnServidor() > 0)
				{
					rslt.putBoolean("kra_drop_size", true);
				}

				if (cantidadDeKraFamiliasEnServidor() > 0)
				{
					rslt.putBoolean("kra_familias", true);
				}
				
				if (cantidadDeKraPreguntasEnServidor() > 0)
				{
					rslt.putBoolean("kra_preguntas", true);
				}

				if (cantidadDeObjMixEnServidor() > 0)
				{
					rslt.putBoolean("obj_mix", true);
				}
			}
		
			// Stock
			cantidadDeStocksEnServidor();
			// todos los distribuidores intentarian actualizar el stock con la gestion !!! 
			if (!Configuracion.isDisp_de_preparto())
			{
		        // Stock needs four things: jor_sync_stock on, local articles, a server stock count
		        // above zero, and the user's confirmation. Stock and prices are skipped entirely
		        // on preparto devices.
		        if (Configuracion.isJor_sync_stock())
		        {	
		        	// Solo si hay articulos en el dispositivo
					if (RefTbl.articulos().tieneDatos())
					{
		                if (cantStockEnSrv > 0)
		                {
							// Actualizamos solo si hay datos.
							String titulo = "ACTUALIZAR STOCK";
							String msj = "Desea actualizar ahora el stock del dispositivo con el de la gesti\u00f3n ?";
							if (Msj.preguntar(titulo,msj)) 
				         	{
				                log("hay "+cantStockEnSrv+" stocks");
				         		rslt.putBoolean("stk",true);
				         	}
		                }
		        	}
		        }
			
				// Precios
				cantidadDePreciosEnServidor();			
				if (Configuracion.isJor_sync_precios())
				{
		        	// When local prices are empty, the flag is set without asking. Otherwise the
		        	// user must confirm.
		        	if (cantPreciosEnSrv > 0)
		        	{		        	
				        if (!(RefTbl.precios().tieneDatos()))
				        {
			                log("hay "+cantPreciosEnSrv+" precios");
			         		rslt.putBoolean("pre",true);
				        }
				        else
				        {
							String titulo = "ACTUALIZAR PRECIOS";
							String msj = "Desea actualizar ahora los precios del dispositivo con los de la gesti\u00f3n ?";
							if (Msj.preguntar(titulo,msj)) 
				         	{
				                log("hay "+cantPreciosEnSrv+" precios");
				         		rslt.putBoolean("pre",true);
				         	}
				        } 
		        	}
		        	else
		        	{
	                	RefTbl.precios().tieneDatos(false);  // Solo para informar...
		        	}
				}
			}
			
			
			// A preparto device always gets rep_cab and rep_det. It also gets art and cli whenever
			// the server has rows, regardless of local data. putBoolean on an existing key just
			// stores true again.
			if (Configuracion.isDisp_de_preparto())
			{
				rslt.putBoolean("rep_cab",true);
				rslt.putBoolean("rep_det",true);

				// si vamos a enviar los pedido pero no hay articulos...
				if (cantArticulosEnSrv > 0)
				{
					rslt.putBoolean("art",true);
				}
				else
				{
                	Msj.info("ARTICULOS", "No hay art\u00edculos en internet.\nDebe avisar a la gesti\u00f3n para que le env\u00eden datos...");
				}
			
				// si vamos a enviar los pedido pero no hay clientes...
				if (cantClientesEnSrv > 0)
				{
					rslt.putBoolean("cli",true);
				}
				else
				{
                	Msj.info("CLIENTES", "No hay clientes en internet.\nDebe avisar a la gesti\u00f3n para que le env\u00eden datos...");
				}
			}
		}
		catch (Exception e)
		{
			// The value of Err.errorNull is discarded. The bundle is still returned with any flags
			// set before the exception.
			Err.errorNull(TITULO,"Cargando parametros para recibir",e);
		}
		
		return rslt;
	}

	public static boolean hayParametrosParaRecibir(Bundle p)
	{
		// The keys cob, kra_respuestas, doc_cab, doc_det and vis are checked here but
		// getParametrosParaRecibir does not set them, so a bundle from that method alone never
		// carries them.
		return
				p.containsKey("deu") ||
				p.containsKey("cob") ||
				p.containsKey("art") ||
				p.containsKey("pre") ||
				p.containsKey("cli") ||
				p.containsKey("obj") ||
				p.containsKey("kra_drop_size") ||
				p.containsKey("kra_familias") ||
				p.containsKey("kra_preguntas") ||
				p.containsKey("kra_respuestas") ||
				p.containsKey("obj_mix") ||
				p.containsKey("stk") ||
				p.containsKey("rep_cab") ||
				p.containsKey("rep_det") ||
				p.containsKey("doc_cab") ||
				p.containsKey("doc_det") ||
				p.containsKey("vis");
	}
	
	
	public static boolean isSyncDeudas(Bundle parametrosPorGET) 
	{
		// Each isSync method tests only that the key is present, so a key stored as false would
		// still count.
		return parametrosPorGET.containsKey("deu");
	}

	public static boolean isSyncCobros(Bundle parametrosPorGET) 
	{
		return parametrosPorGET.containsKey("cob");
	}
	
	public static boolean isSyncArticulos(Bundle parametrosPorGET) 
	{
		return parametrosPorGET.containsKey("art");
	}

	public static boolean isSyncPrecios(Bundle parametrosPorGET) 
	{
		return parametrosPorGET.containsKey("pre");
	}

	public static boolean isSyncClientes(Bundle parametrosPorGET) 
	{
		return parametrosPorGET.containsKey("cli");
	}

	public static boolean isSyncObjetivos(Bundle parametrosPorGET) 
	{
		return parametrosPorGET.containsKey("obj");
	}

	public static boolean isSyncKraDropSize(Bundle parametrosPorGET) 
	{
		return parametrosPorGET.containsKey("kra_drop_size");
	}

	public static boolean isSyncKraFamilias(Bundle parametrosPorGET) 
	{
		return parametrosPorGET.containsKey("kra_familias");
	}

	public static boolean isSyncKraPreguntas(Bundle parametrosPorGET) 
	{
		return parametrosPorGET.containsKey("kra_preguntas");
	}

	public static boolean isSyncKraRespuestas(Bundle parametrosPorGET) 
	{
		return parametrosPorGET.containsKey("kra_respuestas");
	}

	public static boolean isSyncStock(Bundle parametrosPorGET) 
	{
		return parametrosPorGET.containsKey("stk");
	}

	public static boolean isSyncRepCab(Bundle parametrosPorGET) 
	{
		return parametrosPorGET.containsKey("rep_cab");
	}

	public static boolean isSyncRepDet(Bundle parametrosPorGET) 
	{
		return parametrosPorGET.containsKey("rep_det");
	}

	public static boolean isSyncDocCab(Bundle parametrosPorGET) 
	{
		return parametrosPorGET.containsKey("doc_cab");
	}

	public static boolean isSyncDocDet(Bundle parametrosPorGET) 
	{
		return parametrosPorGET.containsKey("doc_det");
	}

	public static boolean isSyncVisitas(Bundle parametrosPorGET) 
	{
		return parametrosPorGET.containsKey("vis");
	}

	public static boolean isSyncObjMix(Bundle parametrosPorGET) 
	{
		return parametrosPorGET.containsKey("obj_mix");
	}


	public static boolean borrarDatosViejosTrasEnvio()
	{
		// Each deletion runs even if an earlier one failed. rslt ends as the value Err.error
		// returned for the last failing step.
		try
		{
			//*** deudas 

			boolean rslt = true;

			// si no pudimos borrar las viejas...
			if (!RefTbl.deudas().borrarViejas())
			{
				rslt = Err.error("JORNADA BORRAR DEUDAS","No se han podido borrar las deudas viejas del sistema !!!.\nDeber\u00e1 hacerlo manualmente.");
			}

			//*** respuestas viejas...
			
			KraPreguntas kraPregunta = new KraPreguntas(0);  // no me importa el id.

			if (!kraPregunta.borrarRespuestasSinUso())
			{
				rslt = Err.error("JORNADA BORRAR RESPUESTAS","No se han podido borrar las respuestas sin uso del sistema !!!.\nDeber\u00e1 hacerlo manualmente.");
			}
			
			//***
			
			if (RefTbl.docPedCab().borrarViejos() == -1)
			{
				rslt = Err.error("JORNADA BORRAR DOCUMENTOS","No se han podido borrar los documentos viejos del sistema !!!.\nDeber\u00e1 hacerlo manualmente.");
			}

			//***

			if (!RefTbl.visitas().borrarViejas())
			{
				rslt = Err.error("JORNADA BORRAR VISITAS","No se han podido borrar las visitas viejas del sistema !!!.\nDeber\u00e1 hacerlo manualmente.");
			}
			
			return rslt;
		}
		catch (Exception e)
		{
			// An exception in any step abandons the deletions after it.
			return Err.error(TITULO,"Borrando datos viejos tras el envio",e);
		}
	}
}
