/*
 * Syncs the detail table reached through RefTbl.docPedDet() under code 2. The constructor loads
 * the inherited registros cursor and count before finalizar. sincronizar prepares on first use and
 * returns the base-class servidorIgualQueDispositivo result. Background threads can send the
 * details of a single header or all of them.
 */
package ar.com.velnobex.www;

import android.content.Context;

import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.refs.RefTbl;

public class SyncDocPedDet extends Syncronizacion {


    public SyncDocPedDet(Context contexto) {
        super(contexto, "sincronizar.php", 2);
        cargarRegistros();
        finalizar();
    }



    @Override
    public void cargarRegistros(){
        registros = RefTbl.docPedDet().getCursorSync(0);
        contarRegistros();
    }

    /** Compara la copia del servidor con la tabla del dispositivo.
     *
     * @return TRUE si el servidor es igual al dispositivo.
     */
    @Override
    public boolean sincronizar() {
        if(! preparado) preparar();
        return servidorIgualQueDispositivo(RefTbl.docPedDet(), new RegDocDet(), true);
    }






    public void enviarEnSegundoPlano(final long id_cab){
        // Replaces the cursor loaded by the constructor with one header's details, so the send
        // that follows works only on those rows.
        registros = RefTbl.docPedDet().getCursorDeCab(id_cab);
        enviarDocDetsEnSegundoPlano(RefTbl.docPedDet(), TAG_SERV_IG_DISP);
    }


    public void enviarEnSegundoPalnoTodos(Context contexto){
        HiloSyncDocs docs = new HiloSyncDocs(contexto, 2, RefTbl.docPedDet(), new RegDocDet(), TAG_SERV_IG_DISP, false);
        new Thread(docs).start();
    }




    @Override
    public int getCantRegsEnServ() {
        // Returns -1 instead of the stored count when the request fails.
        if (! cantidadDeRegistrosEnServidor(true)) return -1;
        else return  cantRegsEnServidor;
    }


}//class
