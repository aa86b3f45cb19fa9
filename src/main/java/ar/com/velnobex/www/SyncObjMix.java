/*
 * Syncs the table reached through RefTbl.objMix() under code 28. The constructor loads its cursor
 * and count before finalizar. sincronizar prepares on first use and returns the base-class
 * dispositivoIgualQueServidor result.
 */
package ar.com.velnobex.www;

import ar.com.velnobex.db.reg.RegObjMix;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;

public class SyncObjMix extends Syncronizacion {


    public SyncObjMix() {
        super(EntRef.getContexto(), "sincronizar.php", 28);
        cargarRegistros();
        finalizar();
    }


    @Override
    public void cargarRegistros() {
        registros = RefTbl.objMix().getCursor();
        contarRegistros();
    }



    /**
     * @return Nro. de Registros en el servidor o -1 si hubo error.
     */
    @Override
    public int getCantRegsEnServ() {
        // A failed request gives -1, not the count.
        if (! cantidadDeRegistrosEnServidor(true)) return -1;
        else return  cantRegsEnServidor;
    }


    @Override
    public boolean sincronizar() {
        if(! preparado) preparar();
        return dispositivoIgualQueServidor(RefTbl.objMix(), new RegObjMix(), true);
    }

}//class
