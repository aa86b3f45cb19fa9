/*
 * Static helpers that show CommonSelectorDialog dialogs and return the user's answer, converted to
 * boolean, String, long or double. Each helper sets up the dialog through the same Builder chain,
 * with an icon, title, text, buttons and cancel-on-outside-click, then calls the matching doModal
 * variant. All of them get their Context from getContexto, which uses EntRef's context when
 * EntRef.get() is non-null and the stored mContexto otherwise. Because of that, setContexto has to
 * be called first whenever EntRef may be empty.
 */
package ar.com.velnobex.dlg;

import android.content.Context;

import ar.com.velnobex.dlg.impl.CommonSelectorDialog;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.EntRef;

public class DialogoModal {
	
	/**
	 * Fallback context shared by every helper. It is only used while EntRef.get() returns null.
	 */
	private static Context mContexto;
	
	public static void setContexto(Context contexto) {
		mContexto = contexto;		
	}

	public static Context getContexto() {
		return EntRef.get() == null ? mContexto : EntRef.getContexto();
	}
	
	public static void info(String titulo, String mensaje) {		
		new CommonSelectorDialog.Builder(getContexto())
			.setIconId(R.drawable.info64x64)
			.setTitle(titulo)
			.setDesc(mensaje)
			.setPositiveButtonString("Aceptar")
			.setCancelWhenClickOutside(true)
			.build()
			.doModal();
	}
	
	public static void infoOk(String titulo, String mensaje) {		
		new CommonSelectorDialog.Builder(getContexto())
			.setIconId(R.drawable.okey64)
			.setTitle(titulo)
			.setDesc(mensaje)
			.setPositiveButtonString("Aceptar")
			.setCancelWhenClickOutside(true)
			.build()
			.doModal();
	}
	
	public static void alerta(String titulo, String mensaje) {		
		new CommonSelectorDialog.Builder(getContexto())
			.setIconId(R.drawable.alerta64x64)
			.setTitle(titulo)
			.setDesc(mensaje)
			.setPositiveButtonString("Cerrar")
			.setCancelWhenClickOutside(true)
			.build()
			.doModal();
	}
	
	public static boolean error(String titulo, String mensaje) {
		new CommonSelectorDialog.Builder(getContexto())
			.setIconId(R.drawable.error64)
			.setTitle(titulo)
			.setDesc(mensaje)
			.setPositiveButtonString("Cerrar")
			.setCancelWhenClickOutside(true)
			.build()
			.doModal();
		// Always false, so a caller can both report the error and fail with a single return
		// statement.
		return false;
	}
	
	public static boolean error(String titulo, Exception ex) {
		// The dialog text is whatever getMessage returns, which may be null for some exceptions.
		return error(titulo, ex.getMessage());	
	}

	/**
	 * Returns true only when doModal gives R.id.positiveButton ("Si"). Any other result gives
	 * false.
	 */
	public static boolean preguntar(String titulo, String mensaje) {
		return new CommonSelectorDialog.Builder(getContexto())
			.setIconId(R.drawable.pregunta64x64)
			.setTitle(titulo)
			.setDesc(mensaje)
			.setNegativeButtonString("No")
			.setPositiveButtonString("Si")
			.setCancelWhenClickOutside(true)
			.build()
			.doModal() == R.id.positiveButton;
	}
	
	/**
	 * Shows items in a spinner with defaultItem preselected. The chosen string comes from
	 * doModalStr.
	 */
	public static String seleccionarString(String titulo, String mensaje, String[] items, String defaultItem) {
		return new CommonSelectorDialog.Builder(getContexto())
			.setIconId(R.drawable.editar64x64)
			.setTitle(titulo)
			.setDesc(mensaje)
			.setUsaSpinner(true)
			.setValsSpinner(items)
			.setValDefSpinner(defaultItem)			
			.setPositiveButtonString("Aceptar")
			.setCancelWhenClickOutside(true)
			.build()
			.doModalStr();
	}
	
	/**
	 * Same number-entry dialog as pedirDouble, but with setTipoDeNumero(2) and a long default. The
	 * value is read back through doModalLong.
	 */
	public static long pedirLong(String titulo, String mensaje, long defaultVal) {
		return new CommonSelectorDialog.Builder(getContexto())
			.setIconId(R.drawable.editar64x64)
			.setTitle(titulo)
			.setDesc(mensaje)
			.setUsaNumero(true)			
			.setTipoDeNumero(2)
			.setNumLongDefault(defaultVal)			
			.setPositiveButtonString("Aceptar")
			.setCancelWhenClickOutside(true)
			.build()
			.doModalLong();
	}
	
	public static double pedirDouble(String titulo, String mensaje, double defaultVal) {
		return new CommonSelectorDialog.Builder(getContexto())
			.setIconId(R.drawable.editar64x64)
			.setTitle(titulo)
			.setDesc(mensaje)
			.setUsaNumero(true)
			.setTipoDeNumero(3)
			.setNumDoubleDefault(defaultVal)
			.setPositiveButtonString("Aceptar")
			.setCancelWhenClickOutside(true)
			.build()
			.doModalDouble();
	}
	
	/**
	 * Uses the text field instead of the spinner. Like seleccionarString, it returns its result
	 * through doModalStr.
	 */
	public static String pedirString(String titulo, String mensaje, String defaultVal) {
		return new CommonSelectorDialog.Builder(getContexto())
			.setIconId(R.drawable.editar64x64)
			.setTitle(titulo)
			.setDesc(mensaje)
			.setUsaTexto(true)			
			.setTextoDefault(defaultVal)			
			.setPositiveButtonString("Aceptar")
			.setCancelWhenClickOutside(true)
			.build()
			.doModalStr();
	}

}
