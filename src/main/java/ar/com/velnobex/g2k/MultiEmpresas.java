/*
 * Decides whether the user must pick a company. The yes/no flag is kept both in Configuracion and
 * in Preferencias, and cambiar writes the same value to whichever store differs.
 */
package ar.com.velnobex.g2k;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.prefs.Preferencias;

public class MultiEmpresas
{
	public static boolean deboSeleccionar()
	{
		boolean seleccionar = false;

		// The question is skipped only when both stores are true. For example, config true and
		// preferences false still asks, and the answer is then written to both.
		if (fromConfig() && fromPreferencias())
		{
			return fromPreferencias();
		}

		seleccionar = pedir();
		
		// The result of cambiar is ignored; the user's answer is returned either way.
		cambiar(seleccionar);
		
		return seleccionar;
	}

	public static boolean fromConfig()
	{
		return Configuracion.isSel_empresa();
	}

	public static boolean toConfig(boolean seleccionar)
	{
		Configuracion.setSel_empresa(seleccionar);

		return true;
	}
	
	public static boolean fromPreferencias()
	{
		return Preferencias.getMultiEmpresas();
	}
	
	public static boolean toPreferencias(boolean seleccionar)
	{
		return Preferencias.setMultiEmpresas(seleccionar);
	}
	
	
	public static boolean pedir()
	{
		return Msj.preguntar("MULTI EMPRESAS",Const.getSelMultiEmpresas());
	}
	
	public static String pedir(String[] empresas)
	{
		return Msj.seleccionarString("MULTI EMPRESAS",Const.getSelEmpresaParaTrabajar(),empresas,"");
	}
	
	/**
	 * Writes a store only when its value differs. If the first write fails, the method returns
	 * Err.error's result without trying the second.
	 */
	public static boolean cambiar(boolean seleccionar)
	{
		if (fromConfig() != seleccionar)
		{
			if (!toConfig(seleccionar))
			{
				return Err.error("Cambiar Multi Empresas","Error cambiando Multi Empresas en configuración.");
			}
		}

		if (fromPreferencias() != seleccionar)
		{
			if (!toPreferencias(seleccionar))
			{
				return Err.error("Cambiar Multi Empresas","Error cambiando Multi Empresas en preferencias.");
			}
		}
		
		return true;
	}
	
}
