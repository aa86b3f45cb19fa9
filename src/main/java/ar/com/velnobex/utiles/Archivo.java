package ar.com.velnobex.utiles;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.refs.EntRef;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Herramientas para el manejo de archivos en la SDCARD del equipo
 * destino.
 *
 *
 */

public class Archivo {

    /** La carpeta en la SDCARD del equipo lugar donde almacenar documentos. */
    public static String CARPETA_DOCS = "docs";
    /**
     * These fields are not final. CARPETA_INTERSOFT_DOCS is composed once at class init, so
     * reassigning CARPETA_INTERSOFT later does not change it.
     */
    public static String CARPETA_INTERSOFT = "InterSoft";
    public static String CARPETA_INTERSOFT_DOCS = CARPETA_INTERSOFT + File.separator + CARPETA_DOCS;

    /** Carpeta para almacenar archivos PDF de la aplicación. */
    public static String CARPETA_PDFS = "pdfs";
    /**
     * Composed at class init, for example "InterSoft" + "/" + "pdfs" gives "InterSoft/pdfs".
     */
    public static String CARPETA_INTERSOFT_PDFS = CARPETA_INTERSOFT + File.separator + CARPETA_PDFS;

    /** Autoridad proveedora de archivos. En el archivo manifest es la
     * aplicación que debe crearse con el namespace definido en la línea
     * siguiente mas, el String que se coloca a continuación entre paréntesis
     * en "autorities".
     * <provider android:name="android.support.v4.content.FileProvider"
     android:authorities="ar.com.velnobex.g2k.G2Kmovil.fileprovider"
     android:exported="false"
     android:grantUriPermissions="true">
     </provider>
     */
    public static String AUTORIDAD = "ar.com.velnobex.g2k.G2Kmovil.fileprovider";

    /**
     * Crear un objeto File de una carpeta en la SDCARD. Si la carpeta no se
     * ha creado, se procede a su creación.
     * @param carpeta el String definiendo la carpeta a asegurar su existencia.
     * @return la ruta de la carpeta asegurada.
     */
    public static File crearCarpetaSiNoExisteEnSD(String carpeta) {
        // The path is relative to the external storage root and may hold several levels, such as
        // "InterSoft/docs".
        File fileCarpetaEnSD = new File(Environment.getExternalStorageDirectory(), carpeta);

        if (!fileCarpetaEnSD.exists()) {
            // mkdirs also creates missing parents. Its result is ignored, so the returned File may
            // still not exist.
            fileCarpetaEnSD.mkdirs();
        }

        return fileCarpetaEnSD;
    }


    /** ========================== FILE EN SDCARD ========================== **/
    /** Devolver el objeto File de la carpeta InterSoft en la SDCARD. */
    public static File getFileCarpetaInterSoftEnSD(){
        return crearCarpetaSiNoExisteEnSD(CARPETA_INTERSOFT);
    }

    /** Devolver el objeto File de la carpeta docs en la SDCARD. */
    public static File getFileCarpetaInterSoftDocsEnSD(){
        return crearCarpetaSiNoExisteEnSD(CARPETA_INTERSOFT_DOCS);
    }

    /** Devolver el objeto File de la carpeta para archivos PDF de la aplicación
     * en la SDCARD. */
    public static File getFileCarpetaInterSoftPDdfsEnSD(){
        return crearCarpetaSiNoExisteEnSD(CARPETA_INTERSOFT_PDFS);
    }


    /** ========================== FULL PATH DE CARPETAS IN SD ========================== **/
    /**
     * Crear el String de la carpeta en la SDCARD. Si la carpeta no se
     * ha creado, se procede a su creación.
     * @param carpeta el String definiendo la carpeta a asegurar su existencia.
     * @return la ruta de la carpeta asegurada.
     */
    public static String getStrCarpetaEnSD(String carpeta) {
        //se verifica la existencia de la carpeta en la sdcard
        crearCarpetaSiNoExisteEnSD(carpeta);

        // Built by concatenation after the folder is ensured, for example "<root>/InterSoft/docs".
        // Calling this creates the folder as a side effect.
        return Environment.getExternalStorageDirectory() + File.separator + carpeta;

    }

    public static String pathInterSoftEnSD(){
        return getStrCarpetaEnSD(CARPETA_INTERSOFT);
    }

