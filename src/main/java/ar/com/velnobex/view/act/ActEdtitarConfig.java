/*
 * An Android screen for editing one configuration entry that arrives in the intent extras. It
 * shows only the input control that fits the entry's type, and on save it checks the typed value
 * and copies it into the entry. The entry's key then decides the next step: a dedicated handler, a
 * Configuracion setter, or a generic update of the config table. The screen closes with RESULT_OK
 * on success or RESULT_CANCELED on cancel. onCreate must load the entry before building the
 * controls, and must build the controls before wiring the buttons, because each step uses fields
 * the one before it sets.
 */
package ar.com.velnobex.view.act;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import ar.com.velnobex.cfg.ConfigConst;
import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.reg.RegConfiguracion;
import ar.com.velnobex.g2k.Agente;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.g2k.MultiEmpresas;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.g2k.TipoDeDocumento;
import ar.com.velnobex.g2k.UrlServerApi;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefTbl;

public class ActEdtitarConfig extends ActividadNav0 {

	// variables globales de la actividad
	private RegConfiguracion registro = null;

	/**
	 * One editor per value type. They are looked up in mostrarControlesSegunTipo and only one of
	 * them is made visible.
	 */
	private EditText etEdConfigValAlfa = null;
	private EditText etEdConfigValDeci = null;
	private EditText etEdConfigValNume = null;
	private CheckBox cbEdConfigValBool = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fm_config_edit);

		// cargar en registro con los datos pasados...
		cargarRegistro();

		// mostrar según el tipo de dato, algún o algunos controles
		mostrarControlesSegunTipo();

		// trattar botones de la actividad
		tratarBotones();

		setTitulo("Editar Configuración");
		setSubTitulo(subTituloEmpresaAgente());

		usarIconoVolver(R.drawable.config32x32);

	}

	/**
	 * Fills the entry from the intent extras, if there are any.
	 */
	private void cargarRegistro() {

		registro = new RegConfiguracion();

		Bundle bd = this.getIntent().getExtras();
		if (bd != null) {
			registro.fromBundle(bd);
		}

	}

	/**
	 * Hides all four editors and then shows one, checking types in this order: decimal, numeric,
	 * boolean, and text as the fallback. The key and its description fill the header labels.
	 */
	private void mostrarControlesSegunTipo() {

		// cargar valores generales del registro...
		TextView tvSync = (TextView) findViewById(R.id.tvEdConfigSync);
		TextView tvClave = (TextView) findViewById(R.id.tvEdConfigClave);
		TextView tvDescripcion = (TextView) findViewById(R.id.tvEdConfigDescripcion);

		tvSync.setText(registro.syncStr());
		tvClave.setText(registro.clave.toStr());

		tvDescripcion.setText(ConfigConst.getDescripcion(registro.clave.toStr()) + ":");

		etEdConfigValAlfa = (EditText) findViewById(R.id.etEdConfigValAlfa);
		etEdConfigValDeci = (EditText) findViewById(R.id.etEdConfigValDeci);
		etEdConfigValNume = (EditText) findViewById(R.id.etEdConfigValNume);
		cbEdConfigValBool = (CheckBox) findViewById(R.id.cbEdConfigValBool);

		etEdConfigValAlfa.setVisibility(View.GONE);
		etEdConfigValDeci.setVisibility(View.GONE);
		etEdConfigValNume.setVisibility(View.GONE);
		cbEdConfigValBool.setVisibility(View.GONE);

		// cargar valores de los distintos controles...

		if (registro.esTipoDeci()) {

			etEdConfigValDeci.setVisibility(View.VISIBLE);
			etEdConfigValDeci.setText(registro.valor.toStr());

		} else {
			if (registro.esTipoNume()) {

				etEdConfigValNume.setVisibility(View.VISIBLE);
				etEdConfigValNume.setText(registro.valor.toStr());

				// si es necesario modificar el tiempo de milésimas a
				// segundos...
				if (esClaveLocTiempo() && registro.valor.toLong() > 1000) {
					registro.valor.set(registro.valor.toLong() / 1000);
					etEdConfigValNume.setText(registro.valor.toStr());
				}

			} else {
				if (registro.esTipoBool()) {

					// cambiar la descripcion del control según sea SI o NO la
					// respuesta...
					cbEdConfigValBool.setVisibility(View.VISIBLE);

					// The SI/NO label and its colour follow the stored value; the listener set up
					// in tratarBotones keeps them in step after that.
					if (registro.valor.toBool()) {
						cbEdConfigValBool.setChecked(true);
						cbEdConfigValBool.setText("SI");
						cbEdConfigValBool.setTextColor(Color.GREEN);
					} else {
						cbEdConfigValBool.setChecked(false);
						cbEdConfigValBool.setText("NO");
						cbEdConfigValBool.setTextColor(Color.RED);
					}

				} else {

					etEdConfigValAlfa.setVisibility(View.VISIBLE);
					etEdConfigValAlfa.setText(registro.valor.toStr());

				}
			}
		}

	}

	/**
	 * Wires save, cancel and the SI/NO checkbox. It relies on mostrarControlesSegunTipo having
	 * already assigned cbEdConfigValBool.
	 */
	private void tratarBotones() {

		Button boton;

		// manejo del boton actualizar...
		boton = (Button) findViewById(R.id.btnConfigGrabar);
		boton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				guardar();
			}
		});

		// manejo del boton cancelar...
		boton = (Button) findViewById(R.id.btnConfigCancelar);
		boton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cancelar();
			}
		});

		// manejo del checkbox del valor SI/NO...
		if (cbEdConfigValBool != null)

			cbEdConfigValBool.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					if (isChecked) {
						cbEdConfigValBool.setText("SI");
						cbEdConfigValBool.setTextColor(Color.GREEN);
					} else {
						cbEdConfigValBool.setText("NO");
						cbEdConfigValBool.setTextColor(Color.RED);
					}

				}

			});

	}

	/**
	 * Closes the screen with RESULT_CANCELED and leaves the entry unsaved.
	 */
	private void cancelar() {

		try {

			finalizar(RESULT_CANCELED);

		} catch (Exception error) {

			Err.error("Documento", "Cancelar documento", error);

		}

	}

	/**
	 * Each key test compares the entry's key with one fixed name; guardar uses them to pick the
	 * handler.
	 */
	private boolean esClaveAgente() {
		return registro.clave.igual("AGENTE");
	}

	private boolean esClaveAPI() {
		return registro.clave.igual("URL_SERVER_API");
	}

	private boolean esClaveTipoDeDocumento() {
		return registro.clave.igual("TIPO_DE_DOCUMENTO");
	}

	private boolean esClaveSeleccionarEmpresa() {
		return registro.clave.igual("SEL_EMPRESA");
	}

	private boolean esClaveDispDeReparto() {
		return registro.clave.igual("DISP_DE_REPARTO");
	}

	private boolean esClaveLocUsar() {
		return registro.clave.igual("LOC_USAR");
	}

	private boolean esClaveLocTiempo() {
		return registro.clave.igual("LOC_TIEMPO");
	}

	private boolean esClaveLocDistancia() {
		return registro.clave.igual("LOC_DISTANCIA");
	}

	/**
	 * Runs only after comprobarGuardarValido has copied the typed text into registro.valor, so
	 * every branch reads the new value. The first key that matches wins. Only DISP_DE_REPARTO and
	 * unknown keys write through RefTbl.config().modificacion; the location keys go to
	 * Configuracion setters instead.
	 */
	private void guardar() {

		if (comprobarGuardarValido()) {

			try {

				boolean resultado = false;

				if (esClaveAgente()) {
					resultado = Agente.cambiar(registro.valor.toInt());
				} else if (esClaveAPI()) {
					resultado = UrlServerApi.cambiar(registro.valor.toStr());
				} else if (esClaveTipoDeDocumento()) {
					resultado = TipoDeDocumento.cambiar(registro.valor.toStr());
				} else if (esClaveSeleccionarEmpresa()) {
					resultado = MultiEmpresas.cambiar(registro.valor.toBool());
				} else if (esClaveDispDeReparto()) {

					// en caso de estar activado el boton dispositivo de
					// reparto

					// se requiere que el tipo de documento seleccionado es
					// factura...
					if (registro.valor.toBool()) {
						// Turning reparto on also switches the document type to FAC. Whether the
						// save succeeds depends only on the modificacion result below.
						TipoDeDocumento.cambiar("FAC");
					}

					resultado = RefTbl.config().modificacion(registro);
				} else if (esClaveLocUsar()) {

					Configuracion.setLocUsar(registro.valor.toBool());
					resultado = true;

				} else if (esClaveLocTiempo()) {

					// The value is checked against the 5-second minimum from the message: 4 is
					// refused and 5 is accepted. When it is refused, resultado stays false, so the
					// generic save error below is shown as well.
					if (registro.valor.toLong() < 5) {

						Msj.error("Tiempo entre Localizaciones", "No se permiten tiempos menores a 5 seg., entre localizaciones");

					} else {

						Configuracion.setLocTiempo(registro.valor.toLong());
						resultado = true;

					}

				} else if (esClaveLocDistancia()) {

					if (registro.valor.toFloat() < 5) {

						Msj.error("Distancia entre Localizaciones", "No se permiten distancias menores a 5 mts., entre localizaciones");

					} else {

						Configuracion.setLocDistancia(registro.valor.toFloat());
						resultado = true;

					}

				} else {
					resultado = RefTbl.config().modificacion(registro);
				}

				// Only a successful save closes the screen with RESULT_OK; a failure keeps it open
				// so the value can be edited again.
				if (resultado) {
					finalizar(RESULT_OK);
				} else {
					Err.error("Guardar", "No se pudieron actualizar los datos correctamente.");
				}

			} catch (Exception error) {

				Err.error("Documento", "Guardar Configuración", error);

			}

		}

	}

	/**
	 * Reads the visible control for the entry's type. Decimal and numeric text must parse, and an
	 * empty string fails that parse too. A boolean always gives "SI" or "NO", so it can never be
	 * empty. Only an empty text value reaches the empty check below. Any accepted value is stored
	 * in the entry as a string.
	 */
	private boolean comprobarGuardarValido() {

		String valor = "";

		if (registro.esTipoDeci()) {

			valor = etEdConfigValDeci.getText().toString();
			// verificar si el dato es del tipo correcto...
			try {
				Double tmp = Double.valueOf(valor);
			} catch (Exception ex) {
				return Err.error("Documento", "El valor: " + valor + "\n" + "no es válido para el tipo de la clave: " + registro.tituloDeTipo(), ex);
			}

		} else if (registro.esTipoNume()) {
			valor = etEdConfigValNume.getText().toString();

			// verificar si el dato es del tipo correcto...
			try {
				Long tmp = Long.valueOf(valor);
			} catch (Exception ex) {
				return Err.error("Documento", "El valor: " + valor + "\n" + "no es válido para el tipo de la clave: " + registro.tituloDeTipo(), ex);
			}

		} else if (registro.esTipoBool()) {

			if (cbEdConfigValBool.isChecked()) {
				valor = "SI";
			} else {
				valor = "NO";
			}

		} else {
			valor = etEdConfigValAlfa.getText().toString();
		}

		if (!valor.equals("")) {

			registro.valor.set(valor);

			return true;

		} else {
			Msj.mostrarError("Los datos a actualizar no son válidos.");
		}

		return false;

	}

	/**
	 * The left action-bar button closes the screen the same way as going back.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (presionoBotonIzquierdo(item)) {
			return finalizar();
		}

		return super.onOptionsItemSelected(item);

	}

}
