/*
 * Thin static front end over ArchivoG2K for writing document text to a TXT or PDF file and sharing
 * it. All methods use the two shared file names, so writing and sharing meet on the same file.
 * Write the file (grabarTXT, grabarPDF or crearPdf) before calling the matching share method.
 */
package ar.com.velnobex.print;

import ar.com.velnobex.utiles.ArchivoG2K;

public class ImpreArchivo {

    /**
     * These names are public and not final; changing one redirects every later write and share
     * call to the new file.
     */
    public static String NOM_ARCH_TXT = "doc.txt";
    public static String NOM_ARCH_PDF = "doc.pdf";

    public static boolean grabarTXT(String texto) {
        return ArchivoG2K.grabarTextoEnArchivoDeDocs(0, NOM_ARCH_TXT, texto);
    } // fin grabarTXT

    public static boolean grabarPDF(String texto) {
        return ArchivoG2K.grabarTextoEnArchivoDeDocs(1, NOM_ARCH_PDF, texto);
    } // fin grabarPDF

    /**
     * Shares the text directly, without writing any file first.
     */
    public static boolean compartirSoloTexto(String texto, String titulo) {
        return ArchivoG2K.compartirTexto(titulo, texto);
    } // fin compartirSoloTexto

    public static boolean crearPdf(String texto) {
        return ArchivoG2K.createPdf(NOM_ARCH_PDF, texto);
    } // fin crearPdf

    public static boolean compartirArchPDF() {
        return ArchivoG2K.compartirArchPDF(NOM_ARCH_PDF);
    } // fin compartirArchPDF

    public static boolean compartirArchTXT(String titulo) {
        return ArchivoG2K.compartirArchTXT(NOM_ARCH_TXT, titulo, false);
    } // fin compartirArchTXT

    /**
     * Differs from compartirArchTXT only in the true flag passed to ArchivoG2K.
     */
    public static boolean compartirArchTXTxWhatsApp(String titulo) {
        return ArchivoG2K.compartirArchTXT(NOM_ARCH_TXT, titulo, true);
    } // fin compartirArchTXTxWhatsApp

} // fin ImpreArchivo
