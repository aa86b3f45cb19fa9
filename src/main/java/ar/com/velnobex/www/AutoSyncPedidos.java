/*
 * Declares an empty public class with no fields or methods.
 */
package ar.com.velnobex.www;

public class AutoSyncPedidos 
{
}
