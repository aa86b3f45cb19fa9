/*
 * Lays out a quote (PRESUPUESTO) as fixed-column text in an ImpreTexto buffer of
 * ImpreTexto.ANCHO_DE_IMPRESION width. Each setter appends one or more lines, so callers build the
 * page by calling them top to bottom: date, number, seller, customer block, detail rows, then the
 * footer total. setDetalles pads the detail area to the configured line count so the total lands
 * at the same height on every page, and getTexto hands the filled buffer back.
 */
package ar.com.velnobex.print;

import static ar.com.velnobex.print.ImpreTexto.JUSTIFICA_DER;
import static ar.com.velnobex.print.ImpreTexto.JUSTIFICA_IZQ;

import android.database.Cursor;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.g2k.Err;

public class ImpreDocParana {
    private ImpreTexto texto;
    /**
     * Left indent, in columns, shared by the customer and payment lines.
     */
    private final int MARGEN_CAB = 3;

    public ImpreDocParana() {
        texto = new ImpreTexto(ImpreTexto.ANCHO_DE_IMPRESION);
    }

    public ImpreTexto getTexto() {
        return texto;
    }

    public void avanzar(int lineas){
        texto.avz(lineas);
    }

    public void setFecha(String fecha){
        String out = "";
        // 59 blank columns plus a 20-column right-aligned date end the date at column 79.
        out += ImpreTexto.getTexto(59, JUSTIFICA_IZQ, false, " ");
        out += ImpreTexto.getTexto(20, JUSTIFICA_DER, false, fecha);
        texto.addNl(out);
    }

    public void setSerieRig(String serie, String rig){
        String out = "";
        out = "PRESUPUESTO "+rig;
        out = ImpreTexto.getTexto(79, JUSTIFICA_DER, false, out);
        texto.addNl(out);
        texto.avz(1);
    }

    public void setVendedor(String nombreVendedor){
        String out = "", linea = "Vendedor: "+nombreVendedor;
        out += ImpreTexto.getTexto(78, JUSTIFICA_DER, false, linea);
        texto.addNl(out);
    }

    /**
     * The code is appended in parentheses, e.g. name and code 120 give "name (120)"; the line is 3
     * + 60 + 15 = 78 columns.
     */
    public void setCliente(String denominacion, String codigo, String documento){
        String out = "";
        denominacion += " ("+codigo+")";
        out += ImpreTexto.getTexto(MARGEN_CAB, JUSTIFICA_IZQ, false, " ");
        out += ImpreTexto.getTexto(60, JUSTIFICA_IZQ, false, denominacion);
        out += ImpreTexto.getTexto(15, JUSTIFICA_DER, false, documento);
        texto.addNl(out);
    }

    public void setDireccionLocalidadIVA(String direccion, String localidad, String iva){
        String out = "";
        direccion += " "+localidad;
        out += ImpreTexto.getTexto(MARGEN_CAB, JUSTIFICA_IZQ, false, " ");
        out += ImpreTexto.getTexto(60, JUSTIFICA_IZQ, false, direccion);
        out += ImpreTexto.getTexto(15, JUSTIFICA_DER, false, iva);
        texto.addNl(out);
    }

    public void setFormaDePagoReferencia(String fp, String ref){
        String out = "";
        fp += " "+ref;
        out += ImpreTexto.getTexto(MARGEN_CAB, JUSTIFICA_IZQ, false, " ");
        out += ImpreTexto.getTexto(75, JUSTIFICA_IZQ, false, fp);
        texto.addNl(out);
    }

    public boolean setDetalles(Cursor detalles, boolean ivaNoCat) {
        try {
            // One RegDocDet instance is refilled by fromCursor for every row.
            RegDocDet detalle = new RegDocDet();
            String out = "";
            int i = 0, lineas_a_imprimir = Configuracion.getLineas_en_detalles();
            BDutil.cursorOk(detalles);
            while (!detalles.isAfterLast()) {
                // The counter rises before the check, so with a limit of 20 the 21st row returns
                // the Err.error result; the finally block still closes the cursor.
                if (++i > lineas_a_imprimir)
                    return Err.error("Impresión de Detalles",
                            "La cantidad de líneas del documento supera "+
                                    "la cantidad máxima configurada.\n"+
                                    "Líneas en doc. :"+detalles.getCount()+"\n"+
                                    "Líneas permitidas: "+lineas_a_imprimir);
                detalle.fromCursor(detalles);
                //==> Ajuste por Iva no Categorizado
                if(ivaNoCat){
                    // For non-categorized VAT, the recovered VAT amount is taken out of the
                    // subtotal before it is printed.
                    detalle.subtotal.set(detalle.subtotal.toDbl() - detalle.i_iva_rec.toDbl());
                }
                // Columns: units 6, title 51, price 9, subtotal 9, with single spaces between, 78
                // in all.
                out = ""+ImpreTexto.getTexto(6, JUSTIFICA_IZQ, false, detalle.unidades.toUdsPrnt())+
                        ImpreTexto.getTexto(1, JUSTIFICA_IZQ, false, " ")+
                        ImpreTexto.getTexto(51, JUSTIFICA_IZQ, false, detalle.titulo.toStr())+
                        ImpreTexto.getTexto(1, JUSTIFICA_IZQ, false, " ")+
                        ImpreTexto.getTexto(9, JUSTIFICA_DER, false, detalle.precio.toMonedaPrnt())+
                        ImpreTexto.getTexto(1, JUSTIFICA_IZQ, false, " ")+
                        ImpreTexto.getTexto(9, JUSTIFICA_DER, false, detalle.subtotal.toMonedaPrnt());
                texto.addNl(out);
                detalles.moveToNext();
            }
            // Unused detail lines become blank lines: 5 rows with a limit of 20 leave 15 lines to
            // advance.
            i = lineas_a_imprimir - i;
            if (i > 0)
                texto.avz(i);
        }
        finally {
            // The cursor is closed whether the loop ends, returns early or throws, so callers
            // cannot reuse it afterwards.
            BDutil.cerrarCursor(detalles);
        }
        return true;
    }

    public void setPie(Long doc_id){
        texto.avz();
        String out = "";
        // ImprePie loads the document totals for the given id; only the liquid amount is printed,
        // right-aligned in columns 71 to 79.
        ImprePie pie = new ImprePie(doc_id);
        pie.cargar();
        texto.avz();
        out += ImpreTexto.getTexto(70, JUSTIFICA_DER, false, " ");
        out += ImpreTexto.getTexto(9, JUSTIFICA_DER, false, pie.getLiquidoStr());
        texto.addNl(out);
        // The count of trailing blank lines comes from Configuracion.getLineas_al_final.
        texto.avz(Configuracion.getLineas_al_final());
    }

}
