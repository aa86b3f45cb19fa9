/*
 * Lazily creates one shared SyncArticulos. autoSincronizarStocksEnSegundoPlano starts its
 * background stock sync with the given callback only when Configuracion.isAuto_sync_stk() is true,
 * and otherwise does nothing.
 */
package ar.com.velnobex.refs;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.sync.OnAutoSync;
import ar.com.velnobex.www.SyncArticulos;

public class RefSyncStock {

  private static SyncArticulos sync;
  public static SyncArticulos get(){
    if (sync == null)
      sync = new SyncArticulos();
    return sync;
  }

  public static void autoSincronizarStocksEnSegundoPlano(OnAutoSync evento){
    if (Configuracion.isAuto_sync_stk())
      get().sincronizarStocksEnSegundoPlano(evento);
  }

  
}
