/*
 * Keeps a list of IMensajeEnActividad listeners and passes each boolean answer, with its id, to
 * every registered listener in the order they were added.
 */
package ar.com.velnobex.view.act;

import java.util.ArrayList;
import java.util.List;

public class ActMensajes {
	private List<IMensajeEnActividad>listeners=new ArrayList<IMensajeEnActividad>();
	
	public void addListener(IMensajeEnActividad listener) {
		listeners.add(listener);
	}	

	void notificarRespuestaBool(int id, boolean respuesta)
	{
		for (IMensajeEnActividad listener : listeners) {
			listener.msjRespuestaBool(id, respuesta);
		}
	}
}
