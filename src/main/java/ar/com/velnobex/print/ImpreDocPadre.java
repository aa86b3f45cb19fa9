/*
 * Loads everything needed to print one order document: the header record by id, a cursor over its
 * detail rows, and the customer, VAT-condition and payment-form records looked up from header
 * fields. Subclasses turn this state into printable text through getTexto, writing into the shared
 * ImpreTexto buffer sized to ancho columns. Status messages go through doEstado, which stores the
 * last one and forwards it to the OnImpresion listener when one has been set with setOnEvento.
 */
package ar.com.velnobex.print;

import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegCliente;
import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.db.reg.RegFormasDePago;
import ar.com.velnobex.db.reg.RegIVA;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.refs.RefTbl;

public abstract class ImpreDocPadre {

    protected ImpreTexto texto;  //buffer de texto

    protected Cursor detalles;
    protected RegDocCab cabecera; //registro de datos de la cabecera
    protected RegCliente cliente; //registro de datos del cliente
    protected RegIVA iva;         //registro con datos de condicion de IVA
    protected RegFormasDePago formaPago;
    protected long id;            //id del pedido a imprimir
    protected boolean verificado; //true si se pudo cargar el cursor de detalles
    protected String estado;      //mensaje de estado a informar en onEstado
    protected OnImpresion evento;
    protected int ancho;          //caracteres de ancho para el texto
    protected static String TITULO = "Impresión de Documento";
    protected boolean impTitulos;

    /**
     * The header must be read first because the customer, VAT and payment lookups all take their
     * keys from it, and verificar needs the detail cursor already opened.
     */
    public ImpreDocPadre(long docId, int ancho) {
        id = docId;
        cabecera = (RegDocCab)RefTbl.docPedCab().getRegistroId(docId);
        detalles = RefTbl.docPedDet().getCursorDeCab(docId);
        this.ancho = ancho;
        texto = new ImpreTexto(this.ancho);
        cliente = RefTbl.clientes().getRegistroDeCliente(cabecera.cliente.toInt());
        iva = RefTbl.ivas().getRegistroDeModo(cabecera.tipo_iva.toStr());
        formaPago = RefTbl.fPag().getRegistroFp(cabecera.forma_pago.toStr());
        verificado = verificar();
        estado = "";
        setImpTitulos(false);
    }

    /**
     * Reloads the same data as the constructor for another document; impTitulos and the ancho
     * field keep their current values, and only the new buffer gets the given width.
     */
    protected void preparar(long docId, int ancho){
        id = docId;
        cabecera = (RegDocCab)RefTbl.docPedCab().getRegistroId(docId);
        detalles = RefTbl.docPedDet().getCursorDeCab(docId);
        texto = new ImpreTexto(ancho);
        cliente = RefTbl.clientes().getRegistroDeCliente(cabecera.cliente.toInt());
        iva = RefTbl.ivas().getRegistroDeModo(cabecera.tipo_iva.toStr());
        formaPago = RefTbl.fPag().getRegistroFp(cabecera.forma_pago.toStr());
        verificado = verificar();
        estado = "";
    }

    protected void setOnEvento(OnImpresion ev){
        evento = ev;
    }

    protected void doEstado(String est) {
        estado = est;
        if (evento == null)
            return;
        evento.onEstado(est);
    }

    /**
     * A cursor that fails BDutil.cursorOk yields whatever Err.error returns; a document with zero
     * details is reported but still counts as verified.
     */
    private boolean verificar() {
        if (!BDutil.cursorOk(detalles))
            return Err.error(TITULO,"Cargando detalles.");
        if (detalles.getCount() == 0)
            Err.error(TITULO,"Documento sin detalles.");
        return true;
    }

    public abstract String getTexto();

    public boolean isImpTitulos() {
        return impTitulos;
    }

    public void setImpTitulos(boolean impTitulos) {
        this.impTitulos = impTitulos;
    }
}
