package ar.com.velnobex.db.tbl;

import android.content.Context;

import ar.com.velnobex.db.reg.RegConfTipoDatos;

/**
 * Tabla de tipos de datos de la configuración (sys_conf_tipo_datos)
 */
public class TblConfTipoDatos extends Tabla {

    /**
     * Kept private; other code reaches the table only through this class.
     */
    private static final String TABLA = "sys_conf_tipo_datos";
    public static final String TITULO = "Tipos de datos en configuración";

    public TblConfTipoDatos(Context cnt) {
        super(cnt, TABLA, TITULO, new RegConfTipoDatos());
    }


}
