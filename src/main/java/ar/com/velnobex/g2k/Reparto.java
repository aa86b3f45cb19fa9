/*
 * Handles the delivery of one order document. The user says whether the client accepts all the
 * goods, returns all of them or returns part, and a return leads to a credit note through calls on
 * D. The constructor loads the header and its totals. procesar must run first, because it sets
 * huboNC, idNC, editarNC and realizarPago, which hayDeuda, generarDeudaPorDifeEntreDoc_NC and
 * visitaGenerada all read. hayDeuda then adjusts the document's debt by the credit note and asks
 * whether the client will pay. verificarVisita makes sure a visit record exists for the document
 * or the credit note, with coordinates when any are available.
 */
package ar.com.velnobex.g2k;

import android.database.Cursor;
import android.location.Location;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegCliente;
import ar.com.velnobex.db.reg.RegDeuda;
import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.db.reg.RegVisitas;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefTbl;

public class Reparto {

    /**
     * Values for proceso. PROC_NADA means nothing was chosen or the user cancelled.
     */
    private final int PROC_NADA                 =0;
    private final int PROC_NC_TOTAL             =3;
    private final int PROC_NC_PARCIAL           =4;
    private final int PROC_ACEPTA_TODO          =6;

    private final String PREG_ACEPTA_MERCADERIA_STR = "¿Acepta toda la mercadería del documento?";
    private final String PREG_DEVUELVE_TODO_STR     = "¿Devuelve toda la mercadería del documento?";

    private int agente;
    private int cliente;

    /**
     * totDOC is the document's liquido at construction. totNC is filled in by
     * generarDeudaPorDifeEntreDoc_NC.
     */
    private double totNC;
    private double totDOC;

    /**
     * -1 until nuevaDeuda stores the id of a created debt. idNC is likewise -1 until a credit note
     * is made.
     */
    private long idDeuda;
    private long idDOC;
    private long idNC;

    private boolean realizarPago;
    private boolean editarNC;
    private boolean huboNC;

    /**
     * May be null. visitaGenerada then loads the last stored location into it, and verificarVisita
     * passes that value on.
     */
    private Location localizacion;

    private RegDocCab regCab;

    private int proceso=PROC_NADA;

    public Reparto(long idDOC, Location localizacion) {

        //(Entregas) Si devuelve toda o parte de la mercadería del documento,
        //se le registra una Nota de Crédito para que se descuente del saldo
        //de ese cliente.

        this.regCab=(RegDocCab) RefTbl.docPedCab().getRegistroId(idDOC);

        this.localizacion=localizacion;

        this.huboNC=false;

        this.editarNC=false;

        this.realizarPago=false;

        this.idNC=-1;

        this.idDOC=idDOC;

        this.idDeuda=-1;

        this.totDOC=regCab.liquido.toDbl();

        this.totNC=0;

        this.cliente=regCab.cliente.toInt();

        this.agente=regCab.agente.toInt();

    }

    /**
     * Returns false when the user cancels. Accepting everything returns true with no further work.
     */
    public boolean procesar(){

        if (getProceso()==PROC_NADA)
            return false;

        switch (proceso){

            case PROC_ACEPTA_TODO:
                return true;

            case PROC_NC_TOTAL:
                return notaDeCreditoTotal();

            case PROC_NC_PARCIAL:
                return notaDeCreditoParcial();

        }
        return true;
    }

    private String titulo(){
        return regCab.titReparto();
    }

    private String elCliente(){
        return "Cliente "+cliente+"\n" +RefTbl.clientes().getDenominacion(cliente)+":\n\n";
    }

    public int getCliente(){
        return regCab.cliente.toInt();
    }

    /**
     * Asks up to three questions: accept everything, otherwise return everything, and otherwise a
     * partial return is assumed. If the user declines the final confirmation, any choice becomes
     * PROC_NADA.
     */
    private int getProceso(){

        if (Msj.preguntar(titulo(),
                elCliente()+PREG_ACEPTA_MERCADERIA_STR)){

            realizarPago=true;
            proceso=PROC_ACEPTA_TODO;

        }else if (Msj.preguntar(titulo(),
                elCliente()+PREG_DEVUELVE_TODO_STR)){

            proceso=PROC_NC_TOTAL;

        }else{

            proceso=PROC_NC_PARCIAL;

        }

        if (!confirmaProceso())
            this.proceso=PROC_NADA;

        return this.proceso;

    }

