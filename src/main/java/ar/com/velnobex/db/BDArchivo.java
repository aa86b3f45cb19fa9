package ar.com.velnobex.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.g2k.Err;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * BDArchivo.java
 * 
 * Exporta e importa la base de datos hacia/desde el medio de almacenamiento externo
 * 
 */

public class BDArchivo {
	public static String CARPETA_EXTERNA = "InterSoft";
	
	private String baseDeDatosDestino;
	private String pathBD;
	private static String TITULO = "Archivo de Base de Datos";

	public BDArchivo() {
		this.pathBD = "";
		this.baseDeDatosDestino = "";
	}
	
	public BDArchivo(String pathBD) {
		this.pathBD = pathBD;
		this.baseDeDatosDestino = "";
		
	}


/**
 * exportar
 * 
 * Función: Copiar la baso de datos al medio de almacenamiento externo.
 * 
 * Precondiciones: ninguna.
 * 
 * @param nombreDeBaseDeDatos - nombre de la basa de datos
 * 
 * @return exito - true si se realizó el backup de la base de datos, false en otro caso.
 * 
 */
public boolean exportar(String nombreDeBaseDeDatos) {
	boolean exito = true;
	
	exito = verificarAlmacenamientoExterno();
	if (exito) {
		exito = copiar(nombreDeBaseDeDatos);
	}
		
	return exito;
}


/**
 * importar
 * 
 * Función: Recuperar la base de datos desde el medio de almacenamiento externo.
 * 
 * Precondiciones: ninguna.
 * 
 * @param nombreDeBaseDeDatos - nombre de la basa de datos
 * 
 * @return exito - true si se recuperó la base de datos desde el backup, false en otro caso.
 * 
 */
public boolean importar(String nombreDeBaseDeDatos) {
	boolean exito = true;
	
	exito = verificarAlmacenamientoExterno();
	if (exito) {
		exito = hayBackup(nombreDeBaseDeDatos);
		if (exito) {
			exito = recuperar(nombreDeBaseDeDatos);
		}
	}
		
	return exito;
}


/**
 * hayBackup
 * 
 * Función: Comprobar que exista y se pueda abrir el backup (".bak") de la base de datos.
 * 
 * Precondiciones: ninguna.
 * 
 * @param nombreDeBaseDeDatos - nombre de la basa de datos
 * 
 * @return exito - true si se encontró el Backup de la base de datos, false en otro caso.
 * 
 */
public boolean hayBackup(String nombreDeBaseDeDatos) {
	baseDeDatosDestino = pathDeDestino(CARPETA_EXTERNA) + File.separator + nombreDeBaseDeDatos + ".bak";
	
	return comprobarBaseDatos(baseDeDatosDestino);
}


/**
 * verificarAlmacenamientoExterno
 * 
 * Función: Verificar la disponibilidad del medio de almacenamiento externo.
 * 
 * Precondiciones: ninguna.
 * 
 * @return exito - true si se puede copiar en el medio de almacenamiento externo, false en otro caso.
 * 
 */
public boolean verificarAlmacenamientoExterno() {
	boolean exito = true;
	
	if (!medioExternoHabilitado()) {
		exito = Err.error(TITULO, Const.getNoAccedeSD());
	} else {
		if (pathDeDestino(CARPETA_EXTERNA).equals("")) {
			exito = Err.error(TITULO, Const.getNoHaySD());
		}
	}
	
	return exito;
}

	
/**
 * medioExternoHabilitado
 * 
 * Funcion: Consultar el estado del medio de almacenamiento externo.
 * 
 * Precondiciones: ninguna.
 * 
 * @return exito - true si existe y se puede escribir en el medio de almacenamiento externo, false en otro caso.
 * 
 */
public static boolean medioExternoHabilitado() {
    boolean escritura = false;
    boolean lectura = false;
    String est = Environment.getExternalStorageState();

    if (Environment.MEDIA_MOUNTED.equals(est)) {
        // We can read and write the media
    	escritura = true;
    	lectura = true;
    	
    } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(est)) {
        // We can only read the media
    	escritura = false;
    	lectura = true;
    	
    } else {
        // Something else is wrong. It may be one of many other states, but all we need
        //  to know is we can neither read nor write
    	escritura = false;
    	lectura = false;
    }

    escritura = (lectura && escritura);
    
    return escritura;
}


