/*
 * Abstract base for selectable database lists. Subclasses supply the row holder, the filtered
 * query, and the code and title of the selected record. This class keeps a single selection as an
 * id plus a position, paints rows in getView, and reruns the query when the list is filtered.
 * setLista or setListaOriginal attaches the ListView; until then lista is null, redibujarLista
 * does nothing and seleccionarPosicion only logs an error. A click stores the selection,
 * invalidates the views so every row is repainted, then notifies the registered OnListaEvento; a
 * double tap reports the stored selection.
 */
package ar.com.velnobex.view;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.Registro;
import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.view.act.ActSeleccionar;

public abstract class Adaptador extends SimpleCursorAdapter implements Filterable{
	protected Tabla tabla;
	protected Context context;
	private int layout;
	protected Cursor cursor;
	private OnListaEvento evento;
	/**
	 * Holder of the row currently being bound. crearNuevoHolder sets it for new views and getView
	 * reloads it from recycled views.
	 */
	protected Holder holder;
	// Colores de fondo alternados para las filas no seleccionadas
	protected final int[] colores = new int[] { 0x30FFFFFF, 0x30808080 };
	protected ListView lista;
	private boolean enEDICION;
	private GestureDetector gestureDectector;
	protected boolean seleccionando;
	/**
	 * -1 means no selection; haySeleccion, getRegistro and getSync all branch on this sign.
	 */
	protected long id_seleccionado;
	protected int pos_seleccionada;
	private int lastPosition = -1;
	/**
	 * Reused and reset when there is no selection, and replaced by a fresh read from tabla when a
	 * row is selected.
	 */
	protected Registro registro;
	
	private View.OnTouchListener toque = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			int position = lista.pointToPosition((int)event.getX(),(int)event.getY());
			if (v.getId() == id_seleccionado && position == pos_seleccionada){
				return true;
			}
				
