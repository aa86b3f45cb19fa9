package ar.com.velnobex.www;

import android.content.Context;

import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.refs.RefTbl;

/**
 * Order headers go from the device to the server: the check is that the server equals the device,
 * the opposite of the reference tables.
 */
public class SyncDocPedCab extends Syncronizacion {


    public SyncDocPedCab(Context contexto) {
        super(contexto, "sincronizar.php", 1);
        cargarRegistros();
        finalizar();
    }



    @Override
    public void cargarRegistros(){
        // Uses the sync cursor rather than getCursor.
        registros = RefTbl.docPedCab().getCursorForSync();
        contarRegistros();
    }






    /** Compara la copia del servidor con la tabla del dispositivo.
     *
     * @return TRUE si el servidor es igual al dispositivo.
     */
    @Override
    public boolean sincronizar() {
        if(! preparado) preparar();
        return servidorIgualQueDispositivo(RefTbl.docPedCab(), new RegDocCab(), true);
    }



    /**
     * Verifica que el registro en el servidor sea igual al del dispositivo.
     */
    public boolean verificar(RegDocCab reg) {
        if(! preparado) preparar();
        return verificarServidorIgualQueDispositivo(RefTbl.docPedCab(), reg, true);
    }





    public void enviarEnSegundoPlano(long id){
        // The record is looked up by id and must be a RegDocCab or the cast fails.
        enviarEnSegundoPlano((RegDocCab) RefTbl.docPedCab().getRegistroId(id));
    }

    public void enviarEnSegundoPlano(RegDocCab reg) {
        enviarDocEnSegundoPlano(RefTbl.docPedCab(), reg, TAG_SERV_IG_DISP);
    }



    public void enviarEnSegundoPalnoTodos(Context contexto){
        // Returns at once; the work runs on its own thread.
        HiloSyncDocs docs = new HiloSyncDocs(contexto, 1, RefTbl.docPedCab(), new RegDocCab(), TAG_SERV_IG_DISP, true);
        new Thread(docs).start();
    }





    @Override
    public int getCantRegsEnServ() {
        // -1 when the count request fails, otherwise the count just received.
        if (! cantidadDeRegistrosEnServidor(true)) return -1;
        else return  cantRegsEnServidor;
    }



}//class
