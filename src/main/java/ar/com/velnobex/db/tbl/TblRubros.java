package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegRubro;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.refs.RefTbl;

import java.util.ArrayList;

import org.json.JSONArray;

public class TblRubros extends Tabla  {
    private static final String TABLA = "art_rubros";
    public static final String TITULO = "Rubros";
    public TblRubros(Context app) {
        super(app, TABLA, TITULO , new RegRubro());
    }

    public boolean iniciarRecarga(){
        try{
            if (vaciar()){
                RegRubro reg = new RegRubro();
                reg._id.set(Integer.valueOf("0"));
                reg.titulo.set("Todos");
                if (altaConId(reg)){
                    return true;
                }
            }
            return false;
        }
        catch (Exception ex){
            return Err.error(tabla, "Iniciando recarga", ex);
        }
    }

    public RegRubro getCigarrillos(){
        RegRubro result = null;
        Cursor cur = null;
        try {
            // Searches the rubros of the article table, not this table, taking column 0 as the
            // value tested by esCigarrillos and stored as id, and column 1 as the title.
            cur = RefTbl.articulos().getCursorDeRubros();
            if (BDutil.cursorOk(cur)){
                while (!cur.isAfterLast()){
                    String rubro = cur.getString(0);
                    if (RegRubro.esCigarrillos(rubro)){
                        result = new RegRubro();
                        result._id.set(cur.getInt(0));
                        result.titulo.set(cur.getString(1));
                        // Returning inside the try still runs finally, so the cursor is closed on
                        // a match too; null means no rubro matched.
                        return result;
                    }
                    cur.moveToNext();
                }
            }
        }
        catch (Exception ex){ return (RegRubro) Err.errorNull(tabla, "Obteniendo el rubro cigarrillos", ex); }
        finally { BDutil.cerrarCursor(cur); }
        return result;
    }

    public Cursor getCursorDeRubros(){
        return getCursorAgrupado(RegRubro.ArrCampos(), "titulo");
    }

    public ArrayList<RegRubro> getArrayList()
    {
        ArrayList<RegRubro> result = new ArrayList<>();
        Cursor cursor = null;
        try
        {
            cursor = getCursor();
            if (!BDutil.cursorOk(cursor)){
                // Null, not an empty list, when the table has no rows.
                return null;
            }
            while (!cursor.isAfterLast())
            {
                RegRubro reg = new RegRubro();
                reg.fromCursor(cursor);
                result.add(reg);
                cursor.moveToNext();
            }
        }
        catch (Exception ex){
            return (ArrayList<RegRubro>) Err.errorNull(tabla, "Obteniendo arreglo de rubros", ex);
        }
        finally { BDutil.cerrarCursor(cursor); }
        return result;
    }

    public JSONArray toJSONArray(){
        ArrayList<RegRubro> arr = getArrayList();
        JSONArray result = new JSONArray();
        // sin registros se devuelve el arreglo vacío
        if (arr == null){
            return result;
        }
        // A failure converting any record discards the partial array and returns what
        // Err.errorNull gives.
        try {
            for (int i = 0; i < arr.size(); i++){
                result.put(arr.get(i).toJSON());
            }
        }
        catch (Exception ex){
            return (JSONArray) Err.errorNull(tabla, "Cargando arreglo JSON de registros", ex);
        }
        return result;
    }
}
