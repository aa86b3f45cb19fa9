/*
 * Static access to the app's BaseDeDatos. setRefBD must run first, since every other method calls
 * the stored instance. The exeScr overloads accept a script either as an array or as a list.
 */
package ar.com.velnobex.refs;

import android.content.ContentValues;
import android.database.Cursor;

import ar.com.velnobex.db.BaseDeDatos;

import java.util.List;

public class RefBD
{
	private static BaseDeDatos bd;
	
	public static void setRefBD(BaseDeDatos bd_)
	{
		bd	= bd_;
	}
	
	public static BaseDeDatos getRefBD()
	{
		return bd;
	}
	
	public static boolean exeScr(String[] listaSQL)
	{
		return bd.exeScr(listaSQL);
	}

    public static boolean exeScr(List<String> listaSQL)
    {
        return bd.exeScr(listaSQL);
    }

	public static boolean exportar()
	{
		return bd.exportarEnMedioDeAlmacenamientoExterno();
	}

	public static boolean importar()
	{
		return bd.importarDesdeMedioDeAlmacenamientoExterno();
	}

    public static long insertar(String tabla, ContentValues regACargar)
    {
        return bd.insertar(tabla, regACargar);
    }

    public static Cursor getCursorDesdeSQL(String SQL)
    {
        return bd.getCursorDesdeSQL(SQL);
    }

    public static boolean execSql(String SQL)
    {
        return bd.execSQL(SQL);
    }

    /**
     * Turns the DB_ERR sentinel from vaciar into false, and any other result into true.
     */
    public static boolean vaciarTabla(String nombreDeTabla)
    {
        return (bd.vaciar(nombreDeTabla) != BaseDeDatos.DB_ERR);
    }
}
