/*
 * Base for list-row holders that read their values from a shared database Cursor and track
 * selection, editing and usage flags for the row. Subclasses fill the row through setValores and
 * getValor and report whether the row has edit controls. The base class reads the row id and the
 * sync check from the cursor's current row. Text sizes and five colors are fixed at construction:
 * three come from app resources and two are parsed from hex strings.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;

import ar.com.velnobex.g2k.R;

public abstract class Holder {
    protected final int FONT_SIZE_SEL;
    protected final int FONT_SIZE_NO_SEL;
    protected Cursor cursor;
    protected boolean seleccionando;
    protected boolean seleccionado;
    protected boolean tieneEdicion;
    protected boolean enEdicion;
    protected boolean usado;

    protected int colorVerde;
    protected int colorRojo;
    protected int colorBlanco;
    protected int colorAzul;
    protected int colorAmarillo;

    public Holder(Context context, Cursor c, boolean paraSeleccionar) {
        this.FONT_SIZE_SEL = 16;
        this.FONT_SIZE_NO_SEL = 14;
        this.cursor = c;
        this.seleccionando = paraSeleccionar;
        this.seleccionado = false;
        this.tieneEdicion = false;
        this.enEdicion = false;
        this.usado = false;

        this.colorVerde = context.getResources().getColor(R.color.ForestGreen);
        this.colorRojo = Color.parseColor("#FF3D1F");
        this.colorBlanco = Color.parseColor("#FFFFFF");
        this.colorAzul = context.getResources().getColor(R.color.CornflowerBlue);
        this.colorAmarillo = context.getResources().getColor(R.color.Yellow);
    }

    public void setCursor(Cursor c) {
        this.cursor = c;
    }

    abstract public void setValores(int position);

    abstract protected String getValor(int position);

    /**
     * Reads column 0 of the current row as the id, so the query must put _id first; with no cursor
     * it returns -14.
     */
    public long getId() {
        if (this.cursor == null)
            return -14L;
        return this.cursor.getLong(0); // 0 = _id
    }

    public boolean esMalFinalizada() {
        // Needs a cursor that has a sync column and is positioned on a row; the row counts as
        // badly finished only when that column holds 14.
        int columnIndex = cursor.getColumnIndex("sync");
        return this.cursor.getInt(columnIndex) == 14;
    }

    public boolean isEnEdicion() {
        // Editing counts only when editing is also enabled: enEdicion true with tieneEdicion false
        // returns false.
        return enEdicion && tieneEdicion;
    }

    public void setEnEdicion(boolean enEdicion) {
        this.enEdicion = enEdicion;
    }

    public boolean isTieneEdicion() {
        return tieneEdicion;
    }

    public void setTieneEdicion(boolean tieneEdicion) {
        this.tieneEdicion = tieneEdicion;
    }

    public boolean isSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(boolean seleccionado) {
        this.seleccionado = seleccionado;
    }

    public abstract boolean hayControlesDeEdicion();

    public Cursor getCursor() {
        return this.cursor;
    }

    public boolean isUsado() {
        return usado;
    }

    public void setUsado(boolean usado) {
        this.usado = usado;
    }

}
