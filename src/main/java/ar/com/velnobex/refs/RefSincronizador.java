/*
 * Keeps one shared array of 30 Sincronizar workers and answers questions about all of them: how
 * many records are marked, whether any is syncing, and which errors they logged. Every loop
 * touches slots 0 to 29, so the array passed in must hold at least 30 elements. Until setRefSync
 * receives a non-null array, most methods return 0 or false, or do nothing.
 */
package ar.com.velnobex.refs;

import android.content.Context;

import ar.com.velnobex.g2k.Tiempo;
import ar.com.velnobex.www.Sincronizar;
import ar.com.velnobex.www.Sync;

public class RefSincronizador {

  private static Sincronizar[] sync;

  private static Tiempo tiempo;
  private static String errores = "";

  private static Context contexto;

  /**
   * The context is stored before preparar runs so that each new worker is built with it. Any
   * entries already in sinc are overwritten.
   */
  public static void setRefSync(Sincronizar[] sinc, Context cont){
    contexto = cont;
    sync = sinc;
    tiempo = new Tiempo();
    preparar();
  }

  public static Sincronizar[] getRefSync(){
    return sync;
  }


  public static Sincronizar getSync(int id){
    return sync[id];
  }


  private static void preparar(){
    if ( sync == null)
      return;

    for(int i=0;  i<30;  i++){
      sync[i]= new Sincronizar(contexto, i);
    }
  }

  static public String getTituloDeCheck(int id){
   return Sync.SYNC_TITULOS[id] + "\n"+ sync[id].getProgresoDeRegistros();
  }



  private static int registrosMarcados;
  /**
   * Sums getCantidad only over workers flagged to sync. For example, slot 3 flagged with 10
   * records and slot 5 flagged with 4 give 14.
   */
  static public  int getCantidadDeRegistrosMarcados(){
    registrosMarcados = 0;

    if ( sync == null)
      return 0;

    for( int i=0;  i<30;  i++){
      if (sync[i].isDeboSincronizar())
        registrosMarcados += sync[i].getCantidad();
    }
    return registrosMarcados;
  }

  /**
   * Also rebuilds errores from scratch by joining the logs of the flagged workers, so getErrores
   * reflects only the latest call.
   */
  static public boolean huboErrores(){
    boolean hayErrores = false;
    errores = "";

    if ( sync == null)
      return false;

    // la posicion 0 no se revisa
    for(int i=1;   i<30;    i++){
      if ( sync[i].isDeboSincronizar() ){
        if ( !sync[i].getLogErrores().equals("") ){
          hayErrores = true;
          errores += sync[i].getLogErrores();
        }
      }
    }

    return hayErrores;
  }



  static public String getErrores(){
    return errores;
  }


  static public Context getContexto() {
    return contexto;
  }

  /**
   * The same reference returns early. Otherwise the new context is pushed to all 30 workers.
   */
  static public void setContexto(Context cont) {
    if (contexto == cont)
      return;

    contexto = cont;

    if ( sync == null)
      return;

    for(int i=0;  i<30;  i++){
      sync[i].setContexto(cont);
    }
  }


  

  static public boolean estamosSincronizando(){

    if ( sync == null)
      return false;

    for(int i=0;  i<30;  i++){
      if (sync[i].isSincronizando())
        return true;
    }
    return false;
  }


  static public void detenerTodo(){
    if ( sync == null)
      return;

    for(int i=0;  i<30;  i++){
      sync[i].detener();
    }
  }



  public static Tiempo getTiempo() {
    return tiempo;
  }
  
}
