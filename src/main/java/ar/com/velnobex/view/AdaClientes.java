/*
 * Adapts the client table to a list: it builds an AdaClientesHolder for each row, rebuilds the
 * cursor from a filter text, and reads the selected row's record for its code, title and debt
 * actions. The inherited seleccionando flag decides which screen supplies the category and field
 * for filtering, so a list opened for picking uses ActSeleccionar's choice and the normal list
 * uses ActClientes'. Debt actions first check id_seleccionado and the debts table, then either
 * open the debt screen for the client number or show a message.
 */
package ar.com.velnobex.view;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import ar.com.velnobex.db.reg.RegCliente;
import ar.com.velnobex.g2k.Deuda;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.act.ActClientes;
import ar.com.velnobex.view.act.ActSeleccionar;

public class AdaClientes extends Adaptador {

    /**
     * Stored by setOnEvento but not handed to the holders created in crearNuevoHolder.
     */
    private OnHolderEvento evento;

    public AdaClientes(Context contexto, int layout, Cursor c, String[] desde, int[] hacia) {
	super(contexto, layout, c, desde, hacia, RefTbl.clientes(), new RegCliente());
    }

    public void setOnEvento(OnHolderEvento evento) {
	this.evento = evento;
    }

    @Override
    protected void crearNuevoHolder(View rowview) {
	// The holder resolves its column indexes from the cursor current at this moment, so it belongs
	// to that cursor.
	holder = new AdaClientesHolder(context, getCursor(), seleccionando);
	((AdaClientesHolder) holder).setTvCliente((TextView) rowview.findViewById(R.id.tvCliCliente));
	((AdaClientesHolder) holder).setTvDenominacion((TextView) rowview.findViewById(R.id.tvCliDenominacion));
	((AdaClientesHolder) holder).setTvDireccion((TextView) rowview.findViewById(R.id.tvCliDireccion));
    }

    @Override
    protected Cursor getNuevoCursorFiltrado(String filtro) {
	String campo = "";
	String categoria = "";
	if (seleccionando) {
	    categoria = ActSeleccionar.getCategoria();
	    campo = ActSeleccionar.getCampo();
	} else {
	    categoria = ActClientes.getCategoria();
	    campo = ActClientes.getCampo();
	}
	return RefTbl.clientes().getCursorFiltrado(categoria, campo, filtro);
    }

    public int getCliente() {
	return ((RegCliente) getRegistro()).cliente.toInt();
    }

    // Muestra las deudas del cliente seleccionado
    public boolean mostrarDeudas() {
	boolean devuelve = false;
	// A negative id_seleccionado means no row is selected, so the user gets a message and the
	// method returns false.
	if (id_seleccionado < 0) {
	    Msj.info("Cliente", "No hay cliente seleccionado en la lista");
	} else {
	    // Returns true only when the debt screen was opened; a selected client with no debts gets
	    // a message and false.
	    if (tieneDeudas()) {
		Deuda.verCliente((Activity) context, getCliente());
		devuelve = true;
	    } else {
		Msj.info("Cliente", "No hay deudas para el cliente seleccionado");
	    }
	}
	return devuelve;
    }

    public boolean tieneDeudas() {
	return RefTbl.deudas().tienDeudas(getCliente());
    }

    public void mostrarDeudas_o_Info() {
	// On the debt path tieneDeudas is called here and again inside mostrarDeudas, so the debts
	// table is queried twice.
	if (tieneDeudas())
	    mostrarDeudas();
	else
	    mostrarInfo();
    }

    @Override
    protected String getCodigoSeleccionado() {
	// The code is the client number as text; the title below is the denominacion.
	return ((RegCliente) getRegistro()).cliente.toStr();
    }

    @Override
    protected String getTituloSeleccionado() {
	return ((RegCliente) getRegistro()).denominacion.toStr();
    }

}