    private boolean confirmaProceso() {

        String pregunta= elCliente();

        switch (this.proceso) {

            case PROC_ACEPTA_TODO:
                pregunta+="Acepta toda la mercadería del documento.";
                break;

            case PROC_NC_PARCIAL:
                pregunta+="Realizarle una Nota de Crédito,\n" +
                        "porque devuelve parte de la mercadería.";
                break;

            case PROC_NC_TOTAL:
                pregunta+="Realizarle una Nota de Crédito,\n" +
                        "porque devuelve toda la mercadería.";
                break;
        }

        pregunta+="\n\n¿Seguro desea continuar?.";

        return Msj.preguntar(titulo(),pregunta);
    }

    /**
     * huboNC takes the result of D.convertirEnNotaDeCredito. With editarNC false (the full-return
     * path), realizarPago is cleared and D.setSync0 is tried up to three times before Err.error is
     * returned. In the partial path editarNC is true, so setSync0 is skipped and realizarPago
     * becomes true.
     */
    private boolean notaDeCreditoTotal(){

        idNC=-1;

        huboNC= D.convertirEnNotaDeCredito(agente,regCab,localizacion);

        if (huboNC){

            idNC=D.getId();

            if (editarNC){

                realizarPago=true;

            }else{

                realizarPago=false;

                if (!D.setSync0()){
                    if (!D.setSync0()) {
                        if (!D.setSync0()) {
                            return Err.error(
                                    "Marcar sync en 0",
                                    "No se ha podido marcar el campo sync en 0 " +
                                            "para que la Nota de Crédito sea autoenviada.\n" +
                                            "Deberá hacerlo manualmente."
                            );
                        }
                    }
                }
            }
        }

        return huboNC;
    }

    /**
     * Same steps as the full return, with editarNC set first.
     */
    private boolean notaDeCreditoParcial(){

        editarNC=true;

        return notaDeCreditoTotal();
    }

    public RegCliente regCliente(){
        return this.regCab.getRegCliente();
    }

    public boolean isHuboNC() {
        return huboNC;
    }

    public long getIdNC() {
        return idNC;
    }

    public boolean isEditarNC() {
        return editarNC;
    }

    public boolean isRealizarPago() {
        return realizarPago;
    }

    /**
     * Passing true asks the user whether the client will pay and stores the answer. Passing false
     * clears the flag without asking.
     */
    public void setRealizarPago(boolean realizarPago) {

        if (realizarPago){

            this.realizarPago= Msj.preguntar(
                    titulo(),
                              "El "+elCliente()+"¿Va a pagar algo?.");
        }else{

            this.realizarPago=false;

        }
    }

    /**
     * With no credit note, it looks up the visit of the document. When a location is held and the
     * visit exists, it saves the new coordinates, and it returns whether the visit exists. With a
     * credit note, it appends " (Reparto)" to the notes of the credit note's visit, sets the
     * coordinates and returns the result of the save. The finally block closes the cursor in both
     * paths.
     */
    public boolean visitaGenerada(){

        Cursor cv=null;

        try {

            if (!huboNC){
                cv= RefTbl.visitas().getVisitaDePedido(idDOC);

                RegVisitas regv=new RegVisitas();

                if (this.localizacion!=null){

                    if(BDutil.cursorOk(cv)){

                        regv.fromCursor(cv);

                        regv.latitud.set(localizacion.getLatitude());

                        regv.longitud.set(localizacion.getLongitude());

                        regv.precision.set(localizacion.getAccuracy());

                        RefTbl.visitas().modificacion(regv);
                    }

                }else{

                    // Only loads the last stored location into the field, and regv is not saved
                    // here. The field still matters because verificarVisita passes it on.
                    localizacion= RefTbl.localizacion().getUltimaLocalizacionParaVisita();

                    if (localizacion!=null){

                        regv.latitud.set(localizacion.getLatitude());

                        regv.longitud.set(localizacion.getLongitude());

                        regv.precision.set(localizacion.getAccuracy());
                    }
                }

                return BDutil.cursorOk(cv);

            }else{

                cv= RefTbl.visitas().getVisitaDePedido(idNC);

                if (!BDutil.cursorOk(cv))
                    return false;

                try {

                    RegVisitas regv=new RegVisitas();

                    regv.fromCursor(cv);

                    String notas=regv.notas.toStr();

                    notas+=" (Reparto)";

                    regv.notas.set(notas);

                    if (this.localizacion!=null){

                        regv.latitud.set(localizacion.getLatitude());

                        regv.longitud.set(localizacion.getLongitude());

                        regv.precision.set(localizacion.getAccuracy());

                    }else{

                        localizacion= RefTbl.localizacion().getUltimaLocalizacionParaVisita();

                        if (localizacion!=null){

                            regv.latitud.set(localizacion.getLatitude());

                            regv.longitud.set(localizacion.getLongitude());

                            regv.precision.set(localizacion.getAccuracy());
                        }
                    }

                    return RefTbl.visitas().modificacion(regv);

                } catch (Exception e) {
                    return Err.error("VISITA","agregando texto a notas",e);
                }
            }
        } finally {
            BDutil.cerrarCursor(cv);
        }
    }

