/*
 * Describes one document row of a rendición as fifteen Campo fields, indexed 0 to 14 in the order
 * campos() returns them, read from the table that tabla() returns. It holds client data, three
 * totals and three aux text fields, and has no sync field. crearCampos() must run before
 * descripcion() or campos(), since every Campo field stays null until it assigns them.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;

public class RegRenDocumento extends Registro {
    public static final String CAMPO_ID_RENDICION = "id_rendicion";
    public static final String CAMPO_TITULO = "titulo";
    public static final String CAMPO_FECHA = "fecha";
    public static final String CAMPO_F_PAGO = "f_pago";
    public static final String CAMPO_SERIE = "serie";
    public static final String CAMPO_RIG = "rig";
    public static final String CAMPO_CLI_CLIENTE = "cli_cliente";
    public static final String CAMPO_CLI_NOMBRE = "cli_nombre";
    public static final String CAMPO_TOTAL = "total";
    public static final String CAMPO_TOT_TAB = "tot_tab";
    public static final String CAMPO_TOT_VAR = "tot_var";
    public static final String CAMPO_AUX_1 = "aux_1";
    public static final String CAMPO_AUX_2 = "aux_2";
    public static final String CAMPO_AUX_3 = "aux_3";

    public Campo id_rendicion;
    public Campo titulo;
    public Campo fecha;
    public Campo f_pago;
    public Campo serie;
    public Campo rig;
    public Campo cli_cliente;
    public Campo cli_nombre;
    public Campo total;
    public Campo tot_tab;
    public Campo tot_var;
    public Campo aux_1;
    public Campo aux_2;
    public Campo aux_3;

    @Override
    public void crearCampos() {
        // The first argument of each Campo below equals its index in campos(), from 0 for _id to
        // 14 for aux_3; adding a field means extending both lists.
        _titulo = "documentos de rendición";
        _id = new Campo(0, "_id", 2);
        id_rendicion = new Campo(1, CAMPO_ID_RENDICION, 2);
        titulo = new Campo(2, CAMPO_TITULO, 5);
        fecha = new Campo(3, CAMPO_FECHA, 5);
        f_pago = new Campo(4, CAMPO_F_PAGO, 5);
        serie = new Campo(5, CAMPO_SERIE, 5);
        rig = new Campo(6, CAMPO_RIG, 2);
        cli_cliente = new Campo(7, CAMPO_CLI_CLIENTE, 2);
        cli_nombre = new Campo(8, CAMPO_CLI_NOMBRE, 5);
        total = new Campo(9, CAMPO_TOTAL, 3);
        tot_tab = new Campo(10, CAMPO_TOT_TAB, 3);
        tot_var = new Campo(11, CAMPO_TOT_VAR, 3);
        aux_1 = new Campo(12, CAMPO_AUX_1, 5);
        aux_2 = new Campo(13, CAMPO_AUX_2, 5);
        aux_3 = new Campo(14, CAMPO_AUX_3, 5);
    }

    @Override
    public String descripcion() {
        // Shows id_rendicion, fecha and cli_nombre after the title, each joined by a space;
        // totals, serie and the aux fields are not shown.
        return _titulo + ": " + id_rendicion.toStr() + " " + fecha.toStr() + " " + cli_nombre.toStr();
    }

    @Override
    public void reset() {
        _reset();
    }

    @Override
    public Campo[] campos() {
        // Order must match the first Campo argument set in crearCampos(); the two are kept in step
        // by hand.
        return new Campo[]{_id, id_rendicion, titulo, fecha, f_pago, serie, rig, cli_cliente, cli_nombre, total, tot_tab, tot_var, aux_1, aux_2, aux_3};
    }

    @Override
    public Tabla tabla() {
        return RefTbl.renDocumentos();
    }

    @Override
    public String condicionClave() {
        // Returns null for every instance rather than a key condition string.
        return null;
    }
}
