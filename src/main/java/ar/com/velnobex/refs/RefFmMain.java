/*
 * Class with no members.
 */
package ar.com.velnobex.refs;

public class    RefFmMain
{
}
