/*
 * Lists an in-memory ArrayList of RegConfiguracion records rather than a cursor. Each row shows
 * the ConfigConst description for the record's key and a "clave=valor" line. Rows are inflated
 * from fm_configuracion once and then recycled, with their two text views kept in a ViewHolder
 * stored as the row's tag.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ar.com.velnobex.cfg.ConfigConst;
import ar.com.velnobex.db.reg.RegConfiguracion;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.view.act.ActConfiguracion;

import java.util.ArrayList;

public class AdaConfiguracion extends ArrayAdapter<RegConfiguracion> {

    /**
     * Each adapter keeps its own activity in this field. The context passed in must be an
     * ActConfiguracion, or the constructor's cast throws ClassCastException.
     */
    private ActConfiguracion contexto;

    public AdaConfiguracion(Context context, int textViewResourceId,
	    ArrayList<RegConfiguracion> items) {

	super(context, textViewResourceId, items);
	contexto = (ActConfiguracion) context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

	View v = convertView;

	ViewHolder holder;

	// A new row is inflated only when the list offers no recycled view.
	if (v == null) {
	    LayoutInflater vi = (LayoutInflater) contexto
		    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	    v = vi.inflate(R.layout.fm_configuracion, null);

	    holder = new ViewHolder();
	    holder.clave = (TextView) v.findViewById(R.id.tvConfigClave);
	    holder.valor = (TextView) v.findViewById(R.id.tvConfigValor);

	    v.setTag(holder);

	} else {
	    // A recycled row already carries its ViewHolder in the tag, so no findViewById lookup is
	    // needed.
	    holder = (ViewHolder) v.getTag();
	}

	RegConfiguracion item = getItem(position);

	// A null item leaves the recycled row's old texts in place.
	if (item != null) {

	    // If the layout lacks one of the ids its field is null, and that view is skipped while the
	    // other is still filled.
	    if (holder.clave != null) {
		holder.clave.setText(ConfigConst.getDescripcion(item.clave.toStr()));
	    }
	    if (holder.valor != null) {
		// For key x with value 5 this shows "x=5".
		holder.valor.setText(item.clave.toStr()+"="+item.valor.toStr());
	    }
	}

	return v;

    }

    static class ViewHolder {
	public TextView clave, valor;
    }

}
