/*
 * Lists price tiers in an ArrayAdapter of RegPrecio records, showing rate, minimum and maximum
 * units, money-formatted price and percent discount per row. getView reuses recycled rows through
 * a ViewHolder kept in the row tag, fills the views present in the layout and paints the
 * background. The row whose position equals pos_seleccionada gets a highlight color; the others
 * alternate between two translucent shades. Callers set the selected position and id through the
 * setters; id_seleccionado is only stored and returned here.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ar.com.velnobex.db.reg.RegPrecio;
import ar.com.velnobex.g2k.R;

import java.util.ArrayList;

/**
 * <p>Adaptador para cargar precios.</p>
 */
public class AdaPrecios extends ArrayAdapter<RegPrecio> {

    private Context contexto = null;

    /**
     * Both start at -1, which no list position equals, so no row is highlighted until a caller
     * sets pos_seleccionada.
     */
    private long id_seleccionado = -1;
    private long pos_seleccionada = -1;

    public AdaPrecios(Context context, int textViewResourceId, ArrayList<RegPrecio> items) {
        super(context, textViewResourceId, items);
        this.contexto = context;
    }

    static class ViewHolder {
        public TextView tarifa;
        public TextView uds_min;
        public TextView uds_max;
        public TextView precio;
        public TextView descuento;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder vh = null;

        if (v == null) {

            LayoutInflater vi = (LayoutInflater) this.contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // pongo el nombre del layout xml de la vista de los elementos
            v = vi.inflate(R.layout.lista_precios, null);
            vh = new ViewHolder();
            vh.tarifa = (TextView) v.findViewById(R.id.tvLpTarTarifa);
            vh.uds_min = (TextView) v.findViewById(R.id.tvLpTarUdsMin);
            vh.uds_max = (TextView) v.findViewById(R.id.tvLpTarUdsMax);
            vh.precio = (TextView) v.findViewById(R.id.tvLpTarPrecio);
            vh.descuento = (TextView) v.findViewById(R.id.tvLpTarDescuento);
            v.setTag(vh);
        } else {
            vh = (ViewHolder) v.getTag();
        }

        RegPrecio prec = getItem(position);

        // Each view is null-checked, so a layout lacking one of these ids still fills the others.
        if (prec != null) {

            if (vh.tarifa != null) {
                vh.tarifa.setText(prec.tarifa.toStr());
            }
            if (vh.uds_min != null) {
                vh.uds_min.setText(prec.uds_min.toStr());
            }
            if (vh.uds_max != null) {
                vh.uds_max.setText(prec.uds_max.toStr());
            }
            if (vh.precio != null) {
                vh.precio.setText(prec.precio.toMoneda());
            }
            if (vh.descuento != null) {
                vh.descuento.setText(prec.descuento.toPorcent());
            }
        }

        // Muestro las filas alternando colores, resaltando la seleccionada
        int[] colorFilas = {0x30ffffff, 0x30808080};
        // The background is set on every call, so a recycled row never keeps the highlight or
        // shade of the position it showed before. Example: with nothing selected, position 3 gives
        // 3 % 2 = 1 and takes the second shade, 0x30808080.
        if (position == this.pos_seleccionada) {
            v.setBackgroundColor(Color.parseColor("#f48905"));
        } else {
            int pos = position % colorFilas.length;
            v.setBackgroundColor(colorFilas[pos]);
        }

        return v;
    }

    public long getId_seleccionado() {
        return id_seleccionado;
    }

    public void setId_seleccionado(long id_seleccionado) {
        this.id_seleccionado = id_seleccionado;
    }

    public long getPos_seleccionada() {
        return pos_seleccionada;
    }

    public void setPos_seleccionada(long pos_seleccionada) {
        this.pos_seleccionada = pos_seleccionada;
    }

}
