/*
 * Builds the printable text of one document, identified by the id given to the constructor, using
 * the header, client, VAT, payment and detail data inherited from ImpreDocPadre. getTexto runs the
 * section builders top to bottom, and each one appends its lines to the shared texto buffer, so
 * their call order is the vertical order on paper. The detail section is padded with blank lines
 * up to a configured count, so the footer always starts at the same height on the form. The footer
 * reloads totals through ImprePie by id and prints them as a three-row table of fixed-width
 * columns.
 */
package ar.com.velnobex.print;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.utiles.Num;

// Impresion en formato Chabela
//
public class ImpreDocChabela extends ImpreDocPadre {

    /**
     * Passes the document id and print width to the parent, then sets the titles flag before any
     * section is built.
     */
    public ImpreDocChabela(final long id, final int anchoDeImpresion) {
        super(id, anchoDeImpresion);
        setImpTitulos(true);
    }


    /**
     * If the detail section fails its line-limit check, an empty string is returned instead of a
     * partial document, even though the header lines were already appended.
     */
    @Override
    public String getTexto() {

        setSerieRig      ();
        setFecha         ();
        setCliente       ();
        setDireccionLocalidad();
        setIVA           ();
        setCUIT          ();
        setReferencia    ();
        setFormaDePago   ();
        if (!setDetalles ()) return ("");
        setPie           ();

        return (texto.toString());
    }


    private void setSerieRig() {

        doEstado("Preparando: Serie/Número");


        // Column widths add up to 67 + 2 + 8 = 77: blank padding, then the series, then the number
        // right-justified so its last digit sits at column 77.
        texto.avz(3);                                          // 3 líneas libres...
        texto.addNl(                                           // Serie y número de doc. con un espacio ente ellos, alineado a la derecha
                "" +
                ImpreTexto.getTexto( 67                              , ImpreTexto.JUSTIFICA_IZQ, false, " "                        ) +
                ImpreTexto.getTexto(   2                             , ImpreTexto.JUSTIFICA_IZQ, false, cabecera.serie.toStr() ) +
                ImpreTexto.getTexto(   8                             , ImpreTexto.JUSTIFICA_DER, false, cabecera.rig.toStr()   ));

        }


    private void setFecha() {

        doEstado("Preparando: Fecha");


        // The field is one wider than the date, so right justification leaves a blank before it.
        // For a 10-character date, l is 11 and i is ANCHO_DE_IMPRESION - 17, so the date ends 6
        // columns before the edge of ImpreTexto.ANCHO_DE_IMPRESION, the static width, not the
        // width passed to the constructor.
        int l = cabecera.fecha.toStr().length()+1;                // l es la longitud de la fecha más un espacio...
        int i = ImpreTexto.ANCHO_DE_IMPRESION - l - 6;        // blancos a imprimir antes (i) del string

        texto.addNl(                                              // Fecha alineada a la derecha
                "" +
                ImpreTexto.getTexto( i                     , ImpreTexto.JUSTIFICA_IZQ, false, " "                      ) +
                ImpreTexto.getTexto( l                     , ImpreTexto.JUSTIFICA_DER, false, cabecera.fecha.toStr()  ));

        }


    /**
     * Skips 4 lines, then prints the client name followed by its code in parentheses, for example
     * "NAME (123)", in the 11-column indent plus 69-column field layout used by the following
     * header rows.
     */
    private void setCliente() {
        String                S;

        doEstado("Preparando: Cliente");


        // 4 líneas de avance
        //
        texto.avz(4);


        // Nombre
        //
        S = cliente.denominacion.toStr()+ " (" + cliente.cliente.toStr() +")";

        texto.addNl((
                "" +
                ImpreTexto.getTexto(  11                              , ImpreTexto.JUSTIFICA_IZQ, false, " "                      ) +
                ImpreTexto.getTexto(  69                              , ImpreTexto.JUSTIFICA_IZQ, false, S                        )));

        }


    private void setDireccionLocalidad() {

        doEstado("Preparando: Direccion/Localidad");

        // Same layout as the client line: 11 blank columns, then the address left-justified in 69
        // columns, 80 in total.
        texto.addNl((
                "" +
                ImpreTexto.getTexto( 11                              , ImpreTexto.JUSTIFICA_IZQ, false, " "                           ) +
                ImpreTexto.getTexto( 69                              , ImpreTexto.JUSTIFICA_IZQ, false, cliente.direccion.toStr() )));

        }


