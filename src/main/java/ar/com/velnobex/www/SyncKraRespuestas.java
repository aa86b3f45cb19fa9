package ar.com.velnobex.www;

import ar.com.velnobex.db.reg.RegKraRespuestas;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;

/**
 * Unlike the other Kra tables, this one checks the server against the device, so rows go from the
 * device to the server.
 */
public class SyncKraRespuestas extends Syncronizacion {


    public SyncKraRespuestas() {
        super(EntRef.getContexto(), "sincronizar.php", 25);
        cargarRegistros();
        finalizar();
    }




    @Override
    public void cargarRegistros() {
        // Uses getCursorSync(0) instead of getCursor, like SyncDocPedDet.
        registros = RefTbl.kraRespuestas().getCursorSync(0);
        contarRegistros();
    }


    /**
     * Compara la copia del servidor con la tabla del dispositivo.
     *
     * @return TRUE si el servidor es igual al dispositivo.
     */
    @Override
    public boolean sincronizar() {
        if (!preparado) preparar();
        return servidorIgualQueDispositivo(RefTbl.kraRespuestas(), new RegKraRespuestas(), true);
    }






    /**
     * @return Nro. de Registros en el servidor o -1 si hubo error.
     */
    @Override
    public int getCantRegsEnServ() {
        if (! cantidadDeRegistrosEnServidor(true)) return -1;
        else return  cantRegsEnServidor;
    }



}//class
