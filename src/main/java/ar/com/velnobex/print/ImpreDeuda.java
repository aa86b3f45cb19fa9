/*
 * Builds a printable debt slip for one debt record at the 32-column width defined in ImpreConst.
 * The constructor loads the debt by id and takes the client number from it. It then calls cargar,
 * which loads the client record and adds the header, date, name, balance and a centered signature
 * line.
 */
package ar.com.velnobex.print;

import ar.com.velnobex.db.reg.RegCliente;
import ar.com.velnobex.db.reg.RegDeuda;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Num;

public class ImpreDeuda {

    private static int ANCHO = ImpreConst.ANCHO_ZEBRA_T;

    private long id_deuda;
    private String fecha;
    private String importe;
    private String nombre;
    private int cliente;
    private String firma;
    private ImpreTexto texto;

    private RegDeuda deuda;

    /**
     * The debt and the client number must be loaded before cargar runs, because cargar reads both.
     */
    public ImpreDeuda( long id_deuda ){
        this.id_deuda = id_deuda;
        deuda = RefTbl.deudas().getDeudaMovilDeCliente( id_deuda );
        cliente = deuda.cliente.toInt();
        texto = new ImpreTexto( ANCHO );
        cargar();
    } // constructor

    private void cargar(){
        RegCliente cliente_reg = RefTbl.clientes().getRegistroDeCliente( cliente );
        fecha = deuda.fecha.toStr();
        nombre = ImpreConst.normalizar( cliente_reg.denominacion.toStr() );
        // The printed amount is the debt's saldo, formatted as currency by Num.moneda.
        importe = Num.moneda( deuda.saldo.toDbl() );
        firma = ImpreConst.normalizar( "firma y aclaración" );

        // The El Tano header is added whatever the current project is, unlike ImpreCobro, which
        // checks the project first.
        texto.addEncabezadoElTano();

        texto.addNl( ImpreTexto.getTexto( ANCHO,
                                          ImpreTexto.JUSTIFICA_IZQ,
                                          false,
                                          fecha ));
        texto.addNl( ImpreTexto.getTexto( ANCHO,
                                          ImpreTexto.JUSTIFICA_IZQ,
                                          false,
                                          nombre ));
        texto.addNl( ImpreTexto.getTexto( ANCHO,
                                          ImpreTexto.JUSTIFICA_IZQ,
                                          false,
                                          "Deuda " + importe ));

        texto.avzBl( 3 );

        // Centered on 31 columns (ANCHO minus 1) rather than the full 32.
        texto.addNl( ImpreTexto.getTexto( ANCHO-1,
                                          ImpreTexto.JUSTIFICA_CEN,
                                          false,
                                          firma ));
        texto.avzBl( 2 );
    } // fin cargar

    public String texto(){
        return texto.toString();
    } // fin texto

} // fin ImpreDeuda
