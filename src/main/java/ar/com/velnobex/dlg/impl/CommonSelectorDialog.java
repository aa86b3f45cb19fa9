/*
 * Builds a modal dialog from the settings held in Builder, shows it, and blocks the caller in the
 * DialogoModal loop. Each button's click handler calls endModal with the button's view id.
 * endModal stores that id and dismisses the dialog, and the dismiss listener then sets the loop's
 * quit flag. Each typed wrapper (doModalBoolean, doModalLong, doModalDouble and doModalStr) runs
 * doModal once. It then turns the pressed button and the combo or text field into a value, falling
 * back to the Builder defaults. The combo and texto fields are looked up on each doModal, so they
 * are only valid after it runs.
 */
package ar.com.velnobex.dlg.impl;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import ar.com.velnobex.dlg.interfaces.IModalDialog;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.msj.DialogoModal;
import ar.com.velnobex.utiles.Num;

/**
 * Diálogo modal común (ícono, título, descripción HTML, combo o número o texto opcional y botones).
 * doModal() espera con el bucle de msj.DialogoModal hasta que se cierra y devuelve el id del botón
 * presionado (0 si se canceló); al cancelar, los valores pedidos quedan en su valor por defecto.
 */
public class CommonSelectorDialog implements IModalDialog {

	/**
	 * Settings are read on every doModal and nothing here changes them after build.
	 */
	private final Builder b;
	private final DialogoModal modal = new DialogoModal();
	private Dialog dialogo;
	private Spinner combo;
	private EditText texto;
	/**
	 * Stays 0 unless a button calls endModal, so closing by back or an outside touch returns 0.
	 */
	private int resultado;

	private CommonSelectorDialog(Builder b) {
		this.b = b;
	}

	public static class Builder {
		private final Context contexto;
		private int iconId, tipoDeNumero;
		/**
		 * negativo starts as null, so the negative button is hidden unless a text is set.
		 */
		private String titulo = "", desc = "", positivo = "", negativo, valDefSpinner = "", textoDefault = "";
		private String[] valsSpinner;
		private boolean cancelarAfuera, usaSpinner, usaNumero, usaTexto;
		private long numLong;
		private double numDouble;

		public Builder(Context contexto) { this.contexto = contexto; }
		public Builder setIconId(int iconId) { this.iconId = iconId; return this; }
		public Builder setTitle(String titulo) { this.titulo = titulo; return this; }
		public Builder setDesc(String desc) { this.desc = desc; return this; }
		public Builder setPositiveButtonString(String positivo) { this.positivo = positivo; return this; }
		public Builder setNegativeButtonString(String negativo) { this.negativo = negativo; return this; }
		public Builder setCancelWhenClickOutside(boolean cancelar) { this.cancelarAfuera = cancelar; return this; }
		public Builder setUsaSpinner(boolean usa) { this.usaSpinner = usa; return this; }
		public Builder setValsSpinner(String[] vals) { this.valsSpinner = vals; return this; }
		public Builder setValDefSpinner(String val) { this.valDefSpinner = val; return this; }
		public Builder setUsaNumero(boolean usa) { this.usaNumero = usa; return this; }
		/** 2: long, 3: double */
		public Builder setTipoDeNumero(int tipo) { this.tipoDeNumero = tipo; return this; }
		/**
		 * This value is also what doModalLong returns on cancel or on text that does not parse.
		 */
		public Builder setNumLongDefault(long val) { this.numLong = val; return this; }
		public Builder setNumDoubleDefault(double val) { this.numDouble = val; return this; }
		public Builder setUsaTexto(boolean usa) { this.usaTexto = usa; return this; }
		public Builder setTextoDefault(String val) { this.textoDefault = val; return this; }
		public CommonSelectorDialog build() { return new CommonSelectorDialog(this); }
	}

