/*
 * Callbacks that CtrlAutocompletar sends to its owner: clearing, the select button, a long press
 * on the field-toggle button, picks from the list, the suggestions or combo2, double taps and text
 * edits.
 */
package ar.com.velnobex.ctrls;

import android.view.View;
import android.widget.AdapterView;

public interface OnAutocompletar {

  public void onBorrar();
  public void onSeleccionar();
  public void onReconocerVoz();
  
  /**
   * Receives -1 as position and id when a selection is cleared.
   */
  public void onItemListaSeleccionada(AdapterView<?> parent, 
                                      int posicion, 
                                      long id);

  public void onItemListaClickLargo(AdapterView<?> parent, 
                                    View view, 
                                    int position, 
                                    long id);

  public void onItemListaDobleClick(AdapterView<?> parent, 
      															View view, 
      															int position, 
      															long id);

  public void onItemComboSeleccionada(AdapterView<?> parent, 
                                      int pos, 
                                      long id);
  
  public void onCambioTextoAutoCompletar();
}
