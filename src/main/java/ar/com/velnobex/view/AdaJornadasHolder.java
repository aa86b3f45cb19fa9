/*
 * Binds one jornada row to five TextViews: id, start date, end date, rendición id and document
 * count. Column indexes come from the field names of a RegJornada. Each view turns red while the
 * jornada is open (no end date) and green once it ends; the rendición view instead turns red when
 * its id is negative. setValores moves the cursor and fills the views in a fixed order.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.database.Cursor;
import android.widget.TextView;

import ar.com.velnobex.db.reg.RegJornada;
import ar.com.velnobex.g2k.Jornada;
import ar.com.velnobex.msj.Depurar;

public class AdaJornadasHolder extends Holder {
    private int colId;
    private int colFechaIni;
    private int colFechaFin;
    private int colIdRendicion;

    private TextView tvId;
    private TextView tvFechaIni;
    private TextView tvFechaFin;
    private TextView tvIdRendicion;
    private TextView tvCantDocs;

    public AdaJornadasHolder(Context contexto, Cursor cursor, boolean paraSeleccionar) {
        super(contexto, cursor, paraSeleccionar);

        // A fresh RegJornada is used only to read the column names, so the cursor's column names
        // must match that register's field names.
        RegJornada reg = new RegJornada();

        colId = cursor.getColumnIndex("_id");
        colFechaIni = cursor.getColumnIndex(reg.fecha_ini.nombre());
        colFechaFin = cursor.getColumnIndex(reg.fecha_fin.nombre());
        colIdRendicion = cursor.getColumnIndex(reg.id_rendicion.nombre());
    }

    @Override
    protected String getValor(int columna) {
        try {
            switch (columna) {
                case 0:
                    return cursor.getString(colId);
                case 1:
                    return cursor.getString(colFechaIni);
                case 2:
                    return cursor.getString(colFechaFin);
                case 3:
                    return "Rend.: " + cursor.getString(colIdRendicion);
            }
        } catch (Exception ex) {
            Depurar.err("Holder jornadas", "Obteniendo valor", ex);
        }

        return "";
    }

    private boolean finalizada() {
        // A jornada counts as finished when getValor returns non-empty text for colFechaFin.
        return !getValor(colFechaFin).equals("");
    }

    private void setId() {
        tvId.setText(getValor(colId));
    }

    private void setFechaIni() {
        tvFechaIni.setText(getValor(colFechaIni));

        if (!finalizada())
            tvFechaIni.setTextColor(colorRojo);
        else
            tvFechaIni.setTextColor(colorVerde);
    }

    private void setFechaFin() {
        tvFechaFin.setText(getValor(colFechaFin));

        if (!finalizada())
            tvFechaFin.setTextColor(colorRojo);
        else
            tvFechaFin.setTextColor(colorVerde);
    }

    private void setIdRendicion() {
        tvIdRendicion.setText(getValor(colIdRendicion));

        // The colour depends on the numeric rendición id, not on the end date: red when the id is
        // below zero, green otherwise.
        if (cursor.getInt(colIdRendicion) < 0)
            tvIdRendicion.setTextColor(colorRojo);
        else
            tvIdRendicion.setTextColor(colorVerde);
    }

    private void setCantDocs() {
        // The document count is requested with the rendición id read from this row, not the
        // jornada's own id.
        long id = cursor.getLong(colIdRendicion);
        tvCantDocs.setText(Jornada.getCantDoc(id));

        if (!finalizada())
            tvCantDocs.setTextColor(colorRojo);
        else
            tvCantDocs.setTextColor(colorVerde);
    }

    @Override
    public void setValores(int posicion) {
        // The cursor is moved unconditionally, then each view is filled from that row.
        cursor.moveToPosition(posicion);

        setId();
        setFechaIni();
        setFechaFin();
        setIdRendicion();
        setCantDocs();
    }

    public void setTvId(final TextView tv) {
        tvId = tv;
    }

    public void setTvFechaIni(final TextView tv) {
        tvFechaIni = tv;
    }

    public void setTvFechaFin(final TextView tv) {
        tvFechaFin = tv;
    }

    public void setTvIdRendicion(final TextView tv) {
        tvIdRendicion = tv;
    }

    public void setTvCantDocs(final TextView tv) {
        tvCantDocs = tv;
    }

    @Override
    public boolean hayControlesDeEdicion() {
        return false;
    }
}
