/*
 * Describes one location reading (latitud, longitud, fecha, proveedor) as Campo fields indexed 0
 * to 5 in the order campos() returns them, tied to the location table by tabla().
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;

public class RegLocalizaAge extends Registro {
    public static final String CAMPO_LATITUD = "latitud";
    public static final String CAMPO_LONGITUD = "longitud";
    public static final String CAMPO_FECHA = "fecha";
    public static final String CAMPO_PROVEEDOR = "proveedor";

    public Campo latitud;
    public Campo longitud;
    public Campo fecha;
    public Campo proveedor;

    @Override
    public void crearCampos() {
        _titulo = "localizacion";
        _id = new Campo(0, "_id", 2);
        latitud = new Campo(1, CAMPO_LATITUD, 3);
        longitud = new Campo(2, CAMPO_LONGITUD, 3);
        fecha = new Campo(3, CAMPO_FECHA, 2);
        proveedor = new Campo(4, CAMPO_PROVEEDOR, 5);
        sync = new Campo(5, "sync", 2);
    }

    @Override
    public Campo[] campos() {
        return new Campo[]{_id, latitud, longitud, fecha, proveedor, sync};
    }

    @Override
    public void reset() {
        _reset();
        // After the shared reset, _id is forced to -1, so a reset record always carries -1 rather
        // than whatever _reset() leaves there.
        _id.set(-1);
    }

    @Override
    public String descripcion() {
        // Coordinates go through toDbl() and Double.toString(); a latitude of -34.6 prints as
        // "-34.6".
        return _titulo + ": " + "Operador: " + proveedor.toStr() + " Latitud: " + Double.toString(latitud.toDbl()) + " Longitud: " + Double.toString(longitud.toDbl());
    }

    @Override
    public Tabla tabla() {
        return RefTbl.localizacion();
    }

    @Override
    public String condicionClave() {
        return null;
    }

}
