/*
 * Records a customer payment against a list of debts and can print a receipt for it. The caller
 * builds a Pago with the selected debts, the amount, the client name and the collection type, then
 * calls pagar. pagar first runs verificar for the checks and a user confirmation, then spreads the
 * amount over the debts in list order. For each debt it writes one collection record, updates the
 * debt and updates the client's risk. montoRegistrado holds how much of the amount was applied,
 * and the receipt shows that figure.
 */
package ar.com.velnobex.g2k;

import ar.com.velnobex.db.reg.RegCobro;
import ar.com.velnobex.db.reg.RegDeuda;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.print.Impresion;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Num;
import ar.com.velnobex.www.Sync;

import java.util.ArrayList;

public class Pago {

    private static final String TITULO="PAGO";

    /**
     * Selected debts. verificarDeudasConSaldo replaces this list with only the debts whose balance
     * is above zero, so pagar never sees a zero or negative balance.
     */
    private ArrayList<RegDeuda> deudas_a_pagar;

    private double paraPagar;

    /**
     * Set only by pagar, after its loop ends, and stays 0 until then.
     */
    private double montoRegistrado;

    public double getMontoRegistrado() {
        return montoRegistrado;
    }

    private String nomCliente;

    private String tipoDeCobro;


    public Pago(ArrayList<RegDeuda> deudas_a_pagar, double paraPagar,
                String nomCliente, String tipoDeCobro) {

        this.deudas_a_pagar=deudas_a_pagar;

        this.paraPagar=paraPagar;

        this.nomCliente=nomCliente;

        this.tipoDeCobro=tipoDeCobro;
    }

    /**
     * Sums the positive balances and keeps only those debts, in their original order. If every
     * debt has a zero balance, it returns false and leaves deudas_a_pagar empty.
     */
    private boolean verificarDeudasConSaldo(){

        ArrayList<RegDeuda> lasDeudasAPagar=new ArrayList<>();

        RegDeuda reg=new RegDeuda();

        double total_a_pagar=0D;

        for (int i = 0; i < deudas_a_pagar.size(); i++) {

            reg=deudas_a_pagar.get(i);

                if (reg.saldo.toDbl()>0){
                total_a_pagar+=reg.saldo.toDbl();
                lasDeudasAPagar.add(reg);
            }
        }

        deudas_a_pagar=lasDeudasAPagar;

        return total_a_pagar>0 && lasDeudasAPagar.size()>0;
    }

    /**
     * Runs the checks in this order: empty selection, no debt with a balance, an amount of zero or
     * less, then a yes/no prompt. The first check that fails shows its message and returns false.
     * Any exception is reported through Err.error, and its result is returned.
     */
    private boolean verificar(){

        boolean aux;

        try {
            if (deudas_a_pagar.size()==0){
                Msj.info("PAGAR DEUDAS","Debe seleccionar las deudas que desea pagar antes.");
                return false;
            }
            if (!verificarDeudasConSaldo()){
                Msj.info("PAGAR DEUDAS","Debe seleccionar deudas con saldos para poder pagarlas.");
                return false;
            }

            if (paraPagar<=0){
                Msj.info("PAGAR DEUDAS","Debe ingresar un monto a pagar válido.");
                return false;
            }

            aux=Msj.preguntar(
                    "Pagar",
                    "Seguro desea registrar un cobro de:\n " +
                            Num.moneda(paraPagar) +
                            "\nal cliente:\n" +
                            nomCliente+"" +
                            " ?.");

            if (!aux)
                return false;

        } catch (Exception e) {
            return Err.error(TITULO,"Verificando pago",e);
        }

        return true;
    }

    /**
     * Nothing is written unless verificar returns true.
     */
    public boolean pagar(){

        if (!verificar())
            return false;

        try {

            // Amount still to apply. It drops only after a collection record has been inserted.
            double pago=paraPagar;

            RegDeuda deuda=new RegDeuda();

            // A single record is reused for every debt, and reset clears it before each fill.
            RegCobro cobro=new RegCobro();

            double aPagar;

            double saldoActual;

            boolean ok=true;

            // Each debt gets the smaller of its balance and what remains. For example, 150 against
            // balances of 100 and 80 records 100 and then 50, and stops with 0 left. 300 against
            // the same balances records 100 and 80 and leaves 120 unapplied.
            for (int i = 0; i < deudas_a_pagar.size(); i++) {

                if (pago<=0)
                    break;

                deuda=deudas_a_pagar.get(i);

                cobro.reset();

                saldoActual=deuda.saldo.toDbl();

                if (saldoActual>0) {

                    if (pago>=saldoActual)
                        aPagar=saldoActual;
                    else
                        aPagar=pago;

                    cobro.pago.set(aPagar);

                    cobro.id_deuda.set(deuda.id());

                    cobro.cliente.set(deuda.cliente.toInt());

                    cobro.tipo.set(deuda.tipo.toStr());
                    cobro.serie.set(deuda.serie.toStr());
                    cobro.rig.set(deuda.rig.toLong());
                    cobro.ric.set(deuda.ric.toLong());

                    cobro.fecha.set(EntRef.getFechaHora());

                    cobro.origen.set("Manual");

                    cobro.tipo_cobro.set(tipoDeCobro);

                     cobro.sync.set(Sync.SYNC_NO_SINCRONIZADO_BACK);

                    // When the insert fails, ok takes the result of Err.error and the loop goes
                    // on, offering the same remaining amount to the next debt.
                    if (!RefTbl.cobros().nuevoCobro(cobro)){

                        ok=Err.error("REGISTRAR NUEVO COBRO","El nuevo cobro no se ha podido insertar !!!.");

                    }else{

                        pago-=aPagar;

                        deuda.restarAlSaldo(aPagar);

                        // Runs only after a successful insert, and pago has already been reduced
                        // by then, so the amount counts as applied whatever this update returns.
                        if (!RefTbl.deudas().modificacion(deuda)){
                             ok=Err.error("ACTUALIZAR DEUDA","La deuda no ha podido ser actualizada con el nuevo cobro !!!.");
                        }else{

                            if (!RefTbl.actualizarRiesgoDeCliente(deuda.cliente.toInt())){
                                ok=Err.error("ACTUALIZAR RIESGO","El riesgo del cliente no ha podido ser correctamente actualizado !!!.");
                            }
                        }
                    }
                }
            }

            // Runs even when a step failed, and the receipt shows the amount actually recorded.
            montoRegistrado=paraPagar-pago;

            imprimirComprobante();

            return ok;

        } catch (Exception e) {
            return Err.error(TITULO,"Registrando pago",e);
        }
    }

    /**
     * Asks only when the project is set to print collection receipts. It then prints the current
     * date and time, the client name and montoRegistrado formatted as currency. Errors are
     * reported here rather than thrown.
     */
    private void imprimirComprobante(){
        try {

            if (!Impresion.ProyectoImprimeCombrobanteDeCobro())
                return;

            boolean aux=Msj.preguntar(
                    "IMPRIMIR RECIBO",
                    "Desea imprimir un recibo por el pago registrado ?."
            );

            if (!aux)
                return;

            String fecha=EntRef.getFechaHora();

            String nombre_cliente=nomCliente;

            String total=Num.moneda(montoRegistrado);

            Impresion imp=new Impresion();

            imp.imprimirComprobanteDeCobro(fecha,nombre_cliente,total);

        } catch (Exception e) {
            Err.error(TITULO,"Imprimiendo comprobante",e);
        }
    }
}
