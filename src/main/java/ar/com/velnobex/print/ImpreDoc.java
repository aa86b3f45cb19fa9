/*
 * Builds the printable text of a stored sales document in one of several fixed-column layouts. The
 * constructor looks up the header by id, opens the cursor of its detail rows and resolves the
 * client, the IVA condition and the payment method from the header's codes. Every rendering method
 * then reads those shared fields. texto() composes a generic layout, measured against an 80-column
 * line, into its own ImpreTexto. Each doc method instead feeds the same data to a dedicated layout
 * object and then replaces texto with that object's text. Status messages go through doEstado to
 * an optional OnImpresion listener, and a failed detail section makes every rendering method
 * except docElTano return an empty string.
 */
package ar.com.velnobex.print;

import android.database.Cursor;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegCliente;
import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.db.reg.RegFormasDePago;
import ar.com.velnobex.db.reg.RegIVA;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.refs.RefTbl;

/**
 * Prepara el texto de un documento para ser impreso.
 *
 * En cuanto al contenido de la impresión, el mismo depende de que
 * campos específicos de la clase cabecera son cargados con la información del documento
 * a leer.
 *
 */
public class ImpreDoc {

    // Título del adaptador de impresiones
    public static String TITULO= "Impresión de Documento";

    // Texto para ir construyendo el documento
    private ImpreTexto texto;

    // Info del documento
    private RegDocCab cabecera;
    /**
     * Kept so that every footer, both in setPie and in the doc methods, is built from the document
     * id rather than from the header record.
     */
    private long id;
    /**
     * Detail rows of this header, opened once in the constructor and then consumed by whichever
     * rendering method runs.
     */
    private Cursor detalles;

    /**
     * These lookups are resolved from the header's codes in the constructor, so every layout
     * prints the same client, IVA and payment data.
     */
    private  RegCliente cliente;
    private RegIVA iva;
    private RegFormasDePago formaPago;

    /**
     * Outcome of verificar() taken at construction time.
     */
    private boolean verificado;
    /**
     * Optional listener; while it is null, status messages are only stored in estado.
     */
    private OnImpresion evento;

    /**
     * Holds the last message passed to doEstado and starts empty.
     */
    private String estado;


    /**
     * Disponibiliza el texto para ser impreso.
     *
     * @param id del documento a imprimir
     */
    @SuppressWarnings("ConstantConditions")
    public ImpreDoc(long id) {
        this.id= id;
        // The header is dereferenced on the lines below, so this id has to resolve to a header
        // record.
        cabecera = (RegDocCab) RefTbl.docPedCab().getRegistroId(id);
        // The cursor must be opened before verificar() runs at the end of the constructor, because
        // that check inspects it.
        detalles = RefTbl    .docPedDet(). getCursorDeCab(id);
        texto = new ImpreTexto(ImpreTexto.ANCHO_DE_IMPRESION);
        // The client is looked up by the header's client code as an int, while IVA and payment
        // method are looked up by string codes.
        cliente = RefTbl.clientes().getRegistroDeCliente(cabecera.cliente.toInt());
        iva = RefTbl.ivas().getRegistroDeModo(cabecera.tipo_iva.toStr());
        formaPago= RefTbl.fPag().getRegistroFp(cabecera.forma_pago.toStr());
        // Problems with the detail rows are therefore reported through Err as soon as the object
        // is built, before any text exists.
        verificado = verificar();
        estado= "";
    }

    /**
     * @return el texto para ser impreso.
     */
    public String texto() {
        // The call order here is the vertical order on paper: date, series and number, vendor,
        // client, address and IVA, payment method, a spacer, the detail rows padded to a fixed
        // count, and finally the footer.
        setFecha();
        setSerieRig();
        setVendedor();
        setCliente();
        setDireccionLocalidadIVA();
        setFormaDePago();
        setTitulosDeDetalles();
        // When the detail section fails, an empty string is returned, and the header lines already
        // written stay in texto.
        if (!setDetalles()) return "";
        setPie();
        return texto.toString();
    }

