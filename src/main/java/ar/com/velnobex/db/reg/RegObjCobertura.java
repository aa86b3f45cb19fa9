/*
 * Describes one cobertura objective row that joins header fields (cobertura through p_cumplido)
 * with an article part and a client part, all as Campo fields indexed 0 to 11 in campos() order.
 * Three static helpers return column-name lists for different views, none of them the full field
 * set. The toInfo methods build text dumps: toInfoCab() renders the header and a separator, and
 * toInfoArt() or toInfoCli() reuse it and append only their own part plus sync.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;

public class RegObjCobertura extends Registro {
    public static final String CAMPO_COBERTURA = "cobertura";
    public static final String CAMPO_TITULO = "titulo";
    public static final String CAMPO_FECHA_INI = "fecha_ini";
    public static final String CAMPO_FECHA_FIN = "fecha_fin";
    public static final String CAMPO_P_CUMPLIDO = "p_cumplido";
    public static final String CAMPO_ARTICULO = "articulo";
    public static final String CAMPO_P_DESEADO_ART = "p_deseado_art";
    public static final String CAMPO_P_CUMPLIDO_ART = "p_cumplido_art";
    public static final String CAMPO_CLIENTE = "cliente";
    public static final String CAMPO_CUMPLIDO_CLI = "cumplido_cli";
    public static final String CAMPO_DENOMINACION = "denominacion";

    public Campo cobertura;
    public Campo titulo;
    public Campo fecha_ini;
    public Campo fecha_fin;
    public Campo p_cumplido;
    public Campo articulo;
    public Campo p_deseado_art;
    public Campo p_cumplido_art;
    public Campo cliente;
    public Campo cumplido_cli;

    @Override
    public String descripcion() {
        return _titulo + ": " + titulo.toStr();
    }

    @Override
    public void crearCampos() {
        _titulo = "Obj. cobertura";
        _id = new Campo(0, "_id", 2);
        cobertura = new Campo(1, CAMPO_COBERTURA, 2);
        titulo = new Campo(2, CAMPO_TITULO, 5);
        fecha_ini = new Campo(3, CAMPO_FECHA_INI, 5);
        fecha_fin = new Campo(4, CAMPO_FECHA_FIN, 5);
        p_cumplido = new Campo(5, CAMPO_P_CUMPLIDO, 3);
        articulo = new Campo(6, CAMPO_ARTICULO, 5);
        p_deseado_art = new Campo(7, CAMPO_P_DESEADO_ART, 3);
        p_cumplido_art = new Campo(8, CAMPO_P_CUMPLIDO_ART, 3);
        cliente = new Campo(9, CAMPO_CLIENTE, 2);
        cumplido_cli = new Campo(10, CAMPO_CUMPLIDO_CLI, 2);
        sync = new Campo(11, "sync", 2);
    }

    @Override
    public Campo[] campos() {
        return new Campo[]{_id, cobertura, titulo, fecha_ini, fecha_fin, p_cumplido, articulo, p_deseado_art, p_cumplido_art, cliente, cumplido_cli, sync};
    }

    @Override
    public void reset() {
        _reset();
    }

    /**
     * Column names only, not Campo fields; this list and the next two each start with "_id".
     */
    public static String[] camposParaLista() {
        return new String[]{"_id", CAMPO_TITULO, CAMPO_P_CUMPLIDO};
    }

    public static String[] camposArt() {
        return new String[]{"_id", CAMPO_ARTICULO, CAMPO_TITULO, CAMPO_P_DESEADO_ART, CAMPO_P_CUMPLIDO_ART};
    }

    public static String[] camposCli() {
        // CAMPO_DENOMINACION has no Campo in this record, so this list names a column that
        // campos() does not hold.
        return new String[]{"_id", CAMPO_ARTICULO, CAMPO_CLIENTE, CAMPO_DENOMINACION, CAMPO_CUMPLIDO_CLI};
    }

    public String toInfoCab() {
        // Concatenates the fields at indices 0 to 5 in order, then a "------" line closes the
        // header block; sync is left out here and added by the two methods below.
        return _id.toInfo() + cobertura.toInfo() + titulo.toInfo() + fecha_ini.toInfo() + fecha_fin.toInfo() + p_cumplido.toInfo() + "------\n";
    }

    public String toInfoArt() {
        // Header and separator first, then articulo, p_deseado_art, p_cumplido_art and sync; the
        // client fields are not included.
        return toInfoCab() + articulo.toInfo() + p_deseado_art.toInfo() + p_cumplido_art.toInfo() + sync.toInfo();
    }

    public String toInfoCli() {
        // Header and separator first, then cliente, cumplido_cli and sync; the article fields are
        // not included.
        return toInfoCab() + cliente.toInfo() + cumplido_cli.toInfo() + sync.toInfo();
    }

    @Override
    public Tabla tabla() {
        return RefTbl.objCobertura();
    }

    @Override
    public String condicionClave() {
        return null;
    }
}
