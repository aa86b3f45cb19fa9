/*
 * Static wrappers around one lazily created Accion, so callers share the same action state.
 */
package ar.com.velnobex.refs;

import ar.com.velnobex.g2k.Accion;
import ar.com.velnobex.sync.OnAutoSync;

public class RefAccion 
{
	private static Accion accion;
	
	public static Accion get()
	{
		if (accion == null)
		{
			accion = new Accion();
		}
		
		return accion;
	}

    public static void ejecutar(OnAutoSync onAuto)
    {
        get().ejecutar(onAuto);
    }
	
	public static void informarMensajeDesdeGestion()
	{
		get().informarMensajeDesdeGestion();
    }
    
    public static void informarAccion()
    {
        get().informarAccion();
    }
    
    public static void setTratandoAccion(boolean ta)
    {
        get().setTratandoAccion(ta);
    }
    
    /**
     * Every wrapper goes through get(), so the first call of any kind creates the instance.
     */
    public static boolean hayAccion()
    {
        return get().hayAccion();
    }
    
    public static void marcarAccionEjecutada()
    {
        get().marcarAccionEjecutada();
    }
}
