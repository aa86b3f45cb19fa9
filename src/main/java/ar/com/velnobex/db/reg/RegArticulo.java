/*
 * Describes the article record as a set of Campo fields and supplies the column lists used to
 * query it. crearCampos numbers the fields in the same order that campos returns them, so each
 * field's id is its column position when a cursor selects every column in that order. reset,
 * descripcion, condicionClave and tabla supply the record-specific parts, while the static column
 * arrays and fromCursorDeList serve narrower queries for price, stock and list views.
 */
package ar.com.velnobex.db.reg;

import android.database.Cursor;

import ar.com.velnobex.db.FiltroEnCombo;
import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;

import java.util.LinkedList;

public class RegArticulo extends Registro    {


  public ar.com.velnobex.db.reg.Campo articulo;
  public ar.com.velnobex.db.reg.Campo titulo;
  public ar.com.velnobex.db.reg.Campo precio;
  public ar.com.velnobex.db.reg.Campo stock_ini;
  public ar.com.velnobex.db.reg.Campo stock_ven;
  public ar.com.velnobex.db.reg.Campo id_rubro;
  public ar.com.velnobex.db.reg.Campo rubro;
  public ar.com.velnobex.db.reg.Campo b_imp;
  public ar.com.velnobex.db.reg.Campo p_iva;
  public ar.com.velnobex.db.reg.Campo p_iva_rec;
  public ar.com.velnobex.db.reg.Campo p_descuento;
  public ar.com.velnobex.db.reg.Campo p_ing_brut;
  public ar.com.velnobex.db.reg.Campo p_ing_brut_rec;
  public ar.com.velnobex.db.reg.Campo permite_excl_ib;
  public ar.com.velnobex.db.reg.Campo fecha_stk;
  public ar.com.velnobex.db.reg.Campo uds_x_bulto;



 /* PROPIEDADES DE LA TABLA GESTIONADA POR ESTA CLASE */

  public static final String CAMPO_ARTICULO = "articulo";
  public static final String CAMPO_TITULO = "titulo";
  public static final String CAMPO_PRECIO = "precio";
  public static final String CAMPO_STOCK_INI = "stock_ini";
  public static final String CAMPO_STOCK_VEN = "stock_ven";
  public static final String CAMPO_ID_RUBRO = "id_rubro";
  public static final String CAMPO_RUBRO = "rubro";

  public static final String CAMPO_B_IMP = "b_imp";
  public static final String CAMPO_P_IVA = "p_iva";
  public static final String CAMPO_P_IVA_REC = "p_iva_rec";
  public static final String CAMPO_P_DESCUENTO = "p_descuento";
  public static final String CAMPO_P_ING_BRUT = "p_ing_brut";
  public static final String CAMPO_P_ING_BRUT_REC = "p_ing_brut_rec";
  public static final String CAMPO_PERMITE_EXCL_IB = "permite_excl_ib";
  public static final String CAMPO_FECHA_STK = "fecha_stk";
  public static final String CAMPO_UDS_X_BULTO = "uds_x_bulto";



/* CONSTRUCCION */

