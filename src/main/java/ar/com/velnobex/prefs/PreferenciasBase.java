/*
 * Gives static access to one private SharedPreferences file and to the app's resources; the
 * preference keys and the file name are read from string resources through the context that EntRef
 * holds. get opens the file lazily and caches it. Every reader and writer goes through get and
 * returns fixed values when the file is unavailable.
 */
package ar.com.velnobex.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.EntRef;

public class PreferenciasBase {
    /**
     * Sentinels that the single-argument getters return when a key is missing, so callers compare
     * against them to tell a missing key from a stored value.
     */
    public static final String VALOR_STR_NO_ENCONTRADO = "#$@%&?";
    public static final int VALOR_INT_NO_ENCONTRADO = -666;
    /**
     * Cached on the first successful get; stays null after a failure so later calls try again.
     */
    private static SharedPreferences preferencias;
    public PreferenciasBase(){
    }

    public static SharedPreferences get() {
        if (preferencias == null){
            try {
                preferencias = contexto().getSharedPreferences(archPreferencias(), Context.MODE_PRIVATE);
            } catch (Exception e) {
                preferencias = null;
            }
        }
        return preferencias;
    }

    public static  void LimpiarTodo(){
        if (get()!=null){
            get().edit().clear().commit();
        }
    }

    public static Context contexto(){
        return EntRef.getContexto();
    }

    //claves de preferencias

    public static String claveProyecto() {
        return contexto().getString(R.string.CLAVE_PROYECTO);
    }

    public static String claveAgente(){
        return contexto().getString(R.string.CLAVE_AGENTE);
    }

    public static String claveMultiEmpresas(){
        return contexto().getString(R.string.CLAVE_MULTI_EMPRESAS);
    }

    public static String claveURL_SERVER_API(){
        return contexto().getString(R.string.CLAVE_URL_API);
    }

    public static String claveNombreDeEmpresa(){
        return contexto().getString(R.string.CLAVE_EMPRESA_NAME);
    }

    public static String claveNombreDeBD(){
        return contexto().getString(R.string.CLAVE_DB_NAME);
    }

    public static String claveTipoDeDocumento() {
        return contexto().getString(R.string.CLAVE_TIPO_DE_DOC);
    }

    public static String archPreferencias(){
        String data;
        try {
            data =  contexto().getString(R.string.DATA_PREFERENCIAS);
        } catch (Exception e) {
            // Fixed file name used when the resource lookup throws.
            data = "G2Kmovil";
        }
        return data;
    }
    //metodos para leer preferencias
    public static boolean getBool(final String clave){
        // Returns false both when the key is missing and when the preferences cannot be opened.
        boolean valor = false;
        if (get()!=null){
            valor = get().getBoolean(clave, valor);
        }
        return valor;
    }

    public static boolean getBool(final String clave, final boolean valorDefault){
        // When the preferences are unavailable this returns false, not valorDefault.
        boolean valor = false;
        if (get()!=null){
            valor = get().getBoolean(clave, valorDefault);
        }
        return valor;
    }

    public static boolean setBool(final String clave, final boolean valor){
        if (get()!=null){
            SharedPreferences.Editor editor = get().edit();
            editor.putBoolean(clave, valor);
            // commit writes synchronously before the value is read back for the result; with no
            // preferences the read-back is false, so only storing false reports true.
            editor.commit();
        }
        return valor==getBool(clave); //todo
                                      //devería validar lanzando una
                                      //excepción si sucede.....
    }

    public static int getInt(final String clave){
        // A missing key gives VALOR_INT_NO_ENCONTRADO; unavailable preferences give -1.
        int valor = -1;
        if (get()!=null){
            valor = get().getInt(clave, VALOR_INT_NO_ENCONTRADO);
        }
        return valor;
    }

    public static int getInt(final String clave, final int valorDefault){
        int valor = -1;
        if (get()!=null){
            valor = get().getInt(clave, valorDefault);
        }
        return valor;
    }

    public static boolean setInt(final String clave, final int valor){
        if (get()!=null){
            SharedPreferences.Editor editor = get().edit();
            editor.putInt(clave, valor);
            editor.commit();
        }
        return valor==getInt(clave);
    }

    public static long getLong(final String clave){
        long valor = -1;
        if (get()!=null){
            // The int sentinel is widened, so a missing long also reads as -666.
            valor = get().getLong(clave, VALOR_INT_NO_ENCONTRADO);
        }
        return valor;
    }

    public static boolean setLong(final String clave, final long valor){
        if (get()!=null){
            SharedPreferences.Editor editor = get().edit();
            editor.putLong(clave, valor);
            editor.commit();
        }
        return valor==getLong(clave);
    }

    public static String getStr(final String clave){
        // A missing key gives VALOR_STR_NO_ENCONTRADO; unavailable preferences give an empty
        // string.
        String valor = "";
        if (get()!=null){
            valor = get().getString(clave, VALOR_STR_NO_ENCONTRADO);
        }
        return valor;
    }

    public static String getStr(final String clave, final String valorDefault){
        String valor = "";
        if (get()!=null){
            valor = get().getString(clave, valorDefault);
        }
        return valor;
    }

    public static boolean setStr(final String clave, final String valor){
        // Skips the write when the stored string already equals the value, so repeated calls do
        // not commit; the result compares the value with what is read back.
        if (!getStr(clave).equals(valor) && get()!=null){
            SharedPreferences.Editor editor = get().edit();
            editor.putString(clave, valor);
            editor.commit();
        }
        return valor.equals(getStr(clave));
    }

    //metodos para recurso
    public static String[] getRecArr(final int clave){
        return contexto().getResources().getStringArray(clave);
    }

    /**
     * First entry of a string array resource; an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getRecArr0(final int clave){
        return contexto().getResources().getStringArray(clave)[0];
    }

    public static String getRecStr(final int clave){
        return contexto().getResources().getString(clave);
    }

    public static int getRecInt(final int clave){
        return contexto().getResources().getInteger(clave);
    }
}
