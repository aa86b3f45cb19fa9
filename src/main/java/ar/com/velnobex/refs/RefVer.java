/*
 * Lazily creates one shared Version and reads from it. getApk returns verMovil.get() and
 * getAPKconRevision returns verMovil.toStr().
 */
package ar.com.velnobex.refs;

import android.text.Spanned;

import ar.com.velnobex.g2k.Version;

public class RefVer {
  private static Version ver;

  public static Version get(){
    if (ver == null)
      ver = new Version();
    return ver;
  }

  public static  String  getApk(){
    return  get().verMovil.get();
  }

  public static  String  getAPKconRevision(){
    return  get().verMovil.toStr();
  }

  public  static void setApk_en_internet(String apk_en_internet) {
    get().setVersionEnInternet(apk_en_internet);
  }

  /**
   * From here on the methods read the field directly instead of calling get(), so a Version must
   * already exist from get() or one of the methods above.
   */
  public  static String getBd(){
    return  ver.getBd();
  }

  public static String getBdEnBD() {
    return  ver.getBdEnBD();
  }
  
  public static boolean hayVersionNueva(){
    return   ver.hayVersionNueva();
  }

  public static Spanned htmlDescarga(){
    return ver.htmlDescarga();
  }
  
  public static String getBDdistintas(){
    return ver.getBDdistintas();
  }
  
}
