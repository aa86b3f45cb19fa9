package ar.com.velnobex.print;

import static ar.com.velnobex.print.ImpreTexto.JUSTIFICA_DER;
import static ar.com.velnobex.print.ImpreTexto.JUSTIFICA_IZQ;
import static ar.com.velnobex.print.ImpreTexto.getTexto;
import static ar.com.velnobex.print.ImpreTexto.nuevaLinea;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.utiles.Num;

/**
 * Static helpers that each build one fixed-width print line. Every line starts with col blank
 * columns, so all fields shift right as col grows.
 */
public class ImpreDocTextos {
    /**................................................................
     *  devuelve una linea de texto con el nro de serie y el rig alineado a derecha
     */
    public static String getSerieRig(int col_ini, String GB_DOC_SERIE, String GB_DOC_RIG) {
        String out = "";
        // Serie takes 2 columns on the left and rig is right-aligned in 8, so rig ends at col_ini
        // + 10.
        out = getTexto(col_ini, JUSTIFICA_IZQ, false, " ") +
                getTexto(2, JUSTIFICA_IZQ, false, GB_DOC_SERIE) +
                getTexto(8, JUSTIFICA_DER, false, GB_DOC_RIG);
        return out;
    }
    /**................................................................
     * devuelve un string con la fecha
     * @param col: La columna donde comienza
     * @param fecha: fecha en formato texto
     * @return un string con la línea
     */
    public static String getFecha(int col, String fecha) {
        String out = "";
        out = getTexto(col, JUSTIFICA_IZQ, false, " ");
        out += getTexto(30, JUSTIFICA_IZQ, false, fecha);
        return out;
    }
    /**................................................................
     * devuelve fecha y hora en 2 líneas
     */
    public static String getFechaHoraAbajo(String fecha) {
        // fecha must contain a space. The part before the first space is taken as the date and the
        // rest as the time, and each is right-aligned in its own 80-column field.
        String out = fecha.substring(0, fecha.indexOf(" ")) + nuevaLinea();
        String hora = fecha.substring(fecha.indexOf(" ") + 1, fecha.length());
        String out_out = "";
        out_out = getTexto(80, JUSTIFICA_DER, false, out);
        out_out += getTexto(80, JUSTIFICA_DER, false, hora);
        return out_out;
    }
    /**................................................................
     * Texto con código, iva, cuit
     * @param col: es la columna donde empieza la linea
     */
    public static String getCodCliIvaCuit(int col, String cod, String iva, String cuit) {
        String out = "";
        out = getTexto(col, JUSTIFICA_IZQ, false, " ");
        out += getTexto(7, JUSTIFICA_IZQ, false, cod);
        out += getTexto(40, JUSTIFICA_IZQ, false, iva);
        out += getTexto(20, JUSTIFICA_IZQ, false, cuit);
        return out;
    }
    /**................................................................
     * Texto con razon social, código, cuit
     * @param col: es la columna donde empieza la linea
     */
    public static String getRzSocialCodCliCuit(int col, String rz, String cod, String cuit) {
        String out = "";
        out = getTexto(col, JUSTIFICA_IZQ, false, " ");
        out += getTexto(42, JUSTIFICA_IZQ, false, rz);
        out += getTexto(7, JUSTIFICA_IZQ, false, cod);
        out += getTexto(20, JUSTIFICA_DER, false, cuit);
        return out;
    }
    /**................................................................
     * método que devuelve:
     * iva, cuit en una linea
     * @param col: es la columna donde empieza la linea
     */
    public static String getIvaCuit(int col, String iva, String cuit) {
        String out = "";
        out = getTexto(col, JUSTIFICA_IZQ, false, " ");
        out += getTexto(40, JUSTIFICA_IZQ, false, iva);
        out += getTexto(20, JUSTIFICA_IZQ, false, cuit);
        return out;
    }
    /**................................................................
     * método que devuelve:
     * iva, cuit en una linea
     * @param col_ini: es la columna donde empieza la linea
     */
    public static String getIvaCuit(int col_ini, String iva, int largo, String cuit) {
        String out = "";
        out = getTexto(col_ini, JUSTIFICA_IZQ, false, " ");
        out += getTexto(largo, JUSTIFICA_IZQ, false, iva);
        // The last field takes whatever is left of 80 columns, so the line always spans 80. For
        // example, col_ini 3 and largo 40 leave 37 for the CUIT. largo + col_ini must not exceed
        // 80.
        out += getTexto(80 - largo - col_ini, JUSTIFICA_IZQ, false, cuit);
        return out;
    }
    /**................................................................
     * método que devuelve:
     * Razon Social en una linea
     * @param col: es la columna donde empieza la linea
     */
    public static String getRazonSocial(int col, String rz) {
        String out = "";
        out = getTexto(col, JUSTIFICA_IZQ, false, " ");
        out += getTexto(60, JUSTIFICA_IZQ, false, rz);
        return out;
    }
    /**................................................................
     * método que devuelve:
     * domicilio en una linea
     * @param col: es la columna donde empieza la linea
     */
    public static String getDomicilio(int col, String domicilio) {
        String out = "";
        out = getTexto(col, JUSTIFICA_IZQ, false, " ");
        out += getTexto(60, JUSTIFICA_IZQ, false, domicilio);
        return out;
    }

