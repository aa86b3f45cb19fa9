package ar.com.velnobex.www;

import ar.com.velnobex.db.reg.RegKraPreguntas;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;

public class SyncKraPreguntas extends Syncronizacion {


    /**
     * Records are loaded and counted at construction, using the context from EntRef; call
     * cargarRegistros again to see later changes.
     */
    public SyncKraPreguntas() {
        super(EntRef.getContexto(), "sincronizar.php", 24);
        cargarRegistros();
        finalizar();
    }


    @Override
    public void cargarRegistros() {
        registros = RefTbl.kraPreguntas().getCursor();
        contarRegistros();
    }



    /** Compara la tabla del dispositivo con la copia extraida del servidor.
     *
     * @return TRUE si la tabla del dispositivo es igual a la del servidor.
     */
    @Override
    public boolean sincronizar() {
        // preparar runs only on the first call; later calls reuse the prepared state.
        if(! preparado) preparar();
        return dispositivoIgualQueServidor(RefTbl.kraPreguntas(), new RegKraPreguntas(), true);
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