    /**
     * @return el documento con el estilo específico de este cliente
     */
    public String docCopacho() {
        // Uses the same fields, order and advances as docCentenario, except that this layout opens
        // with three advances instead of four. The avanzar counts fix where each block falls
        // vertically.
        doEstado("Preparando impresión de Alfa...");
        ImpreDocCopacho copacho= new ImpreDocCopacho();
        copacho.avanzar(3);
        doEstado("Preparando: Serie/Número");
        copacho.setSerieRig(
                cabecera.serie.toStr(),
                cabecera.rig.toStr()
        );
        doEstado("Preparando: Fecha");
        copacho.setFecha(cabecera.fecha.toStr());
        copacho.avanzar(2);
        doEstado("Preparando: Cliente CUIT");
        copacho.setRazonSocialCodCliCuit(
                cliente.denominacion.toStr(),
                cliente.cliente.toStr(),
                cliente.cuit_dni.toStr()
        );
        doEstado("Preparando: Domicilio IVA");
        copacho.setDomicilioIva(
                cliente.direccion.toStr(),
                iva.titulo.toStr()
        );
        doEstado("Preparando: Forma de Pago Vendedor");
        copacho.setFormaDePagoVendedor(
                formaPago.titulo.toStr(),
                cabecera.agente.toStr()
        );

        copacho.avanzar(2);

        doEstado("Preparando: Detalles");
        // The layout receives the shared detail cursor together with the header's non-categorized
        // IVA flag, and an empty string is returned if it reports failure.
        if (!copacho.setDetalles(detalles, cabecera.esIvaNoCategorizado())) return "";
        copacho.avanzar(1);
        doEstado("Preparando: Totales");
        copacho.setPie(new ImprePie(id));
        doEstado("Impresión de documento cargada");
        // From here on, the field holds the layout's text, so the returned string is this layout
        // rather than anything texto() built.
        texto = copacho.getTexto();
        return texto.toString();
    }

    /**
     * @return el documento con el estilo específico de este cliente
     */
    public String docDelCarmen() {
        // Places the date before the client block and prints series and number together with the
        // payment method, instead of opening with series and number like most other layouts.
        doEstado("Preparando impresión de Beta...");
        ImpreDocDelCarmen carmen= new ImpreDocDelCarmen();
        carmen.avanzar(1);

        doEstado("Preparando: Fecha");
        carmen.setFecha(cabecera.fecha.toStr());
        carmen.avanzar(1);

        doEstado("Preparando: Razon Social");
        carmen.setRazonSocial(cliente.denominacion.toStr());
        doEstado("Preparando: Domicilio");
        carmen.setDomicilioConLocalidad(cliente.direccion.toStr(),cliente.localidad.toStr());
        doEstado("Preparando: Cliente IVA CUIT");
        carmen.setIvaCuit(iva.titulo.toStr(), cliente.cuit_dni.toStr());

        doEstado("Preparando: Localidad, Forma de Pago");
        carmen.setFormaDePagoSerieRig(formaPago.titulo.toStr(),cabecera.serie.toStr(), cabecera.rig.toStr());
        carmen.avanzar(3);

        doEstado("Preparando: Detalles");
        if (!carmen.setDetalles(detalles, cabecera.esIvaNoCategorizado())) return "";
        carmen.avanzar(1);

        doEstado("Preparando: Totales");
        carmen.setPie(new ImprePie(id));
        doEstado("Impresión de documento cargada");
        texto = carmen.getTexto();
        return texto.toString();
    }

