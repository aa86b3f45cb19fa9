/*
 * Maps one client row onto Campo fields and adds client helpers on top of Registro. crearCampos
 * builds each Campo with its position and column name, campos returns them in that same order, and
 * tabla points at RefTbl.clientes(). Key and filter conditions are built as text from the
 * column-name constants. fromCursorDeList fills a partial record from a cursor laid out like
 * columnasToList. The weekday helpers link day numbers 1 to 7 to the category names.
 */
package ar.com.velnobex.db.reg;

import android.database.Cursor;

import ar.com.velnobex.db.FiltroEnCombo;
import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.g2k.E;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;

import java.util.LinkedList;

public class RegCliente extends Registro {
    //---------------
    // campos
    public Campo cliente;
    public Campo denominacion;
    public Campo direccion;
    public Campo localidad;
    public Campo telefonos;
    public Campo cuit_dni;
    public Campo notas;
    public Campo riesgo;
    public Campo iva;
    public Campo p_desc;
    public Campo omite_disp;
    public Campo cobra_dgr;
    public Campo limite_credito;
    public Campo tarifa;
    public Campo cant_versiones;
    public Campo categoria;
    public Campo p_dgr_excl;
    public Campo prioridad;
    public Campo latitud;
    public Campo longitud;

    //---------------
    // columnas
    public static final String CAMPO_CLIENTE = "cliente";
    public static final String CAMPO_DENOMINACION = "denominacion";
    public static final String CAMPO_DIRECCION = "direccion";
    public static final String CAMPO_LOCALIDAD = "localidad";
    public static final String CAMPO_TELEFONOS = "telefonos";
    public static final String CAMPO_CUIT_DNI = "cuit_dni";
    public static final String CAMPO_NOTAS = "notas";
    public static final String CAMPO_RIESGO = "riesgo";
    public static final String CAMPO_IVA = "iva";
    public static final String CAMPO_P_DESCUENTO = "p_desc";
    public static final String CAMPO_OMITE_DISP = "omite_disp";
    public static final String CAMPO_COBRA_DGR = "cobra_dgr";
    public static final String CAMPO_LIMITE_CREDITO = "limite_credito";
    public static final String CAMPO_TARIFA = "tarifa";
    public static final String CAMPO_CANT_VERSIONES = "cant_versiones";
    public static final String CAMPO_CATEGORIA = "categoria";
    public static final String CAMPO_P_DGR_EXCL = "p_dgr_excl";
    public static final String CAMPO_PRIORIDAD = "prioridad";
    public static final String CAMPO_LATITUD = "latitud";
    public static final String CAMPO_LONGITUD = "longitud";

    //---------------
    // categorias
    public static final String CATEGORIA_TODOS = "TODOS";
    public static final String CATEGORIA_LUNES = "LUNES";
    public static final String CATEGORIA_MARTES = "MARTES";
    public static final String CATEGORIA_MIERCOLES = "MIERCOLES";
    public static final String CATEGORIA_JUEVES = "JUEVES";
    public static final String CATEGORIA_VIERNES = "VIERNES";
    public static final String CATEGORIA_SABADO = "SABADO";
    public static final String CATEGORIA_DOMINGO = "DOMINGO";

    /**
     * Matches the position of CATEGORIA_TODOS in categorias(), which is index 0.
     */
    public static final String ID_CATEGORIA_TODOS = "0";

    /**
     * The first argument of each Campo equals its position in the array campos() returns, from _id
     * at 0 to sync at 21, so a new column must be added in both places with the same number.
     */
    @Override
    public void crearCampos() {
        _titulo = E.recStr(R.string.cliente);
        _id = new Campo(0, "_id", 2);
        cliente = new Campo(1, CAMPO_CLIENTE, 2);
        denominacion = new Campo(2, CAMPO_DENOMINACION, 5);
        direccion = new Campo(3, CAMPO_DIRECCION, 5);
        localidad = new Campo(4, CAMPO_LOCALIDAD, 5);
        telefonos = new Campo(5, CAMPO_TELEFONOS, 5);
        cuit_dni = new Campo(6, CAMPO_CUIT_DNI, 5);
        notas = new Campo(7, CAMPO_NOTAS, 5);
        riesgo = new Campo(8, CAMPO_RIESGO, 3);
        iva = new Campo(9, CAMPO_IVA, 5);
        p_desc = new Campo(10, CAMPO_P_DESCUENTO, 3);
        omite_disp = new Campo(11, CAMPO_OMITE_DISP, 2);
        cobra_dgr = new Campo(12, CAMPO_COBRA_DGR, 2);
        limite_credito = new Campo(13, CAMPO_LIMITE_CREDITO, 3);
        tarifa = new Campo(14, CAMPO_TARIFA, 5);
        cant_versiones = new Campo(15, CAMPO_CANT_VERSIONES, 3);
        categoria = new Campo(16, CAMPO_CATEGORIA, 2);
        p_dgr_excl = new Campo(17, CAMPO_P_DGR_EXCL, 3);
        prioridad = new Campo(18, CAMPO_PRIORIDAD, 2);
        latitud = new Campo(19, CAMPO_LATITUD, 3);
        longitud = new Campo(20, CAMPO_LONGITUD, 3);
        sync = new Campo(21, "sync", 2);
    }