    private void setIVA() {

        doEstado("Preparando: IVA");

        // The client's VAT category title goes in the same 11 + 69 column layout.
        texto.addNl((
            "" +
            ImpreTexto.getTexto( 11                              , ImpreTexto.JUSTIFICA_IZQ, false, " "                           ) +
            ImpreTexto.getTexto( 69                              , ImpreTexto.JUSTIFICA_IZQ, false, iva.titulo.toStr()                    )));

        }


    private void setCUIT() {

        doEstado("Preparando: CUIT");

        // The client's CUIT or DNI goes in the same 11 + 69 column layout.
        texto.addNl((
                "" +
                ImpreTexto.getTexto( 11                              , ImpreTexto.JUSTIFICA_IZQ, false, " "                           ) +
                ImpreTexto.getTexto( 69                              , ImpreTexto.JUSTIFICA_IZQ, false, cliente.cuit_dni.toStr()      )));

        }


    private void setReferencia() {
        final String              REFERENCIA = "Verifique el total de factura: %s (Vendedor: %s)";   // Formato de la referencia.

        doEstado("Preparando: Referencia");


        // Fills the format with the document's net total, formatted by Num.MonedaBlanca, and the
        // agent code from the header.
        String s = String.format(REFERENCIA, Num.MonedaBlanca(cabecera.liquido.toDbl()), cabecera.agente.toStr());

        texto.addNl((
                "" +
                ImpreTexto.getTexto( 11                              , ImpreTexto.JUSTIFICA_IZQ, false, " "     ) +
                ImpreTexto.getTexto( 69                              , ImpreTexto.JUSTIFICA_IZQ, false, s       )));

        }


    private void setFormaDePago() {

        doEstado("Preparando: Forma de Pago");


        // Both widths are the text length plus one. For the reference, that extra column holds the
        // leading blank concatenated below, so " " + referencia fills its field exactly. The title
        // gets one trailing blank under left justification.
        int lt = formaPago.titulo.length()+1;                 // Largo título
        int lr = cabecera.referencia.toStr().length()+1;      // Largo referencia.

        texto.addNl((
                "" +
                ImpreTexto.getTexto( 11                              , ImpreTexto.JUSTIFICA_IZQ, false , " "                      ) +
                ImpreTexto.getTexto( lt                              , ImpreTexto.JUSTIFICA_IZQ, false , formaPago.titulo.toStr() ) +
                ImpreTexto.getTexto( lr                              , ImpreTexto.JUSTIFICA_IZQ, false , " "+cabecera.referencia.toStr()     )));

        }


