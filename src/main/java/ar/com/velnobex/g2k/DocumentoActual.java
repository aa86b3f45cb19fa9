package ar.com.velnobex.g2k;

import android.database.Cursor;
import android.location.Location;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegArticulo;
import ar.com.velnobex.db.reg.RegCliente;
import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.db.reg.RegFormasDePago;
import ar.com.velnobex.db.reg.RegIVA;
import ar.com.velnobex.db.reg.RegRubro;
import ar.com.velnobex.db.reg.RegVisitas;
import ar.com.velnobex.db.tbl.TblArticulos;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.DocRef;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Num;

import java.util.LinkedList;

/**
 * Administra el documento actual, encapsulando la clase "Documento"
 */

public class DocumentoActual {

    private static final String TAG = "DOC";
    private static final boolean DEPURAR = true;

    //--------------------------------------------------------------------------------------------------------
    //
    //                                          L   O   G
    //
    //--------------------------------------------------------------------------------------------------------
    private static void log(String texto) {
        // Every log call captures the current thread's full stack trace.
        Depurar.log(TAG, Thread.currentThread().getStackTrace(), texto);
    }
    //****************************************************************************
    //****************************************************************************

    //--------------------------------------------------------------------------------------------------------
    //
    //                                     E S T A T I C A S   I N I C I A L E S
    //
    //--------------------------------------------------------------------------------------------------------

    /**
     * Crea un nuevo documento para el cliente indicado según el tipo indicado
     *
     * @param cliente Cliente del documento
     * @param tipo    Tipo del documento
     * @param docC    se pasa a Documento.nuevoParaCliente
     * @return true si se pudo crear el documento
     */
    public static boolean nuevo(RegCliente cliente, String tipo, boolean docC) {
        //crear un nuevo objeto Documento y la referencia DocREf
        DocRef.set(new Documento());
        // Every call discards whatever document was current and installs a fresh Documento.
        // Callers that still need the previous one must keep their own reference first. The false
        // branch also switches off detail display.
        if (!DocRef.isNull()) {
            return DocRef.get().nuevoParaCliente(cliente, tipo, docC);
        } else {
            setMostrarDetalles(false);
            return false;
        }
    }


    /**
     * Convierte el pedido actual en factura (el pedido debe ser una toma de stock)
     */
    public static boolean convertirEnFactura() {
        //
        Documento docToma = DocRef.get();
        // The stock take is captured before nuevo() replaces the current document. After this
        // call, getId() and getCabecera() refer to the new invoice, and only docToma still points
        // to the stock take.
        if (nuevo(docToma.getCliente(), "FAC", false)) {

            // The location stored for the stock take is copied to the new invoice id. Failing to
            // store it is reported but does not stop the conversion.
            Location localizacion = RefTbl.visitas().getLocalizacionDeDoc(docToma.getId());
            if (!RefTbl.visitas().setLocalizacionDeDoc(getId(), localizacion)) {
                Err.error("VISITAS", "No se ha podido registrar la localización de " + TipoDeDocumento.ElLaTitulo(getTipo()) + " actual.");
            }


            //aplicar la mismo tarifa de la toma de stock
            DocRef.get().setTarifa(docToma.getTarifa());
            //obtener los detalles de la toma de stock (pedido)
            Cursor cursor = RefTbl.docPedDet().getCursorDeCab(docToma.getId());
            // If the cursor cannot be read, no lines are copied but the method still returns true,
            // with an invoice header that has no lines.
            boolean result = true;
            try {
                //si se ha podido leer la tabla
                if (BDutil.cursorOk(cursor)) {
                    // A single record is reused and refilled from the cursor for every row.
                    RegDocDet regDet = new RegDocDet();
                    //recorrer los detalles ...
                    while (!cursor.isAfterLast()) {
                        //obtener el detalle actual
                        regDet.fromCursor(cursor);
                        //modificar su id de cabecera
                        regDet.id_cab.set(getId());
                        //modificar la serie
                        regDet.serie.set(getCabecera().serie.toStr());
                        //modificar el tipo
                        regDet.tipo.set(getCabecera().tipo.toStr());
                        //modificar el número de rig
                        regDet.rig.set(getCabecera().rig.toLong());

                        //calcular la cantidad de stock sugerida dependiendo del multiplo
                        double udsSugeridas = TomaDeStock.udsSugeridas(getCabecera().cliente.toLong(), regDet.articulo.toStr());
                        // A multiple of 0 or less turns rounding off. With a positive multiple, a
                        // rounded result of 0 is raised to the multiple itself. For example, a
                        // multiple of 6 that rounds to 0 becomes 6, so a suggestion never ends as
                        // zero here.
                        int multiplo = Configuracion.getUds_redond_mult();
                        //si se tiene un multiplo mayor a 0
                        if (multiplo > 0) {
                            //redondear las unidades según el multiplo
                            udsSugeridas = Num.ut_redondeaMultiplo(multiplo, 2, udsSugeridas);
                            //si las udsSugeridas son cero
                            if (udsSugeridas == 0) {
                                //asignar el mínimo (el multiplo)
                                udsSugeridas = multiplo;
                            }
                        }
                        //aplicar las udsSugeridas como unidades del detalle
                        RegArticulo regArt = (RegArticulo) RefTbl.articulos().getRegistroDeArticulo(regDet.articulo.toStr());
                        // Each new invoice line takes the suggested units, not the units read from
                        // the stock-take line. The original units are overwritten below.
                        double uds = udsSugeridas;
                        // Units are capped at available stock. For example, 12 suggested with 5 in
                        // stock gives 5 invoiced and a message. Zero or negative stock gives 0,
                        // and that line is then not inserted.
                        double stockActual = RefTbl.articulos().stockActual(regArt);
                        //si en stock no es suficiente para la cantidad solicitada
                        if (!RefTbl.articulos().verificarStock(regArt, uds, false)) {
                            //si el stock es cero
                            if (stockActual <= 0) {
                                //avisar que no hay stock y poner cero
                                Msj.info("UNIDADES SUGERIDAS", "No hay stock para el artículo: " + regArt.titulo.toStr());
                                uds = 0;
                            } else {
                                //avisar que no hay suficiente stock y poner lo que hay como máximo
                                Msj.info("UNIDADES SUGERIDAS",
                                        "No hay stock para las unidades sugeridas del artículo: " + regArt.titulo.toStr() +
                                                "\ncantidad disponible: " + Num.decimales(stockActual, 1) +
                                                "\ncantidad solicitada: " + Num.decimales(uds, 1) +
                                                "\ncantidad a facturar: " + Num.decimales(stockActual, 1)
                                );
                                //aplicar las pocas unidades que hay (el máximo posible)
                                uds = stockActual;
                            }
                        }
                        //cargar las unidades validadas
                        regDet.unidades.set(uds);

                        //setear el registro como nuevo
                        regDet.sync.set(14);
                        //insertar el nuevo detalle del documento convertido
                        if (uds > 0 && !RefTbl.docPedDet().alta(regDet)) {
                            // Lines with zero units are skipped without counting as a failure. A
                            // failed insert only marks the result false, and the remaining lines
                            // are still copied.
                            result = false;
                        }
                        cursor.moveToNext();
                    }
                }
            } catch (Exception ex) {
                // An exception returns the Err.error result. Lines inserted before it and the new
                // invoice header stay in place. The cursor is still closed by finally.
                return Err.error("CONVERTIR A FACTURA", "Convirtiendo toma de stock en factura", ex);
            } finally {
                BDutil.cerrarCursor(cursor);
            }
            return result;
        }//nuevo factura
        return false;
    }


