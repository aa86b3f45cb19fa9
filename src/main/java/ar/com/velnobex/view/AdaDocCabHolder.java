/*
 * Binds one row of a document-header cursor to four TextViews: series, number, name and total. The
 * constructor resolves the column indexes by name, and setValores moves the cursor to a position
 * and fills each view in turn. Colours show sync state, and a strike-through marks annulled or
 * badly finished documents. When a minimum DGR amount is configured, a RentasRaras object is kept
 * for the current row's id. It is rebuilt whenever the row id changes, and it decides the total
 * shown and whether the series turns blue.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.g2k.RentasRaras;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.utiles.Colores;
import ar.com.velnobex.utiles.Num;

public class AdaDocCabHolder extends Holder {
    private int colID;
    private int colTipo;
    private int colSerie;
    private int colRig;
    private int colDenominacion;
    private int colTotal;
    private int colSync;
    private int colAnulada;
    private int colReferencia;

    private TextView tvSerie;
    private TextView tvRig;
    private TextView tvDenominacion;
    private TextView tvTotal;

    private RegDocCab reg;
    private RentasRaras rentasRaras;
    private boolean conRentasRaras;
    private boolean rentasRarasSuperaMinimoDGR;

    public AdaDocCabHolder(Context contexto, Cursor cursor, boolean paraSeleccionar) {
        super(contexto, cursor, paraSeleccionar);

        // Indexes are resolved once per holder, so every later read assumes the same column layout
        // in any cursor this holder sees.
        colID = cursor.getColumnIndex("_id");
        colTipo = cursor.getColumnIndex("tipo");
        colSerie = cursor.getColumnIndex("serie");
        colRig = cursor.getColumnIndex("rig");
        colDenominacion = cursor.getColumnIndex("denominacion");
        colTotal = cursor.getColumnIndex("liquido");
        colSync = cursor.getColumnIndex("sync");
        colAnulada = cursor.getColumnIndex("anulada");
        colReferencia = cursor.getColumnIndex("referencia");

        // A minimum greater than zero switches on the RentasRaras path in setSerie and setTotal;
        // with zero or less that path is skipped entirely.
        conRentasRaras = Configuracion.getV_dgr_minimo() > 0;
        rentasRarasSuperaMinimoDGR = false;

        if (conRentasRaras) {
            reg = new RegDocCab();
            // Uses getId() for the row the cursor is on at construction time; later rows get their
            // own RentasRaras through the id check in setSerie and setTotal.
            reg.fromId(getId());
            setRentasRaras();
        }
    }

    private void setRentasRaras() {
        // Replaces the cached object and its threshold flag together, so the flag always belongs
        // to the document in rentasRaras._id.
        rentasRaras = new RentasRaras(getId());
        rentasRarasSuperaMinimoDGR = rentasRaras.superaElMinimoDeDGR();
    }


    @Override
    protected String getValor(int columna) {
        try {
            switch (columna) {
                case 1:
                    return cursor.getString(colSerie);
                case 2:
                    return cursor.getString(colTipo);
                case 3:
                    return String.valueOf(cursor.getLong(colRig));
                case 4:
                    return cursor.getString(colDenominacion);
                case 5:
                    return Num.moneda(cursor.getDouble(colTotal));
                case 7:
                    return String.valueOf(cursor.getInt(colAnulada));
                case 8:
                    return cursor.getString(colReferencia);
            }
        } catch (Exception ex) {
            Depurar.err("Holder cabeceras", "Obteniendo valor", ex);
        }

        return "";
    }

    private boolean esAnulada() {
        // A document counts as annulled only when the column holds exactly 1.
        return cursor.getInt(colAnulada) == 1;
    }

    // Estado de sincronización 4: reparto procesado
    private boolean esRepartoProcesado() {
        return cursor.getInt(colSync) == 4;
    }

    /**
     * The flag is set or cleared explicitly because setValores rebinds the same views for
     * different positions, and a strike-through left from an earlier row would otherwise stay.
     * Returns true when struck so setDenominacion can pick its colour.
     */
    private boolean setAnulada(TextView tv) {
        if (esAnulada() || esMalFinalizada()) {
            tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            return true;
        } else {
            tv.setPaintFlags(tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            return false;
        }
    }

    private boolean esNC() {
        // A row is treated as a credit note when the text getValor returns for colReferencia
        // contains the tag <NC>.
        return getValor(colReferencia).contains("<NC>");
    }

    private void setSerie() {
        // Credit notes show "NC" before the series in place of the type, for example "NC 0003"
        // instead of "FAC 0003".
        if (esNC())
            tvSerie.setText("NC " + getValor(colSerie));
        else
            tvSerie.setText(getValor(colTipo) + " " + getValor(colSerie));

        // Any sync value above zero counts as sent: green, or yellow if badly finished. Zero or
        // below stays white.
        if (cursor.getInt(colSync) > 0) {
            if (esMalFinalizada())
                tvSerie.setTextColor(colorAmarillo);
            else
                tvSerie.setTextColor(colorVerde);
        } else
            tvSerie.setTextColor(colorBlanco);

        if (conRentasRaras) {
            // Rebuilds RentasRaras only when the row id differs from the cached one, so
            // consecutive bindings of the same document reuse it.
            if (getId() != rentasRaras._id)
                setRentasRaras();

            // Blue overrides the sync colour only for the last document of the group once the DGR
            // minimum is exceeded.
            if (rentasRarasSuperaMinimoDGR && rentasRaras.esUltimoDoc(getId()))
                tvSerie.setTextColor(colorAzul);
        }

        // Strike-through is applied last, so it shows over whichever colour was chosen.
        setAnulada(tvSerie);
    }

    private void setRig() {
        tvRig.setText(getValor(colRig));

        if (cursor.getInt(colSync) > 0) {
            if (esMalFinalizada())
                tvRig.setTextColor(colorAmarillo);
            else
                tvRig.setTextColor(colorVerde);
        } else
            tvRig.setTextColor(colorBlanco);

        setAnulada(tvRig);
    }

    private void setDenominacion() {
        tvDenominacion.setText(getValor(colDenominacion));

        // An annulled or badly finished name is yellow when badly finished and red-orange
        // otherwise. Only rows that are not struck through are marked as used when the delivery is
        // processed.
        if (setAnulada(tvDenominacion)) {
            if (esMalFinalizada())
                tvDenominacion.setTextColor(colorAmarillo);
            else
                tvDenominacion.setTextColor(Color.parseColor("#FF3D1F"));
        } else {
            tvDenominacion.setTextColor(Color.WHITE);

            setUsado(esRepartoProcesado());

            // The credit-note colour is set after white, so it wins for credit notes.
            if (esNC())
                tvDenominacion.setTextColor(Colores.Tomate());
        }
    }

    private void setTotal() {
        // Stock documents, annulled ones and badly finished ones show no total, and the method
        // returns before RentasRaras is touched.
        if (getValor(colTipo).equals("STK") || esAnulada() || esMalFinalizada()) {
            tvTotal.setText("");
            return;
        }

        tvTotal.setText(getValor(colTotal));

        if (conRentasRaras) {
            if (getId() != rentasRaras._id)
                setRentasRaras();

            // With RentasRaras active, the cursor's total is replaced by the total without those
            // charges. Only the last document of a group over the minimum shows the total with all
            // charges.
            tvTotal.setText(rentasRaras.totalSinRentasStr());

            if (rentasRarasSuperaMinimoDGR && rentasRaras.esUltimoDoc(getId()))
                tvTotal.setText(rentasRaras.totalConTodasLasRentasStr());
        }
    }


    @Override
    public void setValores(int posicion) {

        // The call order matters: setSerie may rebuild RentasRaras before setTotal reads it.
        cursor.moveToPosition(posicion);
        setSerie();
        setRig();
        setDenominacion();
        setTotal();
    }

    public void setTvSerie(TextView tvSerie) {
        this.tvSerie = tvSerie;
    }

    public void setTvRig(TextView tvRig) {
        this.tvRig = tvRig;
    }

    public void setTvDenominacion(TextView tvDenominacion) {
        this.tvDenominacion = tvDenominacion;
    }

    public void setTvTotal(TextView tvTotal) {
        this.tvTotal = tvTotal;
    }

    @Override
    public boolean hayControlesDeEdicion() {
        // Returns false, so this holder reports no edit controls.
        return false;
    }
}
