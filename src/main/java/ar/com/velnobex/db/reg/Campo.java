/*
 * Holds one typed column value of a database record and moves it between Bundle, ContentValues,
 * Cursor rows and JSON. The type code given to the constructor drives every switch: set sends
 * input to a typed setter that parses the input's string form, and the to* conversions parse
 * valor's string form back. Failures are caught and passed to error, which reports the table,
 * field, type and current value through Err.error instead of throwing. Cursor reads use the
 * field's id as the column index, so id must match the column's position in the query.
 */
package ar.com.velnobex.db.reg;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.msj.Convert;
import ar.com.velnobex.utiles.Fecha;
import ar.com.velnobex.utiles.Num;
import ar.com.velnobex.utiles.Textos;

import java.sql.Timestamp;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class Campo {
  private static final String TITULO = "Campo";

  /**
   * ENTERO has the same code as LARGO, so a field built with either is stored and converted as a
   * Long.
   */
  public static final int LARGO = 2;
  public static final int ENTERO = 2;
  public static final int DOBLE = 3;
  public static final int BOOL = 4;
  public static final int NADA = 0;
  public static final int ALFA = 5;

  public static final int STRING = ALFA;

  public int id;
  public String nombre;
  /**
   * Holds whatever the typed setter for tipo stored; most readers use only its toString form.
   */
  public Object valor;
  public int tipo;
  /**
   * Within this class it is read only by error messages and getNomTabla, and stays null until
   * setNomTabla is called.
   */
  public String nomTabla;

  /* Validacion */

  private boolean esTipoValido() {
    // Codes 2 to 5 pass; any other code, such as NADA (0) or 1, counts as unknown.
    return (
            (tipo == LARGO) || (tipo == DOBLE) || (tipo == BOOL) || (tipo == STRING)
    );
  }

  public boolean esDoble() {
    return (tipo == DOBLE);
  }

  public boolean esAlfa() {
    return (tipo == ALFA);
  }


  /**
   * An unknown code is reported before the fallback text is returned, so calling this on an
   * invalid type also goes through error.
   */
  public String tipoNombre() {
    switch (tipo) {
      case LARGO:
        return "Entero Largo";
      case DOBLE:
        return "Doble";
      case BOOL:
        return "Lógico";
      case ALFA:
        return "Alfanumérico";
      default:
        errorTipoDesconocido();
        return "Tipo de dato desconocido.";
    }
  }

  /* Errores */

  private boolean error(String txt) {
    // The esTipoValido check keeps tipoNombre out of this path for an unknown type: its default
    // branch calls errorTipoDesconocido, which comes back here and would recurse without end.
    String msj = txt + "\nTabla:" + nomTabla +"\nCampo:"+nombre+"\nTipo:"+(esTipoValido() ? tipoNombre() : "Tipo de dato desconocido.")+"\nValor:"+get();
    return Err.error("Campo " + nombre.toUpperCase(), msj);
  }


  private boolean errorTipoDesconocido() {
    error("Tipo de dato desconocido.");
    return false;
  }

  /* OPERACIONES */


  public Campo(int Id, String Nombre, int Tipo) {
    this.id = Id;
    this.nombre = Nombre;
    this.tipo = Tipo;
    if (!esTipoValido())
      errorTipoDesconocido();
    // An invalid type still ends with a value, because reset falls through to an empty string and
    // reports the type a second time.
    reset();
  }

  /**
   * Stores the type's neutral value: 0 parsed as a Long for LARGO, 0.0 for DOBLE, false passed
   * through Convert.strToBool for BOOL, and "" for ALFA or any unknown code, which is also
   * reported.
   */
  public void reset() {
    try {
      switch (tipo) {
        case LARGO: {
          setLong(0);
          return;
        }
        case DOBLE: {
          setDbl(0);
          return;
        }
        case BOOL: {
          setBool(false);
          return;
        }
        case ALFA: {
          setStr("");
          return;
        }
      }
      setStr("");
      errorTipoDesconocido();
    } catch (Exception e) {
      error("<reset>" + e.getMessage());
    }
  }


  public String nombre() {
    return this.nombre;
  }

  /**
   * Unquoted form for numeric fields, e.g. precio=12.5; text values need condicion(true).
   */
  public String condicion() {
    return this.nombre + "=" + toStr();
  }

  /**
   * With true, the value O'Brien on field titulo gives titulo='O''Brien'; with false the result is
   * the same as condicion().
   */
  public String condicion(boolean conComillas) {
    if (conComillas) {
      // las comillas simples del valor se duplican para el literal SQL
      return this.nombre + "='" + toStr().replace("'", "''") + "'";
    } else {
      return this.nombre + "=" + toStr();
    }
  }

  /**
   * Only null and the exact empty String count as missing; a blank " " or a zero number is
   * accepted and passed on to parsing.
   */
  private boolean esValido(Object Nuevo) {
    if (Nuevo == null)
      return false;
    return !"".equals(Nuevo);
  }


  /**
   * The input's string form goes through Convert.strToBool; null or "" store false.
   */
  private void setBool(Object Nuevo) {
    try {
      if (esValido(Nuevo))
        valor = Convert.strToBool(Nuevo.toString());
      else
        valor = false;
    } catch (Exception e) {
      error("<setBool>" + e.getMessage());
    }
  }


  private void setInt(Object Nuevo) {
    try {
      if (esValido(Nuevo))
        valor = Integer.parseInt(Nuevo.toString());
      else
        valor = 0;
    } catch (Exception e) {
      error("<setInt>" + e.getMessage());
    }
  }


  /**
   * Parses the input's string form, so Long 7 and "7" both store 7L, while 7.5 or "abc" throw
   * inside, are reported and leave valor unchanged. Null or "" store the literal 0, boxed as an
   * Integer rather than a Long; toLong still reads it through toString.
   */
  private void setLong(Object Nuevo) {
    try {
      if (esValido(Nuevo))
        valor = Long.parseLong(Nuevo.toString());
      else
        valor = 0;
    } catch (Exception e) {
      error("<setLong>" + e.getMessage());
    }
  }

  /**
   * Same pattern for doubles: "3" stores 3.0, null or "" store 0.0, and unparsable text is
   * reported with valor left as it was.
   */
  private void setDbl(Object Nuevo) {
    try {
      if (esValido(Nuevo))
        valor = Double.parseDouble(Nuevo.toString());
      else
        valor = 0.0;
    } catch (Exception e) {
      error("<setDbl>" + e.getMessage());
    }
  }


  /**
   * Keeps the object itself, not its string, so an ALFA field set with a Long still holds a Long;
   * null or "" become "".
   */
  private void setStr(Object Nuevo) {
    try {
      if (esValido(Nuevo))
        valor = Nuevo;
      else
        valor = "";
    } catch (Exception e) {
      error("<setStr>" + e.getMessage());
    }
  }

  /**
   * Dispatches on tipo to the typed setter. Each setter catches and reports its own parse failure,
   * so true comes back even when the value was rejected and valor kept its old content.
   */
  public boolean set(final Object Nuevo) {
    try {
      switch (tipo) {
        case LARGO: {
          setLong(Nuevo);
          break;
        }
        case DOBLE: {
          setDbl(Nuevo);
          break;
        }
        case BOOL: {
          setBool(Nuevo);
          break;
        }
        case ALFA: {
          setStr(Nuevo);
          break;
        }
        default: {
          setStr(Nuevo);
          errorTipoDesconocido();
        }
      }
      return true;
    } catch (Exception e) {
      return error("<set>" + e.getMessage());
    }
  }

  public Object get() {
    return valor;
  }

  public Object valor() {
    return valor;
  }

  /**
   * Compares string forms, so a LARGO holding 5 equals both "5" and 5, but a DOBLE holding 5.0
   * does not equal "5". A null argument throws inside and is reported, and the method returns
   * error's result.
   */
  public boolean igual(final Object prueba) {
    try {
      return get().toString().equals(prueba.toString()) ;
    } catch (Exception e) {
      return error("<igual>" + e.getMessage());
    }
  }

  /**
   * LARGO and DOBLE values never have an empty string form, so only other types can return true
   * here.
   */
  public boolean strVacio(){
    return valor.toString().equals("");
  }


  /**
   * One "name: value" line for plain-text summaries; the Html variant puts the name in bold and
   * ends with a break tag.
   */
  public String toInfo() {
    try {
      return nombre + ": " + valor.toString() + "\n";
    } catch (Exception e) {
      error("<toInfo>" + e.getMessage());
      return "ERROR";
    }
  }


  public String toInfoHtml() {
    try {
      return "<b>" + nombre + ": </b>" + valor.toString() + "<br>";
    } catch (Exception e) {
      error("<toInfo>" + e.getMessage());
      return "ERROR";
    }
  }

  /**
   * Reads the value through toDbl and formats it with Num.decimales, so non-numeric text is
   * reported and shown as 0.
   */
  public String toInfoDbl() {
    try {
      return nombre + ": " + Num.decimales(toDbl()) + "\n";
    } catch (Exception e) {
      error("<toInfo>" + e.getMessage());
      return "ERROR";
    }
  }

  public String toInfoDblHtml() {
    try {
      return "<b>" + nombre + ": </b>" + Num.decimales(toDbl()) + "<br>";
    } catch (Exception e) {
      error("<toInfo>" + e.getMessage());
      return "ERROR";
    }
  }


  /* TRANSFERENCIA DE INFORMACION */

  /* A TABLAS REGISTRO */

  public boolean toBundle(final Bundle destino) {
    try {
      switch (tipo) {
        case LARGO: {
          destino.putLong(nombre, toLong());
          break;
        }
        case DOBLE: {
          destino.putDouble(nombre, toDbl());
          break;
        }
        case BOOL: {
          destino.putBoolean(nombre, toBool());
          break;
        }
        case ALFA: {
          destino.putString(nombre, toStr());
          break;
        }
        default: {
          destino.putString(nombre, toStr());
          errorTipoDesconocido();
        }
      }
      return true;
    } catch (Exception e) {
      return error("<toBundle>" + e.getMessage());
    }
  }


  /**
   * Writes every type as its string form, e.g. a DOBLE 0.0 goes in as "0.0"; a null target returns
   * false without a report.
   */
  public boolean toContenedor(final ContentValues destino) {
    if (destino == null)
      return false;
    try {
      destino.put(nombre, valor.toString());

      return true;
    } catch (Exception e) {
      return error("<toContenedor>" + e.getMessage());
    }
  }


  /**
   * DOBLE fields whose names contain "itud" keep their full double, and all other DOBLE fields
   * pass through Num.decimalesSinSep first. Only JSONException is caught; an unknown type writes
   * its string form, is reported, and returns false.
   */
  public boolean toJSON(final JSONObject destino) {
    if (destino == null)
      return false;
    try {
      switch (tipo) {
        case LARGO:
          destino.put(nombre, toLong());
          break;
        case DOBLE:
          if (nombre.contains("itud")) // latitud o longitud
            destino.put(nombre, toDbl());
          else
            destino.put(nombre, Num.decimalesSinSep(toDbl()));
          break;
        case BOOL:
          destino.put(nombre, toBool());
          break;
        case ALFA:
          destino.put(nombre, toStr());
          break;
        default:
          destino.put(nombre, toStr());
          errorTipoDesconocido();
          return false;
      }
      return true;
    } catch (JSONException e) {
      return error("<toJSON>" + e.getMessage());
    }
  }

  /**
   * Same mapping as toJSON, except that text values pass through Textos.normalizarForSync before
   * they are stored.
   */
  public boolean toJSONforSync(final JSONObject destino) {
    if (destino == null)
      return false;
    try {
      switch (tipo) {
        case LARGO:
          destino.put(nombre, toLong());
          break;
        case DOBLE:
          if (nombre.contains("itud")) // latitud o longitud
            destino.put(nombre, toDbl());
          else
            destino.put(nombre, Num.decimalesSinSep(toDbl()));
          break;
        case BOOL:
          destino.put(nombre, toBool());
          break;
        case ALFA:
          destino.put(nombre, Textos.normalizarForSync(toStr()));
          break;
        default:
          destino.put(nombre, Textos.normalizarForSync(toStr()));
          errorTipoDesconocido();
          return false;
      }
      return true;
    } catch (JSONException e) {
      return error("<toJSON>" + e.getMessage());
    }
  }

  /**
   * Like toJSON, but a LARGO whose name contains "fecha" is put as a java.sql.Timestamp built from
   * the long as milliseconds since the epoch, not as a number.
   */
  public boolean toJSONparaLocalizacion(final JSONObject destino) {
    if (destino == null)
      return false;
    try {
      switch (tipo) {
        case LARGO:
          if (nombre.contains("fecha")){
            Timestamp t = new Timestamp(toLong());
            destino.put(nombre, t);
          }
          else
            destino.put(nombre, toLong());
          break;

        case DOBLE:
          if (nombre.contains("itud")) // latitud o longitud
            destino.put(nombre, toDbl());
          else
            destino.put(nombre, Num.decimalesSinSep(toDbl()));
          break;
        case BOOL:
          destino.put(nombre, toBool());
          break;
        case ALFA:
          destino.put(nombre, toStr());
          break;
        default:
          destino.put(nombre, toStr());
          errorTipoDesconocido();
          return false;
      }
      return true;
    } catch (JSONException e) {
      return error("<toJSON>" + e.getMessage());
    }
  }


  /* DESDE TABLAS REGISTRO */

  public boolean fromBundle(Bundle desde) {
    if (desde == null)
      return false;
    try {
      switch (tipo) {
        case LARGO:
          set(desde.getLong(nombre));
          break;
        case DOBLE:
          set(desde.getDouble(nombre));
          break;
        case BOOL:
          set(desde.getBoolean(nombre));
          break;
        case ALFA:
          set(desde.getString(nombre));
          break;
        default:
          set(desde.getString(nombre));
          errorTipoDesconocido();
          return false;
      }
      return true;
    } catch (Exception e) {
      return error("<fromBundle>" + e.getMessage());
    }
  }

  /**
   * Same column reads as fromCursor, except that text passes through Textos.normalizarForSync
   * before it is stored.
   */
  public boolean fromCursorForSync(Cursor desde) {
    if (desde == null)
      return false;
    try {
      switch (tipo) {
        case LARGO:
          set(desde.getLong(id));
          break;
        case DOBLE:
          set(desde.getDouble(id));
          break;
        case BOOL:
          set(Convert.strToBool(desde.getString(id)));
          break;
        case ALFA:
          set(Textos.normalizarForSync(desde.getString(id)));
          break;
        default:
          set(Textos.normalizarForSync(desde.getString(id)));
          errorTipoDesconocido();
          return false;
      }
      return true;
    } catch (Exception e) {
      return error("<fromCursorForSync>" + e.getMessage());
    }
  }


  /**
   * Reads the column at index id, not by name, so the query must list its columns in field order.
   * BOOL columns are read as strings and converted with Convert.strToBool, and setBool then
   * converts that result again from its string form.
   */
  public boolean fromCursor(Cursor desde) {
    if (desde == null)
      return false;
    try {
      switch (tipo) {
        case LARGO:
          set(desde.getLong(id));
          break;
        case DOBLE:
          set(desde.getDouble(id));
          break;
        case BOOL:
          set(Convert.strToBool(desde.getString(id)));
          break;
        case ALFA:
          set(desde.getString(id));
          break;
        default:
          set(desde.getString(id));
          errorTipoDesconocido();
          return false;
      }
      return true;
    } catch (Exception e) {
      return error("<fromCursor>" + e.getMessage());
    }
  }


  /* DESDE JSON */

  private double getDo0(JSONObject desde) {
    double r = 0;
    try {
      r = desde.getDouble(nombre);
    } catch (Exception e) {
      // no hay problema
    }
    return r;
  }

  /**
   * A missing or unconvertible key throws JSONException. For "_id" the field then becomes 0 and
   * true is returned; for any other field the error is reported. An unknown type returns false.
   */
  public boolean fromJSON(JSONObject desde) {
    if (desde == null)
      return false;
    try {
      switch (tipo) {
        case LARGO: {
          set(desde.getLong(nombre));
          break;
        }
        case DOBLE: {
          set(getDo0(desde));
          break;
        }
        case BOOL: {
          set(Convert.strToBool(desde.getString(nombre)));
          break;
        }
        case ALFA: {
          set(desde.getString(nombre));
          break;
        }
        default: {
          set(desde.getString(nombre));
          errorTipoDesconocido();
          return false;
        }
      }
    } catch (JSONException e) {
      if (!nombre.equals("_id"))
        return error("<fromJSON>" + e.getMessage());
      else
        set(0);
    }
    return true;
  }


  /* CONVERSIONES */


  public String toStr() {
    try {
      return valor.toString();
    } catch (Exception e) {
      error("<toStr>" + e.getMessage());
      return "";
    }
  }

  /**
   * Parses the string form, so a LARGO 7 gives 7.0 and text "abc" is reported and gives 0. The Ok
   * variants run the same parse without reporting.
   */
  public double toDbl() {
    try {
      return Double.parseDouble(valor.toString());
    } catch (Exception e) {
      error("<toDbl>" + e.getMessage());
      return 0;
    }
  }

  public boolean toDblOk() {
    try {
      Double.parseDouble(valor.toString());
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  public float toFloat() {
    try {
      return Float.parseFloat(valor.toString());
    } catch (Exception e) {
      error("<toDbl>" + e.getMessage());
      return 0;
    }
  }

  public boolean toFloatOk() {
    try {
      Float.parseFloat(valor.toString());
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * A DOBLE 3.0 does not parse as a long. For the "_id" field such a failure returns -2 with no
   * report; for any other field it is reported and gives 0.
   */
  public long toLong() {
    try {
      return Long.parseLong(valor.toString());
    } catch (Exception e) {
      if (nombre.equals("_id"))
        return -2;
      error("<toLong>" + e.getMessage());
      return 0;
    }
  }

  public boolean toLongOk() {
    try {
      Long.parseLong(valor.toString());
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * LARGO values beyond the int range, e.g. 3000000000, fail to parse, are reported, and give 0.
   */
  public int toInt() {
    try {
      return Integer.parseInt(valor.toString());
    } catch (Exception e) {
      error("<toInt>" + e.getMessage());
      return 0;
    }
  }

  public boolean toBool() {
    try {
      return Convert.strToBool(valor.toString());
    } catch (Exception e) {
      error("<toBool>" + e.getMessage());
      return false;
    }
  }

  /**
   * Uses default-locale symbols with grouping and two decimals, e.g. 1234.5 gives "$ 1,234.50"
   * under an English locale. valor must be a Number, because DecimalFormat throws
   * IllegalArgumentException for other objects and nothing here catches it.
   */
  public String toMoneda() {
    DecimalFormat formatMoneda = new DecimalFormat("##,##0.00");
    String fMoneda = formatMoneda.format(get());
    return "$ " + fMoneda;
  }

  /**
   * These casts expect valor to hold a Double, as a DOBLE field set through setDbl does; any other
   * content throws ClassCastException, which is not caught here.
   */
  public String toUdsPrnt(){
    return Num.toUdsPrnt((Double) get());
  }

  public String toPorcent () {
    return Num.porcent((Double) get());
  }

  public String toPorcentPrnt() {
    return Num.PorcentPrnt((Double) get());
  }

  public String toMonedaPrnt() {
    return Num.MonedaPrnt((Double) get());
  }

  /**
   * If conversion fails, the raw string is returned after a report, so callers still get text.
   */
  public String toFechaSQLite() {
    try {
      return Fecha.strToDateSQL(valor.toString());
    } catch (Exception e) {
      error("<toFechaSQLite>" + e.getMessage());
      return valor.toString();
    }
  }

  /**
   * Length of the string form, e.g. 3 for a DOBLE holding 0.0.
   */
  public int length() {
    return get().toString().length();
  }


  public String getNomTabla() {
    return nomTabla;
  }

  public void setNomTabla(String nomTabla) {
    this.nomTabla = nomTabla;
  }
}
