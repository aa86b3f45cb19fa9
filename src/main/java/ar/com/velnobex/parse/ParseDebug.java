package ar.com.velnobex.parse;

/**
 * Empty class with no fields or methods; it only declares the type.
 */
public class ParseDebug
{
}