    /**
     * editarDoc() makes the invoice current, and nuevo() then replaces it with the credit note.
     * The client, series and line source all come from regFac and id_fac, not from the current
     * document. The return value of editarDoc() is not checked.
     */
    public static boolean convertirEnNotaDeCredito(int agente, RegDocCab regFac, Location loc) {

        //obtener el id y serie de la factura a convertir en N.C.
        long id_fac = regFac.id();
        String serie_fac = regFac.serie.toStr();

        //buscar la factura en la tabla de documentos de pedidos
        DocumentoActual.editarDoc(id_fac);
        //obtener el cliente y crear la N.C. para este cliente
        RegCliente cliente = regFac.getRegCliente();

        //si se pudo crear un nuevo documento para el cliente actual según el tipo requerido
        if (DocumentoActual.nuevo(cliente, "NC", false)) {

            //cambiar el agente
            DocumentoActual.cambiarAgente(agente);

            //cambiar la serie
            DocumentoActual.cambiarSerie(serie_fac);

            //registrar la localización para esta N.C.
            if (loc != null) {
                // The location is only written when one was given. Failure is reported without
                // aborting.
                if (!RefTbl.visitas().setLocalizacionDeDoc(DocumentoActual.getId(), loc)) {
                    Err.error("VISITAS", "No se ha podido registrar la localización de la Nota de Crédito actual.");
                }
            }

            //obtener los detalles de la factura a convertir en N.C.
            Cursor cursor = RefTbl.docPedDet().getCursorDeCab(id_fac);
            // Every invoice line is copied with its original units, with no stock check and no
            // zero-unit filter, unlike the conversion to invoice. A failed insert marks false and
            // the loop continues.
            boolean result = true;
            try {
                //si se ha podido leer la tabla
                if (BDutil.cursorOk(cursor)) {
                    RegDocDet regDet = new RegDocDet();
                    //recorrer los detalles ...
                    while (!cursor.isAfterLast()) {
                        //obtener el detalle actual
                        regDet.fromCursor(cursor);
                        //modificar su id de cabecera
                        regDet.id_cab.set(DocumentoActual.getId());
                        //modificar la serie
                        regDet.serie.set(DocumentoActual.getCabecera().serie.toStr());
                        //modificar el tipo
                        regDet.tipo.set(DocumentoActual.getCabecera().tipo.toStr());
                        //modificar el número de rig
                        regDet.rig.set(DocumentoActual.getCabecera().rig.toLong());

                        //setear el registro como nuevo
                        regDet.sync.set(14);
                        //insertar el nuevo detalle del documento convertido en N.C.
                        if (!RefTbl.docPedDet().alta(regDet)) {
                            result = false;
                        }
                        cursor.moveToNext();
                    }
                }
            } catch (Exception ex) {
                // On an exception, the credit note header and any lines already copied remain.
                return Err.error("CONVERTIR A NOTA DE CREDITO", "Convirtiendo documento en Nota de Credito (total)", ex);
            } finally {
                BDutil.cerrarCursor(cursor);
            }
            return result;
        }//nueva N.C.
        return false;
    }