    private boolean setDetalles() {

        doEstado("Preparando: Detalles");


        // The finally block closes the detalles cursor on every exit, including the early error
        // return, so the cursor cannot be read again after this method.
        try {

            RegDocDet det                = new RegDocDet();                   // Registro de detalle del documento.
            int       lineas_en_detalles = Configuracion.getLineas_en_detalles();


            // Si no hay cursor de detalles.....
            //
            BDutil.cursorOk(detalles);


            // 2 líneas libres para separar los títulos del cuerpo del documento...
            //
            texto.avz(2);


            // Rows are read from the cursor's current position until isAfterLast, and contador
            // counts them. It is incremented before the comparison, so with a limit of 20 the 21st
            // row triggers the error, and Err.error's result becomes this method's return value.
            int contador = 0;                                                                            // Contador de líneas de detalle impresas.
            {

                // Imprimo detalles
                //
                while (!detalles.isAfterLast()) {


                    // Si estoy superando la la cantidad máxima de lineas configurada....
                    //
                    if (++contador > lineas_en_detalles) return (Err.error(TITULO, "La cantidad de líneas del documento supera la cantidad máxima configurada.\nLíneas en doc. :"+detalles.getCount()+"\nLíneas permitidas: "+lineas_en_detalles));


                    // Contenido de la línea de detalle...
                    //
                    det.fromCursor      (detalles);                                // DB->detalle

                    // Si el cliente no está categorizado, al subtotal se le descuenta el IVA recargo
                    if (cabecera.esIvaNoCategorizado ()) det.subtotal.set(det.subtotal.toDbl() - det.i_iva_rec.toDbl());

                    // The detail row totals 80 columns: 5 margin, 7 article, 6 units, 30
                    // description, 7 discount percent, 11 price and 9 subtotal, with single blanks
                    // between fields. When the client is not VAT-categorized, the subtotal printed
                    // here has already been reduced by the VAT surcharge. That adjustment is
                    // applied to det right after each fromCursor read, once per row.
                    texto.addNl((
                            "" +
                            ImpreTexto.getTexto(  5                                 , ImpreTexto.JUSTIFICA_IZQ, false , " "                             ) +
                            ImpreTexto.getTexto(  7                                 , ImpreTexto.JUSTIFICA_IZQ, false , det.articulo.toStr()     ) + ImpreTexto.getTexto(  1 , ImpreTexto.JUSTIFICA_IZQ, false , " "                     ) +
                            ImpreTexto.getTexto(  6                                 , ImpreTexto.JUSTIFICA_IZQ, false , det.unidades.toUdsPrnt() ) + ImpreTexto.getTexto(  1 , ImpreTexto.JUSTIFICA_IZQ, false , " "                     ) +
                            ImpreTexto.getTexto( 30                                 , ImpreTexto.JUSTIFICA_IZQ, false , det.titulo.toStr()       ) + ImpreTexto.getTexto( 1  , ImpreTexto.JUSTIFICA_IZQ, false , " "                     ) +
                            ImpreTexto.getTexto(  7                                 , ImpreTexto.JUSTIFICA_DER, false , det.p_descuento.toPorcentPrnt()        )  +ImpreTexto.getTexto( 1, ImpreTexto.JUSTIFICA_IZQ, false , " "                     ) +
                            ImpreTexto.getTexto( 11                                 , ImpreTexto.JUSTIFICA_DER, false , det.precio.toMonedaPrnt()        ) + ImpreTexto.getTexto( 1  , ImpreTexto.JUSTIFICA_IZQ, false , " "                     ) +
                            ImpreTexto.getTexto(  9                                 , ImpreTexto.JUSTIFICA_DER, false , det.subtotal.toMonedaPrnt()      )));


                    // Y leo el siguiente detalle
                    //
                    detalles.moveToNext();
                    }


                // Si necesito avanzar líneas por cantidad del formato del doc.
                //
                int restantes = lineas_en_detalles - contador;
                // Pads the detail block to its configured height. For example, a limit of 20 with
                // 13 printed rows advances 7 lines. When the limit is reached exactly, restantes
                // is 0 and nothing is added.
                if (restantes > 0) texto.avz(restantes);

                }


            // A true result tells getTexto to go on to the footer.
            return (true);

            }
        finally {
            BDutil.cerrarCursor(detalles);
        }
    }


