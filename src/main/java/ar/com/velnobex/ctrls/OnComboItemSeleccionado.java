/*
 * Annotation type with one long-valued element, onItemSelected, which has no default.
 */
package ar.com.velnobex.ctrls;

public @interface OnComboItemSeleccionado {

  long onItemSelected();

}
