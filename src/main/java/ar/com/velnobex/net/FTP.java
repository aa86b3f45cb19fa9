/*
 * An empty public class with no fields, methods or behavior.
 */
package ar.com.velnobex.net;

public class FTP {
}