    /**
     * @return el documento con el estilo específico de este cliente
     */
    public String docLia() {
        // The client code is appended in parentheses to the business name, and the address is
        // passed in the same call. This layout advances no lines between the details and the
        // totals.
        doEstado("Preparando impresión de Gamma...");
        ImpreDocLia lia= new ImpreDocLia();
        lia.avanzar(2);
        doEstado("Preparando: Fecha");
        lia.setFecha(cabecera.fecha.toStr());
        doEstado("Preparando: Serie/Número");
        lia.setSerieRig(cabecera.serie.toStr(), cabecera.rig.toStr());
        lia.avanzar(1);
        doEstado("Preparando: Razón Social y Dirección");
        lia.setRazonSocial(cliente.denominacion.toStr() + " (" + cliente.cliente.toStr() + ")", cliente.direccion.toStr());
        doEstado("Preparando: Condición de IVA y CUIT");
        lia.setIVA_CUIT(iva.titulo.toStr(), cliente.cuit_dni.toStr());
        lia.avanzar(1);
        doEstado("Preparando: Forma de Pago y Vendedor");
        lia.setFormaDePagoVendedor(formaPago.titulo.toStr(), cabecera.agente.toStr());
        lia.avanzar(1);
        doEstado("Preparando: Detalles");
        if (!lia.setDetalles(detalles, cabecera.esIvaNoCategorizado())) return "";
        doEstado("Preparando: Totales");
        lia.setPie(new ImprePie(id));
        doEstado("Impresión de documento cargada");
        texto = lia.getTexto();
        return texto.toString();
    }

    /**
     *
     * @return la información del documento con el estilo específico
     * de este cliente
     */
    public String docOasis() {
        // Prints the client code beside the IVA condition and CUIT rather than beside the name,
        // and pairs the locality with the payment method. No vendor line is printed, and three
        // lines follow the details.
        doEstado("Preparando impresión de Beta...");
        ImpreDocOasis oasis= new ImpreDocOasis();
        oasis.avanzar(2);
        doEstado("Preparando: Serie/Número");
        oasis.setSerieRig(cabecera.serie.toStr(), cabecera.rig.toStr());
        doEstado("Preparando: Fecha");
        oasis.setFecha(cabecera.fecha.toStr());
        oasis.avanzar(2);
        doEstado("Preparando: Cliente IVA CUIT");
        oasis.setCodCliIvaCuit(
                cliente.cliente.toStr(),
                iva.titulo.toStr(),
                cliente.cuit_dni.toStr()
        );
        doEstado("Preparando: Razon Social");
        oasis.setRazonSocial(
            cliente.denominacion.toStr()
        );
        doEstado("Preparando: Domicilio");
        oasis.setDomicilio(
                cliente.direccion.toStr()
        );
        doEstado("Preparando: Localidad, Forma de Pago");
        oasis.setLocalidadFormaDePago(
                cliente.localidad.toStr(),
                formaPago.titulo.toStr()
        );
        oasis.avanzar(1);
        doEstado("Preparando: Detalles");
        if (!oasis.setDetalles(detalles, cabecera.esIvaNoCategorizado())) return "";
        oasis.avanzar(3);
        doEstado("Preparando: Totales");
        oasis.setPie(new ImprePie(id));
        doEstado("Impresión de documento cargada");
        texto = oasis.getTexto();
        return texto.toString();
    }

    /**
     * @return el documento con el estilo específico de este cliente
     */
    public String docCentenario() {
        // The field order matches docCopacho; only the opening advance differs, with four lines
        // here.
        doEstado("Preparando impresión de Delta...");
        ImpreDocCentenario centenario= new ImpreDocCentenario();
        centenario.avanzar(4);

        doEstado("Preparando: Serie/Número");
        centenario.setSerieRig(
                cabecera.serie.toStr(),
                cabecera.rig.toStr()
        );
        doEstado("Preparando: Fecha");
        centenario.setFecha(cabecera.fecha.toStr());
        centenario.avanzar(2);
        doEstado("Preparando: Cliente CUIT");
        centenario.setRazonSocialCodCliCuit(
                cliente.denominacion.toStr(),
                cliente.cliente.toStr(),
                cliente.cuit_dni.toStr()
        );
        doEstado("Preparando: Domicilio IVA");
        centenario.setDomicilioIva(
                cliente.direccion.toStr(),
                iva.titulo.toStr()
        );
        doEstado("Preparando: Forma de Pago Vendedor");
        centenario.setFormaDePagoVendedor(
                formaPago.titulo.toStr(),
                cabecera.agente.toStr()
        );

        centenario.avanzar(2);

        doEstado("Preparando: Detalles");
        if (!centenario.setDetalles(detalles, cabecera.esIvaNoCategorizado())) return "";
        centenario.avanzar(1);
        doEstado("Preparando: Totales");
        centenario.setPie(new ImprePie(id));
        doEstado("Impresión de documento cargada");
        texto = centenario.getTexto();
        return texto.toString();
    }

