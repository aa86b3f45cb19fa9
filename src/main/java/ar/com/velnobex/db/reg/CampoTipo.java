/*
 * Type codes for Campo's constructor; codes 2 to 5 match Campo's own.
 */
package ar.com.velnobex.db.reg;

public class CampoTipo {
  public static int ENTERO = 1;
  public static int LARGO = 2;
  public static int DOBLE = 3;
  public static int BOOL = 4;
  public static int STRING = 5;
}
