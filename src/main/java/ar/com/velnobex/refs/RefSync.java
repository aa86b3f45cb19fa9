/*
 * Holds one shared ActSincronizar reference set by setRefSync. isNull reports whether none is set,
 * including after setRefSync(null).
 */
package ar.com.velnobex.refs;

import ar.com.velnobex.view.act.ActSincronizar;

public class RefSync {

  private static ActSincronizar sync;

  public static void setRefSync(ActSincronizar sinc){
    sync = sinc;
  }

  public static ActSincronizar getRefSync(){
    return sync;
  }

  public static boolean isNull(){
    if ( sync == null)
      return true;
    else
      return false;
  }
  
}