    /**
     *
     * @return el documento con el estilo específico de este cliente
     */
    public String docDelbeck() {
        // docFB calls the same setters in the same order. The two differ only in their first two
        // advances, which are 3 and 4 here versus 2 and 3 there.
        doEstado("Preparando impresión de Epsilon...");
        ImpreDocDelbeck delbeck= new ImpreDocDelbeck();
        delbeck.avanzar(3);

        doEstado("Preparando: Serie/Número");
        delbeck.setSerieRig(
                cabecera.serie.toStr(),
                cabecera.rig.toStr()
        );
        doEstado("Preparando: Fecha");
        delbeck.setFecha(cabecera.fecha.toStr());
        delbeck.avanzar(4);

        doEstado("Preparando: Razón Social");
        delbeck.setRazonSocial(
                cliente.denominacion.toStr()+" ("+cliente.cliente.toStr()+")"
        );
        doEstado("Preparando: Domicilio, Localidad");
        delbeck.setDomicilioLocalidad(
                cliente.direccion.toStr(),
                cliente.localidad.toStr()
        );
        doEstado("Preparando: Condición de IVA");
        delbeck.setIVA(
                iva.titulo.toStr()
        );
        doEstado("Preparando: CUIT");
        delbeck.setCUIT(
                cliente.cuit_dni.toStr()
        );
        doEstado("Preparando: Vendedor");
        delbeck.setVendedor(
                cabecera.agente.toStr()
        );
        delbeck.avanzar(1);

        doEstado("Preparando: Forma de Pago");
        delbeck.setFormaDePago(
                formaPago.titulo.toStr()
        );

        delbeck.avanzar(2);
        doEstado("Preparando: Detalles");
        if (!delbeck.setDetalles(detalles, cabecera.esIvaNoCategorizado())) return "";

        delbeck.avanzar(2);
        doEstado("Preparando: Totales");
        delbeck.setPie(new ImprePie(id));
        doEstado("Impresión de documento cargada");
        texto = delbeck.getTexto();
        return texto.toString();
    }

    /**
     *
     * @return documento con el estilo específico de este cliente
     */
    public String docFB() {
        doEstado("Preparando impresión de Zeta...");
        ImpreDocFB fb= new ImpreDocFB();
        // The later advances, 1 before the payment method and 2 on each side of the details, match
        // docDelbeck.
        fb.avanzar(2);

        doEstado("Preparando: Serie/Número");
        fb.setSerieRig(
                cabecera.serie.toStr(),
                cabecera.rig.toStr()
        );
        doEstado("Preparando: Fecha");
        fb.setFecha(cabecera.fecha.toStr());
        fb.avanzar(3);

        doEstado("Preparando: Razón Social");
        fb.setRazonSocial(
                cliente.denominacion.toStr()+" ("+cliente.cliente.toStr()+")"
        );
        doEstado("Preparando: Domicilio, Localidad");
        fb.setDomicilioLocalidad(
                cliente.direccion.toStr(),
                cliente.localidad.toStr()
        );
        doEstado("Preparando: Condición de IVA");
        fb.setIVA(
                iva.titulo.toStr()
        );
        doEstado("Preparando: CUIT");
        fb.setCUIT(
                cliente.cuit_dni.toStr()
        );
        doEstado("Preparando: Vendedor");
        fb.setVendedor(
                cabecera.agente.toStr()
        );
        fb.avanzar(1);

        doEstado("Preparando: Forma de Pago");
        fb.setFormaDePago(
                formaPago.titulo.toStr()
        );

        fb.avanzar(2);
        doEstado("Preparando: Detalles");
        if (!fb.setDetalles(detalles, cabecera.esIvaNoCategorizado())) return "";

        fb.avanzar(2);
        doEstado("Preparando: Totales");
        fb.setPie(new ImprePie(id));
        doEstado("Impresión de documento cargada");
        texto = fb.getTexto();
        return texto.toString();
    }