  @Override
  public void crearCampos(){
    // n counts up from 0, giving _id 0 through sync 17. fromCursor reads columns by that id, so
    // adding or moving a field must keep this order in step with campos().
    int n = 0;
    _titulo = "artículo";
    _id = new ar.com.velnobex.db.reg.Campo(n++, "_id", CampoTipo.LARGO);
    articulo = new ar.com.velnobex.db.reg.Campo(n++, CAMPO_ARTICULO, CampoTipo.STRING);
    titulo = new ar.com.velnobex.db.reg.Campo(n++, CAMPO_TITULO, CampoTipo.STRING);
    precio = new ar.com.velnobex.db.reg.Campo(n++, CAMPO_PRECIO, CampoTipo.DOBLE);
    stock_ini = new ar.com.velnobex.db.reg.Campo(n++, CAMPO_STOCK_INI, CampoTipo.DOBLE);
    stock_ven = new ar.com.velnobex.db.reg.Campo(n++, CAMPO_STOCK_VEN, CampoTipo.DOBLE);
    id_rubro = new ar.com.velnobex.db.reg.Campo(n++, CAMPO_ID_RUBRO, CampoTipo.LARGO);
    rubro = new ar.com.velnobex.db.reg.Campo(n++, CAMPO_RUBRO, CampoTipo.STRING);
    b_imp = new ar.com.velnobex.db.reg.Campo(n++, CAMPO_B_IMP, CampoTipo.DOBLE);
    p_iva = new ar.com.velnobex.db.reg.Campo(n++, CAMPO_P_IVA, CampoTipo.DOBLE);
    p_iva_rec = new ar.com.velnobex.db.reg.Campo(n++, CAMPO_P_IVA_REC, CampoTipo.DOBLE);
    p_descuento= new ar.com.velnobex.db.reg.Campo(n++, CAMPO_P_DESCUENTO, CampoTipo.DOBLE);
    p_ing_brut = new ar.com.velnobex.db.reg.Campo(n++, CAMPO_P_ING_BRUT, CampoTipo.DOBLE);
    p_ing_brut_rec = new ar.com.velnobex.db.reg.Campo(n++, CAMPO_P_ING_BRUT_REC, CampoTipo.DOBLE);
    // permite_excl_ib is created as DOBLE, so it holds a number such as 0.0 rather than a Boolean.
    permite_excl_ib = new ar.com.velnobex.db.reg.Campo(n++, CAMPO_PERMITE_EXCL_IB, CampoTipo.DOBLE);
    fecha_stk = new ar.com.velnobex.db.reg.Campo(n++, CAMPO_FECHA_STK, CampoTipo.STRING);
    uds_x_bulto = new ar.com.velnobex.db.reg.Campo(n++,CAMPO_UDS_X_BULTO,CampoTipo.DOBLE);
    sync = new ar.com.velnobex.db.reg.Campo(n++, "sync", CampoTipo.LARGO);
  }


  @Override
  public ar.com.velnobex.db.reg.Campo[] campos(){
    return new ar.com.velnobex.db.reg.Campo[] {
            _id,
            articulo,
            titulo,
            precio,
            stock_ini,
            stock_ven,
            id_rubro,
            rubro,
            b_imp,
            p_iva,
            p_iva_rec,
            p_descuento,
            p_ing_brut,
            p_ing_brut_rec,
            permite_excl_ib,
            fecha_stk,
            uds_x_bulto,
            sync
    };
  }

  @Override
  public void reset(){
    // After _reset, _id is set to -1 instead of the 0 that Campo.reset gives a LARGO field.
    _reset();
    _id.set(-1);
  }

  @Override
  public String descripcion(){
    return _titulo+": "+articulo.toStr()+" "+titulo.toStr();
  }

  @Override
  public String condicionClave(){
    return articulo.condicion(true);
  }

  /* CONJUNTOS DE CAMPOS */

  public static String[] camposParaPrecio(){
    return new String[]{
            "_id",
            CAMPO_ARTICULO,
            CAMPO_TITULO,
            CAMPO_PRECIO,
            "p_descuento"
    };
  }

  public static String[] camposParaStock(){
    return new String[]{
            "_id",
            CAMPO_ARTICULO,
            CAMPO_STOCK_INI
    };
  }

  /**
   * Columns for list views, in the order fromCursorDeList reads them by index: _id 0, articulo 1,
   * titulo 2, precio 3. The two stock columns follow, but that method does not read them.
   */
  public static String[] columnasToList(){
    return new String[]{
            "_id",
                  CAMPO_ARTICULO,
                  CAMPO_TITULO,
                  CAMPO_PRECIO,
                  CAMPO_STOCK_INI,
                  CAMPO_STOCK_VEN
    };
  }

  /**
   * Pairs 1 with titulo and 2 with articulo for the filter combo.
   */
  public LinkedList<FiltroEnCombo> camposFiltroEnCombo() {
    LinkedList<FiltroEnCombo> lst = new LinkedList<>();
    lst.add(new FiltroEnCombo(1, CAMPO_TITULO));
    lst.add(new FiltroEnCombo(2, CAMPO_ARTICULO));
    return lst;
  }

  /**
   * Current stock is initial minus sold, e.g. 10 - 3.5 = 6.5; a side that cannot be parsed counts
   * as 0 after a report.
   */
  public double stock_act (){
    return stock_ini.toDbl()-stock_ven.toDbl();
  }

  /**
   * Expects a cursor shaped like columnasToList. _id can use fromCursor here because its id, 0,
   * matches the first column; the next three fields are read by fixed index, and all other fields
   * keep their reset values.
   */
  public void fromCursorDeList(Cursor regHallado){
    this.reset();
    _id.fromCursor(regHallado);
    articulo.set(regHallado.getString(1));
    titulo.set(regHallado.getString(2));
    precio.set(regHallado.getDouble(3));
  }

  @Override
  public Tabla tabla() {
    return RefTbl.articulos();
  }
}
