/*
 * Runs, on its own thread, each synchronizer in RefSincronizador whose isDeboSincronizar flag is
 * set, and reports progress, errors and the end to an OnSync listener. setOnEvento and setHilo
 * must be called before start or interrumpir, because run and verificarInterrupcion use those
 * fields without checks. hilo is the thread whose interrupt flag is checked.
 */
package ar.com.velnobex.www;

import android.content.Context;

import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.refs.RefSincronizador;

public class HiloSync extends Thread implements Runnable {
	private OnSync evento;
	private HiloSync hilo;
	private Context contexto;
	private boolean	trabajando;

	public HiloSync() {
	}
	
	public void setOnEvento(OnSync evento) {
		this.evento = evento;
	}
	
	public void setContexto(Context contexto) {
		this.contexto = contexto;
	}
	
	public void setHilo(HiloSync hilo) {
		this.hilo = hilo;
	}
	
	public void interrumpir(String porque) {
        evento.onEstado("Interrumpir");
		if (hilo != null) hilo.interrupt();
        verificarInterrupcion(porque);
	}
	
	public boolean trabajando() {
		return trabajando;
	}
	
	public void run() {
		int i = 0;
		
		try {
			trabajando = true;
            evento.onEstado("Sincronizar");
			if (verificarInterrupcion("Inicio")) return;

			evento.onIni(14);
			
			// Slots 1 through 29 are visited and slot 0 is skipped. Interruption is checked only
			// between slots, so a running sincronizar() call finishes first.
			for (i=1; i < 30; i++) {
				if (RefSincronizador.getRefSync()[i].isDeboSincronizar()) {
                    evento.onEstado("Sincronizando: "+Sync.SYNC_TITULOS[i]);
					RefSincronizador.getRefSync()[i].sincronizar();
					evento.onMensaje(4,i);
	            	if (verificarInterrupcion("Sincronizacion")) return;
				}
			}

		} catch (Exception e) {
            Depurar.err("HiloSync","HiloSync/"+i+"/"+Sync.SYNC_TITULOS[i]+"\n"+RefSincronizador.getRefSync()[i].logErrores,e);
            evento.onError("Error: "+e.getMessage());
		} finally {
			trabajando = false;

			evento.onEstado("Fin");
            evento.onFin(14);
		}
	}
	
    private boolean verificarInterrupcion(String porque) {
    	if (hilo.isInterrupted()) {
            evento.onEstado("Hilo interrumpido: "+porque);
            evento.onInterrumpido();
            return true;
    	}
    	
    	return false;
    }
}
