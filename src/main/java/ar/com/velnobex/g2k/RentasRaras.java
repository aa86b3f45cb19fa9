/*
 * For one document header, sums over all of that client's PED orders dated the same day: the base,
 * liquido, i_ing_brut_var and the highest _id. The constructor reads the configured DGR minimum
 * into a shared static field. Only when that minimum is above zero does it load the header and the
 * client's DGR type, which every sum and total relies on. superaElMinimoDeDGR compares the day's
 * base against the minimum read by the latest hayMontoMinimoDGR call.
 */
package ar.com.velnobex.g2k;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Fecha;
import ar.com.velnobex.utiles.Num;

public class RentasRaras {

    public long _id;

    private RegDocCab reg;

    private int tipoDeRentaDelCliente;

    /**
     * Static, so every instance sees the value from the latest hayMontoMinimoDGR call.
     */
    private static double montoMinimoDGR;

    public RentasRaras(long _id) {

        this._id = _id;

        if (hayMontoMinimoDGR()){

            reg=new RegDocCab();

            reg.fromId(_id);

            tipoDeRentaDelCliente=RefTbl.clientes().getTipoDeDGR(reg.cliente.toInt());

        }
    }

    public static boolean hayMontoMinimoDGR(){

        montoMinimoDGR=Configuracion.getV_dgr_minimo();

        return montoMinimoDGR>0;

    }

    public double sumaBaseImponible(){

        String sql=sqlSumaBasesImponibles();

        double result=RefTbl.docPedCab().getDblFomSQL(sql);

        return result;

    }

    public double sumaLiquidos(){
        return RefTbl.docPedCab().getDblFomSQL(sqlSumaLiquidos());
    }

    public double sumaIngresosBrutos(){
        return RefTbl.docPedCab().getDblFomSQL(sqlSumaRentas());
    }

    public long idUltimoDoc(){
        return RefTbl.docPedCab().getLongFromSQL(sqlUltimoPed());
    }

    public boolean superaElMinimoDeDGR(){
        return sumaBaseImponible()> montoMinimoDGR;
    }

    /**
     * When the id differs, moves this object to the other document and reloads its header. It then
     * tells whether that document has the highest _id among the client's PED orders that day.
     */
    public boolean esUltimoDoc(final long doc_id){

        if (_id !=doc_id) {
            _id = doc_id;
            reg.fromId(_id);
        }

        return doc_id==idUltimoDoc();

    }

    public double totalConTodasLasRentas(){
        return totalSinRentas()+sumaIngresosBrutos();
    }

    public String totalConTodasLasRentasStr(){
        return Num.moneda(totalConTodasLasRentas());
    }

    /**
     * This document's liquido minus its own i_ing_brut_var. totalConTodasLasRentas then adds the
     * day's summed i_ing_brut_var. For example, liquido 1000 with 30 of its own and 50 for the day
     * gives 970 without and 1020 with.
     */
    public double totalSinRentas(){

        return reg.liquido.toDbl()- reg.i_ing_brut_var.toDbl();

    }

    public String totalSinRentasStr(){

        return Num.moneda(totalSinRentas());

    }

    /**
     * The substr calls rebuild a dd/mm/yyyy text field as yyyy-mm-dd so that SQLite date() can
     * compare it. Both bounds are the document's date, so only that one day matches.
     */
    private String sqlFromWhere(){

        String fecha_sql=Fecha.strToDateSQL(reg.fecha.toStr());

        return "" +
                " from doc_pedidos_cab"+
                " where cliente="+reg.cliente.toStr() +
                " and tipo='PED'" +
                " and  date(substr(fecha,7,4)||'-'|| "+
                "     substr(fecha,4,2)||'-'|| "+
                "     substr(fecha,1,2))       "+
                "between date("+fecha_sql+") and date("+fecha_sql+") ";

    }

    /**
     * Client DGR types 1, 3 and 4 sum i_b_imp_var, and every other type sums liquido instead.
     */
    private boolean sobreBaseImponible(){
        switch (tipoDeRentaDelCliente){
            case 1:
            case 3:
            case 4:
                return true;
        }
        return false;
    }

    private String sqlSumaBasesImponibles(){

        if (sobreBaseImponible()){
            return  " select sum(i_b_imp_var)"+sqlFromWhere();
        }

        return  " select sum(liquido)"+sqlFromWhere();
    }

    private String sqlSumaLiquidos(){
        return  " select sum(liquido)"+sqlFromWhere();
    }

    private String sqlSumaRentas(){
        return " select sum(i_ing_brut_var)"+sqlFromWhere();
    }

    private String sqlUltimoPed(){
        return " select max(_id)"+ sqlFromWhere();
    }

}
