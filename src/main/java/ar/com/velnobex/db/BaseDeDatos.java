package ar.com.velnobex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.refs.RefBD;
import ar.com.velnobex.refs.RefPrefs;
import ar.com.velnobex.refs.RefTbl;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

public class BaseDeDatos extends SQLiteOpenHelper {
	private static final String TAG = "BD";
	private static final boolean DEPURAR = true;
	
	public static int DATABASE_VERSION = 35;
	
    public static String DB_PATH = RefPrefs.getPathBD();
    public static int DB_ERR = -1;
    
	private SQLiteDatabase myDataBase; 
	private final Context contexto;
	private final String TITULO = "Base de Datos";
	private String DB_NAME;
	
	private String errorStr;
	
	public BaseDeDatos(Context context){
		super(context, RefPrefs.getNombreDeBD(), null, DATABASE_VERSION);
		DB_NAME = RefPrefs.getNombreDeBD();
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    	this.contexto = context;
		//Asigno mi propio manejador de base de datos
		RefBD.setRefBD(this);
		try {
	    	crearBaseDeDatos();
		} catch (Exception e){
			Err.error(TITULO,"Creando base de datos", e);
		}
		
		abrirBaseDatos();
	}
				
//	M E T O D O S   P R I V A D O S
//	___[ log ]__________________________________________________________________________________
	private static void log(String msj) {
		if (DEPURAR) Depurar.log(TAG, Thread.currentThread().getStackTrace(), msj);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	
	}	// onUpgrade

	
//	______________________________________________________________________________________________
//	Crea una base de datos vacía y luego la sobreescribe
	private void crearBaseDeDatos() {
		boolean existe = false;
		
		existe = comprobarBaseDatos();

		if (!existe) {	// Si no existe lo crea
			//La llamada a este método crea la base de datos vacía en el directorio 
			//de sistema de nuestra aplicación. La aplicación no podrá acceder 
			//a ella todavía, nos podremos en la siguiente fase, con este directorio vacío
			//usaremos un método para sobreescribir esta base de datos vacía con nuestra base de datos existente
			this.getReadableDatabase();
			this.close();
			try {
				copiarBaseDatos();
			} catch (Exception e){
				Err.error(TITULO,"Creando base de datos", e);
			}
		}
	}
	
	
//	______________________________________________________________________________________________
//	Comprobar si la base de datos existe para evitar copiarla cada vez que abrimos la aplicación, 
//	en caso de que exista sólo la abriremos.
//	@return true si existe, false si no existe
	private boolean comprobarBaseDatos() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e){
			//No hacemos nada, la base de datos no existe todavía
		}
		if(checkDB != null){
			//Existe la base de datos cerramos
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}
	
	
//	______________________________________________________________________________________________
//	Copia base de datos. Primero intenta recuperar el backup del medio de almacenamiento externo;
//	si no lo logra, transfiere el fichero desde la carpeta assets a la carpeta de sistema
	private void copiarBaseDatos() throws IOException {
		boolean exito = false;
		
		//Intentamos recuperar el backup del medio de almacenamiento externo
		exito = importarDesdeMedioDeAlmacenamientoExterno();
		if (!exito) {
			//Abrimos el fichero de base de datos de assets como entrada
			InputStream myInput = contexto.getAssets().open(RefPrefs.getNombreDeBD_DEFAULT());
		
			//Ruta a la base de datos vacía recién creada
			String outFileName = DB_PATH + DB_NAME;
			//Abrimos la base de datos vacía como salida
			OutputStream myOutput = new FileOutputStream(outFileName);
			//Transferimos los bytes
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0){
				myOutput.write(buffer, 0, length);
			}
	
			//Cerramos el fichero de la base de datos actual y la vacía recién creada
			myOutput.flush();
			myOutput.close();
			myInput.close();
		}
	}
	
	
//	M E T O D O S   P U B L I C O S
//	______________________________________________________________________________________________
//	Abre en modo lectura/escritura 
	public void abrirBaseDatos() throws SQLException {
		String myPath = DB_PATH + DB_NAME;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		
		RefTbl.get();
		
		controlarVersiones();
	}
	
// ______________________________________________________________________________________________
	// * * *   controlar versiones de la base de datos
	public boolean controlarVersiones() {
		boolean resultado = false;
		
		try {
			if (myDataBase != null) {
				resultado = RefTbl.versiones().controlarVersionesDeBD();
			}
		} catch (Exception e){
			resultado = Err.error(TITULO,"Controlando versiones", e);
		}
		return(resultado);
	}

	
//	______________________________________________________________________________________________
	@Override
	public synchronized void close() {
		log("Cerrar BD");
		if (myDataBase != null) {
			log("myDataBase no null, cerrar");
			myDataBase.close();
			myDataBase = null;
		}
		log("super.close()");
		super.close();
	}	// close
		
//	______________________________________________________________________________________________
	public SQLiteDatabase GetDataBase() {
		if (myDataBase == null) abrirBaseDatos();
		return(myDataBase);
	}

	