    /**
     * @return el texto para impresión.
     */
    public String docElTano() {
        // This layout writes its own heading through setEncabezado and sets series, number and
        // date in one call. The value returned by setDetalles is not checked here, so the totals
        // follow the details in every case.
        doEstado("Preparando impresión de Eta...");
        ImpreDocElTano tano= new ImpreDocElTano();
        doEstado("Preparando: Encabezado");
        tano.setEncabezado();

        doEstado("Preparando: Fecha");

        tano.setSerieNumeroFecha(
                cabecera.serie.toStr(),
                cabecera.rig.toStr(),
                cabecera.fecha.toStr()
        );

        doEstado("Preparando: Razón Social");
        tano.setRazonSocial(
                cliente.denominacion.toStr()+" ("+cliente.cliente.toStr()+")"
        );
        doEstado("Preparando: Domicilio, Localidad");
        tano.setDomicilioLocalidad(
                cliente.direccion.toStr(),
                cliente.localidad.toStr()
        );

        doEstado("Preparando: CUIT");
        tano.setCUIT(
                cliente.cuit_dni.toStr()
        );

        doEstado("Preparando: Condición de IVA");
        tano.setIva(
                iva.titulo.toStr()
        );

        doEstado("Preparando: Vendedor");
        tano.setVendedorFormaDePago(
                cabecera.agente.toStr(),
                formaPago.titulo.toStr()
        );

        doEstado("Preparando: Detalles");
        tano.setDetalles(detalles, cabecera.esIvaNoCategorizado());

        doEstado("Preparando: Totales");
        tano.setPie(new ImprePie(id));
        // Here the two advances come after the totals, whereas other layouts place theirs before
        // the details or the totals.
        tano.avanzar(2);

        doEstado("Impresión de documento cargada");
        texto = tano.getTexto();
        return texto.toString();
    }

    /**
     * @return el texto para impresión.
     */
    public String docParana() {
        // Only this first status message is sent. The footer receives the id itself instead of an
        // ImprePie, and among the doc methods this is the only one that prints the header's
        // referencia.
        doEstado("Preparando impresión de Zeta...");
        ImpreDocParana parana= new ImpreDocParana();
        parana.setFecha(cabecera.fecha.toStr());
        parana.setSerieRig(cabecera.serie.toStr(), cabecera.rig.toStr());
        parana.setVendedor(cabecera.agente.toStr());
        parana.setCliente(
                cliente.denominacion.toStr(),
                cliente.cliente.toStr(),
                cliente.cuit_dni.toStr()
        );
        parana.setDireccionLocalidadIVA(
                cliente.direccion.toStr(),
                cliente.localidad.toStr(),
                iva.titulo.toStr()
        );
        parana.setFormaDePagoReferencia(
                formaPago.titulo.toStr(),
                cabecera.referencia.toStr()
        );
        parana.avanzar(1);
        if (!parana.setDetalles(detalles, cabecera.esIvaNoCategorizado())) return "";
        parana.setPie(id);
        texto = parana.getTexto();
        return texto.toString();
    }


    // Eventos

    /**
     * Ejecutar esta función antes de llamar
     * a cualquier otra función de la clase para
     * recibir los mensajes de estados de carga
     * @param ev Instancia con los métodos de recepción
     * de eventos para imprimir el estado de carga de cada documento
     */
    @SuppressWarnings("unused")
    public void setOnEvento(OnImpresion ev) {
        // Status messages come only from texto() and the doc methods, never from the constructor,
        // so registering after construction but before rendering is enough.
        this.evento = ev;
    }

    /**
     * Records the latest message even when no listener is set, then forwards it only if one has
     * been registered.
     */
    private void doEstado(String est) {
        this.estado= est;
        if (this.evento == null) return;
        this.evento.onEstado(est);
    }

    // Verificaciones