    @Override
    public Campo[] campos() {
        return new Campo[]{_id, cliente, denominacion,
            direccion, localidad,
            telefonos, cuit_dni, notas,
            riesgo, iva, p_desc, omite_disp, cobra_dgr, limite_credito, tarifa, cant_versiones,
            categoria, p_dgr_excl, prioridad, latitud, longitud,
            sync };
    }

    @Override
    public Tabla tabla() { return RefTbl.clientes(); }

    @Override
    public void reset() {
        // _id is set to -1 after the shared _reset, so this value wins over whatever _reset leaves
        // in _id.
        _reset();
        _id.set(-1);
    }

    @Override
    public String condicionClave() {
        // The key test quotes the client code, for example cliente='42'. condicionCliente builds
        // the same test without quotes from an Integer, and a null Integer gives the text
        // cliente=null.
        return "cliente='" + cliente.toStr() + "'";
    }

    /**
     * The order here is the cursor layout fromCursorDeList relies on: _id first, then cliente at
     * 1, denominacion at 2 and direccion at 3; riesgo at 4 is not read there.
     */
    public static String[] columnasToList() {
        return new String[] {
            "_id", CAMPO_CLIENTE, CAMPO_DENOMINACION, CAMPO_DIRECCION, CAMPO_RIESGO};
    }

    public static String[] categorias() {
        return new String[]{CATEGORIA_TODOS, CATEGORIA_LUNES, CATEGORIA_MARTES,
            CATEGORIA_MIERCOLES, CATEGORIA_JUEVES,
            CATEGORIA_VIERNES, CATEGORIA_SABADO, CATEGORIA_DOMINGO};
    }

    public static String condicionCliente(Integer codigoCliente) {
        return CAMPO_CLIENTE + "=" + codigoCliente;
    }

    // 1 = lunes ... 7 = domingo; cualquier otro valor devuelve TODOS
    public static String getCategoriaFromDiaSemana(int dia) {
        switch (dia) {
            case 1:
                return CATEGORIA_LUNES;
            case 2:
                return CATEGORIA_MARTES;
            case 3:
                return CATEGORIA_MIERCOLES;
            case 4:
                return CATEGORIA_JUEVES;
            case 5:
                return CATEGORIA_VIERNES;
            case 6:
                return CATEGORIA_SABADO;
            case 7:
                return CATEGORIA_DOMINGO;
            default:
                return CATEGORIA_TODOS;
        }
    }

    public LinkedList<FiltroEnCombo> camposFiltroEnCombo() {
        LinkedList<FiltroEnCombo> rsu = new LinkedList<>();
        rsu.add(new FiltroEnCombo(1, CAMPO_DENOMINACION));
        rsu.add(new FiltroEnCombo(2, CAMPO_PRIORIDAD));
        return rsu;
    }

    public void fromCursorDeList(Cursor item) {
        // Every field is reset first, so only _id, cliente, denominacion and direccion hold cursor
        // values and the rest keep their reset values.
        reset();
        _id.fromCursor(item);
        // Columns are read by position, not by name, so the cursor must follow columnasToList
        // order.
        cliente.set(item.getInt(1));
        denominacion.set(item.getString(2));
        direccion.set(item.getString(3));
    }

    @Override
    public String descripcion() {
        // Gives the title, then the client code and the name separated by a space; getNombre gives
        // the same text without the code.
        return _titulo + ": " + cliente.toStr() + " " + denominacion.toStr();
    }

    public String getNombre() {
        return _titulo + ": " + denominacion.toStr();
    }

    public boolean tieneLatitudLongitud() {
        // Both coordinates must be set: 0 and -1 in either one count as missing. For example
        // latitud -34.6 with longitud 0 gives false.
        return latitud.toDbl()!=0 && longitud.toDbl()!=0 && latitud.toDbl()!=-1 && longitud.toDbl()!=-1;
    }

    public boolean esIvaNoCategorizado() {
        // The match is exact and case-sensitive, so "nc" or " NC" gives false.
        return iva.toStr().equals("NC");
    }
}
