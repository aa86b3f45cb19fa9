/*
 * Shows statistics for the configured document type: summary values from the statistics record, a
 * list of per-date groups in an expandable list, and four buttons that open objective or drop-size
 * screens, or show an alert when the matching reference table is empty. onCreate fills the summary
 * labels, then builds listaGrupoDeFechas with one of two routines chosen by platform level, and
 * only then calls initPage, which hands that list to the adapter. Both routines read the cursor
 * from getEstadisticas with column 0 as the date text, column 1 as a count and column 2 as an
 * amount.
 */
package ar.com.velnobex.view.act;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ScrollView;
import android.widget.TextView;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegEstadisticas;
import ar.com.velnobex.db.reg.RegObjVolumen;
import ar.com.velnobex.est.EstAdaptador;
import ar.com.velnobex.est.EstFechas;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.g2k.TipoDeDocumento;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Num;
import ar.com.velnobex.utiles.Plataforma;

import java.util.ArrayList;
import java.util.List;

public class ActEstadisticas extends ActividadNav0 {

	private ExpandableListView listaExpandible;

	private List<EstFechas> listaGrupoDeFechas;

	// ================================================================================= OnCreate
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_estadisticas);
		setTitulo("Estadísticas");
		setSubTitulo(subTituloEmpresaAgente());
		cargarValores();

		// Below API 21 each cursor row becomes its own group; from 21 up, consecutive rows with
		// the same date are merged into one group.
		if (Plataforma.esAndroidMenorQue_21())
			cargarFechasAgr();
		else
			cargarFechas();
		// The list must already be built here, since initPage passes the listaGrupoDeFechas
		// reference to the adapter.
		initPage();

		tratarBotones();

		// Both scroll calls bring the page back to the top after the views are filled.
		ScrollView scrEstadisticas = (ScrollView) findViewById(R.id.scrEstadisticas);
		scrEstadisticas.fullScroll(ScrollView.FOCUS_UP);
		scrEstadisticas.smoothScrollTo(0, 0); // ir arriba del todo.

		usarIconoVolver(R.drawable.estadisticas32x32);
	}

	private void tratarBotones() {
		Button btnEstObjVolumen = (Button) findViewById(R.id.btnEstObjVolumen);
		btnEstObjVolumen.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								verObjetivosDeVolumen();
							}
						});

		Button btnEstObjCobertura = (Button) findViewById(R.id.btnEstObjCobertura);
		btnEstObjCobertura.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								verObjetivosDeCobertura();
							}
						});

		Button btnEstKraDropSize = (Button) findViewById(R.id.btnEstKraDropSize);
		btnEstKraDropSize.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								verKraDropSize();
							}
						});

		Button btnEstMix = (Button) findViewById(R.id.btnEstMix);
		btnEstMix.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								verObjVolMix();
							}
						});

	}

	private void verObjVolMix() {
		if (RefTbl.objMix().cantRegistros() > 0)
			EntRef.mostrarActividadFR(ActEstadisticas.this, ActObjMix.class);
		else
			Msj.alerta(
					"Objetivos Mix",
					"No hay objetivos mix"
							+ " en el sistema.\nDebería sincronizar para obtenerlos.");
	}

	private void verObjetivosDeVolumen() {
		// With exactly one volume objective the pie chart opens directly for it; with more than
		// one, the selection list opens; with none, an alert suggests syncing.
		final long cant = RefTbl.objVolumen().cantRegistros();
		if (cant == 1)
			mostrarGrafico(getPrimerRegObjVol());
		else if (cant > 1)
			EntRef.mostrarActividadFR(this, ActObjVolumen.class);
		else
			Msj.alerta(
					"Objetivos de Volúmen",
					"No hay objetivos de volúmen"
							+ " en el sistema.\nDebería sincronizar para obtenerlos.");
	}

	private void verObjetivosDeCobertura() {
		if (RefTbl.objCobertura().cantCoberturas() > 0)
			EntRef.mostrarActividadFR(ActEstadisticas.this,
					ActObjCobertura.class);
		else
			Msj.alerta(
					"Objetivos de Cobertura",
					"No hay objetivos de cobertura"
							+ " en el sistema.\nDebería sincronizar para obtenerlos.");
	}

	private void verKraDropSize() {
		if (RefTbl.kraDropSize().cantRegistros() > 0)
			EntRef.mostrarActividadFR(ActEstadisticas.this,
					ActKraDropSize.class);
		else
			Msj.alerta(
					"Drop Size",
					"No hay datos de drop size en el sistema.\nDebería sincronizar para obtenerlos.");
	}

	/**
	 * The record travels to ActGrafTorta2 as Bundle extras, which that screen turns back into a
	 * record with fromBundle; the result is always true.
	 */
	private boolean mostrarGrafico(RegObjVolumen reg) {
		Intent intent = new Intent(this, ActGrafTorta2.class);
		intent.putExtras(reg.toBundle());
		startActivity(intent);
		return true;
	}

	/**
	 * Reads only the first row of the volume objective cursor and returns null when
	 * BDutil.cursorOk rejects the cursor.
	 */
	private RegObjVolumen getPrimerRegObjVol() {
		RegObjVolumen reg = new RegObjVolumen();
		Cursor curObj = RefTbl.objVolumen().getCursor();
		if (BDutil.cursorOk(curObj)) {
			reg.fromCursor(curObj);
			BDutil.cerrarCursor(curObj);
			return reg;
		} else
			return null;
	}

	private void cargarValores() {

		String titDoc = TipoDeDocumento.tituloPlural(Configuracion
				.getTipo_de_documento());

		((TextView) findViewById(R.id.tvEstTitulo)).setText("ESTADÍSTICAS DE "
				+ titDoc.toUpperCase());

		((TextView) findViewById(R.id.tvEstTitCantidad)).setText("Cantidad de "
				+ titDoc);
		// The statistics record with id 0 supplies every value shown below except the last stock
		// sync, which comes from Configuracion.
		RegEstadisticas reg = (RegEstadisticas) RefTbl.estadisticas()
				.getRegistroId(0);
		((TextView) findViewById(R.id.tvEstPedsCantidad)).setText(reg.ped_cantidad.toStr());
		((TextView) findViewById(R.id.tvEstPedsTotal)).setText(reg.ped_monto.toMoneda());
		((TextView) findViewById(R.id.tvEstPedsSincronizados)).setText(reg.ped_sincronizados.toStr());
		((TextView) findViewById(R.id.tvEstPedsLastSync)).setText(reg.ped_last_sync.toStr());
		((TextView) findViewById(R.id.tvEstPedsLastCli)).setText(reg.ped_last_cli.toStr());
		((TextView) findViewById(R.id.tvEstPedsLastArt)).setText(reg.ped_last_art.toStr());

		((TextView) findViewById(R.id.tvEstUltimaSincroStk))
				.setText(Configuracion.getUlt_sync_stk());
	}

	// ------------------------------------ lista ---------------------
	private void cargarFechas() {
		// delta holds the date of the row just added and fecha the date of the current row, so a
		// group is flushed when they differ; e.g. rows (A,2,10),(A,1,5),(B,3,7) give groups "A # 3
		// 15" and "B # 3 7", then "TOTALES # 6 22".
		listaGrupoDeFechas = new ArrayList<EstFechas>();
		Cursor cursor = null;
		try {
			cursor = RefTbl.docPedCab().getEstadisticas();
			if (BDutil.cursorOk(cursor)) {
				double montoFecha = 0, montoTotales = 0;
				int cantidadFecha = 0, cantidadTotales = 0;
				String delta = cursor.getString(0), fecha = cursor.getString(0);
				while (!cursor.isAfterLast()) {
					EstFechas fechaRec = new EstFechas();
					// On the first row delta and fecha are equal, so nothing is flushed until the
					// date actually changes.
					if (!delta.equals(fecha)) // fecha cambia y entonces cambia
						// fechaRec
						{
						fechaRec.col1 = delta;
						fechaRec.col2 = "# " + cantidadFecha;
						fechaRec.col3 = Num.moneda(montoFecha);
						// -------------- agregar items ---------------------
						EstFechas.Fecha itemFecha = fechaRec.new Fecha();
						itemFecha.columna1 = "próximamente...";
						itemFecha.columna2 = "más detalles...";
						fechaRec.listaDefechas.add(itemFecha);
						// --------------------------------------------------------
						listaGrupoDeFechas.add(fechaRec);
						// Resetting here keeps the current row's values out of the group just
						// flushed; they are added to the new group just below.
						cantidadFecha = 0;
						montoFecha = 0;
					}

					montoFecha += cursor.getDouble(2);
					cantidadFecha += cursor.getInt(1);

					montoTotales += cursor.getDouble(2);
					cantidadTotales += cursor.getInt(1);

					delta = cursor.getString(0); // delta es el "campo"
					// actual
					cursor.moveToNext();
					// After the last row there is no next date, so the open group is emitted here
					// using fecha, which still holds the last row's date.
					if (!cursor.isAfterLast()) {
						fecha = cursor.getString(0); // fecha es el registro
						// siguiente
					} else {
						// grupo de la última fecha
						fechaRec = new EstFechas();
						fechaRec.col1 = fecha;
						fechaRec.col2 = "# " + cantidadFecha;
						fechaRec.col3 = Num.moneda(montoFecha);
						// -------------- agregar items ---------------------
						EstFechas.Fecha itemFecha = fechaRec.new Fecha();
						itemFecha.columna1 = "próximamente...";
						itemFecha.columna2 = "más detalles...";
						fechaRec.listaDefechas.add(itemFecha);
						// --------------------------------------------------------
						listaGrupoDeFechas.add(fechaRec);

					} // fin if (!cursor.isAfterLast())
				} // fin while (!cursor.isAfterLast())

				// totales -----------------------------------
				if (montoTotales != 0) {
					EstFechas fechaRec = new EstFechas();
					fechaRec.col1 = "   TOTALES:";
					fechaRec.col2 = "# " + cantidadTotales;
					fechaRec.col3 = Num.moneda(montoTotales);
					listaGrupoDeFechas.add(fechaRec);
				}

			}
			else {
				// An unusable cursor yields a single placeholder group, so the adapter never gets
				// an empty list.
				EstFechas fechaRec = new EstFechas();
				fechaRec.col1 = "No hay datos...";
				listaGrupoDeFechas.add(fechaRec);
			}
		} finally {
			// Closing in finally releases the cursor even if reading a column throws.
			BDutil.cerrarCursor(cursor);
		}
	}

	private void cargarFechasAgr() {
		// Rows are not merged here, so two rows with the same date appear as two groups; totals
		// are still summed over all rows.
		listaGrupoDeFechas = new ArrayList<EstFechas>();
		Cursor cursor = null;
		try {
			cursor = RefTbl.docPedCab().getEstadisticas();
			if (BDutil.cursorOk(cursor)) {
				double montoTotales = 0;
				int cantidadTotales = 0;
				while (!cursor.isAfterLast()) {
					EstFechas fechaRec = new EstFechas();

					montoTotales += cursor.getDouble(2);
					cantidadTotales += cursor.getInt(1);

					fechaRec.col1 = cursor.getString(0);
					fechaRec.col2 = "# " + cursor.getInt(1);
					fechaRec.col3 = Num.moneda((cursor.getDouble(2)));
					// -------------- agregar items ---------------------
					EstFechas.Fecha itemFecha = fechaRec.new Fecha();
					itemFecha.columna1 = "próximamente...";
					itemFecha.columna2 = "más detalles...";
					fechaRec.listaDefechas.add(itemFecha);
					// --------------------------------------------------------
					listaGrupoDeFechas.add(fechaRec);

					cursor.moveToNext();

				} // fin while (!cursor.isAfterLast())

				// totales -----------------------------------
				if (montoTotales != 0) {
					EstFechas fechaRec = new EstFechas();
					fechaRec.col1 = "   TOTALES:";
					fechaRec.col2 = "# " + cantidadTotales;
					fechaRec.col3 = Num.moneda(montoTotales);
					listaGrupoDeFechas.add(fechaRec);
				}

			}
			else {
				EstFechas fechaRec = new EstFechas();
				fechaRec.col1 = "No hay datos...";
				listaGrupoDeFechas.add(fechaRec);
			}
		} finally {
			BDutil.cerrarCursor(cursor);
		}
	}

	
	/**
	 * Fills the list with five groups, "Fecha: 1" to "Fecha: 5", each holding four items "dato1"
	 * to "dato4".
	 */
	private void testFechas() {
		listaGrupoDeFechas = new ArrayList<EstFechas>();

		for (int x = 1; x < 6; x++) {
			EstFechas fecha1 = new EstFechas();
			fecha1.col1 = "Fecha: " + x;
			// ------------------------------------------------------------
			for (int y = 1; y < 5; y++) {
				EstFechas.Fecha item1 = fecha1.new Fecha();
				item1.columna1 = "dato" + y;
				item1.columna2 = "(" + y + ")";
				fecha1.listaDefechas.add(item1);
			}
			// ------------------------------------------------------------
			listaGrupoDeFechas.add(fecha1);
		}
	}

	private void initPage() {
		listaExpandible = (ExpandableListView) findViewById(R.id.expandableListView);

		EstAdaptador rohAdapter = new EstAdaptador(this, listaExpandible,
				listaGrupoDeFechas);
		listaExpandible.setAdapter(rohAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_estadisticas, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The left toolbar button closes the screen; every other item goes to the superclass.
		if (presionoBotonIzquierdo(item))
			return finalizar();

		switch (item.getItemId()) {
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	
	
} // fin class ActEstadisticas
