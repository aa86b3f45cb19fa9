/*
 * Wraps the articles table. It builds SQL filters that list articles by category id and title
 * text, can hide articles with no stock left, and orders them as the configuration says. It also
 * rebuilds the category table from the category names stored on articles, in four steps that must
 * run in order: start the reload, insert the cigarette category as id 1, add the other names, then
 * write each category's id back into the articles' id_rubro. Static helpers check a requested
 * quantity against current stock before invoicing, unless the configuration allows invoicing
 * without stock.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegArticulo;
import ar.com.velnobex.db.reg.RegRubro;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Num;

public class TblArticulos extends Tabla {

    public static final String TABLA = "art_articulos";
    public static final String TITULO = "Artículos";

    public TblArticulos(Context cnt) {
        super(cnt, TABLA, TITULO, new RegArticulo());
    }

    /**
     * palabra is a category id, or "0" for all; tit1 is the column to search and tit2 the search
     * text, with single quotes doubled. Example: palabra "3", tit1 "titulo", tit2 "O'Neil" gives
     * "id_rubro=3 and titulo like '%O''Neil%'". An empty palabra with non-empty text matches none
     * of the branches, so there is no filter.
     */
    public Cursor getCursorFiltrado(String palabra, String tit1, String tit2)
    {
        String condicion = "";
        if (palabra.equals("0")) {  // todos los items
            if (!tit2.equals(""))
                condicion = tit1 + " like '%" + tit2.replace("'", "''") + "%'";
        } else if (!palabra.equals("") && !tit2.equals(""))
            condicion = "id_rubro=" + palabra + " and " + tit1 + " like '%" + tit2.replace("'", "''") + "%'";
        else if (!palabra.equals(""))
            condicion = "id_rubro=" + palabra;

        // The stock filter is joined with "and" only when a condition already exists, so the WHERE
        // text stays valid when it stands alone.
        if (!Configuracion.isVer_arts_sin_stk()) {
            if (condicion.equals(""))
                condicion = " ((stock_ini - stock_ven) > 0) ";
            else
                condicion += " and  ((stock_ini - stock_ven) > 0) ";
        }

        // Numeric code ordering is checked first, so it wins when alphabetical ordering is also
        // enabled.
        if (Configuracion.isArts_ord_cod_num())
            return getCurOrdPorCodNum(condicion);
        if (Configuracion.isArts_ord_alfa())
            return getCursor(RegArticulo.columnasToList(),condicion, "titulo");

        return getCursor(RegArticulo.columnasToList(),condicion);
    }

    public Cursor getCurOrdPorCodNum(String condicion) {
        String sql = " SELECT * FROM " + TABLA;
        if (!condicion.equals(""))
            sql += " WHERE " + condicion;
        // Casting the code to a number sorts "10" after "9" rather than after "1", as text order
        // would.
        sql += " ORDER BY CAST(articulo as double) ";
        return getCursorDesdeSQL(sql);
    }

    public Cursor getCursorDeRubros() {
        return getCursorAgrupado(new String[]{"rubro"}, "rubro");
    }

    public Cursor getCursorDeRubrosSinCigarrillos() {
        String condicion = getCondicionDeRubroNoCigarrillos();
        return getCursorAgrupadoDeCondicion(new String[]{"rubro"}, "rubro",condicion);
    }


    /**
     * Takes the category name of the first article that matches the cigarette condition. Returns
     * "" when the cursor fails BDutil.cursorOk, and cargarRubroCigarrillos reads "" as no
     * cigarette category.
     */
    public String getRubroCigarrillos() {
        String condicion = TblArticulos.getCondicionDeRubroCigarrillos();
        RegArticulo artCig = new RegArticulo();
        Cursor cursor = getCursor(artCig.nomCampos(),condicion);
        if (!BDutil.cursorOk(cursor)) {
            BDutil.cerrarCursor(cursor);
            return "";
        }
        artCig.fromCursor(cursor);
        BDutil.cerrarCursor(cursor);
        return artCig.rubro.toStr();
    }


    /**
     * The OR chain has no outer parentheses. It stays correct alone here and inside the "not
     * (...)" wrapper below, but it needs its own parentheses before being joined with "and".
     * SQLite LIKE ignores ASCII case, so any casing of these words matches.
     */
    public static String getCondicionDeRubroCigarrillos() {
        String condicion = " (rubro like '%massalin%') or ";
        condicion += "(rubro like '%particulares%') or ";
        condicion += "(rubro like '%nobleza%') or ";
        condicion += "(rubro like '%piccardo%')  ";
        return condicion;
    }

    public static String getCondicionDeRubroNoCigarrillos() {
        String condicion = " not (" + getCondicionDeRubroCigarrillos() + ")";
        return condicion;
    }

    private boolean borrarCargarRubroTodos() {
        return RefTbl.rubros().iniciarRecarga();
    }

    /**
     * Inserts the cigarette category with the fixed id 1 and stores its name and id in the
     * configuration. When no article matches, nothing is inserted and the result is still true.
     */
    private boolean cargarRubroCigarrillos() {
        String rubro = getRubroCigarrillos();
        try {
            if (!rubro.equals("")) {
                RegRubro regCig = new RegRubro();
                regCig._id.set(1);
                regCig.titulo.set(rubro);
                if (!RefTbl.rubros().altaConId(regCig))
                    return false;
                Configuracion.setRubro_tabaco(rubro);
                Configuracion.setId_rubro_tabaco(1);
            }
        }
        catch (Exception e) {
            return Err.error(tabla, "Cargando rubros desde articulos",e);
        }
        return true;
    }

    /**
     * Inserts one category row per distinct non-cigarette name, reusing one RegRubro and setting
     * only its title. The first failed insert stops the loop and returns false, and finally still
     * closes the cursor.
     */
    private boolean cargarRubrosNoCigarrillos() {
        Cursor curRubSinCig = null;
        try {
            curRubSinCig = RefTbl.articulos().getCursorDeRubrosSinCigarrillos();
            RegRubro regRubro = new RegRubro();
            if (BDutil.cursorOk(curRubSinCig)) {
                while (!curRubSinCig.isAfterLast()) {
                    String rubArticulos = curRubSinCig.getString(0);
                    regRubro.titulo.set(rubArticulos);
                    if (!RefTbl.rubros().alta(regRubro))
                        return false;
                    curRubSinCig.moveToNext();
                }
            }
        }
        catch (Exception e) {
            return Err.error(tabla, "Cargando rubros desde articulos",e);
        }
        finally {
            BDutil.cerrarCursor(curRubSinCig);
        }
        return true;
    }

    /**
     * Category cursor columns are read by position: 0 is the id and 1 is the name. Each name is
     * matched exactly against the rubro column of articles.
     */
    private boolean setIdsDeRubrosEnArticulos() {
        Cursor curRubros = RefTbl.rubros().getCursorDeRubros();
        try {
            if (BDutil.cursorOk(curRubros)) {
                while (!curRubros.isAfterLast()) {
                    String rubArticulos = curRubros.getString(1);
                    long id = curRubros.getLong(0);
                    if (!actualizarIdDeRubro(id, rubArticulos))
                        return false;
                    curRubros.moveToNext();
                }
            }

            // rubros de stock
            if (BDutil.cursorOk(curRubros)) {
                while (!curRubros.isAfterLast()) {
                    String rubArticulos = curRubros.getString(1);
                    long id = curRubros.getLong(0);
                    rubArticulos += " STK";
                    if (!actualizarIdDeRubro(id, rubArticulos))
                        return false;
                    curRubros.moveToNext();
                }
            }
        }
        catch (Exception e) {
            return Err.error(tabla, "Cargando rubros desde articulos",e);
        }
        finally {
            BDutil.cerrarCursor(curRubros);
        }
        return true;
    }

    /**
     * Se cargan los rubros desde la lista de artículos.
     */
    public boolean cargarRubrosDesdeArticulos() {
        // Order matters: the category table is reloaded before id 1 is inserted, and ids are read
        // back only after every category exists. Each failure reports which step stopped.
        if (!borrarCargarRubroTodos())
            return Err.error(tabla, "inicializando tabla de rubros");
        if (!cargarRubroCigarrillos())
            return Err.error(tabla, "insertando rubro cigarrillos");
        if (!cargarRubrosNoCigarrillos())
            return Err.error(tabla, "insertando rubros no cigarrillos");
        if (!setIdsDeRubrosEnArticulos())
            return Err.error(tabla, "seteando ids de rubros en articulos");
        return true;
    }

    public Cursor getCursorDeStocks() {
        return getCursor(RegArticulo.camposParaStock(),"");
    }


    /**
     *  Se actualiza el campo id_rubro
     */
    public boolean actualizarIdDeRubro(final long id, final String rubro) {
        // The id goes in as a number. The rubro value has its single quotes doubled so names
        // containing apostrophes stay valid SQL.
        String sql = "update " + tabla + " set id_rubro = " + id + " where rubro='" + rubro.replace("'", "''") + "'";
        return execSQL(sql);
    }

    public String condicionDeTomaDeStock() {
        // Articles marked for stock counting are those whose title contains the literal "(STK)".
        return "titulo LIKE '%(STK)%'";
    }

    public Cursor getCursorParaTomaDeStock() {
       return getCursor(RegArticulo.columnasToList(),condicionDeTomaDeStock());
    }

    public static double stockActual(RegArticulo art) {
        return art.stock_act();
    }

    /**
     * Verificar el stock
     */
    public static boolean verificarStock(RegArticulo art, double cantidad, boolean alerta) {
        // When the configuration allows invoicing without stock, the check is skipped and the
        // result is true. Otherwise, with stock 5: quantity 5 passes (5-5=0), and quantity 6 fails
        // (-1) and shows the alert only if alerta is set.
        if (!Configuracion.isFac_arts_sin_stk()) {
            double stock = stockActual(art);
            if ((stock - cantidad) < 0) {
                if (alerta)
                    Msj.alerta("Seleccionar Artículo","No se pueden facturar artículos sin stock." +
                            "\ncantidad disponible: " + Num.decimales(stock, 1) +
                            "\ncantidad solicitada: " + Num.decimales(cantidad, 1) + ".");
                return false;
            }
        }
        return true;
    }

    /**
     * Verificar el stock
     * @param alerta informar si no hay stock suficiente
     */
    public static boolean verificarStock(RegArticulo art, double cantidadNueva, double cantidadVieja, boolean alerta) {
        if (!Configuracion.isFac_arts_sin_stk()) {
            // Used when a line is edited: its old quantity was already taken from stock, so it is
            // added back first. Example: stock 2, old 3, new 4 gives 5 available; 5-4=1 passes.
            double stock = stockActual(art) + cantidadVieja;
            if ((stock - cantidadNueva) < 0) {
                if (alerta)
                    Msj.alerta("Seleccionar Artículo","No se pueden facturar artículos sin stock." +
                            "\ncantidad disponible: " + Num.decimales(stock, 1) +
                            "\ncantidad solicitada: " + Num.decimales(cantidadNueva, 1) + ".");
                return false;
            }
        }
        return true;
    }

    /**
     * Only the first row matching the code is loaded. When nothing matches, a blank RegArticulo is
     * returned, never null.
     */
    public RegArticulo getRegistroDeArticulo(String art) {
        String condArt = "articulo='" + art.replace("'", "''") + "'";
        RegArticulo regArt = new RegArticulo();
        Cursor cur = getCursor(regArt.nomCampos(), condArt);
        if (BDutil.cursorOk(cur))
            regArt.fromCursor(cur);
        BDutil.cerrarCursor(cur);
        return regArt;
    }

    public boolean setStockVendido(int cantidadVendida) {
        String msj = "Seguro desea poner en cero el stock vendido de todos los artículos?." +
                "\n\nCuidado, lo normal sería borrar todos los documentos para devolver el stock vendido.";
        // Declining the confirmation returns true, so callers see no error. Confirming sets
        // stock_ven on every article to the given value.
        if (!Msj.preguntar("RESET STOCK VENDIDO",msj))
            return true;
        String sql = "update " + tabla + " set stock_ven = " + cantidadVendida;
        return execSQL(sql);
    }
}
