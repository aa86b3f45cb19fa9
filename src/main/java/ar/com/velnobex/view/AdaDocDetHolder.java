/*
 * Binds one detail row, with title, units, price and subtotal, and lets the units be edited in
 * place. setValores fills the row; in edit mode the unit text, price and subtotal are hidden and
 * an EditText with accept and cancel buttons is shown. Each edit that parses to a new number fires
 * onCambiaUnidades. Accept fires onAceptar with the new amount, or behaves as cancel when nothing
 * changed. The article id is always read from cursor column 0, and viejaCantidad and nuevaCantidad
 * are the state shared between the text watcher and the buttons.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.utiles.Num;

public class AdaDocDetHolder extends Holder {
    private int colTitulo;
    private int colUds;
    private int colPrecio;
    private int colSubtotal;

    private TextView tvTitulo;
    private TextView tvUnidades;
    private TextView tvPrecio;
    private TextView tvSubTotal;

    private double viejaCantidad;
    private double nuevaCantidad;

    private EditText etEdUnidades;

    private Button btnCancelar;
    private Button btnAceptar;

    private OnCambiaDocDet evento;

    public AdaDocDetHolder(Context contexto, Cursor cursor, boolean paraSeleccionar) {
        super(contexto, cursor, paraSeleccionar);

        // Marks the holder as editable before the null check, so even a holder without a cursor
        // has this set.
        setTieneEdicion(true);
        
        // With no cursor the column indexes stay at 0 and nothing else is prepared.
        if (cursor == null)
            return;

        colTitulo = cursor.getColumnIndex("titulo");
        colUds = cursor.getColumnIndex("unidades");
        colPrecio = cursor.getColumnIndex("precio");
        colSubtotal = cursor.getColumnIndex("subtotal");

        viejaCantidad = nuevaCantidad = 0;
    }

    public void setOnEvento(OnCambiaDocDet ev) {
        evento = ev;
    }

    @Override
    protected String getValor(int columna) {
        try {
            switch (columna) {
                case 6:
                    return cursor.getString(colTitulo);
                case 8:
                    return cursor.getString(colUds);
                case 9:
                    return Num.moneda(cursor.getDouble(colPrecio));
                case 12:
                    return Num.moneda(cursor.getDouble(colSubtotal));
            }
        } catch (Exception ex) {
            Depurar.err("Holder detalles", "Obteniendo valor", ex);
        }

        return "";
    }

    private void doActualizarUnidades(double uds) {
        // Column 0 is taken as the article id sent to the listener.
        long idArt = cursor.getLong(0);
        evento.onCambiaUnidades(idArt, uds);
    }

    private void setTituloArticulo() {
        tvTitulo.setText(getValor(colTitulo));
    }

    private void showTecladito(boolean consultar) {
        EntRef.showTecladito(consultar, etEdUnidades);
    }

    private double getUds() {
        return cursor.getDouble(colUds);
    }

    private void setUnidades() {
        if (isEnEdicion()) {
            // viejaCantidad is recorded before the field's text is set, because setText runs the
            // TextWatcher, which compares the parsed value against it.
            viejaCantidad = cursor.getDouble(colUds);

            tvUnidades.setVisibility(View.GONE);
            tvPrecio.setVisibility(View.GONE);
            tvSubTotal.setVisibility(View.GONE);
            tvTitulo.setTextColor(colorAzul);

            btnAceptar.setVisibility(View.VISIBLE);
            btnCancelar.setVisibility(View.VISIBLE);

            etEdUnidades.setVisibility(View.VISIBLE);

            // Zero or negative units start with an empty field; the watcher then fails to parse ""
            // and sets nuevaCantidad to 0 without firing an event.
            if (getUds() <= 0)
                etEdUnidades.setText("");
            else
                etEdUnidades.setText(getValor(colUds));

            etEdUnidades.requestFocus();

            // Focus is requested first so the keyboard opens for the units field.
            showTecladito(true);
        } else {
            // Leaving edit mode resets the inherited flag directly and restores the read-only
            // views.
            enEdicion = false;

            etEdUnidades.setVisibility(View.GONE);
            btnAceptar.setVisibility(View.GONE);
            btnCancelar.setVisibility(View.GONE);

            tvPrecio.setVisibility(View.VISIBLE);
            tvSubTotal.setVisibility(View.VISIBLE);
            tvUnidades.setVisibility(View.VISIBLE);
            tvUnidades.setText(getValor(colUds));
            tvTitulo.setTextColor(colorBlanco);

            // Selected rows get bold text with a small black shadow; unselected rows clear both,
            // since the views are reused for other rows.
            if (isSeleccionado()) {
                tvUnidades.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                tvUnidades.setShadowLayer(1, -1, 1, Color.BLACK);
            } else {
                tvUnidades.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                tvUnidades.setShadowLayer(0, 0, 0, 0);
            }
            tvUnidades.invalidate();
        }

        tvTitulo.invalidate();
    }

    private void setPrecio() {
        tvPrecio.setText(getValor(colPrecio));

        if (isSeleccionado()) {
            tvPrecio.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tvPrecio.setShadowLayer(1, -1, 1, Color.BLACK);
        } else {
            tvPrecio.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tvPrecio.setShadowLayer(0, 0, 0, 0);
        }
        tvPrecio.invalidate();
    }

    private void setSubTotal() {
        tvSubTotal.setText(getValor(colSubtotal));

        if (isSeleccionado()) {
            tvSubTotal.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tvSubTotal.setShadowLayer(1, -1, 1, Color.BLACK);
        } else {
            tvSubTotal.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tvSubTotal.setShadowLayer(0, 0, 0, 0);
        }
        tvSubTotal.invalidate();
    }

    @Override
    public void setValores(int posicion) {
        // Moves the cursor only when it is not already on the requested row.
        if (cursor.getPosition() != posicion)
            cursor.moveToPosition(posicion);

        setTituloArticulo();
        setUnidades();
        setPrecio();
        setSubTotal();
    }

    public void setTvTitulo(final TextView tv) {
        tvTitulo = tv;
    }

    public void setTvUnidades(final TextView tv, final EditText ed) {
        tvUnidades = tv;
        etEdUnidades = ed;

        etEdUnidades.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Each keystroke is parsed. For example, typing "2" over an old amount of 1.0
                    // fires onCambiaUnidades with 2.0, while text that fails to parse only resets
                    // nuevaCantidad to 0.
                    nuevaCantidad = Double.valueOf(s.toString());

                    if (viejaCantidad != nuevaCantidad)
                        doActualizarUnidades(nuevaCantidad);

                } catch (Exception e) {
                    nuevaCantidad = 0;
                }

            }
        });
        // The editor starts hidden until setUnidades shows it in edit mode.
        etEdUnidades.setVisibility(View.GONE);
    }

    public void setTvPrecio(final TextView tv) {
        tvPrecio = tv;
    }

    public void setTvSubTotal(final TextView tv) {
        tvSubTotal = tv;
    }

    public void setBtnCancelar(final Button btn) {
        btnCancelar = btn;
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves edit mode before notifying the listener, then hides the keyboard.
                setEnEdicion(false);
                evento.onCancelar();
                showTecladito(false);
            }
        });
        btnCancelar.setVisibility(View.GONE);
    }

    public void setBtnAceptar(final Button btn) {
        btnAceptar = btn;
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accept only commits when the typed amount differs from the amount at the start
                // of the edit; otherwise it runs the cancel path through a simulated click.
                if (viejaCantidad != nuevaCantidad) {
                    setEnEdicion(false);
                    showTecladito(false);

                    long idArt = cursor.getLong(0);
                    evento.onAceptar(idArt, nuevaCantidad);
                } else
                    btnCancelar.performClick();
            }
        });
        btnAceptar.setVisibility(View.GONE);
    }

    @Override
    public boolean hayControlesDeEdicion() {
        // Returns false even though the constructor enables editing.
        return false;
    }
}
