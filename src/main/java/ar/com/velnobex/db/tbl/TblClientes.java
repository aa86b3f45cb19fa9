/*
 * Wraps the clients table. Lists are filtered by category and text, and sorted by category, then
 * by name, priority or client code according to the configuration. It builds combo entries of
 * categories with client counts, and does single-field lookups and updates by client number or
 * _id. Lookups that find no row return null, 0 or a blank register, depending on the method.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.FiltroEnCombo;
import ar.com.velnobex.db.reg.RegCliente;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.msj.Msj;

import java.util.LinkedList;

public class TblClientes extends Tabla {
    public static final String TABLA = "cli_clientes";
    public static final String TITULO = "Clientes";

    public TblClientes(Context cnt) {
        super(cnt, TABLA, TITULO, new RegCliente());
    }

    /**
     * Same filter rules as the articles list, using the categoria column: "0" means all
     * categories, and single quotes in the text are doubled.
     */
    public Cursor getCursorFiltrado(String categoria, String tit1, String tit2)
    {
        String condicion = "";
        if (categoria.equals("0")) {  // todos los items
            if (!tit2.equals(""))
                condicion = tit1 + " like '%" + tit2.replace("'", "''") + "%'";
        } else if (!categoria.equals("") && !tit2.equals(""))
            condicion = "categoria=" + categoria + " and " + tit1 + " like '%" + tit2.replace("'", "''") + "%'";
        else if (!categoria.equals(""))
            condicion = "categoria=" + categoria;
        return getCursorFiltradoOrdenado(condicion);
    }

    /**
     * Sorting always starts with categoria, then adds one field. For priority order, clients with
     * prioridad 0 trigger an info message, but the priority sort is still applied.
     */
    private Cursor getCursorFiltradoOrdenado(String condicion) {
        String orden = "categoria";
        if (Configuracion.isClie_ord_alfa()) {
            log("ordenamos alfabeticamente por denominacion");
            orden += ", denominacion";
        }
        else if (Configuracion.isClie_ord_prior()) {
            int cantCliSinPrior = getCantCliSinPrioridad();
            if (cantCliSinPrior > 0) {
                log("No podemos ordenar por prioridad: " + cantCliSinPrior + " clientes no priorizados...");
                Msj.info("CLIENTES NO PRIORIZADOS", "Hay: " + cantCliSinPrior + " clientes sin orden predefinido desde la gestión." +
                        "\nPuede cambiar la forma de ordenar en la configuración, para no ver más este mensaje.");
            }
            log("ordenamos por prioridad");
            orden += ", prioridad";
        }
        else {
            log("ordenamos por codigo de cliente");
            orden += ", cliente";
        }
        Cursor cur = getCursorDeCondicionOrdenado(RegCliente.columnasToList(),condicion,orden);
        // The "no data" message shows the condition and order used. It appears only when the
        // cursor passes BDutil.cursorOk and has zero rows.
        if (BDutil.cursorOk(cur) && (cur.getCount() == 0))
            Msj.info("CLIENTES", "No hay datos..." + "\n" + condicion + "\n" + orden);
        return cur;
    }

    /**
     * Obtener el cursor de categorias
     */
    public Cursor getCursorDeCategorias() {
        return getCursorAgrupado(TABLA, new String[] {"categoria"}, "categoria");
    }

    /**
     * Obtiene el listado de categorias para un combo
     */
    public LinkedList<FiltroEnCombo> camposFiltroEnComboCategorias() {
        // Each entry's key is its position in RegCliente.categorias(). Position 0 counts every
        // client and matches the "0" meaning all in getCursorFiltrado; any other position counts
        // rows with categoria equal to it. Example: position 2 with 7 such clients gives (2,
        // "<name> (7)").
        LinkedList<FiltroEnCombo> cat = new LinkedList<>();
        try {
            String[] arrCats = RegCliente.categorias();
            for (int index = 0; index < arrCats.length; index++) {
                String categoria = arrCats[index];
                long cantidad = 0;
                if (index == 0)
                    cantidad = cantRegistros();
                else
                    cantidad = cantRegistros("categoria=" + index);
                String descripcion = categoria + " (" + cantidad + ")";
                FiltroEnCombo item = new FiltroEnCombo(index, descripcion);
                cat.add(item);
            }
        }
        catch (Exception e) {
            // On any failure the whole list is dropped and Err.errorNull's result is returned
            // instead of a partial list.
            return Err.errorNull(tabla, "Obteniendo categorias de cliente", e);
        }
        return cat;
    }

    /**
     * Obtiene los datos de un cliente desde el identificador _id
     * @param id identificador del registro
     */
    public Bundle getBundleFromId(Integer id) {
        Cursor cur = null;
        // Stays null when no row is found or an error occurs, so callers must check for null.
        Bundle data = null;
        try {
            RegCliente regCli = new RegCliente();
            String sql = "select * from " + TABLA + " where _id=" + id;
            cur = exeSql(sql);
            if (BDutil.cursorOk(cur)) {
                regCli.fromCursor(cur);
                BDutil.cerrarCursor(cur);
                data = regCli.toBundle();
            }
        } catch (Exception e) {
            Err.error(tabla, "Cargando bundle desde registro", e);
        } finally {
            BDutil.cerrarCursor(cur);
        }
        return data;
    }

    /**
     * Obtiene el cursor de cliente que tenga un dia de la semana como prioridad (categoria)
     */
    public Cursor getClienteDeDiaDeLaSemana(long cliente, int diaSemana) {
        // Returns the open cursor, which the caller must close, or null when there is no row or
        // the query fails.
        String sql = "select * from " + TABLA +
                " where cliente=" + cliente +
                " and categoria=" + diaSemana;
        try {
            Cursor cur = exeSql(sql);
            if (!BDutil.cursorOk(cur))
                return null;
            return cur;
        } catch (Exception e) {
            return Err.errorNull(tabla, "Obteniendo cursor de cliente de dia de la semana\n" + sql, e);
        }
    }

    /**
     * Obtener un registro de cliente desde la numeracion
     */
    public RegCliente getRegistroDeCliente(Integer numCliente) {
        RegCliente regCli = new RegCliente();
        Cursor curCli = null;
        try {
            // There is no catch: exceptions reach the caller, and finally still closes the cursor.
            // With no match, a blank RegCliente is returned.
            curCli = getCursorDeCondicion(TABLA, regCli.nomCampos(), RegCliente.condicionCliente(numCliente));
            if (BDutil.cursorOk(curCli))
                regCli.fromCursor(curCli);
        }
        finally {
            BDutil.cerrarCursor(curCli);
        }
        return regCli;
    }

    public int getTipoDeDGR(int cliente) {
        String sql = "select cobra_dgr from " + TABLA +
                " where cliente=" + cliente;
        return getIntFromSQL(sql);
    }

    public int getClienteFromID(int id) {
        String sql = "select cliente from " + TABLA +
                " where _id=" + id;
        return getIntFromSQL(sql);
    }

    public boolean actualizarRiesgo(int cliente, double nuevoRiesgo) {
        // The new risk value replaces the old one. RefTbl.actualizarRiesgoDeCliente is how cobros
        // triggers this refresh.
        String sql = "update " + tabla + " set riesgo = " + nuevoRiesgo + " where cliente =" + cliente;
        return bd().execSQL(sql);
    }

    public String getDenominacion(int cliente) {
        String sql = "select denominacion" +
                " from " + TABLA +
                " where cliente=" + cliente;
        return getStrFomSQL(sql);
    }

    /**
     * Contamos clientes sin prioridad
     *
     * select count(*) from cli_clientes where prioridad=0
     */
    private int getCantCliSinPrioridad() {
        // Returns 0 when the query fails, so the priority warning in getCursorFiltradoOrdenado is
        // then not shown.
        Cursor cursor = null;
        try {
            String sql = "select count(*) from " + TABLA + " where prioridad=0";
            cursor = exeSql(sql);
            if (BDutil.cursorOk(cursor)) {
                return cursor.getInt(0);
            }
        }
       catch (Exception e) {
           Err.error(tabla, "Contando clientes sin prioridad", e);
       }
       finally {
           BDutil.cerrarCursor(cursor);
       }
       return 0;
    }
}