			seleccionarPosicion(position);
			gestureDectector.onTouchEvent(event);
			return true;
		}
	};
	
	public Adaptador(Context context, int layout, Cursor c, String[] from,
			int[] to, Tabla tab, Registro reg) {
		super(context, layout, c, from, to);
		this.context = context;
		this.cursor = c;
		context.getContentResolver();
		// Selection mode is on only when the context's class is exactly ActSeleccionar; a subclass
		// does not count.
		this.seleccionando = context.getClass() == ActSeleccionar.class;
		this.tabla = tab;
		this.registro = reg;
		this.layout = layout;
		id_seleccionado = -1;
		pos_seleccionada = -1;
		enEDICION = false;
		lista = null;
		this.evento = null;
	}
	
	protected abstract void crearNuevoHolder(final View item);
	
	public void setOnListaEvento(OnListaEvento ev){
		this.evento = ev;
	}
	
	public void seleccionar(long id, int pos){
		id_seleccionado = id; pos_seleccionada = pos;
	}
	
	public long getId_seleccionado(){
		return id_seleccionado;
	}
	
	public int getPos_seleccionada(){
		return pos_seleccionada;
	}
	
	/**
	 * Each call with a selection queries the table again, so callers see current data but pay one
	 * read per call.
	 */
	public Registro getRegistro(){
		if (id_seleccionado < 0){
			registro.reset();
		} else{
			 registro = tabla.getRegistroId(id_seleccionado);
		}
		
		return registro;
	}
	
	public boolean haySeleccion(){
		return (id_seleccionado > -1);
	}
	
	public boolean mostrarInfo(){
		if (id_seleccionado < 0){
			Msj.alerta(tabla.getTabla(), "No hay registro seleccionado en la lista");
		} else{
			Msj.info(tabla.getTabla(), getRegistro().toInfoHtml());
		}
		
		return true;
	}
	
	public String getInfo(){
		if (id_seleccionado < 0){
			Msj.alerta(tabla.getTabla(), "No hay registro seleccionado en la lista");
			return "";
		} else{
			return getRegistro().toInfo();
		}
	}
	
	public long getId(){
		return getRegistro().id();
	}
	
	/**
	 * Returns -1 when nothing is selected, so esEnviado, esIncompleto and esRepartoParaProcesar
	 * all report false in that case.
	 */
	public long getSync(){
		if (id_seleccionado >= 0){
			return getRegistro().sync();
		}
		return -1;
	}
	
	public boolean esEnviado(){
		return getSync() == 1;
	}
	
	public boolean esIncompleto(){
		return getSync() == 14;
	}
	
	public boolean esRepartoParaProcesar(){
		return getSync() == 3;
	}
	
	/**
	 * Both branches test for sync 14. With mensaje true, the alert is shown before returning true.
	 */
	public boolean esDocIncompleto(boolean mensaje){
		if (mensaje){
			if (getSync() == 14){
				Msj.alerta("DOCUMENTO NO FINALIZADO", "El documento no ha sido correctamente finalizado.\nDebe editarlo, para finalizarlo o cancelarlo.");
				return true;
			} else{
				return false;
			}
		} else{
			return (getSync() == 14);
		}
	}
	
	public boolean esDocIncompletoEnCursor(){
		return esDocIncompleto(false);
	}
	
	public String getTitulo(){
		try {
			return getTituloSeleccionado();
		} catch (Exception e) {
			Depurar.err("Adaptador", "Obteniendo titulo", e);
			return "ERROR en getTitulo";
		}
	}
	
	public String getCodigo(){
		try {
			return getCodigoSeleccionado();
		} catch (Exception e) {
			Depurar.err("Adaptador", "Obteniendo codigo", e);
			return "ERROR en getCodigo";
		}
	}
	
	protected abstract String getTituloSeleccionado();
	protected abstract String getCodigoSeleccionado();
	protected abstract Cursor getNuevoCursorFiltrado(final String constraint);
	
	/**
	 * Single quotes are doubled so the value can sit inside a quoted SQL literal; for example
	 * d'oro becomes d''oro. Null or empty input becomes "". A cursor that fails BDutil.cursorOk,
	 * or any exception, gives null.
	 */
	private Cursor getCursorFiltrado(CharSequence constraint){
		try {
			Cursor c;
			String parametro = "";
			
			if (constraint != null && !constraint.toString().equals("")){
				parametro = constraint.toString().replace("'", "''");
			}
			
			c = getNuevoCursorFiltrado(parametro);
			if (BDutil.cursorOk(c)){
				return c;
			} else{
				return null;
			}
		} catch (Exception e) {
			Depurar.err("Adaptador", "Obteniendo cursor filtrado\n" + constraint, e);
			return null;
		}
	}
	
	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		try {
			if (constraint == null) {
				return null;
			}
			if (getFilterQueryProvider() != null) {
				return getFilterQueryProvider().runQuery(constraint);
			} else {
				Cursor c = getCursorFiltrado(constraint);
				if (BDutil.cursorOk(c)){
					// The filtered cursor reaches the adapter's field through changeCursor, on the
					// UI thread.
					return c;
				} else{
					return null;
				}
			}
		} catch (Exception e) {
			Depurar.err("Adaptador", "Ejecutando query en hilo secundario\n" + constraint, e);
			return null;
		}
	}
	
	@Override
	public void changeCursor(Cursor c) {
		// The field is synced after the swap so later code that uses cursor directly, such as
		// startManagingCursor in setLista, sees the current one.
		super.changeCursor(c);
		this.cursor = getCursor();
	}

	private boolean esPosSeleccionada(int position){
		return position == getPos_seleccionada();
	}
	
	public void repintar(View convertView, int posicion) {
		if (posicion == -1){
			return;
		}
		
		if (convertView != null){
			convertView.setBackgroundColor(Color.parseColor("#228B22"));
		}
	}

	public void setEnEDICION(boolean enEDICION) {
		this.enEDICION = enEDICION;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
				convertView = vi.inflate(layout, null);
				crearNuevoHolder(convertView);
				convertView.setTag(holder);
			} else{
				holder = (Holder) convertView.getTag();
			}
			holder.setSeleccionado(false);
			holder.setCursor(getCursor());
			holder.setValores(position);
			pintar(convertView, position);
			return convertView;
		} catch (Exception e) {
			Depurar.err("Adaptador", "Obteniendo view", e);
			return null;
		}
	};
	
	private TextView getTextViewTitulo(final View fila){
		View v;
		v = fila.findViewWithTag(EntRef.getContexto().getString(R.string.TAG_TITULO_FILA));
		
		if (v instanceof TextView){
			return (TextView)v;
		} else{
			return null;
		}
	}
	
	private TextView getTextViewResalta(final View fila){
		View v;
		v = fila.findViewWithTag(EntRef.getContexto().getString(R.string.TAG_RESALTA_FILA));
		
		if (v instanceof TextView){
			return (TextView)v;
		} else{
			return null;
		}
	}
	
	private ImageView getImageViewTitulo(final View fila){
		View v;
		v = fila.findViewWithTag(EntRef.getContexto().getString(R.string.TAG_IMG_FILA));
		
		if (v instanceof ImageView){
			return (ImageView)v;
		} else{
			return null;
		}
	}
	
	/**
	 * The selected row gets an orange background and a bold, larger, shadowed title. Other rows
	 * alternate colores by position; for example position 3 gives 3 % 2 = 1, the grey shade. In
	 * both states, a record the holder reports as used is struck through and greyed.
	 */
	private void pintar(final View convertView, int position){
		TextView tv = getTextViewTitulo(convertView);
		TextView tvo = getTextViewResalta(convertView);
		if (esPosSeleccionada(position)) {
			holder.setSeleccionado(true);
			convertView.setBackgroundColor(Color.parseColor("#f48905"));
			
			if (tv != null){
				tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				if (tv.getCurrentTextColor() == Color.RED){
					tv.setShadowLayer(1.5f, -1, 1, Color.WHITE);
				} else{
					tv.setShadowLayer(1.5f, -1, 1, Color.BLACK);
				}
				holder.getClass();
				tv.setTextSize(AdaUtiles.FONT_SIZE_SEL);
				tv.setPadding(3, 0, 0, 0);
				if (holder.isUsado()){
					tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					tv.setTextColor(Color.GRAY);
				} else{
					tv.setPaintFlags(tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				}
				tv.invalidate();
			}
			AdaUtiles.resaltarTextView(tvo);
			// Editing mode is passed only to the selected row's holder, and only when it is on.
			if (this.enEDICION){
				holder.setEnEdicion(this.enEDICION);
			}
		} else{
			convertView.setBackgroundColor(colores[position % colores.length]);
			if (tv != null){
				tv.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
				tv.setShadowLayer(0, 0,0,0);
				holder.getClass();
				tv.setTextSize(AdaUtiles.FONT_SIZE_NO_SEL);
				if (holder.isUsado()){
					tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					tv.setTextColor(Color.GRAY);
				} else{
					tv.setPaintFlags(tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				}
				tv.invalidate();
			}
			AdaUtiles.resetTextView(tvo);
		}
	}
	
	public ListView getLista() {
		return lista;
	}

	protected void dispararOnImageClick(){
		if (evento != null){
			evento.onImageClick();
		}
	}
	
	public void redibujarLista(){
		if (lista != null){
			lista.invalidateViews();
		}
	}
	
	/**
	 * Unlike setLista, this version reports a click on the row that is already selected, and it
	 * attaches no double-tap detector.
	 */
	public void setListaOriginal(final ListView listView) {
		try {
			// Before Honeycomb the activity manages the cursor's lifecycle. Both this cast and the
			// context menu registration need the context to be an Activity.
			if (cursor != null && Build.VERSION.SDK_INT  < Build.VERSION_CODES.HONEYCOMB){
				((Activity) context).startManagingCursor(cursor);
			}
			this.lista = listView;
			if (lista != null){
				lista.setAdapter(this);
				lista.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				lista.setFocusableInTouchMode(true);
				lista.setFocusable(true);
				lista.setLongClickable(true);
				((Activity) context).registerForContextMenu(lista);
				lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						seleccionar(id, position);
						listView.invalidateViews();
						
						if (evento != null){
							evento.onListaItemClick(position, id);
						}
					}
				});
				
			}
		} catch (Exception e) {
			Err.error("Adaptador", "Cargando lista", e);
		}
	}
	
	public void setLista(final ListView listView) {
		try {
			if (cursor != null && Build.VERSION.SDK_INT  < Build.VERSION_CODES.HONEYCOMB){
				((Activity) context).startManagingCursor(cursor);
			}
			this.lista = listView;
			if (lista != null){
				lista.setAdapter(this);
				lista.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				lista.setFocusableInTouchMode(true);
				lista.setFocusable(true);
				lista.setLongClickable(true);
				((Activity) context).registerForContextMenu(lista);
				lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						// A click on the row already selected returns early, so listeners are not
						// notified twice.
						if (id == id_seleccionado && position == pos_seleccionada){
							return;
						}
						
						seleccionar(id, position);
						listView.invalidateViews();
						
						if (evento != null){
							evento.onListaItemClick(position, id);
						}
					}
				});
				
				// Each touch goes to the gesture detector first for double taps. Events it does
				// not consume fall through to the list's own handling, so taps and scrolling keep
				// working.
				final GestureDetector gestureDectector = new GestureDetector(new GestureListener());
		        lista.setOnTouchListener(new View.OnTouchListener() {
		        	@Override
		        	public boolean onTouch(View v, MotionEvent event) {
		        		if (gestureDectector.onTouchEvent(event)) {
		        			return true;
		        		}
		        		
		        		return listView.onTouchEvent(event);
		        	}
		        });
			}
		} catch (Exception e) {
			Err.error("Adaptador", "Cargando lista", e);
		}
	}
	
	/**
	 * Fills the record from wherever the cursor currently stands, which may differ from the
	 * selected row.
	 */
	public void leerRegistroDesdeCursor(){
		registro.fromCursor(getCursor());
	}
	
	/**
	 * Selects the row the cursor stands on. A position of -1, before the first row, is ignored.
	 */
	public void seleccionarPosicionDeCursor(){
		if (getCursor() != null && lista != null){
			try {
				int position = getCursor().getPosition();
				if (position == -1){
					return;
				}
				
				// performItemClick runs the same click listener as a tap, so the selection is
				// stored and OnListaEvento is notified.
				lista.performItemClick(getView(position, null, null), position, getItemId(position));
				notifyDataSetChanged();
			} catch (Exception e) {
				Err.error("Adaptador", "Seleccionando posicion de cursor", e);
			}
		}
	}
	
	public void seleccionarPosicion(int posicion){
		if (posicion == -1){
			return;
		}
		try {
			lista.performItemClick(getView(posicion, null, null), posicion, getItemId(posicion));
			notifyDataSetChanged();
			// A row outside the visible range is scrolled into view. Because of <=, a row at the
			// last visible index is scrolled to as well.
			if (lista.getFirstVisiblePosition() > posicion || lista.getLastVisiblePosition() <= posicion){
				lista.requestFocusFromTouch();
				lista.smoothScrollToPosition(posicion);
				lista.invalidate();
				notifyDataSetChanged();
			}
		} catch (Exception e) {
			Err.error("Adaptador", "Seleccionando posicion: " + posicion, e);
		}
	}
	
	public class GestureListener extends GestureDetector.SimpleOnGestureListener {
		    @Override
		    public boolean onDoubleTap(MotionEvent e) {
		    	if (evento != null){
		    		evento.onListaItemDobleClick(pos_seleccionada, id_seleccionado);
		    		return true;
		    	} else{
		    		return false;
		    	}
		    }
	}
	
	/**
	 * The scan starts from wherever BDutil.cursorOk leaves the cursor and moves it along. The
	 * cursor ends on the match, or after the last row when there is none, in which case the result
	 * is -1.
	 */
	public int getFirstPosSync(int sync){
		Cursor c = getCursor();
		if (!BDutil.cursorOk(c)){
			return -1;
		} 
		
		while (!c.isAfterLast()){
			if (c.getInt(c.getColumnIndex("sync")) == sync){
				return c.getPosition();
			}
			c.moveToNext();
		}
		return -1;
	}
	
	/**
	 * As a side effect, this leaves the adapter's cursor on its last row.
	 */
	public int getLastPos(){
		Cursor c = getCursor();
		if (!BDutil.cursorOk(c)){
			return -1;
		} 
		
		c.moveToLast();
		return c.getPosition();
	}
	
	/**
	 * Like getFirstPosSync, this moves the shared cursor forward, to the matching row or past the
	 * end.
	 */
	public int getPosDeID(long id){
		Cursor c = getCursor();
		if (!BDutil.cursorOk(c)){
			return -1;
		} 
		
		while (!c.isAfterLast()){
			if (c.getInt(c.getColumnIndex("_id")) == id){
				return c.getPosition();
			}
			c.moveToNext();
		}
		return -1;
	}
	
}