/**
 * pathDeDestino
 * 
 * Función: Obtener el path de la base de datos
 * 
 * Precondiciones: Disponibilidad del medio de almacenamiento externo.
 * 
 * @param nombreCarpeta - Nombre de la carpeta para almacenar el archivo externo
 * 
 * @return destino - path de la base de datos
 * 
 */
private String pathDeDestino(String nombreCarpeta) {
	String destino = "";
	
	destino = Environment.getExternalStorageDirectory() + File.separator + nombreCarpeta;
    File f = new File(destino);
    if (!f.exists()) {
    	boolean exito = f.mkdir();
        if ( !exito ) {
        	destino = "";
        }
    }
	
	return(destino);
}


/**
 * copiar
 * 
 * Función: Copiar la baso de datos al medio de almacenamiento externo.
 * 
 * Precondiciones: ninguna.
 * 
 * @param nombreDeBaseDeDatos - nombre de la basa de datos
 * 
 * @return exito - true si se realizó el backup de la base de datos, false en otro caso.
 * 
 */

private boolean copiar(String nombreDeBaseDeDatos) {
	boolean exito = true;
	
	String baseDeDatosOrigen;
	File bdOrigen;
	File bdDestino;
	
	try {
        File sd = Environment.getExternalStorageDirectory();

        if (sd.canWrite()) {
        	baseDeDatosOrigen = pathBD + nombreDeBaseDeDatos;
        	
        	baseDeDatosDestino = pathDeDestino(CARPETA_EXTERNA) + File.separator + nombreDeBaseDeDatos + ".bak";
        	
            bdOrigen = new File(baseDeDatosOrigen);
            bdDestino = new File(baseDeDatosDestino);

            FileChannel origen = new FileInputStream(bdOrigen).getChannel();
            FileChannel destino = new FileOutputStream(bdDestino).getChannel();
            
            destino.transferFrom(origen, 0, origen.size());
            
            origen.close();
            destino.close();
            exito = comprobarBaseDatos(baseDeDatosDestino);
        } else {
        	exito = Err.error(TITULO, "no se puede escribir en el medio de almacenamiento externo.");
        }
    } catch (Exception e) {
    	
    	exito = Err.error(TITULO,"Copiando base de datos\n" + nombreDeBaseDeDatos, e );
    }
	
	return exito;
}


/**
 * recuperar
 * 
 * Función: Recuperar la base de datos desde el medio de almacenamiento externo.
 * 
 * Precondiciones: ninguna.
 * 
 * @param nombreDeBaseDeDatos - nombre de la basa de datos
 * 
 * @return exito - true si se recuperó la base de datos, false en otro caso.
 * 
 */
private boolean recuperar(String nombreDeBaseDeDatos) {
	boolean exito = true;
	
	String baseDeDatosOrigen;
	File bdOrigen;
	File bdDestino;
	
	try {
    	baseDeDatosOrigen = pathBD + nombreDeBaseDeDatos;
    	
    	baseDeDatosDestino = pathDeDestino(CARPETA_EXTERNA) + File.separator + nombreDeBaseDeDatos + ".bak";
    	
        bdOrigen = new File(baseDeDatosOrigen);
        bdDestino = new File(baseDeDatosDestino);

        FileChannel origen = new FileOutputStream(bdOrigen).getChannel();
        FileChannel destino = new FileInputStream(bdDestino).getChannel();
        
        // Se copia el backup sobre la base de datos de la aplicación
        origen.transferFrom(destino, 0, destino.size());
        
        destino.close();
        origen.close();
        
    } catch (Exception e) {
    	
    	exito = Err.error(TITULO,"Recuperando base de datos\n" + nombreDeBaseDeDatos, e );
    }
	
	return exito;
}


/**
 * comprobarBaseDatos
 * 
 * Función: Consultar la existencia de la base de datos.
 * 
 * Precondiciones: ninguna.
 * 
 * @param baseDeDatosDestino - path de la base de datos a comprobar
 * 
 * @return true si la base de datos existe y se puede abrir, false en otro caso.
 * 
 */

private boolean comprobarBaseDatos(String baseDeDatosDestino) {
	SQLiteDatabase checkdb = null;
	
	// Comprobar que la base exista
	try{
		
		checkdb = SQLiteDatabase.openDatabase(
				baseDeDatosDestino, 
				null, 
				SQLiteDatabase.OPEN_READONLY);
		
	}catch(SQLiteException e){
		// Base inexistente
	}

	if(checkdb != null){
		checkdb.close();
		//	Base existente
	}
	
	return checkdb != null ? true : false;
}


}