    public static String pathInterSoftDocsEnSD(){
        return getStrCarpetaEnSD(CARPETA_INTERSOFT_DOCS);
    }

    public static String pathInterSoftPdfsEnSD(){
        return getStrCarpetaEnSD(CARPETA_INTERSOFT_PDFS);
    }


    /** ========================== FULL PATH DE ARCHIVOS ========================== **/
    /** Estructura de un archivo definido en una ruta de la SDCARD. */
    public static String enPath(String archivo){
        // For example, enPath("a.txt") gives "<root>/InterSoft/a.txt" and creates the InterSoft
        // folder if it is missing.
        return pathInterSoftEnSD() + File.separator + archivo;
    }

    /** Archivo en la carpeta InterSoft en la SDCARD. */
    public static String enPathInterSoft(){
        return enPath(Archivo.CARPETA_INTERSOFT);
    }

    /** Archivo en la carpeta docs en la SDCARD. */
    public static String enPathInterSoftDocs(){
        return enPath(Archivo.CARPETA_DOCS);
    }

    /** Archivo en la carpeta pdf de uso de la aplicación en SDCARD. */
    public static String enPathInterSoftPdfs(){
        return enPath(Archivo.CARPETA_PDFS);
    }

    /** ========================== ALTA, EXISTENCIA, BAJA DE ARCHIVOS ==================== **/
    /** Eliminar el archivo dado el String que indica su ruta
     * @param nomArch el nombre con ruta completa del archivo a eliminar.
     */
    public static boolean eliminar(String nomArch) {
        // se elimina en caso de existir
        File file = new File(nomArch);
        // A file that is already absent skips deletion and counts as success.
        if (file.exists()) {
            try {
                if(file.delete()) {
                    Depurar.log("ARCH", Thread.currentThread().getStackTrace(),
                            "El archivo: "+nomArch+", ha sido borrado satisfactoriamente");
                }
                else {
                    Depurar.err("Borrar Archivo", "El archivo: "+nomArch+", no puede ser borrado");
                }
            }catch (Exception e) {
                // A SecurityException from delete() ends up here and is only logged.
                Depurar.err("Borrar Archivo", "El archivo: "+nomArch+", no puede ser borrado", e);
            }
        }
        // The result comes from a fresh exists() check, not from delete(). True means the file is
        // gone, whatever the reason.
        return !file.exists();
    }

    /** ========================== ALTA, BAJA, EDICIÓN DE ARCHIVOS ========================== **/

    public static boolean grabarTextoEnArchivo(String nomArch, String texto) {

        try {
            String nombrearchivo = enPath(nomArch);

            // se elimina en caso de existir
            if(!eliminar(nombrearchivo)) {
                // If an existing file cannot be removed, nothing is written.
                return false;
            }

            //no hace nada aqui, porq podrìa ser un archivo nuevo no existente
            //solo en el caso de que NO PUEDA SER BORRADO, da error
            File folder = getFileCarpetaInterSoftEnSD();
            
            // When the checked folder is not writable, the method returns false without writing
            // anything.
            if (folder.canWrite()) {
                File notefile = new File(nombrearchivo);
                // Append mode starts from an empty file here, because any previous file was
                // deleted above.
                FileWriter writer = new FileWriter(notefile, true);  // true: append al archivo
                
                BufferedWriter out = new BufferedWriter(writer);
                out.append(texto);

                // close() flushes the BufferedWriter. Without it the text may never reach the
                // file.
                out.close();

                return true;
            }else{
                return false;
            }
        } catch (IOException e) {
            return Depurar.err("Grabar Texto en Archivo", "Archivo: "+nomArch, e);
        }
    }

    /** ========================== COMPARTIR ARCHIVOS ========================== **/

