/*
 * Lists objective answers, either all of them or only one client's when the starting intent
 * carries an int extra "cli". tratarExtras sets the client filter before recargarLista picks the
 * filtered or full list and binds it to an AdaKraRespuestas adapter. Tapping a row shows that
 * record's info.
 */
package ar.com.velnobex.view.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import ar.com.velnobex.db.reg.RegKraRespuestas;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.AdaKraRespuestas;

import java.util.ArrayList;

public class ActKraRespuestas extends ActividadNav0 {

	private int cliente;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.fm_kra_respuestas);
		registerForContextMenu(getListView());
		this.setTitle("Objetivos Respuestas");
		tratarExtras();
		recargarLista();
		// Usamos el icono para volver que se le debe mostrar al usuario.
		usarIconoVolver(R.drawable.estadisticas32x32);
	}
			
	private void tratarExtras() {
		// -1 means no client filter; it is reset on every call so a missing extra falls back to
		// the full list.
		cliente = -1;
		Intent intent = this.getIntent();
		if (intent != null) {
			// The empty Bundle is replaced at once by getExtras; null extras leave cliente at -1.
			Bundle extras = new Bundle();
			extras = intent.getExtras();
			if (extras == null) {
				return;
			}
			if (extras.containsKey("cli")) {
				cliente = extras.getInt("cli");
			}
		}
	}
	
	// ARRAYLIST HELPER...................................................
	private ArrayList<RegKraRespuestas> registros = null;

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		String info = "";
		// The record is fetched by the row id cast to int rather than by position.
		RegKraRespuestas reg = (RegKraRespuestas) this.getListAdapter().getItem(
				(int) id);
		info = "item: " + id + "\n" + reg.toInfo();
		Msj.mostrarInfoDep(info);
	}

	private void recargarLista() {
		// Llamar a la instancia STATICA del helper que administra datos desde
		// la BASE DE DATOS.
		if (cliente != -1) {
			registros = RefTbl.kraRespuestas().getArrayList(cliente);
		} else {
			registros = RefTbl.kraRespuestas().getArrayList();
		}
		int cant = registros.size();
		// The title shows the count only when there is at least one record.
		if (cant > 0) {
			this.setTitle("Objetivos Respuestas: " + cant);
		}
		// establece un adaptador para la lista
		AdaKraRespuestas adaRegistros = new AdaKraRespuestas(this,
				R.layout.fm_kra_respuestas, registros);
		this.setListAdapter(adaRegistros);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (this.presionoBotonIzquierdo(item)) {
			return finalizar();
		}
		return super.onOptionsItemSelected(item);
	}

}