    private boolean verificar() {
        // If BDutil.cursorOk rejects the cursor, the result becomes whatever Err.error returns. A
        // cursor with zero rows is reported but leaves the result true.
        boolean result= true;
        if (!BDutil.cursorOk(detalles)) {
            result= Err.error(TITULO, "Cargando detalles.");
        }
        else {
         if (detalles.getCount()==0) Err.error(TITULO, "Documento sin detalles.");
        }
        return result;
    }


    // Líneas

    private void setSerieRig() {
        // The widths 55 + 2 + 8 add up to 65, with the series left-justified and the number
        // right-justified. One more line is advanced after this, separating it from the vendor
        // line.
        doEstado("Preparando: Serie/Número");
        // Serie y Rig
        String linea= "";
        linea+= ImpreTexto.getTexto(55, ImpreTexto.JUSTIFICA_IZQ, false, " ");
        linea+= ImpreTexto.getTexto( 2, ImpreTexto.JUSTIFICA_IZQ, false, this.cabecera.serie.toStr());
        linea+= ImpreTexto.getTexto( 8, ImpreTexto.JUSTIFICA_DER, false, this.cabecera.rig.toStr());
        this.texto.addNl(linea);
        this.texto.avz(1);
    }

    private void setFecha() {
        doEstado("Preparando: Fecha");
        String linea;
        // Fecha
        int mg= 6;
        // The date field is one character wider than the date and right-justified, and dv takes
        // the rest so that six columns stay free at the right. For example, a 10-character date
        // gives flt 11 and dv 80 - 11 - 6 = 63.
        int flt= this.cabecera.fecha.toStr().length() +1;
        int dv= 80-flt-mg;
        linea= "";
        linea+= ImpreTexto.getTexto(dv, ImpreTexto.JUSTIFICA_IZQ, false, " ");
        linea+= ImpreTexto.getTexto(flt, ImpreTexto.JUSTIFICA_DER, false, this.cabecera.fecha.toStr());
        this.texto.addNl(linea);
    }

    private void setVendedor() {
        doEstado("Preparando: Agente");
        String linea;
        // Agente
        String vend= "Vendedor: "+ this.cabecera.agente.toStr();
        // The field width follows the text: an agent code of two characters gives "Vendedor: "
        // plus the code, 12 characters, in a 13-wide field placed after 80 - 28 = 52 blank
        // columns.
        int vendLng= vend.length()+1;
        linea ="";
        linea+= ImpreTexto.getTexto( 80-28, ImpreTexto.JUSTIFICA_IZQ, false, " ");
        linea+= ImpreTexto.getTexto(vendLng, ImpreTexto.JUSTIFICA_IZQ, false, vend);
        this.texto.addNl(linea);
    }

    private void setCliente() {
        doEstado("Preparando: Cliente/CUIT");
        String linea;
        // Cliente
        String cliNmCod = this.cliente.denominacion.toStr()+" ("+this.cliente.cliente.toStr()+")";
        linea = "";
        linea += ImpreTexto.getTexto(11, ImpreTexto.JUSTIFICA_IZQ, false, " ");
        linea += ImpreTexto.getTexto(80-11-16, ImpreTexto.JUSTIFICA_IZQ, false, cliNmCod);
        linea += ImpreTexto.getTexto(15, ImpreTexto.JUSTIFICA_IZQ, false, this.cliente.cuit_dni.toStr());
        this.texto.addNl(linea);
    }

    private void setDireccionLocalidadIVA() {
        doEstado("Preparando: Direccion/Localidad/IVA");
        String linea;
        // Direccion/Localidad/IVA
        linea = "";
        // Uses the same 11/53/15 split as setCliente, so the address sits under the name and the
        // IVA title sits under the CUIT.
        linea += ImpreTexto.getTexto(11, ImpreTexto.JUSTIFICA_IZQ, false, " ");
        linea += ImpreTexto.getTexto(80-11-16, ImpreTexto.JUSTIFICA_IZQ, false, this.cliente.direccion.toStr());
        linea += ImpreTexto.getTexto(15, ImpreTexto.JUSTIFICA_IZQ, false, this.iva.titulo.toStr());
        this.texto.addNl(linea);
    }

