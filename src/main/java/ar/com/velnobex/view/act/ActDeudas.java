package ar.com.velnobex.view.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.reg.RegCobro;
import ar.com.velnobex.db.reg.RegDeuda;
import ar.com.velnobex.g2k.Pago;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.print.Impresion;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Num;
import ar.com.velnobex.view.AdaDeudas;
import ar.com.velnobex.view.DataDeudas;

import java.util.ArrayList;

public class ActDeudas extends ActividadNav0 {

	/**
	 * Context menu item ids, which onContextItemSelected dispatches on, so they must stay
	 * distinct.
	 */
	private static final int CMNU_INFO = 0;
	private static final int CMNU_IMPR = 1;

	private int cliente;
	private String nombre;
	private String tipoDeCobro;

	private ListView lvDeudas;
	private ArrayList<DataDeudas> data;
	private AdaDeudas adapter;

	private double totalDeDeudas;
	private double totalDeCobros;

	private boolean esPorReparto;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fm_deudas);

		setTitulo("Pagar Deudas del Cliente");
		usarIconoVolver(R.drawable.deudas32x32);

		// iniciar los menúes contextuales
		registerForContextMenu(this.getListView());

		// Reset here because cargarDeudas sets it again only when the intent carries the "rep"
		// extra.
		esPorReparto = false;
		cargarDeudas();
		tratarBotones();

		setActionBarFondo(0);

	}

	/**
	 * Rebuilds the list and totals on create and after every payment. The collection type goes
	 * back to the configured default on each call, so a type picked with cambiarTipoDeCobro lasts
	 * only until the next reload.
	 */
	private void cargarDeudas() {

		totalDeDeudas = 0.0;
		totalDeCobros = 0.0;

		tipoDeCobro = Configuracion.getTipo_cobro_def();

		// Must run before the adapter is built, since it sets cliente, which selects the debts to
		// list.
		tratarExtras();
		// Each change of marks overwrites the amount field with the sum of the marked debts, so a
		// typed amount is replaced whenever the marks change.
		adapter = new AdaDeudas(this, RefTbl.deudas().getDeudas(cliente));

		// iniciar observador del evento del adaptador de deudas
		adapter.setEvento(new OnDeudasEvent() {
			@Override
			public void onDeudaMarcada(DataDeudas deuda) {

				// actualizar el total a pagar mostrado en el EditText...
				String porPagar = Num.decimales(adapter.getTotalMarcado());
				((EditText) findViewById(R.id.etDeudaPagar)).setText(porPagar);

			}
		});

		lvDeudas = getListView();
		if (lvDeudas != null) {
			lvDeudas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

					// marcar el item para el cobro
					adapter.setCheck(position);
				}
			});
		}

		// obtener los totales generales de deuda y cobros
		totalDeDeudas = RefTbl.deudas().getDeudaTotal();
		// The debt total is read without the client code, while collections are read for this
		// client only.
		totalDeCobros = RefTbl.cobros().getCobrosManualesDeCliente(cliente);

		setListAdapter(adapter);

		// mostrar los totales de deudas y cobros...
		((TextView) findViewById(R.id.tvDeudaTotal)).setText("Deudas " + Num.moneda(totalDeDeudas));
		((TextView) findViewById(R.id.tvDeudaCobros)).setText("Cobros " + Num.moneda(totalDeCobros));

		((TextView) findViewById(R.id.tvDeudaTipoDeCobro)).setText(tipoDeCobro);

	}

	private void tratarExtras() {

		Intent intent = getIntent();
		String key;

		if (intent != null) {

			Bundle bconfig = new Bundle();
			bconfig = intent.getExtras();

			// obtener el código del cliente elegido...
			key = "cli";
			if (bconfig.containsKey(key)) {
				cliente = bconfig.getInt(key);
			}

			// obtener el nombre del cliente elegido...
			key = "nom";
			if (bconfig.containsKey(key)) {
				nombre = bconfig.getString(key);
			}

			// verificar cuando el cobro sera por reparto...
			key = "rep";
			if (bconfig.containsKey(key)) {
				esPorReparto = bconfig.getBoolean(key, false);
			}

			((TextView) findViewById(R.id.tvDeuCliente)).setText(nombre);

		}
	}

	private void tratarBotones() {

		// verificar el click del botón pagar deudas...
		Button boton = (Button) findViewById(R.id.btnDeudaPagar);
		boton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				pagar();

			}
		});

		// verificar el click del botón borrar importe a pagar...
		boton = (Button) findViewById(R.id.btnDeudaBorrarImporte);
		boton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// vaciar el control...
				((EditText) findViewById(R.id.etDeudaPagar)).setText("");
				((EditText) findViewById(R.id.etDeudaPagar)).requestFocus();

			}
		});

		// verificar el click del botón tipo de cobro...
		boton = (Button) findViewById(R.id.btnDeudaTipoCobro);
		boton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// cambiar el tipo de cobro
				cambiarTipoDeCobro();

			}
		});

	}

	private void cambiarTipoDeCobro() {

		tipoDeCobro = Msj.seleccionarString("Tipo de Cobro", "Seleccione el tipo de cobro que va a realizar...", RegCobro.tiposDeCobros(), "Varios");

		((TextView) findViewById(R.id.tvDeudaTipoDeCobro)).setText(tipoDeCobro);

	}

	/**
	 * The amount paid comes from the text field, not from the adapter's marked total, so it can
	 * differ from what the marked debts add up to. Any exception is only logged, and the list is
	 * not reloaded.
	 */
	private void pagar() {

		try {

			double total_pago = 0.0;
			total_pago = Num.strToD(((EditText) findViewById(R.id.etDeudaPagar)).getText().toString());

			// obtener las deudas que han sido marcadas para el
			// pago...
			ArrayList<RegDeuda> dataDeudas = adapter.registrosMarcados();

			Pago pago = new Pago(dataDeudas, total_pago, nombre, tipoDeCobro);

			if (pago.pagar()) {

				setSubTitulo("Pagados " + Num.moneda(pago.getMontoRegistrado()));

				setActionBarFondo(1);

				// borrar el valor a pagar...indicando que el cobro fue
				// correcto...
				((EditText) findViewById(R.id.etDeudaPagar)).setText("");

			} else {

				// The amount stays in the field so the payment can be retried.
				setSubTitulo("Pagado no registrado");

				setActionBarFondo(2);

			}

			// verificar si el pago se realizo por un reparto y el saldo del
			// cliente es mayor a cero...
			double saldo_cli = RefTbl.deudas().getSaldoDeCliente(cliente);
			// In a reparto with balance still owed, the screen closes so the round can go on.
			// Otherwise the list reloads whether or not the payment was recorded.
			if (esPorReparto && saldo_cli > 0.0) {

				// finalizar indicando que continue con el reparto...
				finalizar();
				return;

			}

			// recargar las deudas del cliente...
			cargarDeudas();

		} catch (Exception ex) {
			Depurar.err("Deudas", "Pagando...", ex);
		}

	}

	/**
	 * idAdap is used as the adapter position. A negative value shows nothing, and true is returned
	 * either way so the menu event counts as handled.
	 */
	private boolean info(long idAdap) {

		// mostrar la información de la deuda...si el idAdap >= 0...
		if (idAdap >= 0) {

			long deuda;

			// buscar el item seleccionado...
			DataDeudas dataDeuda = (DataDeudas) adapter.getItem((int) idAdap);

			// obtener el id de la deuda...
			deuda = dataDeuda.get_id();

			RegDeuda registro = (RegDeuda) RefTbl.deudas().getRegistroId(deuda);

			Msj.info("DEUDA", registro.toInfo());

		}

		return true;

	}

	private boolean impComprobante(long idAdap) {

		// imprimir el comprobante de la deuda...si el idAdap >= 0...
		if (idAdap >= 0) {

			long deuda;

			// buscar el item seleccionado...
			DataDeudas dataDeuda = (DataDeudas) adapter.getItem((int) idAdap);

			// obtener el id de la deuda...
			deuda = dataDeuda.get_id();

			// imprimir
			Impresion impre = new Impresion();
			// The debt id is narrowed to int for printing.
			impre.imprimirComprobanteDeDeuda(((int) deuda));

		}

		return true;

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Opciones");
		menu.setHeaderIcon(R.drawable.config32x32);
		menu.add(0, CMNU_INFO, 0, "Info");
		menu.add(0, CMNU_IMPR, 0, "Imprimir Comprobante");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
		case CMNU_INFO:
			return info(info.id);
		case CMNU_IMPR:
			return impComprobante(info.id);
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (presionoBotonIzquierdo(item)) {
			return finalizar();
		}

		return super.onOptionsItemSelected(item);

	}

}
