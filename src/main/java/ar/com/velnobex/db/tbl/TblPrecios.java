/*
 * Reads the art_precios price table: its distinct tarifas, an article's price and discount in a
 * tarifa at a given quantity, all price rows of an article, and article groups marked by the linea
 * column. Text values reach SQL only through literal, while numbers are concatenated as they are.
 * precioEnTarifa leaves its result in the public precio and descuento fields, so descuento must be
 * read before the next call on the same instance. Methods that return a Cursor leave it open for
 * the caller to close, and the others close theirs.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegPrecio;
import ar.com.velnobex.g2k.Err;

import java.util.ArrayList;

public class TblPrecios extends Tabla  {

    private static final String TABLA = "art_precios";
    public static final String TITULO = "Precios";
    public TblPrecios(Context app) {
        super(app, TABLA, TITULO , new RegPrecio());
    }

    /**
     * Set by precioEnTarifa from its lookup and reset to 0.00 at each call, so a miss leaves both
     * at zero rather than at the previous article's values.
     */
    public double precio = 0.00;
    public double descuento = 0.00;

    /**
     * Wraps the value in single quotes and doubles any quote inside it; a null argument becomes
     * the text 'null' through String.valueOf.
     */
    private static String literal(String valor){
        return DatabaseUtils.sqlEscapeString(String.valueOf(valor));
    }

    public Cursor getCursorDeTarifas(){
        return getCursorAgrupado(new String[]{ "tarifa" }, "tarifa");
    }

    /**
     * Returns one entry per distinct tarifa, using the cursor position as the array index, or null
     * when the query yields no usable cursor or fails.
     */
    public String[] getTarifas(){
        String[] result = null;
        Cursor cur = null;
        try{
            cur = getCursorDeTarifas();
            if (BDutil.cursorOk(cur)){
                result = new String[cur.getCount()];
                while (!cur.isAfterLast()){
                    result[cur.getPosition()] = cur.getString(0);
                    cur.moveToNext();
                }
            }
        }
        catch (Exception ex){ Err.error(tabla, "Obteniendo tarifas", ex); }
        finally { BDutil.cerrarCursor(cur); }
        return result;
    }

    public double precioEnTarifa(String tarifa, String articulo , double cant_uni){
        precio = 0.00;
        descuento = 0.00;
        Cursor cur = getCursorDePrecio(tarifa, articulo , cant_uni);
        if (BDutil.cursorOk(cur)){
            precio = cur.getDouble(cur.getColumnIndex("precio"));
            descuento = cur.getDouble(cur.getColumnIndex("descuento"));
        }
        BDutil.cerrarCursor(cur);
        return precio;
    }

    public Cursor getCursorDePrecio(String tarifa, String articulo , double cant_uni){
        RegPrecio reg = new RegPrecio();
        // Both range ends are inclusive: for tarifa A, article X1 and 12 units the condition reads
        // (tarifa='A') and (articulo='X1') and (12.0 between uds_min and uds_max).
        String condicion = "(tarifa=" + literal(tarifa) + ") and (articulo=" + literal(articulo) + ") and (" + cant_uni + " between uds_min and uds_max)";
        Cursor cur = getCursorDeCondicion("art_precios" , reg.nomCampos(), condicion);
        return cur;
    }

    public ArrayList<RegPrecio> getPreciosDeArticulo(String articulo)
    {
        ArrayList<RegPrecio> result = new ArrayList<>();
        RegPrecio reg = new RegPrecio();
        String condicion = "articulo=" + literal(articulo);
        Cursor cursor = null;
        try
        {
            cursor = getCursor(reg.nomCampos(), condicion);
            if (!BDutil.cursorOk(cursor)){
                // Null, not an empty list, signals no rows; the finally block still closes the
                // cursor.
                return null;
            }
            while (!cursor.isAfterLast())
            {
                reg = new RegPrecio();
                reg.fromCursor(cursor);
                result.add(reg);
                cursor.moveToNext();
            }
        }
        catch (Exception ex){
            return (ArrayList<RegPrecio>) Err.errorNull(tabla, "Obteniendo arreglo de precios", ex);
        }
        finally { BDutil.cerrarCursor(cursor); }
        return result;
    }

    /**
     * Unlike precioEnTarifa, ignores quantity ranges and leaves precio and descuento untouched,
     * returning 0.00 when nothing matches or the query throws.
     */
    public double getPrecioEnTarifa(String tarifa, String articulo){
        double result = 0.00;
        RegPrecio reg = new RegPrecio();
        Cursor cur = null;
        String sql = "(tarifa=" + literal(tarifa) + ") and (articulo=" + literal(articulo) + ")";
        try{
            cur = getCursorDeCondicion("art_precios" , reg.nomCampos(), sql );
            if (BDutil.cursorOk(cur)){
                result = cur.getDouble(cur.getColumnIndex("precio"));
            }
        }
        catch (Exception ex){ Err.error(tabla, "Obteniendo precio en tarifa: " + tarifa + ", articulo: " + articulo + "\n" + sql , ex); }
        finally { BDutil.cerrarCursor(cur); }
        return result;
    }

    public int getGrupo(String tarifa, String articulo){
        int result = -1;//ninguno
        RegPrecio reg = new RegPrecio();
        Cursor cur = null;
        // Rows with linea of 1000 or more mark a group; the first such row's linea is the answer,
        // and -1 means none.
        String sql = "(tarifa=" + literal(tarifa) + ") and (articulo=" + literal(articulo) + ") and (linea >= 1000)";
        try{
            cur = getCursorDeCondicion("art_precios" , reg.nomCampos(), sql);
            if (BDutil.cursorOk(cur) ){
                result = cur.getInt(cur.getColumnIndex("linea"));
            }
        }
        catch (Exception ex){ Err.error(tabla, "Obteniendo grupo de tarifa: " + tarifa + ", articulo: " + articulo + "\n" + sql , ex); }
        finally { BDutil.cerrarCursor(cur); }
        return result;
    }

    /**
     * Builds a fragment such as " WHERE articulo IN ('A1','B2') " from the group's articles, or an
     * empty string when there are none, so callers can append it unconditionally.
     */
    public String getWhereArticulosDeGrupo(int grupo){
        String result = "";
        Cursor cursor = getCursorDeGrupo(grupo, true);
        try {
            if (BDutil.cursorOk(cursor)){
                while(!cursor.isAfterLast()){
                    RegPrecio reg = new RegPrecio();
                    reg.fromCursor(cursor);
                    String articulo = cursor.getString(cursor.getColumnIndex("articulo"));
                    result += literal(articulo) + ",";
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception ex){
            Err.error(tabla, "Obteniendo where de articulos de grupo\n" + result, ex);
        }
        finally {
            BDutil.cerrarCursor(cursor);
        }
        if (!result.equals("")){
            result = result.substring(0, result.length() -1);
            result = " WHERE articulo IN (" + result + ") ";
        }
        return result;
    }

    public Cursor getCursorDeGrupo(int grupo ,boolean agrupado){
        RegPrecio reg = new RegPrecio();
        String condicion = "(linea=" + grupo + ")";
        Cursor cursor = null;
        try {
            if (agrupado){
                // Grouping by articulo gives one row per article even when it has several price
                // rows in the group.
                cursor =   getCursorDeCondicionAgrupado("art_precios" , reg.nomCampos(), condicion, "articulo");
            }
            else{
                cursor = getCursorDeCondicion("art_precios" , reg.nomCampos(), condicion);
            }
            if (BDutil.cursorOk(cursor)){
                return cursor;
            }
        }
        catch (Exception ex){
            Err.error(tabla, "Obteniendo cursor de grupo\n" + condicion, ex);
        }

        // Reached when the check fails or the query throws; the cursor is returned anyway, so
        // callers must check it.
        return cursor;
    }

    public boolean tienePrecios(String articulo){
        long result = getCantFromSQL("select count(_id) from art_precios where articulo=" + literal(articulo));
        return (result > 0);
    }

}
