package ar.com.velnobex.www;

import android.content.Context;

import ar.com.velnobex.db.reg.RegIVA;
import ar.com.velnobex.refs.RefTbl;

/**
 * The device table is checked against the server copy, the same direction as the other reference
 * tables.
 */
public class SyncIVAs extends Syncronizacion {


    /**
     * Records are loaded and counted at construction; call cargarRegistros again to see later
     * changes.
     */
    public SyncIVAs(Context contexto) {
        super(contexto, "sincronizar.php", 7);
        cargarRegistros();
        finalizar();
    }

    @Override
    public void cargarRegistros(){
        registros = RefTbl.ivas().getCursor();
        contarRegistros();
    }

    /**
     * @return Nro. de Registros en el servidor o -1 si hubo error.
     */
    @Override
    public int getCantRegsEnServ() {
        if (! cantidadDeRegistrosEnServidor(true)) return -1;
        else return  cantRegsEnServidor;
    }




    /** Compara la tabla del dispositivo con la copia extraida del servidor.
     *
     * @return TRUE si la tabla del dispositivo es igual a la del servidor.
     */
    @Override
    public boolean sincronizar() {
        if(! preparado) preparar();
        return dispositivoIgualQueServidor(RefTbl.ivas(), new RegIVA(), true);
    }

}//class
