/*
 * Describes one row of the question table as Campo fields, each built with a position and a name
 * constant, and returns them through campos() in that same order. tabla() binds the record to the
 * question table from RefTbl. crearCampos() must run before descripcion() or campos() give
 * anything useful, since every Campo field stays null until it assigns them. No sync field is
 * created here, unlike most of the other records.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.g2k.EntornoAccessor;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;

public class RegKraPreguntas extends Registro {
    public static final String CAMPO_ID_CAB = "id_cab";
    public static final String CAMPO_PREGUNTA = "pregunta";
    public static final String CAMPO_OBLIGATORIA = "obligatoria";
    public static final String CAMPO_FRECUENCIA = "frecuencia";
    public static final String CAMPO_MAS_INFO = "mas_info";
    public static final String CAMPO_ID_DET = "id_det";
    public static final String CAMPO_OPCION = "opcion";
    public static final String CAMPO_RESPUESTA = "respuesta";
    public static final String CAMPO_TIPO_RESPUESTA = "tipo_respuesta";
    public static final String CAMPO_MAS_INFO_DET = "mas_info_det";

    public static int TIPO_ALFA = 1;
    public static int TIPO_BOOL = 2;
    public static int TIPO_NUME = 3;
    public static int TIPO_DECI = 4;

    public Campo id_cab;
    public Campo pregunta;
    public Campo obligatoria;
    public Campo frecuencia;
    public Campo mas_info;
    public Campo id_det;
    public Campo opcion;
    public Campo respuesta;
    public Campo tipo_respuesta;
    public Campo mas_info_det;

    @Override
    public String descripcion() {
        // Joins the resource title with the question text and the option text, separated by a
        // space; both go through toStr(), so crearCampos() must have run first.
        return _titulo + ": " + pregunta.toStr() + " " + opcion.toStr();
    }

    @Override
    public void crearCampos() {
        // The title comes from a string resource, not a literal. The first argument of each Campo
        // below equals that field's index in campos(), from 0 for _id to 10 for mas_info_det, so
        // the two lists must change together.
        _titulo = EntornoAccessor.recStr(R.string.kra_pregunta);
        _id = new Campo(0, "_id", 2);
        id_cab = new Campo(1, CAMPO_ID_CAB, 2);
        pregunta = new Campo(2, CAMPO_PREGUNTA, 5);
        obligatoria = new Campo(3, CAMPO_OBLIGATORIA, 2);
        frecuencia = new Campo(4, CAMPO_FRECUENCIA, 2);
        mas_info = new Campo(5, CAMPO_MAS_INFO, 5);
        id_det = new Campo(6, CAMPO_ID_DET, 2);
        opcion = new Campo(7, CAMPO_OPCION, 5);
        respuesta = new Campo(8, CAMPO_RESPUESTA, 5);
        tipo_respuesta = new Campo(9, CAMPO_TIPO_RESPUESTA, 2);
        mas_info_det = new Campo(10, CAMPO_MAS_INFO_DET, 5);
    }

    @Override
    public Campo[] campos() {
        // No sync entry: the array ends at mas_info_det, index 10.
        return new Campo[]{_id, id_cab, pregunta, obligatoria, frecuencia, mas_info, id_det, opcion, respuesta, tipo_respuesta, mas_info_det};
    }

    @Override
    public void reset() {
        _reset();
    }

    @Override
    public Tabla tabla() {
        return RefTbl.kraPreguntas();
    }

    @Override
    public String condicionClave() {
        // Returns null for every instance rather than a key condition string.
        return null;
    }
}
