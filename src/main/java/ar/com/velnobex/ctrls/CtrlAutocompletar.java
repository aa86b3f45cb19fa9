/*
 * A compound filter control that inflates ctrl_autocompletar into itself. It wires a text box with
 * suggestions, clear, select and field-toggle buttons, a row with two spinners, and list-tap logic
 * that tells single taps from double taps. User actions are forwarded to the OnAutocompletar set
 * with setOnEvento. One Adaptador is shared by the text box's suggestions and by a list passed to
 * setLista, and each selection goes through its seleccionar. The remembered spinner positions keep
 * repeated or programmatic selections from firing handlers.
 */
package ar.com.velnobex.ctrls;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TableRow;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.FiltroEnCombo;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.view.Adaptador;

import java.util.LinkedList;

public class CtrlAutocompletar extends LinearLayout {

  private Context contexto;
  private Adaptador adaptador;

  /**
   * Several paths call this without a null check: text edits, clearing, suggestion picks and
   * combo2 picks. setOnEvento must run before the user can type or tap.
   */
  private OnAutocompletar evento;

  private Button btnLimpiar;
  private Button btnSeleccionar;
  private Button btnMostrarCampo;
  private ListView lista;
  private AutoCompleteTextView actv;
  private Spinner combo2;
  private Spinner comboCampo;
  
  /**
   * Row count of the cursor last passed to setLista. It stays 0 until a non-null cursor is given.
   */
  private Integer cantFiltrada;

  /**
   * Last handled positions of comboCampo and combo2. The selection listeners return early when the
   * reported position matches, so the initial callback at position 0 and calls to
   * seleccionarCombo1 or seleccionarCombo2 do nothing more.
   */
  private int posCombo1;
  private int posCombo2;
  
  /**
   * Text of the item selected in comboCampo. It decides whether a picked suggestion writes the
   * adapter's code or its title into the text box. It is empty until setComboDeCampoDeFiltro runs.
   */
  private String campoDeFiltro;

  private TableRow trCombos;

  
  public CtrlAutocompletar(Context context) {
    super(context);

    this.contexto = context;

    inicializar();
  }

  public CtrlAutocompletar(Context context, AttributeSet attrs) {
    super(context, attrs);
    
    this.contexto = context;

    inicializar();
  }

  public void setOnEvento(OnAutocompletar ev) {
    evento = ev;
  }

  /**
   * Cursor form for combo2. getTextoSeleccionadoEnCombo2 reads column 1 of the selected item, so
   * that method needs the spinner to be filled this way.
   */
  public void setCombo(String[] from, int[] to, Cursor cursor) {
    SimpleCursorAdapter adaptador = new SimpleCursorAdapter(contexto, 
                                                            android.R.layout.simple_spinner_item,
                                                            cursor,
                                                            from,
                                                            to);
    adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    combo2.setAdapter(adaptador);
  }
  

  /**
   * List form for combo2, where the selected item is a FiltroEnCombo rather than a Cursor.
   */
  public void setCombo(LinkedList<FiltroEnCombo> lista){
    ArrayAdapter<FiltroEnCombo> adaptador 
      = new ArrayAdapter<FiltroEnCombo>(contexto,
                                   android.R.layout.simple_spinner_item, 
                                   lista);
    adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    combo2.setAdapter(adaptador);
  }
  
  public void setComboDeCampoDeFiltro(LinkedList<FiltroEnCombo> lista){
    ArrayAdapter<FiltroEnCombo> adaptador 
      = new ArrayAdapter<FiltroEnCombo>(contexto,
                                   android.R.layout.simple_spinner_item, 
                                   lista);
    adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    comboCampo.setAdapter(adaptador);
    // Reads the first entry right after the adapter is set, so the filter field starts as that
    // entry's text. With an empty list, getSelectedItem returns null and toString throws.
    campoDeFiltro = comboCampo.getSelectedItem().toString();
  }
  
  public void setBtnSeleccionarVisible(boolean que){
  	if(!que) btnSeleccionar.setVisibility(View.GONE);
  	else btnSeleccionar.setVisibility(View.VISIBLE);
  }
  
