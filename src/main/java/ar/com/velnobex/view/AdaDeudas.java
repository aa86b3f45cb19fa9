/*
 * Shows a list of DataDeudas rows, each with date, document, balance and a checkbox, and keeps the
 * marking in the items themselves. A checkbox click or setCheck toggles the item's flag, refreshes
 * the list and then tells the OnDeudasEvent listener, if one is set. The adapter keeps the
 * ArrayList it is given, so cancelSelectedPost removes entries from the caller's list as well. The
 * summary methods walk the list to count marked items, total their balances, and load a RegDeuda
 * for each marked item with a positive balance.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import ar.com.velnobex.db.reg.RegDeuda;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.view.act.OnDeudasEvent;

import java.util.ArrayList;

public class AdaDeudas extends BaseAdapter {

    private ArrayList<DataDeudas> data;
    /**
     * Backgrounds for unmarked rows, picked by position modulo 2: row 0 takes the first, row 3 the
     * second.
     */
    protected final int[] colores = new int[] { 0x30FFFFFF, 0x30808080 };
    private LayoutInflater inflater = null;
    private static int convertViewCounter = 0;
    private OnDeudasEvent evento;

    /**
     * One listener serves every row; the item is taken from the checkbox tag, which getView resets
     * on each bind, so a recycled checkbox toggles the row it currently shows.
     */
    private View.OnClickListener checkListener = new View.OnClickListener() {
	public void onClick(View v) {
	    DataDeudas dato = (DataDeudas) v.getTag();
	    // The model flag is flipped instead of reading the checkbox, and the refresh then redraws
	    // the checkbox from the model.
	    dato.setMarcado(!dato.isMarcado());
	    notifyDataSetChanged();
	    if (evento != null)
		evento.onDeudaMarcada(dato);
	}
    };

    public AdaDeudas(Context context, ArrayList<DataDeudas> d) {
	data = d;
	inflater = LayoutInflater.from(context);
    }

    public int getCount() {
	return data.size();
    }

    public Object getItem(int position) {
	return data.get(position);
    }

    public long getItemId(int position) {
	return position;
    }

    @Override
    public int getItemViewType(int position) {
	return 0;
    }

    @Override
    public int getViewTypeCount() {
	return 1;
    }

    @Override
    public void notifyDataSetChanged() {
	super.notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {

	View v = convertView;

	ViewHolder holder;

	if (v == null) {

	    v = inflater.inflate(R.layout.lista_deudas_fila, null);
	    convertViewCounter++;

	    holder = new ViewHolder();
	    holder.tvDocumento = (TextView) v.findViewById(R.id.tvDeudaDoc);
	    holder.tvFecha = (TextView) v.findViewById(R.id.tvDeudaFecha);
	    holder.tvSaldo = (TextView) v.findViewById(R.id.tvDeudaSaldo);
	    holder.cbMarcado = (CheckBox) v.findViewById(R.id.cbDeuda);

	    holder.cbMarcado.setOnClickListener(checkListener);

	    v.setTag(holder);

	} else {
	    holder = (ViewHolder) v.getTag();
	}

	// guarda en el tag del checkbox el objeto seleccionado
	DataDeudas item = (DataDeudas) this.getItem(position);
	// Must be set on every bind, not only on inflation, because recycled views move between items.
	holder.cbMarcado.setTag(item);

	holder.tvFecha.setText(data.get(position).getFecha());
	holder.tvDocumento.setText(data.get(position).getDocumento());
	holder.tvSaldo.setText(data.get(position).getSaldoStr());

	// The checkbox is set from the model each time, so a recycled row never keeps the mark of its
	// previous item.
	holder.cbMarcado.setChecked(data.get(position).isMarcado());

	// si fue seleccionado
	if (holder.cbMarcado.isChecked()) {
	    // Marked rows get one fixed highlight colour and highlighted text; unmarked rows fall back
	    // to the alternating colours and plain text.
	    v.setBackgroundColor(Color.parseColor("#f48905"));
	    AdaUtiles.resaltarTextView(holder.tvFecha);
	    AdaUtiles.resaltarTextView(holder.tvDocumento);
	    AdaUtiles.resaltarTextView(holder.tvSaldo);
	} else {
	    v.setBackgroundColor(colores[position % colores.length]);
	    AdaUtiles.resetTextView(holder.tvFecha);
	    AdaUtiles.resetTextView(holder.tvDocumento);
	    AdaUtiles.resetTextView(holder.tvSaldo);
	}

	return v;
    }

    /**
     * Performs the same toggle as a checkbox click, for callers that only have a position.
     */
    public void setCheck(int position) {
	DataDeudas dato = (DataDeudas) data.get(position);
	dato.setMarcado(!dato.isMarcado());
	notifyDataSetChanged();
	if (evento != null)
	    evento.onDeudaMarcada(dato);
    }

    /**
     * Neither refreshes the list nor calls the listener, so the caller must call
     * notifyDataSetChanged to see the change.
     */
    public void checkAll(boolean state) {
	for (int i = 0; i < data.size(); i++) {
	    data.get(i).setMarcado(state);
	}
    }

    public void cancelSelectedPost() {
	// i advances only when an item is kept, since a removal shifts the next item into slot i;
	// getCount is read again on each pass as the list shrinks. With [marked, marked, unmarked],
	// slot 0 is removed twice and the loop ends after i reaches 1.
	for (int i = 0; i < getCount();) {
	    if (data.get(i).isMarcado()) {
		data.remove(data.indexOf(data.get(i)));
	    } else
		i++;
	}
	notifyDataSetChanged();
    }

    public boolean haveSomethingSelected() {
	for (int i = 0; i < data.size(); i++) {
	    if (data.get(i).isMarcado())
		return true;
	}
	return false;
    }

    /**
     * Sums the balances of every marked item, including zero and negative ones: marked balances
     * 100 and -20 give 80.
     */
    public double getTotalMarcado() {
	double devuelve = 0;
	for (int i = 0; i < data.size(); i++) {
	    if (data.get(i).isMarcado())
		devuelve += data.get(i).getSaldo();
	}
	return devuelve;
    }

    public int getCantMarcado() {
	int devuelve = 0;
	for (int i = 0; i < data.size(); i++) {
	    if (data.get(i).isMarcado())
		devuelve++;
	}
	return devuelve;
    }

    /**
     * Counts marked items only when their balance is above zero: marked balances 100 and 0 give 1.
     */
    public int getCantMarcadosConSaldo() {
	int devuelve = 0;
	for (int i = 0; i < data.size(); i++) {
	    if (data.get(i).isMarcado() && data.get(i).getSaldo() > 0)
		devuelve++;
	}
	return devuelve;
    }

    public ArrayList<RegDeuda> registrosMarcados() {
	// The capacity matches the number of items added below, since both use the same condition.
	ArrayList<RegDeuda> devuelve = new ArrayList<RegDeuda>(
		getCantMarcadosConSaldo());
	for (int i = 0; i < data.size(); i++) {
	    if (data.get(i).isMarcado() && data.get(i).getSaldo() > 0) {
		// Each record is loaded from the database by the item's _id rather than built from the
		// row's fields.
		RegDeuda reg = (RegDeuda) new RegDeuda().fromId(data.get(i).get_id());
		devuelve.add(reg);
	    }
	}
	return devuelve;
    }

    public void setEvento(OnDeudasEvent evento) {
	this.evento = evento;
    }

    static class ViewHolder {
	TextView tvFecha;
	TextView tvDocumento;
	TextView tvSaldo;
	CheckBox cbMarcado;
    }

}