    /**
     * Leaves a 5-line gap after the details, then loads the footer totals for this document's id
     * through ImprePie before any footer row is built.
     */
    private void setPie() {

        doEstado("Preparando: Pie");


        // Aquí basta con tener un margen de separación...
        //
        texto.avz(5);


        // Datos del pie del documento
        //
        ImprePie pie = new ImprePie(id);
        pie.cargar();


        // 1ra línea: Títulos auxiliares...
        //
        String caux                      = "";

        // Column widths are 5, 9, 8, 8, 8, 8, 8, 9, 8, 9, which add up to 80. Each title is
        // printed only when its hay...() check is true, and otherwise a blank of the same width
        // keeps the columns of the two value rows lined up.
        caux =         "" +  ImpreTexto.getTexto( 5                                 , ImpreTexto.JUSTIFICA_DER, false, " "        );
        caux = caux + "" +  ImpreTexto.getTexto( 9                                 , ImpreTexto.JUSTIFICA_DER, false, (pie.hayUnidades()    ?"Unidades"  :" ")   );
        caux = caux + "" +  ImpreTexto.getTexto( 8                                 , ImpreTexto.JUSTIFICA_DER, false, (pie.haySubtotal   ()    ?"Subtot."   :" ")   );
        caux = caux + "" +  ImpreTexto.getTexto( 8                                 , ImpreTexto.JUSTIFICA_DER, false, (pie.hayIngBrutos  ()    ?"Ing Br."   :" ")   );
        caux = caux + "" +  ImpreTexto.getTexto( 8                                 , ImpreTexto.JUSTIFICA_DER, false, (pie.hayExento     ()    ?"Exento"    :" ")   );
        caux = caux + "" +  ImpreTexto.getTexto( 8                                 , ImpreTexto.JUSTIFICA_DER, false, (pie.hayImpInterno ()    ?"Im.Int."   :" ")   );
        caux = caux + "" +  ImpreTexto.getTexto( 8                                 , ImpreTexto.JUSTIFICA_DER, false, (pie.hayNetoGrabado()    ?"Ne.Gra."   :" ")   );
        caux = caux + "" +  ImpreTexto.getTexto( 9                                 , ImpreTexto.JUSTIFICA_DER, false, (pie.hayIvaInscripto ()  ?"IVA Ins"   :" ")   );
        caux = caux + "" +  ImpreTexto.getTexto( 8                                 , ImpreTexto.JUSTIFICA_DER, false, (pie.hayIvaNoInscripto() ?"IVA N.I." :" ")   );
        caux = caux + "" +  ImpreTexto.getTexto( 9                                 , ImpreTexto.JUSTIFICA_DER, false, (pie.hayTotal      ()    ?"TOTAL"     :" ")   );
        texto.addNl(caux);


        // 2da fila: TABACOS
        //
        caux               =         "" +  ImpreTexto.getTexto( 5                                 , ImpreTexto.JUSTIFICA_DER, false, "Tab."              );
        // Tobacco row: units, tobacco total, the tobacco perception, exempt, internal tax, taxed
        // net, registered VAT and unregistered VAT, in the same widths as the title row.
        caux               = caux + "" +  ImpreTexto.getTexto( 9                                 , ImpreTexto.JUSTIFICA_DER, false, pie.getUdsTabacoStr()   );
        caux               = caux + "" +  ImpreTexto.getTexto( 8                                 , ImpreTexto.JUSTIFICA_DER, false, pie.getTot_tabacoStr()  );
        caux               = caux + "" +  ImpreTexto.getTexto( 8                                 , ImpreTexto.JUSTIFICA_DER, false, pie.getPercepDGR_tStr() );
        caux               = caux + "" +  ImpreTexto.getTexto( 8                                 , ImpreTexto.JUSTIFICA_DER, false, pie.getTot_exentoStr()  );
        caux               = caux + "" +  ImpreTexto.getTexto( 8                                 , ImpreTexto.JUSTIFICA_DER, false, pie.getImpInterno_tStr());
        caux               = caux + "" +  ImpreTexto.getTexto( 8                                 , ImpreTexto.JUSTIFICA_DER, false, pie.getNetoGrabado_tStr());
        caux               = caux + "" +  ImpreTexto.getTexto( 9                                 , ImpreTexto.JUSTIFICA_DER, false, pie.getIvaInscripto_tStr ());
        caux               = caux + "" +  ImpreTexto.getTexto( 8                                 , ImpreTexto.JUSTIFICA_DER, false, pie.getIvaNoInscrip_tStr ());
        // The TOTAL column gets a dash placeholder on the tobacco row, because the document total
        // is printed only once, on the row below.
        caux               = caux + "" +  ImpreTexto.getTexto( 9                                 , ImpreTexto.JUSTIFICA_DER, false, "-------"           );                     // Total
        texto.addNl(caux);


        // 3ra. fila: VARIOS
        //
        caux               =         "" +  ImpreTexto.getTexto( 5                                 , ImpreTexto.JUSTIFICA_DER, false, "Var."              );
        // Miscellaneous row in the same column order as the tobacco row, ending with the
        // document's net total under TOTAL.
        caux               = caux + "" +  ImpreTexto.getTexto( 9                                 , ImpreTexto.JUSTIFICA_DER, false, pie.getUdsVariosStr()   );
        caux               = caux + "" +  ImpreTexto.getTexto( 8                                 , ImpreTexto.JUSTIFICA_DER, false, pie.getTot_variosStr()  );
        caux               = caux + "" +  ImpreTexto.getTexto( 8                                 , ImpreTexto.JUSTIFICA_DER, false, pie.getPercepDGR_vStr() );
        caux               = caux + "" +  ImpreTexto.getTexto( 8                                 , ImpreTexto.JUSTIFICA_DER, false, pie.getTot_exentoStr()  );
        caux               = caux + "" +  ImpreTexto.getTexto( 8                                 , ImpreTexto.JUSTIFICA_DER, false, pie.getImpInterno_vStr());
        caux               = caux + "" +  ImpreTexto.getTexto( 8                                 , ImpreTexto.JUSTIFICA_DER, false, pie.getNetoGrabado_vStr());
        caux               = caux + "" +  ImpreTexto.getTexto( 9                                 , ImpreTexto.JUSTIFICA_DER, false, pie.getIvaInscripto_vStr ());
        caux               = caux + "" +  ImpreTexto.getTexto( 8                                 , ImpreTexto.JUSTIFICA_DER, false, pie.getIvaNoInscrip_vStr ());
        caux               = caux + "" +  ImpreTexto.getTexto( 9                                 , ImpreTexto.JUSTIFICA_DER, false, pie.getLiquidoStr       ());
        // Ends with the configured number of blank lines so the printed document advances fully
        // out of the printer.
        texto.addNl(caux);


        // Avanza el rollo... expeliendo el ticket...
        //
        texto.avz(Configuracion.getLineas_al_final());
    }
}
