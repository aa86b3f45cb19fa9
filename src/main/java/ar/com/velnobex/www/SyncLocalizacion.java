package ar.com.velnobex.www;

import ar.com.velnobex.db.reg.RegLocalizaAge;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;

/**
 * Checks the server against the device, using the sync cursor, so rows go from the device to the
 * server.
 */
public class SyncLocalizacion extends Syncronizacion {



    public SyncLocalizacion() {
        super(EntRef.getContexto(), "sincronizar.php", 29);
        cargarRegistros();
        finalizar();
    }




    @Override
    public void cargarRegistros() {
        registros = RefTbl.localizacion().getCursorForSync();
        contarRegistros();
    }




    /** Compara la copia del servidor con la tabla del dispositivo.
     *
     * @return TRUE si el servidor es igual al dispositivo.
     */
    @Override
    public boolean sincronizar() {
        if (!preparado) preparar();
        return servidorIgualQueDispositivo(RefTbl.localizacion(), new RegLocalizaAge(), true);
    }






    /**
     * No consulta al servidor.
     *
     * @return Siempre 0.
     */
    @Override
    public int getCantRegsEnServ() {
        // The field is reset as well, so any count read from it afterwards is 0.
        cantRegsEnServidor = 0;
        return  cantRegsEnServidor;
    }


}//class
