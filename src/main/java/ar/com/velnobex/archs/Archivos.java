/*
 * Small I/O helpers with no shared state: one reads an asset into text, one checks whether a name
 * is listed in an asset folder, and one copies a file stream into another through channels.
 */
package ar.com.velnobex.archs;

import android.content.res.AssetManager;

import ar.com.velnobex.refs.EntRef;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;

public class Archivos {//TODO ver para eliminar !!

    // LEE UN ARCHIVO DE LA CARPETA DE ASSETS Y LO DEVUELVE COMO TEXTO
    public String getStringFromAssetFile(String nomArch) throws IOException {
        AssetManager assMan = EntRef._FmMain().getAssets();
        InputStream is = assMan.open(nomArch);
        String s = convertStreamToString(is);
        is.close();
        return s;
    }

    /**
     * Reads the stream line by line and appends a newline after each line, so line endings come
     * out as a single newline and non-empty text always ends with one. On a read error the trace
     * is printed and the text read so far is returned, and the stream is closed in every case.
     */
    private static String convertStreamToString(InputStream iStrm)  {
        BufferedReader reader = new BufferedReader(new InputStreamReader(iStrm));
        StringBuilder strb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                strb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                iStrm.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return strb.toString();

    }

    // VERIFICA SI UN ARCHIVO O CARPETA EXISTE DENTRO DE LA RUTA DE ASSETS INDICADA. **
    public static boolean existe(String dirACopiar, String lugar, AssetManager assetManager) throws IOException {
        String[] arrayOfString;
        boolean existe = false;
        // Lists only the names directly under lugar and compares each with dirACopiar by exact,
        // case-sensitive equality, stopping at the first match.
        int j = (arrayOfString = assetManager.list(lugar)).length;

        for (int i = 0; i < j; i++) {
            String str = arrayOfString[i];

            if (str.equals(dirACopiar)) {
                existe = true;
                break;
            }
        }

        return existe;
    }

    public static void copiar(FileInputStream origen, FileOutputStream destino) throws IOException {
        // Create channel on the source
        FileChannel srcChannel = null;

        // Create channel on the destination
        FileChannel dstChannel = null;

        try {
            srcChannel = origen.getChannel();
            dstChannel = destino.getChannel();
            srcChannel.transferTo(0, srcChannel.size(), dstChannel);
        } finally {
            // The nested finally closes the destination channel even if closing the source channel
            // throws.
            try {
                if (srcChannel != null) {
                    srcChannel.close();
                }
            } finally {
                if (dstChannel != null) {
                    dstChannel.close();
                }
            }
        }
    }

}