  /**
   * Run by both constructors. It inflates the layout and looks up the child views first, because
   * every later step uses them.
   */
  private void inicializar() {
    
  	posCombo1 = 0;
  	posCombo2 = 0;
  	
  	cantFiltrada = 0;
  	campoDeFiltro = "";

    LayoutInflater inflater 
      = (LayoutInflater) getContext().getSystemService(
                          Context.LAYOUT_INFLATER_SERVICE);

    inflater.inflate(R.layout.ctrl_autocompletar, this, true);
    
    btnLimpiar = (Button) findViewById(R.id.btnActvBorrar);
    actv = (AutoCompleteTextView) findViewById(R.id.actvFiltro);    
    combo2 = (Spinner) findViewById(R.id.cbxActvFiltro);
    btnSeleccionar = (Button) findViewById(R.id.btnDeudaPagar);
    btnMostrarCampo = (Button) findViewById(R.id.btnActvMostrarCampo);
    comboCampo = (Spinner) findViewById(R.id.cbxActvCampoDeFiltro);
    trCombos = (TableRow) findViewById(R.id.trActvCombosDeFiltros);
    
    // The select button starts disabled and hidden. Making it visible does not enable it; that
    // needs habilitarBtnSeleccionar(true).
    habilitarBtnSeleccionar(false);
    
    // Dropdown width is screen width minus the clear button's width. The button is not laid out
    // yet during construction, so getWidth normally returns 0: on a 720-pixel screen the width is
    // 720 - 0 = 720.
    int anchoBtn = btnLimpiar.getWidth();
    int anchoPantalla
      = ((Activity)contexto).getWindowManager().getDefaultDisplay().getWidth();
    int ancho = anchoPantalla - anchoBtn;

    // adaptador is still null here, so no suggestions appear until setAdaptador or setLista
    // supplies one.
    actv.setAdapter(adaptador);
    actv.setHint("Filtro");
    actv.setThreshold(1);

    actv.setDropDownWidth(ancho);
    
    actv.setDropDownBackgroundResource(R.color.Black);
    actv.setDropDownVerticalOffset(2);
    
    actv.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count){
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start,
          int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // This fires on every edit, including setText calls from setFiltro and
        // itemDeFiltroSeleccionado, so the listener also sees changes made in code.
        evento.onCambioTextoAutoCompletar();
      }}
    );
    
    setBtnSeleccionarVisible(false);
    trCombos.setVisibility(View.GONE);
    
    asignarEventos();

    // If Configuracion.isVer_filtro_all() is true, this shows the combo row again instead of
    // hiding it.
    setCombosVisibles(false);
  }
  
  public void setMenuContextual(){
  	if(lista!=null) ((Activity) contexto).registerForContextMenu(lista);
  }
    
  /**
   * Empties the text, which fires onCambioTextoAutoCompletar. It then reports no selection with
   * position and id -1, and finally fires onBorrar. The adapter must be set, because seleccionar
   * is called on it directly.
   */
  public void deseleccionar(){
  	setFiltro("");
  	itemDeListaSeleccionado(null, -1, -1);
  	evento.onBorrar();
  }
  
  public void limpiarFiltro(){
  	deseleccionar();
  }
  
  private void asignarEventos() {
  	
    //---------------------------------------------
    //Botón Limpiar/Borrar
    btnLimpiar.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				limpiarFiltro();
				setCombosVisibles(false);
			}});
    //---------------------------------------------

    //---------------------------------------------
    //Texto de Filtro
    actv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

      @Override
      public void onItemClick(AdapterView<?> parent, View view,
          int position, long id) {
        
      	itemDeFiltroSeleccionado(parent, position, id);      	
        setCombosVisibles(false);
      }});
    //---------------------------------------------

    //---------------------------------------------
    //Combo combo2
    if(combo2!=null)
      combo2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int pos, long id) {
          
          // A new position is recorded before anything else. The text and the selection are then
          // cleared and the listener is told of the new choice.
          if(pos == posCombo2) return;
          
          posCombo2 = pos;
          
        	deseleccionar();
        	evento.onItemComboSeleccionada(parent, pos, id);
        	setCombosVisibles(false);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
      });
    //---------------------------------------------

    //-----------------------------------------------
    //Combo del campo de filtro
    if(comboCampo!=null)
      comboCampo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
            long id) {
          
          if(pos == posCombo1) return;
          
          posCombo1 = pos;
          
          // Only changes which text a picked suggestion will write into the box; no listener is
          // notified.
          campoDeFiltro = comboCampo.getSelectedItem().toString();
          setCombosVisibles(false);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}});
    //-----------------------------------------------

    //---------------------------------------------
    //Botón para mostrar el campo de filtro
    if(btnMostrarCampo!=null){
      btnMostrarCampo.setOnClickListener(new OnClickListener(){
  
        @Override
        public void onClick(View v) {
          
          if(trCombos.getVisibility()==View.VISIBLE)
            setCombosVisibles(false);
          else
            setCombosVisibles(true);
        }});
      
      //------------------------------------------
      //Pulsación larga: reconocimiento de voz
      btnMostrarCampo.setOnLongClickListener(new OnLongClickListener(){
  
        @Override
        public boolean onLongClick(View v) {
          
          // Returning true consumes the long press, so no click follows it.
          evento.onReconocerVoz();

          return true;
        }});
      //------------------------------------------
    }
    //---------------------------------------------

    //---------------------------------------------
    //Botón Seleccionar
    if(btnSeleccionar!=null){
      btnSeleccionar.setOnClickListener(new OnClickListener(){
  
        @Override
        public void onClick(View v) {
          
          evento.onSeleccionar();
        }});
    }
    //---------------------------------------------

    //---------------------------------------------
    //Lista general: distingue clic simple de doble clic por el tiempo entre pulsaciones
    if(lista!=null){
    	this.lista.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    	this.lista.setFocusableInTouchMode(true);
    	this.lista.setFocusable(true);
    	
      // Each tap stores its target and posts a check that runs 200 ms later. A first tap sets
      // firstClickTime and singleClick. A second tap within 200 ms clears singleClick and handles
      // the double tap at once, so the pending checks only reset state. Example: taps at 0 and 150
      // ms give 150 < 200, a double tap. A lone tap is handled as a single tap when its check runs
      // at 200 ms.
      this.lista.setOnItemClickListener(new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> parent, View view, 
                                final int position, final long id) {

        	itemParent = parent;
        	itemView = view;
        	itemPosition = position;
        	itemId = id;
        	
        	new Handler().postDelayed(new Runnable(){

        		@Override
        		public void run() {
        			if(singleClick) {
            		Msj.mostrarDepura("Auto Single Tap Detected");
            		
            		lista.invalidateViews();
            		
            		adaptador.seleccionar(itemId, itemPosition);
                setCombosVisibles(false);
                
            		if(evento!=null) evento.onItemListaSeleccionada(itemParent,
            																										itemPosition,
            																										itemPosition);
            	}

          		// Every posted check ends here, returning the detector to idle whether or not it
          		// handled a tap.
          		firstClickTime = 0;
          		nonDoubleClick = true;
          		singleClick = false;
        			
        		}}, 
        		DOUBLE_CLICK_TIMEOUT);
        	
      	if(firstClickTime == 0) {
      		firstClickTime = SystemClock.elapsedRealtime();
        	nonDoubleClick = true;
        	singleClick = true;
      	}else {
      		long clickTime = SystemClock.elapsedRealtime() - firstClickTime;
      		firstClickTime = 0;
      		if(clickTime < DOUBLE_CLICK_TIMEOUT) {
      			nonDoubleClick = false;
      			singleClick = false;
      			Msj.mostrarDepura("Auto Double Tap Detected");
      			
      		  lista.invalidateViews();
      	    
      	    adaptador.seleccionar(itemId, itemPosition);
            setCombosVisibles(false);
            
      	    if(evento!=null) evento.onItemListaDobleClick(itemParent,
      		    																						itemView,
      			    																					itemPosition,
      				    																				itemId);  	
      		}
      	}
      }});
    }
    //---------------------------------------------
  }

  
  boolean nonDoubleClick = true,
  								singleClick = false; 

  private long firstClickTime = 0;
  
	/**
	 * Milliseconds used both as the delay of the single-tap check and as the largest gap that
	 * counts as a double tap.
	 */
	private final int DOUBLE_CLICK_TIMEOUT = 200;

	private AdapterView<?> itemParent;
	private View itemView;
	private int itemPosition;
	private long itemId;
  
  //---------------------------------------------------------------------------
  private void setCombosVisibles(boolean visible){
  	
  	// While this setting is on, the row is always shown and the visible argument is ignored.
  	// Otherwise the row is shown or hidden as asked, and visibility changes only when it differs.
  	if(Configuracion.isVer_filtro_all()) {
    	trCombos.setVisibility(View.VISIBLE);
  	}else if(visible){
      if(trCombos.getVisibility()!=View.VISIBLE){
        trCombos.setVisibility(View.VISIBLE);
      }
    }else{
      if(trCombos.getVisibility()!=View.GONE){
        trCombos.setVisibility(View.GONE);
      }
    }
    
    trCombos.invalidate();
  }
  
  //---------------------------------------------------------------------------
  private void itemDeFiltroSeleccionado(AdapterView<?> parent, int posicion, long id){
  	
  	// The adapter is told of the choice before its getCodigo or getTitulo is read below.
  	adaptador.seleccionar(id, posicion);
  	
  	// For the fields "cliente", "articulo" and "clave" the box shows the code; for any other
  	// field, including the empty default, it shows the title.
  	if(campoDeFiltro.equals("cliente") || campoDeFiltro.equals("articulo")
  		|| campoDeFiltro.equals("clave")) {
    	
    	actv.setText(adaptador.getCodigo());
    }else {
    	
    	actv.setText(adaptador.getTitulo());
    }
  	
  	evento.onItemListaSeleccionada(parent, posicion, id);
  	
  	// setText may filter again and reopen the suggestions, since the threshold is one character,
  	// so the dropdown is closed afterwards.
  	actv.dismissDropDown();
  	
  	actv.invalidate();
  }
  
  //---------------------------------------------------------------------------
  public void itemDeListaSeleccionado(AdapterView<?> parent, int posicion, long id){
  	
  	adaptador.seleccionar(id, posicion);
  	
  	evento.onItemListaSeleccionada(parent, posicion, id);
  }
  
  public String getFiltro() {
    return actv.getText().toString();
  }
  
  public void setFiltro(String nuevo) {
  	if(!actv.getText().equals(nuevo)) actv.setText(nuevo);
        
  }
  
  //---------------------------------------------------------------------------
  public Adaptador getAdaptador(){
    return adaptador;
  }
  
  //---------------------------------------------------------------------------
  public void setAdaptador(Adaptador adaptador){
  	
    this.adaptador = adaptador;
    actv.setAdapter(this.adaptador);
  }
  //---------------------------------------------------------------------------
  public void setLista(Cursor cur, Adaptador adap, ListView list) {
    
    // Any exception is reported through Err.error instead of being thrown, and fields assigned
    // before the failure keep their new values.
    try {
      
      if(cur!=null){
      	// Below API level 11 the activity manages the cursor's lifecycle.
      	if(Build.VERSION.SDK_INT < 11)
      		((Activity)contexto).startManagingCursor(cur);
        cantFiltrada = cur.getCount();
      }
      // The list is stored even when adap is null, so setMenuContextual can register it.
      lista = list;
      
      if(adap!=null){
        adaptador = adap;
        lista.setAdapter(adaptador);
        actv.setAdapter(adaptador);
        // The same adapter serves both the list and the suggestions and is given the list.
        adaptador.setLista(lista);
      }
    } catch (Exception e) {
      
      Err.error("Cargando lista", "Control autocompletar...", e);
    }
  }

  //*****************************************************************************
  
  public Integer getCantFiltrada(){
  	return cantFiltrada;
  }
  //-----------------------------------------------------------------------------
  
  public String getCampoDeFiltro(){
    return campoDeFiltro;
  }
  //-----------------------------------------------------------------------------

  public void seleccionarCombo2(int cual){
    // The position is stored before setSelection, so the resulting callback sees a match and
    // returns without clearing or notifying.
    posCombo2 = cual;
    combo2.setSelection(cual);
    combo2.invalidate();
  }
  //-----------------------------------------------------------------------------
  
  public void seleccionarCombo1(int cual){
  	posCombo1 = cual;
    comboCampo.setSelection(cual);
    comboCampo.invalidate();
  }
  //-----------------------------------------------------------------------------
  
  public void habilitarBtnSeleccionar(boolean que){
  	btnSeleccionar.setEnabled(que);
  	btnSeleccionar.invalidate();
  }
  //-----------------------------------------------------------------------------
  
  public String getTextoSeleccionadoEnCombo2(){
    // Takes column 1 of the cursor row selected in combo2.
    return ((Cursor)combo2.getSelectedItem()).getString(1).toString();
  }

  //-----------------------------------------------------------------------------
  //Llamado cuando el usuario mantiene pulsado sobre un ítem de la lista principal
  public void itemLargoClic(AdapterView<?> parent, int posicion, long id){

    // A long press refreshes the list rows, selects the item through the shared path, and hides
    // the combo row.
    lista.invalidateViews();
    
    itemDeListaSeleccionado(parent, posicion, id);
    	
    setCombosVisibles(false);
  }

  //-----------------------------------------------------------------------------
  public void ocultarTeclado(){
  	InputMethodManager imm 
  		= (InputMethodManager) EntRef.getContexto().getSystemService(
          																					Context.INPUT_METHOD_SERVICE);
  	EntRef.getContexto();
		// Hides the soft keyboard attached to the text box's window, using the input method
		// service from EntRef's context.
		imm.hideSoftInputFromWindow(actv.getWindowToken(), 0);
  }

  //-----------------------------------------------------------------------------
  public void setFocoEnACTV(){
    actv.requestFocus();
  }
}
