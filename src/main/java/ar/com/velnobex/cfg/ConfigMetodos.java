package ar.com.velnobex.cfg;

import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegConfiguracion;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.msj.Convert;
import ar.com.velnobex.refs.RefTbl;

/**
 * Static helpers over the configuration table. Each key holds one text value and a type id, and
 * the typed getters create a missing key using the caller's default.
 */
public class ConfigMetodos extends ConfigConst{

  //
  // métodos privados
  //
  private static final String TITULO="Métodos de Config."; 

  // Registro de configuración ------------------------------------------
  
  private static boolean setClave(String clave,Integer tipo,String valor)
    {
    // Writes only when the stored text differs, so setting the same value again does no update and
    // returns true. A missing key is inserted already holding valor, so the comparison then
    // matches.
    RegConfiguracion reg=get_o_insert_default(clave,tipo,valor);
    if (reg==null) return false;
    if (!reg.valor.igual(valor)) {
      reg.valor.set(valor);
      return RefTbl.config().modificacion(reg);
      }
    return true;
    }
  
  protected static boolean set(String clave,String valor,int tipo)
    {
    return setClave(clave,tipo,valor);
    }
  
  protected static boolean setAlfa(String clave,String valor)
    {
    return setClave(clave,RegConfiguracion.TIPO_ALFA,valor);
    }

  protected static boolean setBool(String clave,boolean valor)
    {
    return setClave(clave,RegConfiguracion.TIPO_BOOL,Convert.boolToStr(valor));
    }

  protected static boolean setNume(String clave,long valor)
    {
    return setClave(clave,RegConfiguracion.TIPO_NUME,String.valueOf(valor));
    }

  protected static boolean setDeci(String clave,double valor)
    {
    return setClave(clave,RegConfiguracion.TIPO_DECI,String.valueOf(valor));
    }

  /**
   * Stored under the decimal type, the same as setDeci, so getDeci and getFloat read the same
   * keys.
   */
  protected static boolean setFloat(String clave,float valor)
    {
    return setClave(clave,RegConfiguracion.TIPO_DECI,String.valueOf(valor));
    }

  /**
   * Unrecognised type ids give a fallback label instead of failing.
   */
  protected static String tipoTitulo(Integer tipo)
    {
    if (tipo==RegConfiguracion.TIPO_ALFA) {
      return "Alfanumérico (texto)";
      }
    else if (tipo==RegConfiguracion.TIPO_BOOL) {
      return "Lógico (booleano)";
      }
    else if (tipo==RegConfiguracion.TIPO_NUME) {
      return "Numérico (entero)";
      }
    else if (tipo==RegConfiguracion.TIPO_DECI) {
      return "Decimal";
      }
    return "Desconcocido";
    }
  
  /**
   * err may be null, as when nueva gets -1 from the insert without an exception.
   */
  protected static void showError(String donde,String clave,Integer tipo,Exception err)
    {
    Err.error(TITULO,donde
      +"\n"+"clave: "+clave
      +"\n"+"tipo: "+tipoTitulo(tipo),err);
    }
  
  private static long nueva(String clave,Integer tipo,String valor)
  // inserta un registro con los valores dados  
  // devuelve -1 si hubo error
    {
    // -1 is both the insert failure code and the result after an exception. Both paths report the
    // error before returning.
    long id=-1;
    try {
      RegConfiguracion cfg=new RegConfiguracion();
      cfg.clave.set(clave);
      cfg.id_tipo.set(tipo);
      cfg.valor.set(valor);
      // New records start with sync at 0.
      cfg.sync.set(0);
      id=RefTbl.config().insertar(cfg);
      if (id==-1) {
        showError("insertar nuevo registro",clave,tipo,null);
        }
      } // try
    catch (Exception err) {
      showError("insertar nuevo registro",clave,tipo,err);
      }
    return id;
    }
  
  private static RegConfiguracion get_o_insert_default(String clave,Integer tipo,String valor)
  // obtiene un registro por clave. 
  // si no lo encuentra, lo inserta usando el valor y el tipo 
  // devuelve null si hubo error
    {
    // The cursor is closed in finally on every exit, including the early returns.
    Cursor cu=null;
    try {
      try {
        cu=RefTbl.config().getCursorDeClave(clave);
        RegConfiguracion reg;
        // An existing record keeps its stored value. The given value is used only when inserting.
        if (BDutil.cursorOk(cu)) {
          reg=new RegConfiguracion();
          reg.fromCursor(cu);
          // Only the type id is corrected to the requested one. The result of that update is not
          // checked.
          if (reg.id_tipo.toInt()!=tipo) {  // por las dudas con una diferencia de tipo
            reg.id_tipo.set(tipo);
            RefTbl.config().modificacion(reg);
            }
          } // if cursor ok
        else {
          long id=nueva(clave,tipo,valor);
          if (id>-1) {
            // Re-read by id so the returned record holds the row as stored.
            reg=(RegConfiguracion)RefTbl.config().getRegistroId(id);
            } // if id ok
          else return null;
          } // else
        return reg;        
        } // try
      catch (Exception err) {
        showError("leer registro de configuración",clave,tipo,err);
        } // catch
      } // try
    finally {
      BDutil.cerrarCursor(cu);
      }
    return null;
    }