    public boolean verificarVisita(){

        if (!visitaGenerada()){
            // A new visit uses the credit note id when there is one, and the document id
            // otherwise.
            return Visita.nuevaPorReparto(huboNC? idNC : idDOC,this.regCliente().id(), this.localizacion);
        }

        return true;
    }

    /**
     * realizarPago is cleared first. It ends true only when the client's total balance is above
     * zero and the user then says the client will pay.
     */
    public boolean hayDeuda(){

        setRealizarPago(false);

        //Obtener la primera deuda del documento para el reparto
        RefTbl.deudas().getPrimerDeudaDeDocParaReparto(this.regCab.id());

        if (isHuboNC()) {

            //Ajustar la deuda del documento por la diferencia
            //entre el documento y la Nota de Crédito
            generarDeudaPorDifeEntreDoc_NC();
        }

        if (RefTbl.deudas().getSaldoDeCliente(this.cliente)>0)
            setRealizarPago(true);

        return isRealizarPago();
    }

    /**
     * Sets the document's debt to the document total minus the credit note total; for example,
     * 1000 minus 300 leaves 700. It updates the existing debt or, if there is none, creates a new
     * one. A difference of zero or less sets an existing debt's balance to 0. Returns true only
     * when the difference is positive and the debt is saved.
     */
    public boolean generarDeudaPorDifeEntreDoc_NC(){

        D.editarDoc(idNC);

        totNC=D.getTotal();

        double diffe = totDOC-totNC;
        RegDeuda reg_deuda;
        long id_deuda=RefTbl.deudas().getDeudaDeDocParaReparto(idDOC);
        if (diffe>0D){
            if (id_deuda>-1){
                reg_deuda=RefTbl.deudas().getDeudaMovilDeCliente(id_deuda);
                reg_deuda.saldo.set(diffe);
                if (!RefTbl.deudas().modificacion(reg_deuda)){
                    return Err.error("MODIFICAR DEUDA","La deuda no se ha podido modificar por el reparto !!!.");
                }else {
                    return true;
                }
            }else{
                return nuevaDeuda(diffe);
            }
        }else{// diferencia 0 o menor
            if (id_deuda>-1){
                reg_deuda=RefTbl.deudas().getDeudaMovilDeCliente(id_deuda);
                reg_deuda.saldo.set(0);
                if (!RefTbl.deudas().modificacion(reg_deuda)){
                    return Err.error("MODIFICAR DEUDA","La deuda no se ha podido modificar por el reparto !!!.");
                }
            }
        }
        return false;
    }

    /**
     * Builds the debt from the client and header fields returned by D, with origen "Movil". A
     * negative id from nuevaDeuda counts as a failure.
     */
    private boolean nuevaDeuda(double newSaldo){

        RegDeuda reg=new RegDeuda();

        reg.cliente.set(D.getCliente().cliente.toInt());

        reg.tipo.set(D.getCabecera().tipo.toStr());

        reg.serie.set(D.getCabecera().serie.toStr());

        reg.rig.set(D.getCabecera().rig.toLong());

        reg.fecha.set(D.getCabecera().fecha.toStr());

        reg.origen.set("Movil");

        reg.saldo.set(newSaldo);

        idDeuda= RefTbl.deudas().nuevaDeuda(reg);

        if (idDeuda<0){
            return Err.error("REGISTRAR NUEVA DEUDA","La nueva deuda no se ha podido agregar al sistema !!!.");
        }

        return true;
    }


}