    /**................................................................
     * método que devuelve:
     * domicilio, iva en una linea
     * @param col: es la columna donde empieza la linea
     */
    public static String getDomicilioIva(int col, String domicilio, String iva) {
        String out = "";
        out = getTexto(col, JUSTIFICA_IZQ, false, " ");
        // 54 + 15 columns puts the IVA condition flush right at col + 69.
        out += getTexto(54, JUSTIFICA_IZQ, false, domicilio);
        out += getTexto(15, JUSTIFICA_DER, false, iva);
        return out;
    }


    /**................................................................
     * método que devuelve:
     * Localidad, Forma de Pago en una linea
     * @param col: es la columna donde empieza la linea
     */
    public static String getLocalidadFormaDePago(int col, String localidad, String forma_pago) {
        String out = "";
        out = getTexto(col, JUSTIFICA_IZQ, false, " ");
        out += getTexto(42, JUSTIFICA_IZQ, false, localidad);
        out += getTexto(25, JUSTIFICA_IZQ, false, forma_pago);
        return out;
    }
    /**................................................................
     * método que devuelve:
     * Forma de Pago en una linea
     * @param col: es la columna donde empieza la linea
     */
    public static String getFormaDePago(int col, String forma_pago) {
        String out = "";
        out = getTexto(col, JUSTIFICA_IZQ, false, " ");
        out += getTexto(25, JUSTIFICA_IZQ, false, forma_pago);
        return out;
    }
    /**................................................................
     * método que devuelve:
     * Forma de Pago y vendedor en una linea
     * @param col: es la columna donde empieza la linea
     */
    public static String getFormaDePagoVendedor(int col, String forma_pago, String vendedor) {
        String out = "";
        out = getTexto(col, JUSTIFICA_IZQ, false, " ");
        out += getTexto(25, JUSTIFICA_IZQ, false, forma_pago);
        out += getTexto(25, JUSTIFICA_IZQ, false, vendedor);
        return out;
    }
    /**................................................................
     * método que devuelve:
     * Forma de Pago y Serie_Rig del documento en una linea
     * @param col_ini: es la columna donde empieza la linea
     */
    public static String getFormaDePagoSerieRig(int col_ini, String forma_pago, int largo, String serie, String rig) {
        String out = "";
        serie += " "+rig;
        out = getTexto(col_ini, JUSTIFICA_IZQ, false, " ");
        out += getTexto(largo, JUSTIFICA_IZQ, false, forma_pago);
        // Serie and rig are joined with a space and share the width left of 80, as in getIvaCuit.
        // For example, col_ini 2 and largo 30 leave 48.
        out += getTexto(80 - largo - col_ini, JUSTIFICA_IZQ, false, serie);
        return out;
    }
    /**................................................................
     * imprime de esta manera
     * 4+8+1+30+1+6+1+6+1+9+1+11 = 79
     * "articulo.descripcion.dto.cantidad.precio.total"
     */
    public static String getDetalleOasis(RegDocDet reg, boolean ivaNoCat) {
        String out = "";
        try {
            int lin_en_det = Configuracion.getLineas_en_detalles();
            // ivaNoCat changes the subtotal of the record passed in, not a local value, so calling
            // this twice on the same record subtracts the recovered IVA twice. The same holds for
            // the other detail layouts.
            if (ivaNoCat)
                reg.subtotal.set(reg.subtotal.toDbl() - reg.i_iva_rec.toDbl());
            String imp_precio = Num.impStr(reg.precio.toDbl(), 8);
            String imp_subtotal = Num.impStr(reg.subtotal.toDbl(), 11);
            out = getTexto(4, JUSTIFICA_IZQ, false, " ") +
                    getTexto(8, JUSTIFICA_IZQ, false, reg.articulo.toStr()) +
                    getTexto(1, JUSTIFICA_IZQ, false, " ") +
                    getTexto(30, JUSTIFICA_IZQ, false, reg.titulo.toStr()) +
                    getTexto(1, JUSTIFICA_IZQ, false, " ") +
                    getTexto(6, JUSTIFICA_DER, false, reg.p_descuento.toPorcentPrnt());
            // The percent sign has its own one-column slot after the discount. With no discount a
            // blank takes its place, so the columns that follow stay aligned.
            if (reg.p_descuento.toDbl() > 0)
                out +=
                        getTexto(1, JUSTIFICA_IZQ, false, "%");
            else
                out +=
                        getTexto(1, JUSTIFICA_IZQ, false, " ");
            out += getTexto(6, JUSTIFICA_DER, false, reg.unidades.toUdsPrnt()) +
                    getTexto(1, JUSTIFICA_IZQ, false, " ") +
                    getTexto(9, JUSTIFICA_DER, false, imp_precio) +
                    getTexto(1, JUSTIFICA_IZQ, false, " ") +
                    getTexto(11, JUSTIFICA_DER, false, imp_subtotal);
        } catch (Exception e) {
            // Any failure while building the row yields this text in place of the line, so the
            // rest of the document still prints.
            out = "ERROR creando linea de impresion";
        }
        return out;
    }
    /**................................................................
     * imprime de esta manera
     * 4+6+1+8+1+30+1+9+1+6+1+11 = 79
     * "cantidad.articulo.descripcion.precio.dto.total"
     */
    public static String getDetalleCentenario(RegDocDet reg, boolean ivaNoCat) {
        String out = "";
        try {
            int lin_en_det = Configuracion.getLineas_en_detalles();
            if (ivaNoCat)
                reg.subtotal.set(reg.subtotal.toDbl() - reg.i_iva_rec.toDbl());
            String imp_precio = Num.impStr(reg.precio.toDbl(), 8);
            String imp_subtotal = Num.impStr(reg.subtotal.toDbl(), 11);
            out = getTexto(4, JUSTIFICA_IZQ, false, " ") +
                    getTexto(6, JUSTIFICA_DER, false, reg.unidades.toUdsPrnt()) +
                    getTexto(1, JUSTIFICA_IZQ, false, " ") +
                    getTexto(8, JUSTIFICA_IZQ, false, reg.articulo.toStr()) +
                    getTexto(1, JUSTIFICA_IZQ, false, " ") +
                    getTexto(30, JUSTIFICA_IZQ, false, reg.titulo.toStr()) +
                    getTexto(1, JUSTIFICA_IZQ, false, " ") +
                    getTexto(9, JUSTIFICA_DER, false, imp_precio) +
                    getTexto(1, JUSTIFICA_IZQ, false, " ") +
                    getTexto(6, JUSTIFICA_DER, false, reg.p_descuento.toPorcentPrnt());
            if (reg.p_descuento.toDbl() > 0)
                out +=
                        getTexto(1, JUSTIFICA_IZQ, false, "%");
            else
                out +=
                        getTexto(1, JUSTIFICA_IZQ, false, " ");
            // Here the percent slot sits directly before the total, with no separator column.
            out +=
                    getTexto(11, JUSTIFICA_DER, false, imp_subtotal);
        } catch (Exception e) {
            out = "ERROR creando linea de impresion";
        }
        return out;
    }
    /**................................................................
     * imprime de esta manera
     * 4+6+1+8+1+30+1+6+1+1+9+1+11 = 80
     * "cantidad.articulo.descripcion.dto.precio.total"
     */
    public static String getDetalleDelCarmen(RegDocDet reg, boolean ivaNoCat) {
        String out = "";
        try {
            int lin_en_det = Configuracion.getLineas_en_detalles();
            if (ivaNoCat)
                reg.subtotal.set(reg.subtotal.toDbl() - reg.i_iva_rec.toDbl());
            String imp_precio = Num.impStr(reg.precio.toDbl(), 8);
            String imp_subtotal = Num.impStr(reg.subtotal.toDbl(), 11);
            out = getTexto(4, JUSTIFICA_IZQ, false, " ") +
                    getTexto(6, JUSTIFICA_DER, false, reg.unidades.toUdsPrnt()) +
                    getTexto(1, JUSTIFICA_IZQ, false, " ") +
                    getTexto(8, JUSTIFICA_IZQ, false, reg.articulo.toStr()) +
                    getTexto(1, JUSTIFICA_IZQ, false, " ") +
                    getTexto(30, JUSTIFICA_IZQ, false, reg.titulo.toStr()) +
                    getTexto(1, JUSTIFICA_IZQ, false, " ") +
                    getTexto(6, JUSTIFICA_DER, false, reg.p_descuento.toPorcentPrnt());
            if (reg.p_descuento.toDbl() > 0)
                out +=
                        getTexto(1, JUSTIFICA_IZQ, false, "%");
            else
                out +=
                        getTexto(1, JUSTIFICA_IZQ, false, " ");
            // This extra blank before the price is why this layout is 80 columns instead of 79.
            out +=
                    getTexto(1, JUSTIFICA_IZQ, false, " ") +
                            getTexto(9, JUSTIFICA_DER, false, imp_precio) +
                            getTexto(1, JUSTIFICA_IZQ, false, " ") +
                            getTexto(11, JUSTIFICA_DER, false, imp_subtotal);
        } catch (Exception e) {
            out = "ERROR creando linea de impresion";
        }
        return out;
    }
}
