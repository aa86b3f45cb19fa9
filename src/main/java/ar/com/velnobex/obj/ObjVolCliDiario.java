/*
 * Checks a client's daily volume target against today's net order total and asks the user whether
 * to save anyway when the target has not been reached.
 */
package ar.com.velnobex.obj;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.reg.RegCliente;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Num;

public class ObjVolCliDiario 
{
	private double volumen;
	private RegCliente cliente;
	
	public ObjVolCliDiario( int cliente )
	{
		this.cliente = RefTbl.clientes().getRegistroDeCliente( cliente );
			
		// The target is read from cant_versiones, the same field that info displays.
		volumen = this.cliente.cant_versiones.toDbl();
	}
	
	public void info()
	{
		Msj.info( "OBJETIVOS", "Objetivo de volúmen diario del cliente:\n" + cliente.denominacion.toStr() + "\n" + cliente.cant_versiones.toMoneda() );
	}
	
	public boolean verificarCumplido()
	{
		boolean ok = true;
		
		// A target of zero or less always counts as met.
		if ( volumen <= 0 )
		{
			return true;
		}
		
		if ( Configuracion.isUsa_objetivos() )
		{
			double liq_actual = RefTbl.docPedCab().getLiquidoDeCliFecha( cliente.cliente.toInt(), EntRef.getFechaHora() );
			
			// A target that is not met is reported with the shortfall, for example target 100 and
			// actual 60 show "Falta" 40; the result is false only if the user declines. When
			// objectives are turned off in the configuration, the method returns true.
			if ( liq_actual < volumen )
			{
				ok = Msj.preguntar( "OBJETIVOS", "El objetivo de volúmen diario para el cliente:\n" + cliente.denominacion.toStr() + ",\na" +
								    "ún no ha sido alcanzado.\nObjetivo: " + Num.moneda( volumen ) + "\nActual: " + Num.moneda( liq_actual ) +
								    "\nFalta: " + Num.moneda( volumen - liq_actual ) + "\n\n¿Desea grabar de todos modos?" );  
			}			
		}
		
		return ok;
	}
}
