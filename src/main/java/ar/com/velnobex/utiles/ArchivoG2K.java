package ar.com.velnobex.utiles;

import android.content.Context;
import android.content.Intent;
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

/**
 * Herramientas para el manejo de archivos en la SDCARD del equipo
 * destino.
 *
 *
 */

public class ArchivoG2K {

    /** La carpeta en la SDCARD del equipo lugar donde almacenar documentos. */
    protected static String CARPETA_DOCS = "docs";
    /**
     * These fields are not final. CARPETA_INTERSOFT_DOCS is composed once at class init and does
     * not follow later changes.
     */
    protected static String CARPETA_INTERSOFT = "InterSoft";
    protected static String CARPETA_INTERSOFT_DOCS = CARPETA_INTERSOFT + File.separator + CARPETA_DOCS;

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
    protected static String AUTORIDAD = "ar.com.velnobex.g2k.G2Kmovil.fileprovider";


    /** La carpeta Raiz de la SDCARD. */
    protected static File RAIZ_SD = Environment.getExternalStorageDirectory();

    /**
     * Crear un objeto File de una carpeta en la SDCARD. Si la carpeta no se
     * ha creado, se procede a su creación.
     * @param carpeta el String definiendo la carpeta a asegurar su existencia.
     * @return la ruta de la carpeta asegurada.
     */
    protected static File crearCarpetaSiNoExisteEnSD(String carpeta) {
        // RAIZ_SD is captured once at class load, so a later change of the storage root is not
        // seen.
        File fileCarpetaEnSD = new File(RAIZ_SD, carpeta);

        if (!fileCarpetaEnSD.exists()) {
            fileCarpetaEnSD.mkdirs();
        }

        return fileCarpetaEnSD;
    }


    /** ========================== FULL PATH DE CARPETAS IN SD ========================== **/
    /**
     * Crear el String de la carpeta en la SDCARD. Si la carpeta no se
     * ha creado, se procede a su creación.
     * @param carpeta el String definiendo la carpeta a asegurar su existencia.
     * @return la ruta de la carpeta asegurada.
     */
    protected static String getPathDeCarpetaEnSD(String carpeta) {
        //se verifica la existencia de la carpeta en la sdcard
        crearCarpetaSiNoExisteEnSD(carpeta);

        // For example, "InterSoft/docs" gives "<raiz>/InterSoft/docs". The folder is created first
        // as a side effect.
        return RAIZ_SD.toString() + File.separator + carpeta;

    }