    private void setFormaDePago() {
        doEstado("Preparando: Forma de Pago");
        String linea;
        // Forma de Pago
        int fptLng= 1+this.formaPago.titulo.length();
        int rfrLng= 1+this.cabecera.referencia.toStr().length();
        linea = "";
        linea += ImpreTexto.getTexto(18, ImpreTexto.JUSTIFICA_IZQ, false, " ");
        linea += ImpreTexto.getTexto(fptLng, ImpreTexto.JUSTIFICA_IZQ, false, this.formaPago.titulo.toStr());
        linea += ImpreTexto.getTexto(rfrLng, ImpreTexto.JUSTIFICA_IZQ, false, " "+this.cabecera.referencia.toStr());
        this.texto.addNl(linea);
    }

    private void setTitulosDeDetalles() {
        doEstado("Preparando: Títulos de detalles");
        // Only advances a single line, so the first detail row starts one line below the payment
        // line.
        texto.avz(1);
    }

    private boolean setDetalles() {
        doEstado("Preparando: Detalles");
        boolean resultado= true;

        try {
            RegDocDet regDetalle= new RegDocDet();

            // The configured maximum both limits the number of rows and, after the loop, sets how
            // many lines the section occupies.
            int lineasMaximas= Configuracion.getLineas_en_detalles();

            BDutil.cursorOk(detalles);
            int lineasImpresas=0;
            while (!detalles.isAfterLast()) {
                // The counter is incremented before the comparison, so with a maximum of 20 the
                // 21st row triggers the error. This return still passes through the finally block.
                if (++lineasImpresas > lineasMaximas) {
                    return Err.error(TITULO,
                            "La cantidad de líneas del documento supera la cantidad máxima configurada."
                                    +"\nLíneas en doc. :"+detalles.getCount()
                                    +"\nLíneas permitidas: "+lineasMaximas
                    );
                }
                // The same RegDocDet instance is refilled from the cursor's current row on each
                // pass.
                regDetalle.fromCursor(detalles);

                // For non-categorized IVA, the recoverable IVA is taken out of the printed
                // subtotal; for example, a subtotal of 121.00 with i_iva_rec 10.50 prints 110.50.
                if (cabecera.esIvaNoCategorizado()) {
                    regDetalle.subtotal.set(regDetalle.subtotal.toDbl() - regDetalle.i_iva_rec.toDbl());
                }

                String linea;
                linea = "";
                // Column widths are 5 indent, 6 units, 1 gap, 30 description, 1 gap, 11 price, 7
                // discount percent, 1 gap and 9 subtotal, 71 in total.
                linea += ImpreTexto.getTexto(5, ImpreTexto.JUSTIFICA_IZQ, false, " ");
                linea += ImpreTexto.getTexto(6, ImpreTexto.JUSTIFICA_IZQ, false, regDetalle.unidades.toUdsPrnt());
                linea += ImpreTexto.getTexto(1, ImpreTexto.JUSTIFICA_IZQ, false, " ");
                linea += ImpreTexto.getTexto(30, ImpreTexto.JUSTIFICA_IZQ, false, regDetalle.titulo.toStr());
                linea += ImpreTexto.getTexto(1, ImpreTexto.JUSTIFICA_IZQ, false, " ");
                linea += ImpreTexto.getTexto(11, ImpreTexto.JUSTIFICA_DER, false, regDetalle.precio.toMonedaPrnt());
                linea += ImpreTexto.getTexto(7, ImpreTexto.JUSTIFICA_DER, false, regDetalle.p_descuento.toPorcentPrnt());
                linea += ImpreTexto.getTexto(1, ImpreTexto.JUSTIFICA_IZQ, false, " ");
                linea += ImpreTexto.getTexto(9, ImpreTexto.JUSTIFICA_DER, false, regDetalle.subtotal.toMonedaPrnt());
                texto.addNl(linea);
                // Moving to the next row here is what eventually makes isAfterLast() end the loop.
                detalles.moveToNext();
            }
            // Blank lines pad the section up to the maximum, so the footer lands at the same
            // height whatever the row count; for example, 20 allowed and 7 printed advance 13
            // lines.
            int avanzar= lineasMaximas-lineasImpresas;
            if (avanzar > 0) texto.avz(avanzar);
        } finally {
            // This runs on both the normal end and the early error return, so the cursor is handed
            // to cerrarCursor either way.
            BDutil.cerrarCursor(detalles);
        }
        // resultado is never changed, so true is returned unless the line limit caused the early
        // return.
        return resultado;
    }

