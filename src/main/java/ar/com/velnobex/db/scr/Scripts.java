/*
 * Loads SQL script files from the app's assets, split into statements by SqlParser, and either
 * returns those statements or runs them through RefBD.exeScr. Versioned scripts are found by a
 * zero-padded file name built from the version number. The reload methods rebuild reference tables
 * (payment forms, VAT rates, visit reasons) after an optional confirmation and report the outcome
 * through Msj or Err. Exceptions are caught and reported through Err under the TITULO title.
 */
package ar.com.velnobex.db.scr;

import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefBD;

import java.util.List;

public class Scripts {
  private static final String TITULO = "SCRIPTS" ;
  
  public static List<String> get(final int version){
    return getListaDeVersion(version);
  }

  /**
   * The number is padded to three digits: 7 gives scr007.sql, 42 gives scr042.sql and 123 gives
   * scr123.sql, while values of 1000 or more keep all their digits.
   */
  public static List<String> getListaDeVersion(int version) {
    String arch = "" ;
    try {
      arch = "" ;
      if(version<10) arch = "scr00" + version + ".sql" ;
      else if(version<100) arch = "scr0" + version + ".sql" ;
      else arch = "scr" + version + ".sql" ;
      return SqlParser.parseSqlFile(arch, EntRef._FmMain().getAssets()) ;
    } catch (Exception e) {
      // Any asset or parse failure is reported through Err.errorNull, and that call's return
      // value, cast to a list, becomes the result.
      return (List<String>) Err.errorNull(TITULO, "Obteniendo script sql de base de datos", e) ;
    }
  }

  /**
   * With preguntar true, the script runs only after the user confirms, and a refusal returns false
   * without touching the database.
   */
  public static boolean recargarFormasDePago(boolean preguntar) {
    try {
      if(preguntar) {
        String msj = "Seguro desea recargar todas las formas de pago del sistema ?." ;
        if(!Msj.preguntar("FORMAS DE PAGO", msj)) return false ;
      }
      if(RefBD.exeScr(SqlParser.parseSqlFile("scr_sys_formas_pago.sql", EntRef._FmMain().getAssets()))) {
        Msj.infoOk("FORMAS DE PAGO", "Todas las formas de pago del sistema han sido correctamente recargadas.") ;
        return true ;
      }
      else Err.error("FORMAS DE PAGO", "Las formas de pago del sistema no han sido correctamente recargadas !!!.") ;
      // Reached only when exeScr reported failure, after the error message has been shown.
      return false ;
    } catch (Exception e) {
      return Err.error(TITULO, "Recargando formas de pago", e);
    }
  }
  
  public static boolean recargarIVAs(boolean preguntar) {
    try {
      if(preguntar) {
        if(!Msj.preguntar("IVAs", "Seguro desea recargar todos los IVAs del sistema ?.")) return false ;
      }
      // Unlike the payment-forms reload, a failed execution returns whatever Err.error returns
      // rather than a fixed false.
      if(RefBD.exeScr(SqlParser.parseSqlFile("scr_sys_ivas.sql", EntRef._FmMain().getAssets()))) {
        Msj.infoOk("IVAs", "Todos los IVAs del sistema han sido correctamente recargadas.") ;
        return true ;
      }
      else return Err.error("IVAs", "Lis IVAs del sistema no han sido correctamente recargadas !!!.") ;
    } catch (Exception e) {
      return Err.error(TITULO, "Recargando IVAs", e);
    }
  }
  
  public static boolean recargarVisitasMotivos(boolean preguntar) {
    try {
      if(preguntar) {
        String msj = "Seguro desea recargar todos los motivos de visitas del sistema ?." ;
        if(!Msj.preguntar("MOTIVOS DE VISITAS", msj)) return false ;
      }
      // A failed execution here returns false with no message to the user.
      if(RefBD.exeScr(SqlParser.parseSqlFile("scr_sys_visitas_motivos.sql", EntRef._FmMain().getAssets()))) {
        Msj.infoOk("MOTIVOS DE VISITAS", "Todos los motivos de visitas del sistema han sido correctamente recargadas.") ;
        return true ;
      }
      else return false ;
    } catch (Exception e) {
      return Err.error(TITULO, "Recargando motivos de visitas", e);
    }
  }
  
  /**
   * Runs without confirmation or success message; returns false when execution fails and
   * Err.error's result on an exception.
   */
  public static boolean ejecutarScriptTest() {
    try {
      if(RefBD.exeScr(SqlParser.parseSqlFile("scr_test.sql", EntRef._FmMain().getAssets()))) return true ;
    } catch (Exception e) {
      return Err.error(TITULO, "Ejecutando Script Test", e);
    }
    return false ;
  }
  
  /**
   * Only prints each parsed statement followed by a separator line, so a file's splitting can be
   * inspected; nothing is executed.
   */
  public static void testArchScrSQL(String archSql) {
    try {
      List<String> sentences = SqlParser.parseSqlFile(archSql, EntRef._FmMain().getAssets()) ;
      for (String sentence : sentences) {
        System.out.println(sentence);
        System.out.println("*************************************");
      }
    } catch (Exception e) {
      Err.error(TITULO, "Testeando archivo de script SQL: " + archSql, e);
    }
  }
  
  
}
