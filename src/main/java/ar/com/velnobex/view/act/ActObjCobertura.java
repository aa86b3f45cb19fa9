/*
 * Shows coverage objectives as an expandable list: each group is an article with target and
 * achieved percentages, and its children are clients marked SI or NO. cargarObjetivosDeCobertura
 * takes the first coverage row for its id and title, then loads that coverage's articles and, for
 * each article, its clients filtered by queVemos. cargarListaExpandible binds the result to a new
 * adapter. The options menu changes the filter and rebuilds both, and the context menu's Info
 * shows details of the pressed group or child.
 */
package ar.com.velnobex.view.act;

import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegObjCobertura;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.graf.GrafCobAdaptador;
import ar.com.velnobex.graf.GrafCoberturas;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefPrefs;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Num;

import java.util.ArrayList;
import java.util.List;

public class ActObjCobertura extends Actividad {
	private ExpandableListView listaExpandible;
	private List<GrafCoberturas> listaDeArticulos;
	
	/**
	 * Filter values passed as the last argument of getCursorDeClientes; the screen starts on
	 * VER_NO_CUMPLIDOS.
	 */
	private final int VER_TODOS = -1;
	private final int VER_NO_CUMPLIDOS = 0;
	private final int VER_CUMPLIDOS = 1;
	private int queVemos;
	
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
        setContentView(R.layout.fm_obj_cobertura);
        this.setTitle("Objetivos de Cobertura (Agente: " + RefPrefs.getAgente() + ")");
        // Must be set before loading, because the client query reads it.
        queVemos = VER_NO_CUMPLIDOS;
        cargarObjetivosDeCobertura();
        cargarListaExpandible();
	}
	
	private void cargarListaExpandible(){
		listaExpandible = (ExpandableListView) findViewById(R.id.elvObjCob);
        GrafCobAdaptador adaptador = new GrafCobAdaptador(this, listaExpandible, listaDeArticulos);
        listaExpandible.setAdapter(adaptador);
        // Registration lets a long press on a group or child open the Info context menu.
        registerForContextMenu(listaExpandible);
	}
	
	private void cargarObjetivosDeCobertura() {
		/*
		 * Arma la lista agregando por cada grupo (padre) un Articulo y luego dentro
		 * de cada grupo (articulo) una lista de sus clientes.
		 */
		this.listaDeArticulos = new ArrayList<GrafCoberturas>();
    	Cursor cursorDeCoberturas = RefTbl.objCobertura().getCursorDeCoberturas();
    	// With no coverage row the list stays empty and the title unchanged; the cursor is closed
    	// before returning.
    	if (!BDutil.cursorOk(cursorDeCoberturas)) {BDutil.cerrarCursor(cursorDeCoberturas); return;}
    	// Only the first coverage row is used: column 0 is the id, column 1 the title text and
    	// column 4 the percentage.
    	int idCobertura = cursorDeCoberturas.getInt(0);	
    	this.setTitle(cursorDeCoberturas.getString(1) + " " + Num.porcent(cursorDeCoberturas.getDouble(4)));
    	BDutil.cerrarCursor(cursorDeCoberturas);
    	// articulo en cobertura
    	Cursor cursorDeArticulos=RefTbl.objCobertura().getCursorDeArticulos(idCobertura);
    	// With no articles, one placeholder group with id -1 is shown instead of an empty list.
    	if (!BDutil.cursorOk(cursorDeArticulos)) {
			GrafCoberturas grupo = new GrafCoberturas();
		  	grupo._id=-1;
		  	grupo.titArt = "No hay datos...";
		  	grupo.aCumplir = "";
		  	grupo.cumplido = "";
			this.listaDeArticulos.add(grupo);
    	}
    	else {
        	String nombreArt;
    		while (!cursorDeArticulos.isAfterLast()) {
    			// GRUPO (ARTICULO).........................
    			GrafCoberturas grupo = new GrafCoberturas();
			  	grupo._id=cursorDeArticulos.getLong(0);
			  	// Column 1 is the article key used in the client query, while column 2 is the
			  	// title shown.
			  	nombreArt=cursorDeArticulos.getString(1);
			  	grupo.titArt = cursorDeArticulos.getString(2);
			  	// Two trailing spaces set the target apart from the achieved percentage next to
			  	// it.
			  	grupo.aCumplir = Num.porcent(cursorDeArticulos.getDouble(3)) + "  ";
			  	grupo.cumplido = Num.porcent(cursorDeArticulos.getDouble(4));
			  	// Sub-lista de clientes para el grupo CLIENTES.........................
			  	Cursor cursorDeClientes= RefTbl.objCobertura().getCursorDeClientes(idCobertura, nombreArt, this.queVemos);
			  	if (!BDutil.cursorOk(cursorDeClientes)) {
			  		GrafCoberturas.Cliente cli = grupo.new Cliente();
			  		cli._id = -1;
			  		cli.denominacion = "No hay datos...";
			  		cli.cumplido = "";
			  		grupo.listaDeClientes.add(cli);
			  	} else {
			  		String denominacion;
			  		while (!cursorDeClientes.isAfterLast()) {
			  			GrafCoberturas.Cliente cli = grupo.new Cliente();
			  			cli._id=cursorDeClientes.getLong(1);
			  			denominacion=cursorDeClientes.getString(4);
			  			// Column 3 is the fallback name when column 4 is null.
			  			if (denominacion==null){denominacion=cursorDeClientes.getString(3);}
			  			cli.denominacion = "   " + denominacion;
			  			// Any value above 0.0 counts as achieved: 0.5 gives SI, while 0 or a
			  			// negative value gives NO.
			  			if (cursorDeClientes.getDouble(5)>0.0) {cli.cumplido = "SI  ";} else {cli.cumplido = "NO  ";}
			  			grupo.listaDeClientes.add(cli);
			  			cursorDeClientes.moveToNext();
			  		} 		
			  	}
		    	// The client cursor is closed on each article pass, whether or not it held rows.
		    	BDutil.cerrarCursor(cursorDeClientes);
		    	// FIN - Sub-lista de clientes para el grupo CLIENTES.........................
			    this.listaDeArticulos.add(grupo);
			    cursorDeArticulos.moveToNext();
    		} 		
    	}
    	BDutil.cerrarCursor(cursorDeArticulos);
	}
    
	private boolean showInfoDeArt(long idArt) {
		// A negative id, such as the -1 of a placeholder, gives an alert instead of a record
		// lookup.
		if (idArt<0){
	 		Msj.alerta("ARTICULO","No hay registro seleccionado en la lista");
		} else {
			RegObjCobertura reg = (RegObjCobertura) RefTbl.objCobertura().getRegistroId(idArt);
			Msj.info("ARTICULO", reg.toInfoArt());
		}
		return true;
    }
	private boolean showInfoDeCli(long idCli) {
		if (idCli<0){
	 		Msj.alerta("CLIENTE","No hay registro seleccionado en la lista");
		} else {
			RegObjCobertura reg = (RegObjCobertura) RefTbl.objCobertura().getRegistroId(idCli);
			Msj.info("CLIENTE", reg.toInfoCli());
		}
        return true;
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	menu.setHeaderTitle("Objetivos de Cobertura");
		// The single item has id 0; onContextItemSelected does not check the id and acts on any
		// item.
		menu.add(0, 0, 0, "Info");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
    	System.out.println("Insidded onContextItemSelected: "+item.getItemId());

    	    ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();
    	    // The packed position type decides whether a client (child) or an article (group) was
    	    // pressed.
    	    int type =ExpandableListView.getPackedPositionType(info.packedPosition);

    	    if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
    	        int groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
    	        int childPosition = ExpandableListView.getPackedPositionChild(info.packedPosition);
    	        // Group and child positions index listaDeArticulos directly, since the adapter was
    	        // built from that same list; placeholder entries also answer toInfo.
    	        Msj.info("CLIENTE", this.listaDeArticulos.get(groupPosition).listaDeClientes.get(childPosition).toInfo());
        		Msj.mostrarInfoDep("Cliente " + childPosition + " clickeado en el grupo " + groupPosition);
        		return true;
    	    } else if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP){
    	    	int groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
    	    	Msj.info("ARTICULO", this.listaDeArticulos.get(groupPosition).toInfo());
    	    	Msj.mostrarInfoDep("Grupo " + groupPosition + " clickeado");
        		return true;
    	    } else {
    	    	return false;
    	    }
    }
    /**
     * Changes the client filter and rebuilds the data and the adapter; returns true to mark the
     * menu item as handled.
     */
    private boolean serVer(int que) {
    	this.queVemos=que;
        cargarObjetivosDeCobertura();
        cargarListaExpandible();
        return true;
    }

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_obj_cob, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    int id = item.getItemId();
	    switch (id) {
        	case R.id.mnuObjCob_todos: return this.serVer(VER_TODOS);
        	case R.id.mnuObjCob_si_cumplidos: return this.serVer(VER_CUMPLIDOS);
        	case R.id.mnuObjCob_no_cumplidos: return this.serVer(VER_NO_CUMPLIDOS);
	    	// Exit closes the activity directly with finish.
	    	case R.id.mnuObjCob_salir: this.finish();return true;
	    }
	    return super.onOptionsItemSelected(item);
	}
}
