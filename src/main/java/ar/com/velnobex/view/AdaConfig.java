/*
 * Adapts the configuration table to a list, giving each row an AdaConfigHolder with title,
 * description and key=value views. Filtering takes the type and field currently chosen in
 * ActConfiguracion and asks the config table for a matching cursor. If building that cursor
 * throws, the error is logged with the filter text and null is returned. The selected row reports
 * its clave as code and its valor as title.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import ar.com.velnobex.db.reg.RegConfiguracion;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.act.ActConfiguracion;

public class AdaConfig extends Adaptador {

    public AdaConfig(Context contexto, int layout, Cursor c, String[] desde,
	    int[] hacia) {
	super(contexto, layout, c, desde, hacia, RefTbl.config(),
		new RegConfiguracion());
    }

    @Override
    protected Cursor getNuevoCursorFiltrado(String filtro) {
	try {
	    // Read at filter time, so a change of type or field in the screen applies to the next
	    // filter.
	    String tipo = ActConfiguracion.getTipo();
	    String campo = ActConfiguracion.getCampo();
	    return RefTbl.config().getCursorFiltrado(tipo, campo, filtro);
	} catch (Exception ex) {
	    Depurar.err("Adaptador de configuracion",
		    "Obteniendo nuevo cursor filtrado\n" + filtro, ex);
	}
	// Reached only after an exception; callers receive null, not a cursor.
	return null;
    }

    @Override
    protected void crearNuevoHolder(View rowview) {
	holder = new AdaConfigHolder(context, getCursor(), seleccionando);
	((AdaConfigHolder) holder).setTvTitulo((TextView) rowview
		.findViewById(R.id.tvConfTitulo));
	((AdaConfigHolder) holder).setTvDescripcion((TextView) rowview
		.findViewById(R.id.tvConfDescripcion));
	((AdaConfigHolder) holder).setTvClaveValor((TextView) rowview
		.findViewById(R.id.tvConfClaveValor));
    }

    @Override
    protected String getTituloSeleccionado() {
	// The value, not the key, is reported as the title of the selected entry.
	return ((RegConfiguracion) getRegistro()).valor.toStr();
    }

    @Override
    protected String getCodigoSeleccionado() {
	return ((RegConfiguracion) getRegistro()).clave.toStr();
    }

}
