/*
 * Shows each survey answer record in a list row with five text fields: client name, date,
 * question, option and answer. getView reuses a recycled row when one is given, finding its views
 * through the ViewHolder stored in the row's tag. It inflates and looks up views only for new
 * rows, then fills them from the record at that position.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ar.com.velnobex.db.reg.RegKraRespuestas;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.EntRef;

import java.util.ArrayList;

public class AdaKraRespuestas extends ArrayAdapter<RegKraRespuestas> {
	
	/**
	 * The same list handed to the superclass, read directly by getView so positions match the
	 * adapter's items.
	 */
	private ArrayList<RegKraRespuestas> items;
	
    public AdaKraRespuestas(Context context, int textViewResourceId, ArrayList<RegKraRespuestas> items) {
        super(context, textViewResourceId, items);
                this.items = items;
    }

    static class ViewHolder {
		
        public TextView cliente;
		public TextView fecha;
		public TextView pregunta;
		public TextView opcion;
		public TextView respuesta;
	}
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder vh = null;
		
		// A null convertView means no row is available to recycle, so the layout is inflated and
		// its five views are looked up once and kept in the tag for later reuse.
		if (v == null) {
			
			LayoutInflater vi = (LayoutInflater) EntRef.getContexto().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.lista_kra_respuestas, null);
            vh = new ViewHolder(); 
            vh.cliente = (TextView) v.findViewById(R.id.tvKraRtaCliente); 
			vh.fecha = (TextView) v.findViewById(R.id.tvKraRtaFecha);
			vh.pregunta = (TextView) v.findViewById(R.id.tvKraRtaPregunta);
			vh.opcion = (TextView) v.findViewById(R.id.tvKraRtaOpcion);
			vh.respuesta = (TextView) v.findViewById(R.id.tvKraRtaRespuesta);
            v.setTag(vh);
		}
		else {
			vh = (ViewHolder) v.getTag();
		}
		
        RegKraRespuestas rtas = items.get(position);
        if (rtas != null) {
        	if (vh.cliente != null) {
        		vh.cliente.setText(rtas.getDenominacion());
        	} 
			if (vh.fecha != null) {
				vh.fecha.setText(rtas.fecha.toStr());
			}
        	if (vh.pregunta != null) {
        		vh.pregunta.setText(rtas.getPregunta());
        	}
			if (vh.opcion != null) {
				vh.opcion.setText(rtas.getOpcion());
			}
            if (vh.respuesta != null) {
            	vh.respuesta.setText(rtas.respuesta.toStr());
            }
        }
        return v;
    }
}
