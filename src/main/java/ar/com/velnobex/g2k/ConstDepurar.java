/*
 * Mutable debug switches, all off by default, plus the log tag for location alarm output.
 */
package ar.com.velnobex.g2k;

public class ConstDepurar {
    public static boolean DEPURAR=false;
    public static boolean DEPURAR_DB_LOC=false;
    public static boolean DEPURAR_ALARM_LOC=false;
    public static boolean DEPURAR_PREFERENCIAS_LOC=false;
		
    public static String TAG_ALARM_LOC ="ALARM_LOC";
}