//	______________________________________________________________________________________________
//	Accede a la base de datos y devuelve el cursor, filtrado por los campos
	public Cursor getCursorForAll(String tabla, String[] campos) {
		Cursor c = null;
		boolean cursorValido = false;
		
		try{
			if (myDataBase == null) abrirBaseDatos();
			
			c = myDataBase.query(tabla, campos, null, null, null, null, null); 
					
			cursorValido = BDutil.cursorOk(c);
			
		} catch (Exception e) {
			return Err.errorNull(TITULO,"Obteniendo cursor\n" + tabla + "\n" + campos.toString() , e);
        }
		if (!cursorValido) return null;
		
			return c;
	}	// getCursorForAll


//	______________________________________________________________________________________________
//	Devuelve el cursor tomado desde la instrucción sql
	public Cursor getCursorDesdeSQL(String sql) {
		Cursor c = null;
		boolean cursorValido = false;
		
		try{
			if (myDataBase == null) abrirBaseDatos();
			
			c = exeSql(sql);		
			
			cursorValido = BDutil.cursorOk(c);
			
		} catch (Exception e) {
			return Err.errorNull(TITULO,"Obteniendo cursor\n" + sql , e);
        }
		if (!cursorValido) return null;
		
			return c;
	}	// getCursorDesdeSQL

	
//	______________________________________________________________________________________________
//	Accede a la base de datos y devuelve el cursor, filtrado por los campos y por la cláusula where
	public Cursor getCursorDeCondicion(String tabla, String[] campos, String where) {
		Cursor c = null;
		boolean cursorValido = false;
			
		try{
			if (myDataBase == null) abrirBaseDatos();
			
			c = myDataBase.query(tabla, campos, where, null, null, null, null); 
			
			cursorValido = BDutil.cursorOk(c);
			
		} catch (Exception e) {
			return Err.errorNull(TITULO,"Obteniendo cursor\n" + tabla + "\n" + campos.toString() + 
					"\n" + where , e);
        }
		if (!cursorValido) return null;
		
		return c;
	}	// getCursorDeCondicion


//	______________________________________________________________________________________________
//	Accede a la base de datos y devuelve el cursor, filtrado por los campos y agrupado por la cláusula
//	groupBy
	public Cursor getCursorAgrupado(String tabla, String[] campos, String groupBy) {
		Cursor c = null;
		boolean cursorValido = false;
		
		try{
			if (myDataBase == null) abrirBaseDatos();
			
			c = myDataBase.query(tabla, campos, null, null, groupBy, null, null); 
					
			cursorValido = BDutil.cursorOk(c);
			
		} catch (Exception e) {
			return Err.errorNull(TITULO,"Obteniendo cursor\n" + tabla + "\n" + campos.toString() + 
					"\n" + groupBy , e);
        }
		if (!cursorValido) return null;
		
		return c;
	
	}	// getCursorAgrupado

	
//	______________________________________________________________________________________________
//	Accede a la base de datos y devuelve el cursor, filtrado por los campos y por la cláusula where
//	agrupado por groupBy
	public Cursor getCursorDeCondicionAgrupado(String tabla, String[] campos, String where, String groupBy) {
		Cursor c = null;
		boolean cursorValido = false;
	
		try{
			if (myDataBase == null) abrirBaseDatos();
			
			c = myDataBase.query(tabla, campos, where, null, groupBy, null, null); 
	
			cursorValido = BDutil.cursorOk(c);
			
		} catch (Exception e) {
			return Err.errorNull(TITULO,"Obteniendo cursor\n" + tabla + "\n" + campos.toString() + 
					"\n" + where + "\n" + groupBy , e);
        }
		
		if (!cursorValido) return null;
		
		return c;
	
	}	// getCursorDeCondicionAgrupado

	
//	______________________________________________________________________________________________
	public long insertar(String tabla, ContentValues valores) {
		long nuevoId = 0;
		
		if (myDataBase == null) abrirBaseDatos();
		
		try {
			nuevoId = myDataBase.insert(tabla, null, valores);
		} catch (Exception e) {
			nuevoId = Err.errorInt(TITULO, "Insertando registro\n" + tabla + "\n" + valores.toString(), e);
		}
		return nuevoId;
	}	// fin insertar

	
//	______________________________________________________________________________________________
	public boolean actualizar(String tabla, ContentValues valores, String where) {
		boolean registroActualizado = false;
		
		if (myDataBase == null) abrirBaseDatos();
		try {
			registroActualizado = myDataBase.update(tabla, valores, where, null) == 1;
		} catch (Exception e) {
			registroActualizado = Err.error(TITULO, "Actualizando registro\n" + tabla + "\n" + valores.toString() + "\n" + where, e);
		}
		return registroActualizado;
	}	// fin actualizar


//	______________________________________________________________________________________________
	public boolean Borrar(String tabla, String where) {
		boolean registroBorrado = false;
		
		if (myDataBase == null) abrirBaseDatos();
		try {
			registroBorrado = myDataBase.delete(tabla, where, null) > 0;
		} catch (Exception e) {
			registroBorrado = Err.error(TITULO, "Borrando registros\n" + tabla + "\n" + where, e);
		}
		return registroBorrado;
	}	// fin borrar


