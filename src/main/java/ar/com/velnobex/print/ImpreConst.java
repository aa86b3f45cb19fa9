/*
 * Holds printer settings and the fixed header lines for the El Tano and GA receipts. Each header
 * line is centered to ANCHO_ZEBRA_T columns through ImpreTexto.getTexto. normalizar replaces
 * accented letters with plain ASCII letters, and the print classes call it before laying text out.
 */
package ar.com.velnobex.print;

public class ImpreConst {

    public static String TIPO_BLUETOOTH = "bluetooth";
    public static String TIPO_RED = "red";
    /**
     * This copies the reference when the class is initialized; reassigning TIPO_BLUETOOTH later
     * does not change TIPO_DEFAULT.
     */
    public static String TIPO_DEFAULT = TIPO_BLUETOOTH;

    /**
     * Column width used by the receipt builders in this package.
     */
    public static int ANCHO_ZEBRA_T = 32;

    // caracteres en minuscula con virgulilla
    public static char A_MIN = '\u00E1';
    public static char E_MIN = '\u00E9';
    public static char I_MIN = '\u00ED';
    public static char O_MIN = '\u00F3';
    public static char U_MIN = '\u00FA';
    public static char ENIE_MIN = '\u00F1';

    // caracteres en mayuscula con virgulilla
    public static char A_MAY = '\u00C1';
    public static char E_MAY = '\u00C9';
    public static char I_MAY = '\u00CD';
    public static char O_MAY = '\u00D3';
    public static char U_MAY = '\u00DA';
    public static char ENIE_MAY = '\u00D1';

    public static String encElTano1(){
        return ImpreTexto.getTexto( ImpreConst.ANCHO_ZEBRA_T,
                ImpreTexto.JUSTIFICA_CEN,
                false,
                "DISTRIBUIDORA OMEGA" );
    }

    public static String encElTano2(){
        return ImpreTexto.getTexto( ImpreConst.ANCHO_ZEBRA_T,
                ImpreTexto.JUSTIFICA_CEN,
                false,
                normalizar("Calle Ejemplo 123. Ciudad Ficticia.") );
    }

    public static String encElTano3(){
        return ImpreTexto.getTexto( ImpreConst.ANCHO_ZEBRA_T,
                ImpreTexto.JUSTIFICA_CEN,
                false,
                "01234 - 555000" );
    }


    public static String encGA1(){
        return ImpreTexto.getTexto( ImpreConst.ANCHO_ZEBRA_T,
                ImpreTexto.JUSTIFICA_CEN,
                false,
                "EMPRESA EJEMPLO S.A." );
    }

    public static String encGA2(){
        return ImpreTexto.getTexto( ImpreConst.ANCHO_ZEBRA_T,
                ImpreTexto.JUSTIFICA_CEN,
                false,
                normalizar("Calle Falsa 100") );
    }

    public static String encGA3(){
        return ImpreTexto.getTexto( ImpreConst.ANCHO_ZEBRA_T,
                ImpreTexto.JUSTIFICA_CEN,
                false,
                "Villa Modelo, Provincia" );
    }

    /**
     * Replaces each character of original with the character at the same index in ascii. The two
     * strings must keep the same length and order; both currently hold 34 characters. Characters
     * not listed pass through unchanged. Example: "aclaración" becomes "aclaracion". A null texto
     * throws NullPointerException on the first replace.
     */
    public static String normalizar(String texto){
        String original = "áàäéèëíìïóòöúùüñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇ";
        String ascii = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcC";
        String resultado = texto;
        for ( int i = 0 ; i < original.length() ; i++ ){
            resultado = resultado.replace( original.charAt(i), ascii.charAt(i) );
        }
        return resultado;
    }

} // fin ImpreConst
