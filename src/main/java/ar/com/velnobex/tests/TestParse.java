/*
 * Declares an empty class with no fields or methods.
 */
package ar.com.velnobex.tests;

public class TestParse {

}