//	______________________________________________________________________________________________
	public long vaciar(String tabla) {
		long res = 0;
		
		try{
			if (myDataBase == null) abrirBaseDatos();
			
			res = myDataBase.delete(tabla, null, null); 
			
		} catch (Exception e) {
			return Err.errorInt(TITULO,"Borrando todos los registros\n" + tabla, e);
        }
		return res;
	}	// fin vaciar
	
	
//	______________________________________________________________________________________________
//	Usar sólo en caso necesario: no realiza control
	public Cursor exeSql (String sql) {
		Cursor c = null;
		boolean cursorValido = false;
		
		try{
			if (myDataBase == null) abrirBaseDatos();
			
			c = myDataBase.rawQuery(sql, null); 
					
			cursorValido = BDutil.cursorOk(c);
			
		} catch (Exception e) {	                              
			return Err.errorNull(TITULO,"Obteniendo cursor de sentencia sql\n" + sql, e);
        }
		if (!cursorValido) c = null;	// return sin cerrar
		
		return c;
	}	// exeSql
	
	
//	______________________________________________________________________________________________
//	Usar sólo en caso necesario: no realiza control
	public Cursor exeSqlThrows (String sql) throws SQLException {
		Cursor c = null;
		boolean cursorValido = false;
		
		if (myDataBase == null) abrirBaseDatos();
		
		c = myDataBase.rawQuery(sql, null); 				
		cursorValido = BDutil.cursorOk(c);
		
		if (!cursorValido) return null;
		
		return c;
		
	}	// exeSqlThrows

	
//	______________________________________________________________________________________________
//	Ejecuta una sentencia sin resultado; una violación de constraint en un insert no se considera error
	public boolean execSQL(String sql) {
		boolean resultado = false;

		try {
			if (myDataBase == null) abrirBaseDatos();
			myDataBase.execSQL(sql);

			resultado = true;
		} catch (Exception e) {             
			// Error code 19: violación de constraint
			if (!(sql.toLowerCase().contains("insert")) ||
					!(e.getMessage().toLowerCase().contains("(code 19)"))) {
				// si el error no fue en insert o no
				// fue por violación de constraint (registro ya existe en
				// la tabla)
				resultado = Err.error(TITULO,"Ejecutando sentencia\n" + sql, e );
			} else {
				resultado = true;
			}
		}
		
		return resultado;
	}	// execSql

//	______________________________________________________________________________________________
	// Todas las sentencias SQL se ejecutan en una transacción.  Si alguna
	// falla, se devuelve false.
	public boolean exeScr(String[] scr) {  
		boolean resultado = true;
		String sql = "";
		
		if (scr == null) return false;
		myDataBase.beginTransaction(); 
		try {  
			for (String instSQL : scr) { 
				sql = instSQL;
				log("Ejecutando:\n" + sql);
				if (execSQL(sql)) {
					log("\nSI");
				} else {
					resultado = false;
					log("\nNO !!!");
				}
			}
			
			myDataBase.setTransactionSuccessful();  
		} catch (Exception e) {  
			resultado = Err.error(TITULO,"Ejecutando lista de sentencias\n" + sql, e ); 
		} finally {  
			myDataBase.endTransaction(); 
		}
		return resultado;  
	}	// fin exeScr

	
//	______________________________________________________________________________________________
	// Todas las sentencias SQL se ejecutan en una transacción.  Si alguna
	// falla, se devuelve false.
	public boolean exeScr(List<String> scr) {  
		boolean resultado = true;
		String sql = "";
		

		if (scr == null) return false;
		myDataBase.beginTransaction(); 
		try {  
			Iterator<String> iterador = scr.iterator();
			while (iterador.hasNext()) { 
				sql = iterador.next();
				log("Ejecutando:\n" + sql);
				if (execSQL(sql)) {
					log("\nSI");
				} else {
					resultado = false;
					log("\nNO !!!");
				}
			}
			
			myDataBase.setTransactionSuccessful();  
		} catch (Exception e) {  
			Err.error(TITULO,"Ejecutando lista de sentencias\n" + sql, e); 
		} finally {  
			myDataBase.endTransaction(); 
		}
		return resultado;  
	}	// fin exeScr
	
	
	
	
//	______________________________________________________________________________________________
	public boolean exportarEnMedioDeAlmacenamientoExterno() {
		BDArchivo archivo = new BDArchivo(DB_PATH);
		
		return archivo.exportar(DB_NAME);
	}
	
	
//	______________________________________________________________________________________________
	public boolean importarDesdeMedioDeAlmacenamientoExterno() {
		BDArchivo archivo = new BDArchivo(DB_PATH);
		
		return archivo.importar(DB_NAME);
	}

	// G E T T E R S   &   S E T T E R S
	public String getErrorStr() {
		return errorStr;
	}

	public void setErrorStr(String errorStr) {
		this.errorStr = errorStr;
	}	

	
}	// fin clase baseDeDatos
//	______________________________________________________________________________________________