    /**
     * Each item is added on its own. Failures and exceptions are reported and skipped. The result
     * is true only if at least one line was added, so an empty list gives false.
     */
    public static boolean autoCargarDetallesDesdeUltimaCompra(LinkedList<ArticuloUnidades> lista) {
        int cantNuevos = 0;
        //recorrer la lista receibida ...
        for (int i = 0; i < lista.size(); i++) {
            ArticuloUnidades item = lista.get(i);
            //obtener el artículo correspondiente
            RegArticulo regArt = RefTbl.articulos().getRegistroDeArticulo(item.getArticulo());
            try {
                //cargar las unidades pasadas por el item
                if (nuevoDetalle(regArt, item.getUnidades())) {
                    cantNuevos++;
                } else {
                    Err.error("AUTOCARGAR DESDE ULTIMA COMPRA", "auto agregando nuevo detalle desde ultima compra.");
                }
            } catch (Exception ex) {
                Err.error("AUTOCARGAR DESDE ULTIMA COMPRA", "auto agregando nuevo detalle desde ultima compra.", ex);
            }
        }
        return cantNuevos > 0;
    }


    /**
     * Carga en el documento actual un detalle por cada artículo de la toma de stock
     */
    public static boolean autoCargarDetallesEnTomaDeStock() {
        int cantNuevos = 0;

        // Column 0 of this cursor is read as the article id. Every article is added with 0 units.
        Cursor cursor = RefTbl.articulos().getCursorParaTomaDeStock();
        try {

            //si se ha podido leer la tabla
            if (BDutil.cursorOk(cursor)) {
                RegArticulo regArt;
                //recorrer los artículos ...
                while (!cursor.isAfterLast()) {
                    //obtener el artículo actual
                    long id_art = cursor.getLong(0);
                    regArt = (RegArticulo) RefTbl.articulos().getRegistroId(id_art);
                    //cargar 0 unidades
                    try {
                        if (nuevoDetalle(regArt, 0)) {
                            cantNuevos++;
                        } else {
                            Err.error("TOMA DE STOCK", "Auto agregando nuevo detalle a la toma de stock.");
                        }
                    } catch (Exception ex) {
                        Err.error("TOMA DE STOCK", "Auto agregando nuevo detalle a la toma de stock.", ex);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            // An exception while reading the cursor returns the Err.error result, and lines
            // already added remain.
            return Err.error("TOMA DE STOCK", "Auto agregando nuevo detalle a la toma de stock.", ex);
        } finally {
            BDutil.cerrarCursor(cursor);
        }
        return cantNuevos > 0;
    }


    public static int getCantidadDeLineas() {
        return RefTbl.docPedDet().getLineasDeId(DocumentoActual.getId());
    }

    public static String cantidadDeLineasStr() {
        String result = "";
        int cant = RefTbl.docPedDet().getLineasDeId(DocumentoActual.getId());
        // Singular for exactly one line; zero gives the "sin líneas" text.
        if (cant != 0) {
            if (cant == 1) result = String.valueOf(cant) + " línea.";
            else result = String.valueOf(cant) + " líneas.";
        } else {
            result = "sin líneas";
        }
        return result;
    }

    public static boolean setSync0() {
        return DocRef.get().cambiarSync(0);
    }

    public static boolean cambiarSyncDeID(long id, int nuevoSync) {
        return DocRef.get().cambiarSyncDeID(id, nuevoSync);
    }


    public static Documento get() {
        return DocRef.get();
    }

    public static boolean editarDoc(long docID) {
        DocRef.set(new Documento());
        if (!DocRef.isNull()) {
            return DocRef.get().editarDoc(docID);
        } else {
            setMostrarDetalles(false);
            return false;
        }
    }

    //--------------------------------------------------------------------------------------------------------
    //
    //                                     P R E G U N T A R
    //
    //--------------------------------------------------------------------------------------------------------
    /**
     * pide la tarifa
     */
    public static void pedirTarifa() {
        DocRef.get().pedirTarifa();
    }

    //****************************************************************************
    //****************************************************************************


    //--------------------------------------------------------------------------------------------------------
    //
    //                                         C O M U N E S
    //
    //--------------------------------------------------------------------------------------------------------
    /**
     * Crea y carga un nuevo detalles al documento actual
     *
     * @param art artículo a cargar
     * @param uds unidades del artículo a cargar
     * @return true si se pudo cargar el detalle
     */
    public static boolean nuevoDetalle(RegArticulo art, double uds) {
        return DocRef.get().nuevoDetalle(art, uds);
    }


    public static boolean borrarCabecera() {
        return DocRef.get().borrarCabecera();
    }

    public static boolean borrarElDetalleSeleccionado() {
        return DocRef.get().borrarDetalleSeleccionado();
    }

    public static String docDesc() {
        // This uses getTipo(), so credit notes get their own title.
        String result = TipoDeDocumento.titulo(getTipo()) + " " + DocRef.get().getCabecera().serie.toStr() + " " + DocRef.get().getCabecera().rig.toStr();
        return result;
    }

    /**
     * Obtiene un String con diversa información del documento actual
     *
     * @return información de la cabecera
     */
    public static String infoDeCabecera() {
        return DocRef.get().getCabecera().toInfo();
    }

    /**
     * Obtiene un String con diversa información del detalle actual
     *
     * @return información del detalle
     */
    public static String infoDeDetalle() {
        return DocumentoActual.getDetalle().toInfo();
    }

    public static RegDocDet getDetalle() {
        return DocRef.get().getDetalle();
    }

    /**
     * Borra el detalle seleccionado sin preguntar
     *
     * @return true si se pudo borrar
     */
    public static boolean borrarDetalle() {
        return DocRef.get().borrarDetalle();
    }

    /**
     * releer el doc actual en registro y cursor
     */
    public static void refrescar() {
        DocRef.get().releer();
    }

    /**
     * Modifica las unidades del detalle del documento actual
     *
     * @param unidades nuevas unidades
     * @return true si se pudo modificar
     */
    public static boolean modificarUnidades(double unidades) {
        return DocRef.get().modificarUnidades(unidades);
    }

    /**
     * Modifica el porcentaje de descuentos de las lineas del documento actual
     *
     * @param aLaLInea          true: aplicar a la linea actual, false: a todas las líneas
     * @param porcentajeDeDesc  porcentaje de descuento
     * @return true si se pudo modificar
     */
    public static boolean modificarPorcentajeDeDescuento(boolean aLaLInea, double porcentajeDeDesc) {

        boolean result = false;

        if(aLaLInea) {
            // true applies the discount to the selected line only; false applies it to every line
            // of the document.
            result = DocRef.get().modificarPorcentajeDeDescuento(porcentajeDeDesc);
        } else {
            result = DocRef.get().modificarPorcentajeDeDescuentoAll(porcentajeDeDesc);
        }
        return result;
    }

    public static RegDocCab getCabecera() {
        return DocRef.get().getCabecera();
    }

    public static RegCliente getCliente() {
        return DocRef.get().getCliente();
    }

    /**
     * @return el tipo de IVA de la cabecera
     */
    public static String getIvaDeCabecera() {
        return DocRef.get().getCabecera().tipo_iva.toStr();
    }

    /**
     * @return el tipo de IVA del Cliente
     */
    public static String getIvaDeCliente() {
        return DocRef.get().getCliente().iva.toStr();
    }


    public static boolean cambiarCliente() {
        return DocumentoActual.get().cambiarCliente();
    }

    public static boolean cambiarIVA(String iva) {
        return DocumentoActual.get().cambiarIVA(iva);
    }

    public static boolean cambiarAgente(int agente) {
        return DocRef.get().cambiarAgente(agente);
    }

    public static boolean cambiarSerie(final String serie) {
        return DocRef.get().cambiarSerie(serie);
    }

    public static RegIVA getIva() {
        return DocRef.get().getIva();
    }

    public static RegFormasDePago getFormaPago() {
        return DocRef.get().getFormaPago();
    }

    public static String getFormaDePago() {
        return DocRef.get().getFormaPago().codigo.toStr();
    }

    /**
     * @return true si la forma de pago del documento actual es del tipo "PARCIAL"
     */
    public static boolean esFormaDePagoParcial() {
        boolean result = DocRef.get().getFormaPago().codigo.igual("PAR");
        return result;
    }

    /**
     * @return true si la forma de pago del documento actual es del tipo "CONTADO"
     */
    public static boolean esFormaDePagoContado() {
        boolean result = DocRef.get().getFormaPago().codigo.igual("CON");
        return result;
    }

    /**
     * @return true si la forma de pago del documento actual es del tipo "FIADO"
     */
    public static boolean esFormaDePagoFiado() {
        // Any code other than "PAR" or "CON" counts as fiado, including an empty code.
        boolean result = !DocRef.get().getFormaPago().codigo.igual("PAR") && !DocRef.get().getFormaPago().codigo.igual("CON");
        return result;
    }

    /**
     * This is the only accessor here that checks for a missing document, returning -1. The other
     * methods dereference DocRef.get() directly.
     */
    public static long getId() {
        return DocRef.isNull() ? -1 : DocRef.get().getId();
    }

    public static boolean actualizarCabecera() {
        return DocRef.get().actualizarCabecera();
    }

    public static void actualizarReferencia(String newRif) {
        DocRef.get().actualizarReferencia(newRif);
    }

    public static void releerDetalle(long idDetalle) {
        DocRef.get().releerDetalle(idDetalle);
    }

    /**
     * The client's denomination is preferred. The header's is used only when the client's is
     * empty.
     */
    public static String getDenominacion() {
        String result = getCliente().denominacion.toStr();
        if (result.equals("")) {
            result = getCabecera().getDenominacion();
        }
        return result;
    }

    public static double getTotal() {
        return getCabecera().liquido.toDbl();
    }

    public static String getTotalStr() {
        return Num.moneda(getTotal());
    }

    /**
     * A credit note is detected through esNC() rather than the tipo field. Because of that,
     * getTipo() can return "NC" while the header's tipo holds another value. esFactura(),
     * esPedido(), esTomaDeStock() and the titles all depend on this.
     */
    public static String getTipo() {
        String result = "";
        //si el documento es Nota de Crédito
        if (getCabecera().esNC()) {
            result = "NC";
        } else {
            result = getCabecera().tipo.toStr();
        }
        return result;
    }

    public static double getObjVolumenCli() {
        // The client's volume objective is read from its cant_versiones field.
        return getCliente().cant_versiones.toDbl();
    }

    public static String getObjVolumenCliMoneda() {
        return getCliente().cant_versiones.toMoneda();
    }

    public static String getTarifa() {
        return DocRef.get().getTarifa();
    }

    public static String titulo() {
        String result = "";
        if(esTomaDeStock()) {
            result = "Toma de Stock";
        } else {
            result = TipoDeDocumento.titulo(getTipo());
        }
        return result;
    }

    //--------------------------------------------------------------------------------------------------------
    //
    //                                        M A  N E J A R   D O C U M E N T O   -   E S P E C I F I C O
    //
    //--------------------------------------------------------------------------------------------------------
    public static boolean esTomaDeStock() {
        boolean result = false;
        if(getTipo().equals("STK")) {
            result = true;
        }
        return result;
    }

    public static boolean esFactura() {
        boolean result = false;
        if(getTipo().equals("FAC")) {
            result = true;
        }
        return result;
    }

    public static boolean esPedido() {
        boolean result = false;
        if(getTipo().equals("PED")) {
            result = true;
        }
        return result;
    }

    public static String descripcionDeFilaSeleccionada() {
        String result = "";
        RegDocDet regDet = DocumentoActual.getDetalle();
        result = regDet.titulo.toStr() + " x " + Num.toUdsStr(regDet.unidades.toDbl())  + " " + regDet.subtotal.toStr();
        return result;
    }

    /**
     * The stock check applies only to invoices, and receives both the new and the current units.
     * Entering the same units writes nothing and returns true.
     */
    public static boolean modificarUnidades(){
        //obtener el detalle actual
        RegDocDet regDet = DocumentoActual.getDetalle();

        //obtener el registro del artículo del detalle actual
        RegArticulo regArt = RefTbl.articulos().getRegistroDeArticulo(regDet.articulo.toStr());

        //obtener el stock actual del artículo
        double stockAct = TblArticulos.stockActual(regArt);

        //obtener las unidades actuales
        double udsAct = regDet.unidades.toDbl();
        //pedir las nuevas unidades (mostrar el artículo y el stock actual)
        double uds = Msj.pedirDoble("Modificar Unidades", DocumentoActual.descripcionDeFilaSeleccionada() + "\nStock actual: " + Num.toUdsStr(stockAct)  , udsAct);
        //si es una factura
        if(DocumentoActual.esFactura()) {
            //si no hay stock para las unidades a aplicar
            if (!TblArticulos.verificarStock(regArt, uds, udsAct, true)) {
                //salir
                return false;
            }
        }
        boolean result = true;

        //si las unidades ingresadas distan de las actuales
        if(uds != udsAct) {
            //modificar las unidades
            if (DocumentoActual.modificarUnidades(uds)) {
                //actualizar el detalle y el cursor de detalles desde la tabla donde están los datos
                DocumentoActual.refrescar();
            } else {
                result = Err.error("Modificar Unidades", "No se han podido modificar las unidades.");
            }
        }
        return result;
    }

    public static boolean modificarDescuento(){
        // Stock takes never take a discount. This returns false without prompting.
        if(DocumentoActual.esTomaDeStock()){
            return false;
        }

        //obtener el detalle actual
        RegDocDet regDet = DocumentoActual.getDetalle();

        //obtener el porcentaje de descuento actual
        double pdescAct = regDet.p_descuento.toDbl();
        //pedir el nuevo porcentaje (mostrar el artículo y las unidades actuales)
        double pdesc = Msj.pedirDoble("Porcentaje de Descuento", DocumentoActual.descripcionDeFilaSeleccionada(), pdescAct);
        boolean result = true;

        //si ell porcentaje de desc ingresado dista del actual
        if(pdesc != pdescAct) {

            //si hay más de una línea en el documento
            boolean preguntar = false;
            if (RefTbl.docPedDet().getLineasDeId(DocumentoActual.getId()) > 1) {
                //preguntar si se debe aplicar solo a la línea actual o a todas
                preguntar = Msj.preguntar("APLICAR DESCUENTO", "Desea aplicar el porcentaje de descuento solo a la línea seleccionada ?.\n(si elige no, se aplicará a todas las líneas)");
            } else {
                // With one line or fewer there is nothing to choose, so the discount goes to the
                // selected line. When asked, yes means only the selected line and no means all
                // lines.
                preguntar = true;
            }

            //modificar el descuento indicado. Si la respuesta es:
            // - SI: se aplica a la línea seleccionada
            // - NO: se aplica a todas las líneas
            result = DocumentoActual.modificarPorcentajeDeDescuento(preguntar, pdesc);
            if (result) {
                //actualizar el detalle y el cursor de detalles desde la tabla donde están los datos
                DocumentoActual.refrescar();
            } else {
                result = Err.error("Porcentaje de Descuento", "No se ha podido modificar el porcentaje de descuento.");
            }
        }
        return result;
    }

    /**
     * Método encargado de cambiar la cantidad de unidades del detalle actual.
     * Se debe encargar de verificar el stock actual y avisar si no hay suficiente para las nuevas unidades
     * @param id_det id de detalle modificado
     * @param nuevasUds nuevas unidades del detalle
     * @return true si se pudo modificar la cantidad sin problemas de stock
     */
    public static boolean cambiarUnidades(long id_det, double nuevasUds) {
        //obtener el detalle actual
        RegDocDet regDet = DocumentoActual.getDetalle();
        //obtener las unidades actuales
        double udsAct = regDet.unidades.toDbl();
        //si no se ha cambiado la cantidad de unidades actual, salir
        if(nuevasUds == udsAct) return false;

        //obtener el registro del artículo del detalle actual
        RegArticulo regArt = RefTbl.articulos().getRegistroDeArticulo(regDet.articulo.toStr());


        //si es una factura
        if(DocumentoActual.esFactura()) {
            //si no hay stock para las unidades a aplicar
            if (!TblArticulos.verificarStock(regArt, nuevasUds, udsAct, true)) {
                //salir
                return false;
            }
        }
        boolean result = true;

        //modificar las unidades
        if (DocumentoActual.modificarUnidades(nuevasUds)) {
            //actualizar el detalle y el cursor de detalles desde la tabla donde están los datos
            DocumentoActual.refrescar();
        } else {
            result = Err.error("Modificar Unidades", "No se han podido modificar las unidades.");
        }
        return result;
    }

    public static String getDescripcionDeDoc() {
        String result = TipoDeDocumento.ElLaTitulo(getTipo()) + " " + DocRef.get().getCabecera().serie.toStr() + " " + DocRef.get().getCabecera().rig.toStr() + "\ndel " + DocRef.get().getCliente().getNombre();
        return result;
    }

    public static boolean confirmaCancelar() {
        boolean result = false;
        // The message contains HTML markup, so Msj.preguntar is expected to render it.
        result = Msj.preguntar("CANCELAR " + TipoDeDocumento.titulo(DocumentoActual.getTipo()).toUpperCase() + " !!!",
                "¿Seguro desea <b>cancelar <font color=\"red\">(borrar)</font><br>" + TipoDeDocumento.ElLa(DocumentoActual.getTipo()) + " " + docDesc() + "</b>" +
                        "<br>de: <b>" + DocumentoActual.getDenominacion() + "</b>?.");
        return result;
    }

    public static String getFechaSQLiteDeDoc() {
        return DocRef.get().getCabecera().fecha.toFechaSQLite();
    }

    /**
     * Método encargado de borrar la cabecera (con cursor de detalles) del documento seleccionado
     * @param preguntarPorBorrarDoc si se desea completar el borrado del doc, preguntar si está de acuerdo
     * @return true si se pudo borrar el documento
     */
    public static boolean cancelarDocumento(boolean preguntarPorBorrarDoc) {
        //si se indica preguntar por borrar
        if(preguntarPorBorrarDoc){
            //si no se ha confirmado, salir
            if(!DocumentoActual.confirmaCancelar()){
                return false;
            }
        }

        // The linked visit is fetched before the header is deleted. The visit is only updated
        // after a successful delete.
        try {
            //buscar la visita vinculada al doc que se desea cancelar
            RegVisitas vis = RefTbl.visitas().getVisitaDeDocCancelado(DocumentoActual.getId());
            if (DocumentoActual.borrarCabecera()) {
                //si existe la visita asociada
                if(vis != null) {
                    //setear el nuevo id_ped_cab como -1
                    vis.id_ped_cab.set(-1);
                    //dar el motivo de cancelación de doc
                    long id_motivo = Visita.pedirMotivoPorCancelDoc(DocumentoActual.getDenominacion());
                    //setear el id del motivos obtenido
                    vis.id_motivo.set(id_motivo);
                    //agregar info a 'notas'
                    vis.notas.set(vis.notas.toStr() + "\n(por doc cancelado)");
                    //actualizar la visita registro actual
                    long id = RefTbl.visitas().insertar(vis);
                    //si no se pudo actualuzar la visita
                    if(id == -1) {
                        // A failure to record the visit is reported, but the method still returns
                        // true because the document was already deleted.
                        Err.error("Visita", "No se ha podido borrar registrar la visita del documento cancelado." +
                                            "\ndeberá hacerlo manualmente.");
                    }
                }
                return true;
            } else {
                Err.error("Borrar " + DocumentoActual.titulo(), "No se ha podido borrar " + TipoDeDocumento.ElLaTitulo(DocumentoActual.getTipo()) + ".");
            }
        } catch (Exception ex) {
            Err.error("CANCELAR DOCUMENTO", "Cancelando documento", ex);
        }
        return false;
    }

    public static boolean borrarDetalleSeleccionado() {
        //si no hay detalle seleccionado
        if (DocumentoActual.getDetalle().id() < 0) {
            Msj.alerta("Borrar Detalle de " + DocumentoActual.titulo(), "No hay detalle seleccionado.");
            return false;
        }

        //preguntar por borrar la línea actual
        if (Msj.preguntar("Borrar Detalle de " + DocumentoActual.titulo(), "Seguro desea eliminar el artículo: " + descripcionDeFilaSeleccionada() + " ?.")) {
            //borrar la línea seleccionada de la tabla detalles local
            if (DocumentoActual.borrarElDetalleSeleccionado()) {
                //actualizar el detalle y el cursor de detalles desde la tabla donde están los datos
                DocumentoActual.refrescar();
                return true;
            } else {
                Msj.alerta("Borrar Detalle de " + DocumentoActual.titulo(), "No se ha podido borrar el detalle de " + TipoDeDocumento.ElLaTitulo(DocumentoActual.getTipo()) + ".");
            }
        }
        return false;
    }

    public static boolean borrarDetalleSeleccionadoSinPreguntar() {
        //si no hay detalle seleccionado
        if (DocumentoActual.getDetalle().id() < 0) {
            return false;
        }

            //borrar la línea seleccionada de la tabla detalles local
        if (DocumentoActual.borrarElDetalleSeleccionado()) {
            //actualizar el detalle y el cursor de detalles desde la tabla donde están los datos
            DocumentoActual.refrescar();
            return true;
        }
        return false;
    }

    /**
     * This is shared by all callers, and is reset to false when a new Documento cannot be set.
     */
    static boolean mostrarDetalles = false;
    public static boolean isMostrarDetalles() {
        return mostrarDetalles;
    }

    public static void setMostrarDetalles(boolean mostrarDetalles) {
        DocumentoActual.mostrarDetalles = mostrarDetalles;
    }



    //--------------------------------------------------------------------------------------------------------
    //                                         Depuración
    public static boolean generarDocumentos() {
        // This is a debug routine. It copies the header with the given id repeatedly, each copy
        // with the next rig, and copies all of that header's lines into every copy. The same
        // header record is mutated and inserted each time. For example, rig 500 produces copies
        // 501, 502, and so on.
        Cursor cursorPedCab = RefTbl.docPedCab().getCursor();
        RegDocCab regPedCab = (RegDocCab) RefTbl.docPedCab().getRegistroId((long) 935);

        long cantPedCab = 0;
        long cantDetallesInsertados = 0;
        long iniPedCabId = regPedCab.id();
        Cursor cursorPedDet = RefTbl.docPedDet().getCursorDeCab(iniPedCabId);

        try {
            // The header cursor is only checked for readability and is never iterated.
            if (BDutil.cursorOk(cursorPedCab)) {
                long rigOld = regPedCab.rig.toLong();
                // The final check repeats this count, so both must change together.
                int cantCabecerasADuplicar = 1152;
                //si hay detalles
                if (BDutil.cursorOk(cursorPedDet)) {
                    for (int cab = 1; cab <= cantCabecerasADuplicar; cab++) {
                        regPedCab.rig.set(++rigOld);
                        long idPedNuevo = RefTbl.docPedCab().insertar(regPedCab);
                        if (idPedNuevo > 0) {
                            cantPedCab++;
                            // The line cursor is rewound for each new header, because the same
                            // lines are copied every time.
                            cursorPedDet.moveToFirst();
                            while (!cursorPedDet.isAfterLast()) {
                                RegDocDet regPedDet = new RegDocDet();
                                regPedDet.fromCursor(cursorPedDet);
                                regPedDet.rig.set(rigOld);
                                regPedDet.id_cab.set(idPedNuevo);
                                long id_det = RefTbl.docPedDet().nuevoDetalle(regPedDet);
                                if (id_det > 0) {
                                    cantDetallesInsertados++;
                                } else {
                                    Err.error("INSERTAR DETALLE", "No se pudo insertar el detalle:\n" + regPedDet.toInfo());
                                }
                                cursorPedDet.moveToNext();
                                log("Cabeceras: " + cantPedCab + " / Detalles: " + cantDetallesInsertados + "  -  " + cab);
                            }
                        } else {
                            // A failed header insert aborts at once. Failed line inserts are only
                            // reported, and do not affect the result.
                            return Err.error("INSERTAR CABECERA", "No se pudo insertar la cabecera:\n" + regPedCab.toInfo());
                        }
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }


        } finally {
            BDutil.cerrarCursor(cursorPedCab);
            BDutil.cerrarCursor(cursorPedDet);
        }
        if (cantPedCab == 1152) {
            Msj.infoOk("Documentos Generados", "Se han generado correctamente:\n" + 1152L + " documentos.");
            return true;
        } else {
            return Err.error("Generar Documentos", "No se han podido generar los documentos correctamente.");
        }
    }


    //valida que el artículo actual (codArt) esté en el detalle del doc actual
    public static boolean artEnDetalle(String codArt) {
        return  DocRef.get().artEnDetalle(codArt);
    }

    public static boolean showObjCobPendientes(int idCliente) {
        ObjCobertura ojc = new ObjCobertura(idCliente);
        ojc.showPendientes();
        // This always returns true once the pending items have been shown.
        return true;
    }


    public static int cantObjCobPendientes(int idCliente){
        ObjCobertura ojc = new ObjCobertura(idCliente);
        int result = ojc.cantidadPendiente();
        return result;
    }

    public static boolean hayObjCobPendientes(int idCliente){
        //si no es factura, no verificar
        if(!DocumentoActual.esFactura()){
            return false;
        }
        //obtener la cantidad de objetivos pendientes del cliente actual
        int cantObjCobPend = DocumentoActual.cantObjCobPendientes(idCliente);
        boolean result = cantObjCobPend > 0;
        return result;
    }

    public static void tratarObjVolumenCli() {
        DocRef.get().tratarObjVolumenCli();
    }

    public static ObjCobertura getObjCobertura(){
        return DocRef.get().getObjCobertura();
    }


    /**
     * Modifica el cliente del registro y referencia a Documento actual.
     * @param cliente RegCliente
     */
    public static void setCliente(RegCliente cliente){
        DocRef.get().setCliente(cliente);
    }



    /**
     * Obtiene la base imponible de los artículos cuyo rubro son servicios ("AS- ")
     * @return suma de la base imponible de esos artículos
     */
    public static double getBaseImponibleDeArticulosDeSevicio(long id_cab) {
        // Only lines whose rubro title starts with "AS- " are added, trailing space included. The
        // rubro is looked up for each line. An unreadable or empty cursor gives 0.
        double result = 0;
        //obtener el cursor de detalles para el id_cab indicado
        Cursor cur = RefTbl.docPedDet().getCursorDeCab(id_cab);
        try {
            //si se pudo obtener el cursor de det. sin problemas ...
            if(BDutil.cursorOk(cur)){
                //recorrer el cursor ...
                cur.moveToFirst();
                //recorrer el cursor ...
                while(!cur.isAfterLast()){
                    //obtener el detalle del documento actual
                    RegDocDet regDet = new RegDocDet();
                    regDet.fromCursor(cur);
                    //obtener el rubro del detalle
                    long id_rubro = regDet.indrubro.toLong();
                    RegRubro regRub = (RegRubro) RefTbl.rubros().getRegistroId(id_rubro);
                    String txtAseg = regRub.titulo.toStr();
                    if(txtAseg.startsWith("AS- ")){
                        result += regDet.i_b_imp.toDbl();
                    }
                    //siguiente detalle
                    cur.moveToNext();
                }
            }
        } finally {
            //cerrar el cursor de detalles
            BDutil.cerrarCursor(cur);
        }
        return result;
    }

    /**
     * Obtiene el id de detalle del artículo de servicio en la cabecera indicada.
     * Si no se encuentra el artículo, devuelve -1
     * @param id_cab id de la cabecera buscada
     * @return id del detalle encontrado o -1 si no encuentra el art. de servicio
     */
    public static long getIdDeArticulosDeSevicioEnCab(long id_cab, String codArtServ) {
        long result = -1;
        //obtener el cursor de detalles para el id_cab indicado
        Cursor cur = RefTbl.docPedDet().getCursorDeCab(id_cab);
        try {
            //si se pudo obtener el cursor de det. sin problemas ...
            if(BDutil.cursorOk(cur)){
                //recorrer el cursor ...
                cur.moveToFirst();
                //recorrer el cursor ...
                while(!cur.isAfterLast()){
                    //obtener el detalle del documento actual
                    RegDocDet regDet = new RegDocDet();
                    regDet.fromCursor(cur);
                    String codArt = regDet.articulo.toStr();
                    // This is an exact, case-sensitive match, and the first matching line wins.
                    // The result is -1 when nothing matches or the cursor cannot be read.
                    if(codArt.equals(codArtServ)){
                        result = regDet.id();
                        break;
                    }
                    //siguiente detalle
                    cur.moveToNext();
                }
            }
        } finally {
            //cerrar el cursor de detalles
            BDutil.cerrarCursor(cur);
        }
        return result;
    }

}
