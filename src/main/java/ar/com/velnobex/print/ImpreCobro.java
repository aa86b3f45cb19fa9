/*
 * Builds the text of a payment receipt at the 32-column width defined in ImpreConst. The
 * constructor stores and normalizes its inputs, then fills the buffer at once. After that, texto()
 * just renders it.
 */
package ar.com.velnobex.print;

import ar.com.velnobex.refs.RefPrefs;

public class ImpreCobro {

    private static int ANCHO = ImpreConst.ANCHO_ZEBRA_T;

    private String fecha;
    private String importe;
    private String nombre;
    private ImpreTexto texto;

    public ImpreCobro( String fecha, String nombre, String importe ){
        this.fecha = fecha;
        // Only the name is stripped of accents; the date and amount are printed as received.
        this.nombre = ImpreConst.normalizar( nombre );
        this.importe = importe;
        texto = new ImpreTexto( ANCHO );
        cargar();
    } // constructor

    /**
     * The body is added only for the El Tano and GA projects. For any other project the method
     * returns before adding a header or any line, so the buffer keeps only what the ImpreTexto
     * constructor put there.
     */
    private void cargar(){
        if ( RefPrefs.get().esProyectoElTano() ){
            texto.addEncabezadoElTano();
        }else if ( RefPrefs.get().esProyectoGA() ){
            texto.addEncabezadoGA();
        }else{
            return;
        }
        texto.addNl( ImpreTexto.getTexto( ANCHO,
                ImpreTexto.JUSTIFICA_IZQ,
                false,
                fecha ));
        texto.addNl( ImpreTexto.getTexto( ANCHO,
                ImpreTexto.JUSTIFICA_IZQ,
                false,
                "Recibimos de: " ));
        texto.addNl( ImpreTexto.getTexto( ANCHO,
                ImpreTexto.JUSTIFICA_IZQ,
                false,
                nombre ));
        // Example: an importe of "1.500,00" prints as "La cantidad de: 1.500,00.-", with ".-"
        // appended.
        texto.addNl( ImpreTexto.getTexto( ANCHO,
                ImpreTexto.JUSTIFICA_IZQ,
                false,
                "La cantidad de: "+ importe +".-" ));
        texto.addNl( ImpreTexto.getTexto( ANCHO,
                ImpreTexto.JUSTIFICA_IZQ,
                false,
                "En concepto de: pago de deudas." ));
        texto.avzBl( 2 );
    } // fin cargar

    public String texto(){
        return texto.toString();
    } // fin texto

} // fin ImpreCobro
