package ar.com.velnobex.print;

import android.database.Cursor;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.g2k.Err;

// Impresion en formato Copacho
//
public class ImpreDocCopacho {
    private final int MARGEN_CAB = 3; // Margen para cabecera.
    private ImpreTexto texto;


    public ImpreDocCopacho() {
        texto = new ImpreTexto(ImpreTexto.ANCHO_DE_IMPRESION);
    }


    public ImpreTexto getTexto() {
        return (texto);
    }


    public void avanzar(final int lineas) {
        texto.avz(lineas);
    }


    public void setSerieRig(final String Serie, final String Rig) {
        texto.addNl(ImpreDocTextos.getSerieRig(59, Serie, Rig));
    }

    public void setFecha(final String Fecha) {
        texto.addNl(ImpreDocTextos.getFecha(50, Fecha));
    }

    public void setRazonSocialCodCliCuit(final String RazonSocial, final String CodCli, final String CUIT) {
        texto.addNl(ImpreDocTextos.getRzSocialCodCliCuit(11, RazonSocial, CodCli, CUIT));
    }

    public void setDomicilioIva(final String Domicilio, final String Iva) {
        texto.addNl(ImpreDocTextos.getDomicilioIva(11, Domicilio, Iva));
    }

    public void setFormaDePagoVendedor(final String Forma, final String Vendedor) {
        texto.addNl(ImpreDocTextos.getFormaDePagoVendedor(21, Forma, "(Vend.:" + Vendedor +")"));
    }



    /**
     * Prints one line per row, starting at the cursor's current position. A row past the
     * configured limit returns Err.error's result, and the lines already added stay in texto.
     */
    public boolean setDetalles(final Cursor detalles, final boolean esIvaNoCategorizado) {
        try {

            RegDocDet  det                      = new RegDocDet();                               // Registro de detalle del documento.
            int        lineas_en_detalles       = Configuracion.getLineas_en_detalles(),           // Límite de líneas en detalle (parametrizable)
                       contador                 = 0;                                               // Contador de líneas de detalle impresas.


            // Si no hay cursor de detalles.....
            //
            BDutil.cursorOk(detalles);
            {

                // Imprimo detalles
                //
                while (!detalles.isAfterLast()) {


                    // Si estoy superando la la cantidad máxima de lineas configurada....
                    //
                    if (++contador > lineas_en_detalles) return (Err.error("Impresión de Documento", "La cantidad de líneas del documento supera la cantidad máxima configurada.\nLíneas en doc. :" +detalles.getCount()+ "\nLíneas permitidas: " +lineas_en_detalles));


                    // Contenido de la línea de detalle...
                    //
                    det.fromCursor(detalles);
                    // Detail lines use the same layout as the Centenario format.
                    texto.addNl(ImpreDocTextos.getDetalleCentenario(det, esIvaNoCategorizado));


                    // Y leo el siguiente detalle
                    //
                    detalles.moveToNext();
                    }


                // Si necesito avanzar líneas por cantidad del formato del doc.
                //
                int restantes = lineas_en_detalles - contador;
                // This fills the unused detail area so the footer lands on a fixed line. With a
                // limit of 20 and 7 rows, 13 blank lines are added.
                if (restantes > 0) texto.avz(restantes);

                }


            return (true);

            }
        finally {
            // The cursor is closed on every exit, including the over-limit return and exceptions,
            // so the caller must not reuse it.
            BDutil.cerrarCursor(detalles);
        }
    }


    public void setPie(final ImprePie datos) {

        // Pie formateado...
        //
        ImprePieDataFmt pieDataFmt = new ImprePieDataFmt(datos);
        // setCopacho fills the static ImprePieDataFmt.texto that the next line reads, so it must
        // run first.
        pieDataFmt.setCopacho();
        texto.addNl(ImprePieDataFmt.texto);


        // Avanza el rollo... (para garantizar que se expela el ticket)...
        //
        texto.avz(Configuracion.getLineas_al_final());
    }
}