    /** ========================== ALTA, EXISTENCIA, BAJA DE ARCHIVOS ==================== **/
    /** Eliminar el archivo dado el String que indica su ruta
     * @param nomArch el nombre con ruta completa del archivo a eliminar.
     */
    protected static boolean eliminar(String nomArch) {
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
                Depurar.err("Borrar Archivo", "El archivo: "+nomArch+", no puede ser borrado", e);
            }
        }
        // The result comes from a fresh exists() check, not from delete(), so true means the file
        // is gone.
        return !file.exists();
    }

    /** ========================== TIPOS DE ARCHIVO ========================== **/
    public static final int TIPO_TXT = 0;
    public static final int TIPO_PDF = 1;

    /** ========================== ALTA, BAJA, EDICIÓN DE ARCHIVOS EN LA CARPETA DE DOCS ========================== **/

    public static boolean grabarTextoEnArchivoDeDocs(int TIPODEARCHIVO, String nomArch, String texto) {

        try {
            // Ensures InterSoft/docs exists before the file path is composed inside it.
            String nombrecarpeta = getPathDeCarpetaEnSD(CARPETA_INTERSOFT_DOCS);
            String nombrearchivo = nombrecarpeta + File.separator + nomArch;

            // se elimina en caso de existir
            if(!eliminar(nombrearchivo)) {
                // If an existing file cannot be removed, nothing is written.
                return false;
            }

            //no hace nada aqui, porq podrìa ser un archivo nuevo no existente
            //solo en el caso de que NO PUEDA SER BORRADO, da error


            File folder = new File(nombrecarpeta);

            // When the docs folder is not writable, the method returns false without writing.
            if (folder.canWrite()) {
                File notefile = new File(nombrearchivo);
                // Append mode starts from an empty file, because any previous file was deleted
                // above, so the file holds only texto.
                FileWriter writer = new FileWriter(notefile, true);  // true: append al archivo

                BufferedWriter out = new BufferedWriter(writer);
                out.append(texto);

                // close() flushes the buffer. Without it the text may not reach the file.
                out.close();

                return true;
            }else{
                return false;
            }
        } catch (IOException e) {
            return Depurar.err("Grabar Texto en Archivo", "Archivo: "+nomArch, e);
        }
    }

    /** ========================== COMPARTIR DOCUMENTOS ARCHIVOS ========================== **/

    public static boolean compartirArchTexto(String nomArchivo, String descripcion) {
        try {
            Context contexto = EntRef._FmMain();
            String nombrearchivo = getPathDeCarpetaEnSD(CARPETA_INTERSOFT_DOCS)+File.separator+nomArchivo;
            File file = new File(nombrearchivo);

            // getUriForFile throws if the file is outside the paths configured for AUTORIDAD. The
            // exception is caught below.
            Uri documentoUri = FileProvider.getUriForFile(contexto, AUTORIDAD, file);
            contexto.grantUriPermission(contexto.getPackageName(), documentoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Intent shareForm = new Intent(Intent.ACTION_SEND)
            .setDataAndType(documentoUri, "text/plain")
            .putExtra(Intent.EXTRA_STREAM, documentoUri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // enviar en un chooser
            Intent actividadChooser = Intent.createChooser(shareForm, "Documento: " + descripcion);
            // If no activity matches, the chooser is skipped and the method still returns true.
            if (shareForm.resolveActivity(contexto.getPackageManager()) != null) {
                contexto.startActivity(actividadChooser);
            }


        } catch (Exception e) {
            return Depurar.err("Compartir documento", "Archivo: "+nomArchivo, e);
        }

        return true;
    }

    /**
     *
     * @param nomArchivo nombre de archivo (no su ruta completa)
     * @param descripcion valor para el cuadro de diálogo cuando pide se especifique a través
     *                    de cuál app (programa) se enviará el archivo.
     * @param soloWhatsApp completar valor con true si se desea enviar solo a través de
     *                     Whatsapp. Completar con false si se desea enviar a través de
     *                     cualquier app (programa).
     * @return true/false al no poder ser compartido.
     */
    public static boolean compartirArchTXT(String nomArchivo, String descripcion, boolean soloWhatsApp) {
        try {
            Context contexto = EntRef._FmMain();
            String nombrearchivo = getPathDeCarpetaEnSD(CARPETA_INTERSOFT_DOCS)+File.separator+nomArchivo;
            File documentoFile = new File(nombrearchivo);

            Uri uri = null;

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(contexto, AUTORIDAD, documentoFile);
            }else {
                uri = Uri.fromFile(documentoFile);
            }

            Intent intentShareFile = new Intent();
            intentShareFile.setAction(Intent.ACTION_SEND);
            intentShareFile.setType("application/txt");
            intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);

            if(soloWhatsApp){

                // setPackage limits delivery to WhatsApp. If it is not installed, startActivity
                // throws ActivityNotFoundException, which is caught below.
                intentShareFile.setPackage("com.whatsapp");

                contexto.startActivity(intentShareFile);
            }else {

                // enviar en un chooser
                Intent chooser = Intent.createChooser(intentShareFile, "Documento G2K: "+descripcion);
                if (intentShareFile.resolveActivity(contexto.getPackageManager()) != null) {
                    contexto.startActivity(chooser);
                }
            }

        } catch (Exception e) {
            return Depurar.err("Compartir documento", "Archivo PDF: "+nomArchivo, e);
        }

        return true;
    }


    public static boolean compartirArchPDF(String nomArchivo) {
        try {
            Context contexto = EntRef._FmMain();
            String nombrearchivo = getPathDeCarpetaEnSD(CARPETA_INTERSOFT_DOCS)+File.separator+nomArchivo;
            File documentoFile = new File(nombrearchivo);

            Uri uri = null;

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(contexto, AUTORIDAD, documentoFile);
            }else {
                uri = Uri.fromFile(documentoFile);
            }

            Intent intentShareFile = new Intent();
            intentShareFile.setAction(Intent.ACTION_SEND);
            intentShareFile.setType("application/pdf");
            intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);

            // This method always targets WhatsApp and has no chooser fallback.
            intentShareFile.setPackage("com.whatsapp");
            contexto.startActivity(intentShareFile);

        } catch (Exception e) {
            return Depurar.err("Compartir documento", "Archivo PDF: "+nomArchivo, e);
        }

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
            // The chooser is started without a resolve check. Any exception is caught below.
            contexto.startActivity(Intent.createChooser(sendIntent, "Compartir solo texto"));


        } catch (Exception e) {
            return Depurar.err("Compartir texto", "Solo texto", e);
        }

        return true;
    }

    /** ========================== PDF COMPATIBLES KITKAT ========================== **/
    public static boolean createPdf(String nomArch, String texto){
// Crear un nuevo documento
        PdfDocument document = new PdfDocument();

// Ejemplo de una pagina
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(800, 600, 1).create();

// inicia una nueva pagina
        PdfDocument.Page page = document.startPage(pageInfo);

// Contenido del pdf
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        // The page is 800x600 points. The text is one unwrapped line at baseline y=50 from x=80,
        // and anything past x=800 is clipped.
        canvas.drawText(texto, 80, 50, paint);

// Finaliza la pagina
        document.finishPage(page);


// Escribe el contenido del documento a un archivo
        String nombrecarpeta = getPathDeCarpetaEnSD(CARPETA_INTERSOFT_DOCS);
        String nombrearchivo = nombrecarpeta + File.separator + nomArch;
        File pdfFile = new File(nombrearchivo);

        // writeTo must follow finishPage. Writing with an open page is not allowed.
        try (FileOutputStream fos = new FileOutputStream(pdfFile)) {
            document.writeTo(fos);
        } catch (IOException e) {
            document.close();
            return Depurar.err("Crear PDF", "Escribiendo documento PDF: "+nombrearchivo, e);
        }

// Cerrar el documento
        document.close();
        return true;
    }

}
