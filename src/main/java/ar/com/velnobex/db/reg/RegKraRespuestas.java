/*
 * Describes one stored answer row as eight Campo fields plus three plain strings kept outside the
 * stored columns. crearCampos() builds the Campo fields, indexed 0 to 7 in the order campos()
 * returns them, including the inherited sync field. camposFM() lists ten column names that add the
 * client name, question and option text. Those three extra values live only in String fields set
 * through their setters, so campos() never carries them.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.g2k.EntornoAccessor;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;

public class RegKraRespuestas extends Registro {

    public static final String CAMPO_ID_CAB = "id_cab";
    public static final String CAMPO_ID_DET = "id_det";
    public static final String CAMPO_CLIENTE = "cliente";
    public static final String CAMPO_FECHA = "fecha";
    public static final String CAMPO_RESPUESTA = "respuesta";
    public static final String CAMPO_MAS_INFO_DET = "mas_info_det";
    public static final String CAMPO_NOM_CLIENTE = "denominacion";
    public static final String CAMPO_PREGUNTA = "pregunta";
    public static final String CAMPO_OPCION = "opcion";

    public Campo id_cab;
    public Campo id_det;
    public Campo cliente;
    public Campo fecha;
    public Campo respuesta;
    public Campo mas_info_det;
    private String denominacion;
    private String pregunta;
    private String opcion;

    @Override
    public String descripcion() {
        // Uses the opcion String, not a Campo; until setOpcion() is called it is null, and Java
        // string joining then ends the text with "null".
        return _titulo + ": " + opcion;
    }

    @Override
    public void crearCampos() {
        _titulo = EntornoAccessor.recStr(R.string.kra_respuesta);
        _id = new Campo(0, "_id", 2);
        id_cab = new Campo(1, CAMPO_ID_CAB, 2);
        id_det = new Campo(2, CAMPO_ID_DET, 2);
        cliente = new Campo(3, CAMPO_CLIENTE, 2);
        fecha = new Campo(4, CAMPO_FECHA, 5);
        respuesta = new Campo(5, CAMPO_RESPUESTA, 5);
        mas_info_det = new Campo(6, CAMPO_MAS_INFO_DET, 5);
        // sync is not declared in this class, so this assigns the inherited field; it takes the
        // last index, 7, matching its place in campos().
        sync = new Campo(7, "sync", 2);
    }

    @Override
    public Campo[] campos() {
        return new Campo[]{_id, id_cab, id_det, cliente, fecha, respuesta, mas_info_det, sync};
    }

    @Override
    public void reset() {
        _reset();
    }

    /**
     * An instance method returning column names, not fields; denominacion, pregunta and opcion
     * here have no matching Campo and are filled through the setters below.
     */
    public String[] camposFM() {
        return new String[]{"_id", CAMPO_ID_CAB, CAMPO_ID_DET, CAMPO_CLIENTE, CAMPO_NOM_CLIENTE,
                CAMPO_FECHA, CAMPO_PREGUNTA, CAMPO_OPCION, CAMPO_RESPUESTA, CAMPO_MAS_INFO_DET};
    }

    public String getDenominacion() {
        return denominacion;
    }

    public void setDenominacion(String denominacion) {
        this.denominacion = denominacion;
    }

    public String getPregunta() {
        return pregunta;
    }

    public void setPregunta(String pregunta) {
        this.pregunta = pregunta;
    }

    public String getOpcion() {
        return opcion;
    }

    public void setOpcion(String opcion) {
        this.opcion = opcion;
    }

    @Override
    public Tabla tabla() {
        return RefTbl.kraRespuestas();
    }

    @Override
    public String condicionClave() {
        return null;
    }
}
