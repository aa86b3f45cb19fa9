/*
 * Reads the device's logcat output for the G2K tag, saves it to a text file and uploads that file,
 * asking the user through Msj before acting. exportarLogCat drives the flow: it asks for
 * confirmation, logs a marker line, reads the log through one of the two getLogCat variants, then
 * calls grabarLog and enviarToFTP. Those two share the file name built by archLog. A failing step
 * is reported through Err and ends the export. clearLog empties the log buffer after its own
 * confirmation.
 */
package ar.com.velnobex.view.act;

import android.util.Log;

import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefPrefs;
import ar.com.velnobex.utiles.Archivo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogCat {
    /**
     * ERROR and DEPURA are logcat priority letters used as line prefixes; ALL selects the variant
     * that keeps every G2K line.
     */
    public static final String ERROR = "E";
    public static final String DEPURA = "D";
    public static final String ALL = "all";
    public static final String TAG = "G2K";

    public LogCat() {
    }


    /**
     * Returns true in every path: when the user declines, when logcat -c starts, and when starting
     * it throws, in which case the exception is reported through Err.
     */
    public static boolean clearLog() {
        if (!Msj.preguntar("LOG", "Seguro desea borrar los logs de depuración del sistema?.")) return true;

        try {
            Runtime.getRuntime().exec("logcat -c");
        } catch (Exception e) {
            Err.error("LogCat","clearLog()",e);
        }
        return true;
    }

    /**
     * -d dumps the buffer and exits instead of streaming, and brief format starts each line with
     * level/tag, e.g. "E/G2K( 123): msg", so the prefix test keeps only the requested level.
     * Returns the kept lines, each ending in a newline, "" when none match, or null when running
     * or reading the command throws.
     */
    public static String getLogCat(String cual) {
        Msj.mostrarInfoDep("Exportando LogCat...");
        // Solo se conservan las líneas del nivel pedido para el tag de la aplicación
        String TAG_LOG = cual + "/" + TAG;
        Process process = null;
        BufferedReader bufferedReader = null;

        try {
            String comando = String.format("logcat -v brief -d " + TAG + " *:S");
            process = Runtime.getRuntime().exec(comando);
            bufferedReader = new BufferedReader(
                                new InputStreamReader(
                                process.getInputStream()));

            StringBuilder stringBuilder = new StringBuilder();
            String linea;
            while ((linea = bufferedReader.readLine()) != null) {
                if (linea != null && linea.startsWith(TAG_LOG)) {
                    stringBuilder.append(linea);
                    stringBuilder.append("\n");
                }
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            Depurar.err("LogCat", "getLogCat()", e);
        } finally {
            if (bufferedReader != null)
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (process != null)
                process.destroy();
        }

        return null;
    }

    /**
     * Variant used for ALL. G2K:V lets every level of the G2K tag through while *:S silences other
     * tags, and -v time adds a timestamp to each line. Every line is kept; the return values match
     * the filtered variant.
     */
    public static String getLogCat() {
        Msj.mostrarInfoDep("Exportando LogCat...");
        Process process = null;
        BufferedReader bufferedReader = null;

        try {
            String comando = String.format("logcat -v time -d " + TAG + ":V *:S");
            process = Runtime.getRuntime().exec(comando);
            bufferedReader = new BufferedReader(
                    new InputStreamReader(
                    		process.getInputStream()));

            StringBuilder stringBuilder = new StringBuilder();
            String linea;
            while ((linea = bufferedReader.readLine()) != null) {
                if (linea != null) {
                    stringBuilder.append(linea);
                    stringBuilder.append("\n");
                }
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            Depurar.err("LogCat", "getLogCat()", e);
        } finally {
            if (bufferedReader != null)
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (process != null)
                process.destroy();
        }

        return null;
    }

    /**
     * With owner "X" equal to company, agent "12" and cual "E", the name is "logG2K_X_12_E.txt";
     * with company "Y" it is "logG2K_X_Y_12_E.txt".
     */
    public static String archLog(String cual) {
        String prop = RefPrefs.getPropietario().equals(RefPrefs.getNombreDeEmpresa()) ?
                "logG2K_" + RefPrefs.getPropietario() :
                "logG2K_" + RefPrefs.getPropietario() + "_" + RefPrefs.getNombreDeEmpresa();
        return prop
                + "_"
                + RefPrefs.getAgenteStr()
                + "_" 
                + cual + ".txt";
    }

    /**
     * enviarToFTP later uploads the file under the same archLog name, so both calls must get the
     * same cual.
     */
    public static boolean grabarLog(String cual, String log) {
        Msj.mostrarInfoDep("Grabando CatLog exportado...");
        return Archivo.grabarTextoEnArchivo(archLog(cual), log);
    }

    public static boolean enviarToFTP(String cual) {
        Msj.mostrarInfoDep("Enviando CatLog exportado...");
        return Archivo.toFTP(archLog(cual));
    }
    /**
     * Any value other than the three constants gives the generic label.
     */
    private static String titulo(String cual) {
    	if (cual.equals(ERROR)) return "log de errores";
    	if (cual.equals(DEPURA)) return "log de depuracion";
    	if (cual.equals(ALL)) return "log de todo";
    	return "log no identificado";
    }
    /**
     * The marker is logged at the level matching cual before the log is read, so the exported dump
     * can contain it; unknown values log nothing.
     */
    private static void marcarExportacion(String cual) {
    	if (cual.equals(ERROR)) Log.e(TAG,"------( EXPORTADO )------");
    	if (cual.equals(DEPURA)) Log.d(TAG,"------( EXPORTADO )------");
    	if (cual.equals(ALL)) Log.i(TAG,"------( EXPORTADO )------");
    }

    /**
     * A declined confirmation returns false. Each later failure returns Err.error's result right
     * after reporting it, so the following steps don't run.
     */
    public static boolean exportarLogCat(String cual) {
        if (!Msj.preguntar("EXPORTAR LOG", "Seguro desea enviar el " + titulo(cual) + "?."))
            return false;

        String log;

        marcarExportacion(cual);
        
        if (cual.equals(ALL)) {
            log = getLogCat();
        } else {
            log = getLogCat(cual);
        }

        if (log == null) return Err.error("EXPORTAR LOG", "No se pudo obtener el " + titulo(cual) + " del dispositivo.");
        // An empty string means the command ran but no line passed the filter.
        if (log.equals("")) return Err.error("EXPORTAR LOG", "El "+titulo(cual)+" está vacío.");

        if (!grabarLog(cual, log))
            return Err.error("EXPORTAR LOG", "No se pudo guardar el " + titulo(cual) + " en un archivo de texto.\nVerifique si el dispositivo tiene memoria SD con espacio disponible.");

        if (!enviarToFTP(cual))
            return Err.error("EXPORTAR LOG", "No se pudo enviar el "+titulo(cual)+".\nTrate de obtener una mejor señal de internet y vuelva a intentarlo.");

        Msj.infoOk("EXPORTAR LOG", "El "+titulo(cual)+" ha sido enviado correctamente");
        return true;
    }
}
