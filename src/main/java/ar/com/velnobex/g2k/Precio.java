/*
 * Loads the price data for one article. calcular stores the article code, reads the price,
 * p_descuento and the title from the article table, and then loads that article's price list
 * entries. Callers read the results afterwards through the getters. calcular returns false as soon
 * as either lookup fails, and values from earlier steps stay in place.
 */
package ar.com.velnobex.g2k;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegArticulo;
import ar.com.velnobex.db.reg.RegPrecio;
import ar.com.velnobex.refs.RefTbl;

import java.util.ArrayList;

public class Precio {

    private String articulo;

    private String titulo;

    private double precio;

    private double descuento;

    private ArrayList<RegPrecio> precios;


    /**
     * Starts with an empty code and title, zero price and discount, and no price list until
     * calcular runs.
     */
    public Precio(Context cont) {

        articulo="";

        titulo="";

        precio=0D;

        descuento=0D;

        precios=null;
    }


    /**
     * Reads the first row of the cursor and then closes it. When cursorOk rejects the cursor, it
     * returns false and leaves price, discount and title unchanged.
     */
    private boolean obtenerDatosDelArticulo(){

        String[] campos=RegArticulo.camposParaPrecio();

        String where;

        // Se duplican las comillas simples para que el código no altere la consulta
        where="articulo='"+String.valueOf(articulo).replace("'","''")+"'";

        Cursor c=RefTbl.articulos().getCursor(campos,where);

        if (BDutil.cursorOk(c)){

            precio=c.getDouble(c.getColumnIndex("precio"));

            descuento=c.getDouble(c.getColumnIndex("p_descuento"));

            titulo=c.getString(c.getColumnIndex("titulo"));

            BDutil.cerrarCursor(c);

            return true;

        }

        return false;
    }

    /**
     * Counts as success whenever the lookup returns a list, even an empty one.
     */
    private boolean obtenerDatosDeListaDePrecios(){
        precios= RefTbl.precios().getPreciosDeArticulo(articulo);
        return precios != null;
    }

    public boolean calcular(String articulo){

        this.articulo=articulo;

        if (!obtenerDatosDelArticulo())
            return false;

        if (!obtenerDatosDeListaDePrecios())
            return false;

        return true;
    }

    public String getArticulo() {
        return articulo;
    }

    public void setArticulo(String articulo) {
        this.articulo = articulo;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public double getPrecio() {
        return precio;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
    }

    public double getDescuento() {
        return descuento;
    }

    public void setDescuento(double descuento) {
        this.descuento = descuento;
    }

    public ArrayList<RegPrecio> getPrecios() {
        return precios;
    }

    public void setPrecios(ArrayList<RegPrecio> precios) {
        this.precios = precios;
    }
}