    public static boolean compartirArchTextoDeIS(String nomArchivo, String descripcion) {
        try {
            Context contexto = EntRef._FmMain();
            String nombrearchivo = Archivo.enPath(nomArchivo);
            File file = new File(nombrearchivo);

            // getUriForFile throws IllegalArgumentException if the file is outside the paths
            // configured for AUTORIDAD. That exception is caught below.
            Uri documentoUri = FileProvider.getUriForFile(contexto, AUTORIDAD, file);
            contexto.grantUriPermission(contexto.getPackageName(), documentoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The read grant on the intent lets the receiving app open the content URI.
            Intent shareForm = new Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_STREAM, documentoUri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // enviar en un chooser
            Intent actividadChooser = Intent.createChooser(shareForm, "Documento: " + descripcion);
            // If no activity handles ACTION_SEND for text/plain, nothing is shown and the method
            // still returns true.
            if (shareForm.resolveActivity(contexto.getPackageManager()) != null) {
                contexto.startActivity(actividadChooser);
            }


        } catch (Exception e) {
            return Depurar.err("Compartir documento", "Archivo: "+nomArchivo, e);
        }

        // True only means no exception was thrown, not that anything was actually shared.
        return true;
    }


    public static boolean compartirTexto(String asunto, String cuerpo) {
        try {
            Context contexto = EntRef._FmMain();


            // Utilizar el Intent para enviar el texto.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, asunto);
            sendIntent.putExtra(Intent.EXTRA_TEXT, cuerpo);
            contexto.startActivity(Intent.createChooser(sendIntent, "Compartir solo texto"));


        } catch (Exception e) {
            return Depurar.err("Compartir documento", "Solo texto", e);
        }

        return true;
    }

    /** ========================== PDF COMPATIBLES KITKAT ========================== **/
    public static boolean createPdf(String nomArch, String texto){
// Crear un nuevo documento
        PdfDocument document = new PdfDocument();

// Ejemplo de una pagina
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(300, 600, 1).create();

// inicia una nueva pagina
        PdfDocument.Page page = document.startPage(pageInfo);

// Contenido, dibujar un circulo rojo
        Canvas canvas = page.getCanvas();
        // Coordinates are in PostScript points on a 300x600 page. The circle at (50,50) with
        // radius 30 spans x 20 to 80, so the text starts at its right edge.
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawCircle(50, 50, 30, paint);
        paint.setColor(Color.BLACK);
        // drawText draws one line from baseline y=50 with no wrapping. Text past x=300 is clipped.
        canvas.drawText(texto, 80, 50, paint);

// Finaliza la pagina
        document.finishPage(page);


// Ejemplo de una segunda pagina
        PdfDocument.PageInfo paginaDos = new PdfDocument.PageInfo.Builder(300, 600, 2).create();
        PdfDocument.Page page2 = document.startPage(paginaDos);

// Contenido, dibujar un circulo azul
        Canvas canvas2 = page2.getCanvas();
        Paint pintura2 = new Paint();
        pintura2.setColor(Color.BLUE);
        // A radius of 100 centred at (100,100) spans 0 to 200 on both axes, which fits the
        // 300-wide page.
        canvas2.drawCircle(100, 100, 100, pintura2);

// Finaliza la pagina
        document.finishPage(page2);

// Escribe el contenido del documento a un archivo
        String nombrearchivo = Archivo.pathInterSoftPdfsEnSD() + File.separator + nomArch;
        File pdfFile = new File(nombrearchivo);
        FileOutputStream salida = null;
        
        try {
            // writeTo must run after every page is finished, which is why both finishPage calls
            // come first.
            salida = new FileOutputStream(pdfFile);
            document.writeTo(salida);
        } catch (IOException e) {
            document.close();
            return Depurar.err("Crear PDF", "Escribiendo documento PDF", e);
        } finally {
            if (salida != null) {
                try {
                    salida.close();
                } catch (IOException e) {
                    Depurar.err("Crear PDF", "Cerrando archivo PDF", e);
                }
            }
        }

// Cerrar el documento
        document.close();
        return true;
    }

    public static boolean isDownloadManagerDisponible() {
        try {

            // DownloadManager exists only from API 9 (GINGERBREAD).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                return false;
            }

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            // The check targets one explicit component of the downloads UI, not DownloadManager
            // itself.
            intent.setClassName("com.android.providers.downloads.ui", "com.android.providers.downloads.ui.DownloadList");
            List<ResolveInfo> list = EntRef.getContexto().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return list.size() > 0;

        } catch (Exception e) {
            // Any failure, such as a missing context, is reported as unavailable.
            return false;
        }
    }

    // Sin implementar: siempre devuelve true.
    public static boolean toFTP(String nomArch){


        return true;
    }
}