    private void setPie() {
        doEstado("Preparando: Pie");
        String linea;

        texto.avz();
        ImprePie pie= new ImprePie(id);
        // cargar() is called before any of the getters below read the totals.
        pie.cargar();

        // Tabaco IVA Insc....................................
        linea = "";
        // In the tobacco row, a 4-wide label is followed by 9-wide right-justified amounts, with a
        // 3-column gap after the exempt total, 79 columns in all. Its last column holds a dashed
        // filler where the Var. row prints getLiquidoStr().
        linea += ImpreTexto.getTexto(4, ImpreTexto.JUSTIFICA_DER, false, "Tab.");
        linea += ImpreTexto.getTexto(9, ImpreTexto.JUSTIFICA_DER, false, pie.getTot_tabacoStr());
        linea += ImpreTexto.getTexto(9, ImpreTexto.JUSTIFICA_DER, false, pie.getPercepDGR_tStr());
        linea += ImpreTexto.getTexto(9, ImpreTexto.JUSTIFICA_DER, false, pie.getTot_exentoStr());
        linea += ImpreTexto.getTexto(3, ImpreTexto.JUSTIFICA_DER, false, " ");
        linea += ImpreTexto.getTexto(9, ImpreTexto.JUSTIFICA_DER, false, pie.getImpInterno_tStr());
        linea += ImpreTexto.getTexto(9, ImpreTexto.JUSTIFICA_DER, false, pie.getNetoGrabado_tStr());
        linea += ImpreTexto.getTexto(9, ImpreTexto.JUSTIFICA_DER, false, pie.getIvaInscripto_tStr());
        linea += ImpreTexto.getTexto(9, ImpreTexto.JUSTIFICA_DER, false, pie.getIvaNoInscrip_tStr());
        linea += ImpreTexto.getTexto(9, ImpreTexto.JUSTIFICA_DER, false, "-------");
        texto.addNl(linea);
        texto.avz();

        // Varios IVA Insc...............................
        linea = "";
        linea += ImpreTexto.getTexto(4, ImpreTexto.JUSTIFICA_DER, false, "Var.");
        linea += ImpreTexto.getTexto(9, ImpreTexto.JUSTIFICA_DER, false, pie.getTot_variosStr());
        linea += ImpreTexto.getTexto(9, ImpreTexto.JUSTIFICA_DER, false, pie.getPercepDGR_vStr());
        // The exempt column calls getTot_exentoStr() again, so both rows show the same exempt
        // amount.
        linea += ImpreTexto.getTexto(9, ImpreTexto.JUSTIFICA_DER, false, pie.getTot_exentoStr());
        linea += ImpreTexto.getTexto(3, ImpreTexto.JUSTIFICA_DER, false, " ");
        linea += ImpreTexto.getTexto(9, ImpreTexto.JUSTIFICA_DER, false, pie.getImpInterno_vStr());
        linea += ImpreTexto.getTexto(9, ImpreTexto.JUSTIFICA_DER, false, pie.getNetoGrabado_vStr());
        linea += ImpreTexto.getTexto(9, ImpreTexto.JUSTIFICA_DER, false, pie.getIvaInscripto_vStr());
        linea += ImpreTexto.getTexto(9, ImpreTexto.JUSTIFICA_DER, false, pie.getIvaNoInscrip_vStr());
        linea += ImpreTexto.getTexto(9, ImpreTexto.JUSTIFICA_DER, false, pie.getLiquidoStr());
        texto.addNl(linea);

        // The number of trailing lines after the totals comes from the configuration.
        texto.avz(
                Configuracion.getLineas_al_final()
        );
    }
}
