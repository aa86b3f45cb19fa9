/*
 * Reads rendition documents from ren_documentos: counts those of a rendition whose aux_1 equals
 * RendTotales.DOC, and returns all of its rows as a cursor.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegRenDocumento;
import ar.com.velnobex.rend.RendTotales;

public class TblRenDocumentos extends Tabla{
    private static final String TABLA = "ren_documentos";
    public static final String TITULO = "Rendiciones documentos";

    public TblRenDocumentos(Context app) {
        super(app, TABLA, TITULO, new RegRenDocumento());
    }

    /**
     * Returns 0 when the count query gives no usable row and -1 when it throws, so a negative
     * result means an error, not an empty rendition.
     */
    public int getCantDocs(long idRendicion){
        int result = 0;
        Cursor cursor = null;
        String sql = "select count(_id) as _id from " + tabla + " where id_rendicion=" + idRendicion
                + " and aux_1='" + RendTotales.DOC + "'" ;
        try{
            cursor = getCursorDesdeSQL(sql);
            if (BDutil.cursorOk(cursor)){
                result = cursor.getInt(0);
            }
        }
        catch (Exception ex){ result = -1; }
        finally { BDutil.cerrarCursor(cursor); }
        return result;
    }

    /**
     * devuelve los documentos de la rendición :: idRendicion
     *
     * @param idRendicion id de la rendicion
     * @return cursor con los documentos, o null si no hay
     */
    public Cursor getDocsDeRendicion(long idRendicion){
        // Null replaces an empty result; a cursor that is returned stays open for the caller to
        // close.
        Cursor cur = getCursorDesdeSQL("select * from ren_documentos where id_rendicion = " + idRendicion);

        if (BDutil.cursorOk(cur)){
            return cur;
        }
        else {
            return null;
        }
    }
}