	public int doModal() {
		dialogo = new Dialog(b.contexto);
		dialogo.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogo.setContentView(R.layout.dlg_common_selector);
		// When this is true, an outside touch dismisses the dialog without a button, so doModal
		// returns 0.
		dialogo.setCanceledOnTouchOutside(b.cancelarAfuera);
		((ImageView) dialogo.findViewById(R.id.ivCsdIcono)).setImageResource(b.iconId);
		((TextView) dialogo.findViewById(R.id.tvCsdTitulo)).setText(b.titulo);
		TextView desc = (TextView) dialogo.findViewById(R.id.tvCsdDesc);
		// la descripción es HTML, pero muchas traen saltos de línea comunes
		desc.setText(Html.fromHtml(String.valueOf(b.desc).replace("\n", "<br>")));
		// The movement method makes the links in the HTML description clickable.
		desc.setMovementMethod(LinkMovementMethod.getInstance());
		combo = (Spinner) dialogo.findViewById(R.id.spCsdValores);
		if (b.usaSpinner) {
			ArrayAdapter<String> adaptador = new ArrayAdapter<String>(b.contexto, android.R.layout.simple_spinner_item, b.valsSpinner);
			adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			combo.setAdapter(adaptador);
			// getPosition gives -1 when the default is not among the values, and the adapter's
			// first item then stays selected. For example, with vals {"A","B"} and default "B",
			// the selection becomes 1.
			if (adaptador.getPosition(b.valDefSpinner) > -1) combo.setSelection(adaptador.getPosition(b.valDefSpinner));
			combo.setVisibility(View.VISIBLE);
		}
		texto = (EditText) dialogo.findViewById(R.id.etCsdValor);
		if (b.usaNumero) {
			// With type 2 the decimal flag is left out, so only signed integers can be typed. Any
			// other type, including the unset 0, also allows decimals.
			texto.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
					| (b.tipoDeNumero == 2 ? 0 : InputType.TYPE_NUMBER_FLAG_DECIMAL));
			texto.setText(b.tipoDeNumero == 2 ? String.valueOf(b.numLong) : Num.dblToStrSD(b.numDouble));
		} else texto.setText(b.textoDefault);
		// The field is shown for number or text input and hidden otherwise.
		texto.setVisibility(b.usaNumero || b.usaTexto ? View.VISIBLE : View.GONE);
		TextView boton = (TextView) dialogo.findViewById(R.id.positiveButton);
		boton.setText(b.positivo);
		// v.getId() is R.id.positiveButton or R.id.negativeButton, which is what doModalBoolean
		// compares against.
		boton.setOnClickListener(v -> endModal(v.getId()));
		boton = (TextView) dialogo.findViewById(R.id.negativeButton);
		boton.setOnClickListener(v -> endModal(v.getId()));
		if (b.negativo != null) boton.setText(b.negativo);
		else boton.setVisibility(View.GONE);
		// cerrar el diálogo (botón, toque afuera o volver) termina el bucle modal
		dialogo.setOnDismissListener(d -> modal.mQuitModal = true);
		resultado = 0;
		dialogo.show();
		// If prepareModal returns false, the loop is skipped and doModal returns resultado as it
		// is then.
		if (modal.prepareModal()) modal.doModal();
		return resultado;
	}

	public boolean doModalBoolean() {
		// Both the negative button and any cancel give false.
		return doModal() == R.id.positiveButton;
	}

	public long doModalLong() {
		try {
			// The text is trimmed first, so " -42 " gives -42, while "4.5" throws and falls back
			// to numLong.
			return doModalBoolean() ? Long.parseLong(texto.getText().toString().trim()) : b.numLong;
		} catch (NumberFormatException e) {
			return b.numLong;
		}
	}

	public double doModalDouble() {
		try {
			// "4.5" parses, but "4,5" throws NumberFormatException and returns numDouble.
			return doModalBoolean() ? Double.parseDouble(texto.getText().toString().trim()) : b.numDouble;
		} catch (NumberFormatException e) {
			return b.numDouble;
		}
	}

	/** El valor elegido en el combo o el texto ingresado */
	public String doModalStr() {
		if (!doModalBoolean()) return b.usaSpinner ? b.valDefSpinner : b.textoDefault;
		// When both spinner and text are enabled, the combo wins, and in number mode the raw typed
		// text is returned.
		return b.usaSpinner ? combo.getSelectedItem().toString() : texto.getText().toString();
	}

	/**
	 * resultado must be set before dismiss, because dismissing triggers the listener that ends the
	 * wait.
	 */
	public void endModal(int resultado) {
		this.resultado = resultado;
		dialogo.dismiss();
	}
}
