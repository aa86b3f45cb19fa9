/*
 * Shared access to one lazily created Preferencias. Some wrappers call that instance, such as
 * getBackendEmpresa and the project checks. Others call static Preferencias methods directly and
 * do not create it, such as agent, database name and path, company name and document type.
 */
package ar.com.velnobex.refs;

import ar.com.velnobex.prefs.Preferencias;
import ar.com.velnobex.prefs.Proyectos;

public class RefPrefs 
{
	private static Preferencias pref;
	
	public static Preferencias get()
	{
		if (pref == null)
		{
			pref = new Preferencias();
		}
		
		return pref;
	}
	
	public static int getBackendEmpresa()
	{
		return RefPrefs.get().getBackendEmpresa();
	}
	
	public static long getAgente()
	{
		return Preferencias.getAgente();
	}

	/**
	 * Gives the agent number as a decimal string, for example 42 becomes "42".
	 */
	public static String getAgenteStr()
	{
		return String.valueOf(Preferencias.getAgente());
	}
	
	public static void setAgente(long agente)
	{
		Preferencias.setAgente(agente);
	}

	public static boolean seleccionarEmpresa()
	{
		return RefPrefs.get().seleccionarEmpresa();
	}
	
	public static String getNombreDeBD()
	{
		return Preferencias.getNombreDeBD();
	}
	
	public static String getNombreDeBD_DEFAULT()
	{
		return Preferencias.getNombreDeBDDefault();
	}
	
	public static String getPathBD()
	{
		return Preferencias.getPathBD();
	}

	public static String getNombreDeEmpresa()
	{
		return Preferencias.getNombreDeEmpresa();
	}
	
	public static String getTipoDeDocumento()
	{
		return Preferencias.getTipoDeDocumento();
	}

    /**
     * Maps the configured project to its owner through Proyectos.
     */
    public static String getPropietario()
    {
        return Proyectos.getPropietario(RefPrefs.get().getProyecto());
    }

    public static boolean esProyectoCastro()
    {
        return RefPrefs.get().esProyectoCastro();
    }
}
