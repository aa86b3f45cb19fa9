/*
 * Lazily creates one shared SyncImei and starts its background IMEI check with null as the
 * argument.
 */
package ar.com.velnobex.refs;

import ar.com.velnobex.www.SyncImei;

public class RefSyncImei {

  private static  SyncImei sync;

  public static SyncImei get(){
    if (sync == null)
      sync = new SyncImei();
    return sync;
  }

  public static void verificarImeiEnSegundoPlano(){
    get().verificarImeiEnSegundoPlano(null);
  }
  
}