  // Métodos públicos
  // ----------------

  private static RegConfiguracion getClave(String clave,Integer tipo,String defecto)
    {
    return get_o_insert_default(clave,tipo,defecto);
    }
  
  /**
   * A missing key is inserted with an empty value.
   */
  private static RegConfiguracion getClave(String clave,Integer tipo)
    {
    return getClave(clave,tipo,"");
    }
  
  /**
   * Example: stored "abc" with defecto 5 rewrites the key to "5" and returns 5. Stored "12"
   * returns 12 and writes nothing.
   */
  public static long getNume(String clave,long defecto)
  // obtiene un valor numérico (long) del registro de configuración
    {
    String defts=String.valueOf(defecto);
    RegConfiguracion reg=getClave(clave,RegConfiguracion.TIPO_NUME,defts);
    if (reg==null) return defecto;
    try {
      if (reg.valor.toLongOk()) {
        defecto=reg.valor.toLong();
        return defecto;
        } // if ret ok
      // Unparseable text is replaced by the default so later reads parse.
      setClave(clave,RegConfiguracion.TIPO_NUME,defts);
      } // try
    catch (Exception err) {
      // The default is still written after an exception. The error is shown only if that write
      // also fails.
      if (!setClave(clave,RegConfiguracion.TIPO_NUME,defts)) {
        showError("convertir valor a entero largo",clave,RegConfiguracion.TIPO_NUME,err);
        }
      } // catch
    return defecto;
    }
  
  public static double getDeci(String clave,double defecto)
  // obtiene un valor numérico (double) del registro de configuración
    {
    String defts=String.valueOf(defecto);
    RegConfiguracion reg=getClave(clave,RegConfiguracion.TIPO_DECI,defts);
    // null means the lookup or the insert failed. The default is returned and nothing is written.
    if (reg==null) return defecto;
    try {
      if (reg.valor.toDblOk()) {
        defecto=reg.valor.toDbl();
        return defecto;
        } // if ret ok
      setClave(clave,RegConfiguracion.TIPO_DECI,defts);
      } // try
    catch (Exception err) {
      if (!setClave(clave,RegConfiguracion.TIPO_DECI,defts)) {
        showError("convertir valor a decimal",clave,RegConfiguracion.TIPO_DECI,err);
        }
      } // catch
    return defecto;
    }
  
  public static float getFloat(String clave,float defecto)
  // obtiene un valor decimal (float) del registro de configuración
    {
    String defts=String.valueOf(defecto);
    RegConfiguracion reg=getClave(clave,RegConfiguracion.TIPO_DECI,defts);
    if (reg==null) return defecto;
    try {
      if (reg.valor.toFloatOk()) {
        defecto=reg.valor.toFloat();
        return defecto;
        } // if ret ok
      setClave(clave,RegConfiguracion.TIPO_DECI,defts);
      } // try
    catch (Exception err) {
      if (!setClave(clave,RegConfiguracion.TIPO_DECI,defts)) {
        showError("convertir valor a decimal",clave,RegConfiguracion.TIPO_DECI,err);
        }
      } // catch
    return defecto;
    }
  
  public static String getAlfa(String clave,String defecto)
  // obtiene un valor alfanumérico (string) del registro de configuración
  // si el registro no existe, lo crea
    {
    // String.valueOf turns a null default into the text "null", which is then stored for a missing
    // key.
    String defts=String.valueOf(defecto);
    RegConfiguracion reg=getClave(clave,RegConfiguracion.TIPO_ALFA,defts);
    if (reg==null) return defecto;
    else {
      // Once the key exists the stored text wins over the default, even when it is empty.
      defecto=reg.valor.toStr();
      }
    return defecto;
    }

  public static boolean getBool(String clave,boolean defecto)
  // obtiene un valor lógico (boolean) del registro de configuración
  // si el valor está vacío, guarda el valor por defecto
    {
    // A missing key is inserted as String.valueOf(defecto). An existing empty value is replaced by
    // Convert.boolToStr(defecto) and saved before converting.
    String defts=String.valueOf(defecto);
    RegConfiguracion reg=getClave(clave,RegConfiguracion.TIPO_BOOL,defts);
    if (reg==null) return defecto;
    else {
      String cval=reg.valor.toStr();
      if (cval.equals("")) {
        cval=Convert.boolToStr(defecto);
        reg.valor.set(cval);
        RefTbl.config().modificacion(reg);
        }
      return Convert.strToBool(cval);
      } // else
    }
  
  /**
   * A null key becomes "null". Example: O'Brien gives the condition clave='O''Brien'.
   */
  public static boolean borrarClave(String clave)
    {
    // se duplican las comillas simples para no romper la condición SQL
    return RefTbl.config().borrar("clave='"+String.valueOf(clave).replace("'","''")+"'");
    }
  
} // CLASS
