/*
 * Exposes static getters and setters over the app's private SharedPreferences file for the timer
 * interval, location settings, database name, API URL and company key. A Context comes from
 * setContexto, or get falls back to the one EscuchaBroadcast holds; without either, get returns
 * null. The SharedPreferences handle is opened once and cached, as are the last setting values
 * read or written. Getters re-read storage when it is reachable and otherwise return the cached
 * value, while setters update the cache and then commit.
 */
package ar.com.velnobex.srvs.util;

import android.content.Context;
import android.content.SharedPreferences;

import ar.com.velnobex.g2k.ConstDepurar;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.srvs.lanza.EscuchaBroadcast;

/**
 * Establecer los valores de las preferencias.
 */
public class PreferenciasSrv {
    private static final String TAG = ConstDepurar.TAG_ALARM_LOC+".PREF";
    private static final String PREF = "\n...\n";

    /**
     * Nothing in this class clears it, and a new Context does not replace the already cached
     * preferencias handle.
     */
    private static Context contexto;
    private static SharedPreferences preferencias = null;
    /**
     * These hold the last values read or written. They are returned as they stand when no
     * preferences are reachable, so before any call they are 0 or false.
     */
    private static long cronTiempo;
    private static long locTiempo;
    private static boolean locActivada;
    private static float locDistancia;

    public static final String ARCH_PREFERENCIAS = "G2Kmovil";
    public static final String KEY_CRON_TIEMPO = "cronTiempo";
    public static final String KEY_LOC_TIEMPO = "locTiempo";
    public static final String KEY_LOC_DISTANCIA = "locDistancia";
    public static final String KEY_LOC_ACTIVADA = "locActivada";
    public static final String KEY_LOC_PRECISION = "locPrecision";
    public static final String KEY_URL_API = "URL_API";
    public static final String KEY_DB_NAME = "DB_NAME";
    public static String DB_URL_API_DEF = "https://servidor-api.example/g2k/is/1/";
    public static String DB_NAME_DEF = "G2KmovilDB";
    public static String DB_PATH = "/data/data/ar.com.velnobex.g2k/databases/";
    public static String CLAVE_EMPRESA = "CLAVE_EMPRESA_NAME";
    private static final boolean DEPURAR = ConstDepurar.DEPURAR_PREFERENCIAS_LOC;

    private static void log(String texto){
        if(DEPURAR) Depurar.log(TAG, Thread.currentThread().getStackTrace(), texto);
    }

    public static void setContexto(Context contexto){
        if(PreferenciasSrv.contexto == contexto) return;
        log(PREF+"setContexto"+PREF);
        log("*****\n"+contexto.getPackageName()+"\n****");
        PreferenciasSrv.contexto = contexto;
        if(get()!=null) log("Preferencias en servicio OK");
        else  log("Preferencias en servicio MAL MAL MAL MAL MAL");
    }
    public static Context getContexto(){
        return contexto;
    }

    private static boolean contextoCorrecto(){
        if(contexto == null) {
            log("*****\nNO TENEMOS CONTEXTO\ntomamos el del broadcast\n****");
            // The fallback Context is stored in the static field, so later calls keep using it.
            contexto = EscuchaBroadcast.getContexto();
            if(contexto == null) {
                log("*****\nNO TENEMOS CONTEXTO\nNI EN EL broadcast\n****");
                return false;
            }
        }
        return true;
    }

    public static SharedPreferences get() {
        if(!contextoCorrecto()){
            preferencias = null;
            log(PREF+"Preferencias NULL NO HAY CONTEXTO"+PREF);
            return preferencias;
        }

        // The handle is opened only when none is cached yet. If opening throws, the field stays
        // null and the next call tries again.
        if(preferencias == null) try {
            preferencias = contexto.getSharedPreferences(ARCH_PREFERENCIAS, Context.MODE_PRIVATE);
        }catch (Exception e){
            preferencias = null;
        }
        if (preferencias!= null) return preferencias;
        else {
            log(PREF+"Preferencias NULL NO HAY CONTEXTO"+PREF);
            return preferencias;
        }
    }

    public static String getEmpresa(){
        return get() !=null ? get().getString(CLAVE_EMPRESA,""): "";
    }

    public static String getNombreDeBaseDeDatos(){
        return get() !=null ? get().getString(KEY_DB_NAME,DB_NAME_DEF) :DB_NAME_DEF;
    }

    public static long getTiempoDeCronometo() {
        // The default is 5000 when the key is absent. Unlike the location getters, no lower bound
        // is applied.
        if(get()!=null) cronTiempo =get().getLong(KEY_CRON_TIEMPO, 5000L);
        return cronTiempo;
    }

    public static void setTiempoDeCronometro(long valor) {
        cronTiempo = valor;
        if(get()!=null) {
            SharedPreferences.Editor editor = get().edit();
            editor.putLong(KEY_CRON_TIEMPO, valor);
            // commit writes synchronously and its boolean result is ignored. The cached field is
            // already updated even when storage is unreachable.
            editor.commit();
        }
    }

    public static boolean getLocActivada() {
        if(get()!=null) locActivada =get().getBoolean(KEY_LOC_ACTIVADA, false);
        return locActivada;
    }

    public static void setLocActivada(boolean valor) {
        locActivada=valor;
        if(get()!=null) {
            SharedPreferences.Editor editor = get().edit();
            editor.putBoolean(KEY_LOC_ACTIVADA, valor);
            editor.commit();
        }
    }

    public static long getLocTiempo() {
        if(get()!=null) {
            locTiempo =get().getLong(KEY_LOC_TIEMPO, 0);
            // Values under 5 are raised to 5, so a stored 2 or an absent key (default 0) both read
            // as 5. Only the cache changes, not the stored value, and without preferences the
            // cache is returned without this floor.
            if(locTiempo<5) {log("*****\nNO PERMITIMOS TIEMPOS < 5 seg.\n****"); locTiempo =5;}
        }
        return locTiempo;
    }

    public static void setLocTiempo(long valor) {
        locTiempo =valor;
        if(get()!=null) {
            SharedPreferences.Editor editor = get().edit();
            editor.putLong(KEY_LOC_TIEMPO, valor);
            editor.commit();
        }
    }

    public static float getLocDistancia() {
        if(get()!=null) {
            locDistancia = get().getFloat(KEY_LOC_DISTANCIA, 0);
            // This is the same floor as locTiempo, so a stored 3.5 reads as 5. setLocDistancia
            // stores any value, so the floor applies only on reading.
            if(locDistancia<5) {log("*****\nNO PERMITIMOS DISTANCIAS < 5 mts.\n****"); locDistancia =5;}
        }
        return locDistancia;
    }

    public static void setLocDistancia(float valor) {
        locDistancia = valor;
        if(get()!=null) {
            SharedPreferences.Editor editor = get().edit();
            editor.putFloat(KEY_LOC_DISTANCIA, valor);
            editor.commit();
        }
    }

    public static String getUrlServerAPI(){
        // DB_URL_API_DEF is used both when the key is missing and when no preferences are
        // reachable.
        return get() !=null ? get().getString(KEY_URL_API, DB_URL_API_DEF) : DB_URL_API_DEF;
    }
}
