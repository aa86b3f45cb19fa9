/*
 * Describes a performance record tied to a settlement through id_rendicion, with a date, route and
 * off-route client values, two visit measures and three spare columns. crearCampos builds the
 * Campo objects that campos, descripcion and reset work on. tabla returns null, so this record
 * supplies no table reference.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;

public class RegRendDesempenio extends Registro {
    // Campos de la tabla:
    public static final String CAMPO_ID_RENDICION = "id_rendicion";
    public static final String CAMPO_FECHA = "fecha";
    public static final String CAMPO_CLIENTES_RUTA = "clientes_ruta";
    public static final String CAMPO_CLIENTES_NO_RUTA = "clientes_no_ruta";
    public static final String CAMPO_EFE_CLI_VISITADOS = "efe_cli_visitados";
    public static final String CAMPO_EFI_CLI_VISITADOS_CON_DOC = "efi_cli_visitados_con_doc";
    public static final String CAMPO_AUX_1 = "aux_1";
    public static final String CAMPO_AUX_2 = "aux_2";
    public static final String CAMPO_AUX_3 = "aux_3";

    // Campos:
    public Campo id_rendicion, fecha, clientes_ruta, clientes_no_ruta,
            efe_cli_visitados, efi_cli_visitados_con_doc, aux_1, aux_2, aux_3;

    @Override
    public void crearCampos() {
        _titulo = "desempeño de rendición";
        _id = new Campo(0, "_id", 2);
        // id_rendicion holds the settlement's id and shares the third argument 2 with _id.
        id_rendicion = new Campo(1, CAMPO_ID_RENDICION, 2);
        fecha = new Campo(2, CAMPO_FECHA, 5);
        clientes_ruta = new Campo(3, CAMPO_CLIENTES_RUTA, 5);
        clientes_no_ruta = new Campo(4, CAMPO_CLIENTES_NO_RUTA, 5);
        efe_cli_visitados = new Campo(5, CAMPO_EFE_CLI_VISITADOS, 2);
        efi_cli_visitados_con_doc = new Campo(6, CAMPO_EFI_CLI_VISITADOS_CON_DOC, 2);
        aux_1 = new Campo(7, CAMPO_AUX_1, 5);
        aux_2 = new Campo(8, CAMPO_AUX_2, 5);
        aux_3 = new Campo(9, CAMPO_AUX_3, 5);
    }

    public String condicionClave() { return null; }

    public String descripcion() {
        // Produces "desempeño de rendición: <id_rendicion> <fecha>".
        return _titulo + ": " + id_rendicion.toStr() + " " + fecha.toStr();
    }

    public void reset() {
        _reset();
    }

    public Campo[] campos() {
        // Ten entries, ordered by each field's first constructor argument from 0 to 9.
        return new Campo[]{_id, id_rendicion, fecha, clientes_ruta, clientes_no_ruta, 
            efe_cli_visitados, efi_cli_visitados_con_doc, aux_1, aux_2, aux_3};
    }

    @Override
    public Tabla tabla() {
        return null;
    }
}
