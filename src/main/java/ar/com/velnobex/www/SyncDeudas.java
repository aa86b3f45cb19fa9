package ar.com.velnobex.www;

import ar.com.velnobex.db.reg.RegDeuda;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.net.Red;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.sync.OnAutoSync;

/**
 * Keeps the device debt table equal to the server copy; after a matching comparison it also
 * recomputes the risks.
 */
public class SyncDeudas extends Syncronizacion {



    private final String TITULO = "Sincornizaci\u00ef\u00bf\u00bdn de Deudas";


    /**
     * Records are loaded and counted at construction, so call cargarRegistros again to see later
     * changes to the table.
     */
    public SyncDeudas() {
        super(EntRef.getContexto(), "sincronizar.php", 17);
        cargarRegistros();
        finalizar();
    }


    @Override
    public void cargarRegistros() {
        registros = RefTbl.deudas().getCursor();
        contarRegistros();
    }



    /** Compara la tabla del dispositivo con la copia extraida del servidor.
     * Si son iguales, actualiza los riesgos.
     *
     * @return TRUE si la tabla del dispositivo es igual a la del servidor.
     */
    @Override
    public boolean sincronizar() {
        if(! preparado) preparar();
        boolean iguales = dispositivoIgualQueServidor(RefTbl.deudas(), new RegDeuda(), true);
        // Risks are recomputed only when the tables match, so a failed comparison leaves them as
        // they were.
        if(iguales){
            RefTbl.deudas().actualizarRiesgos();
        }
        return iguales;
    }





    @Override
    public int getCantRegsEnServ() {
        // On an exception the error is reported and the last stored count is returned, not -1.
        try {
            log("Pedimos: getCantRegsEnServ");
            if (! cantidadDeRegistrosEnServidor(true)) {
                log("Hubo ERROR en: cantidadDeRegistrosEnServidor");
                return -1;
            }else{
                log("cantidadDeRegistrosEnServidor OK");
            }
        } catch (Exception e) {
            Err.error(TITULO, "getCantRegsEnServ", e);
        }
        return cantRegsEnServidor;
    }




    public boolean borrarRegistrosDelImeiEnServidor(){
        return borrarRegistrosDelImeiEnServidor(true);
    }





    /**
     * Pide en segundo plano la cantidad de registros en el servidor.
     *
     * @param evento Se le avisa con onSyncFinAll() al terminar; puede ser null.
     */
    public void cantRegsEnServidor2Plano(OnAutoSync evento) {
        // The request runs on a new thread and this returns at once; read the count only after
        // onSyncFinAll.
        SegundoPlano plano = new SegundoPlano(evento);
        (new Thread(plano)).start();
    }



    private class SegundoPlano implements Runnable {

        OnAutoSync evento;

        SegundoPlano(OnAutoSync evento) {
            this.evento = evento;
        }


        @Override
        public void run() {
            try {
                log("Verificando Conexi\u00ef\u00bf\u00bdn");
                // Returning here still runs the finally block, so the listener is told even
                // without internet and the count keeps its previous value.
                if (! Red.hayInternet()) return;

                log("Pedimos cantidad de registros en servidor");
                // A failed request stores -1 so the listener can tell it apart from a real count.
                if(cantidadDeRegistrosEnServidor(true)) ;
                else cantRegsEnServidor = -1;

            } catch (Exception e) {
                Depurar.err(TITULO, "run", e);
            } finally {
                if(evento != null) evento.onSyncFinAll();
                log("cantidad de registros en servidor: " + cantRegsEnServidor);
            }
        }
    }
}//class
