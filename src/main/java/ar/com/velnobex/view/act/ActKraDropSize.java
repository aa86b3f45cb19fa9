/*
 * Shows a two-row daily comparison of desired against achieved figures in three blocks: DS
 * amounts, clients to visit against visited (with buyers), and OV volumes. onCreate recalculates
 * the kraDropSize table and then reads its cursor. cargar numbers the rows from 1, and mostrar
 * writes row 1 into the views ending in 1 and any later row into those ending in 2. With three or
 * more rows, each later row overwrites the second set, so the last one stays. colorearTv marks
 * each achieved figure against its target.
 */
package ar.com.velnobex.view.act;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegKraDropSize;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Colores;
import ar.com.velnobex.utiles.Fecha;

public class ActKraDropSize extends ActividadNav0 {

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.fm_kra_drop_size);
        setTitle("Diarios");
        // Cargamos datos............/
        RefTbl.kraDropSize().calcular();
        cargar();
        usarIconoVolver(R.drawable.estadisticas32x32);
    }

    private void cargar() {
        Cursor cursor = RefTbl.kraDropSize().getCursor();
        try {
            // 1-based row counter; it picks which set of views mostrar fills.
            int item = 0;

            // Rows are read only when BDutil.cursorOk accepts the cursor; otherwise the views keep
            // their layout values.
            if (BDutil.cursorOk(cursor)) {
                // One record is reused and refilled by fromCursor on each row.
                RegKraDropSize reg = new RegKraDropSize();
                while (!cursor.isAfterLast()) {
                    reg.fromCursor(cursor);
                    // Ubicamos la data a mostrar según el orden...
                    item++;
                    mostrar(item, reg);
                    cursor.moveToNext();
                }
            }
        } finally {
            // The finally block closes the cursor even if reading or mostrar throws.
            BDutil.cerrarCursor(cursor);
        }
    }

    /**
     * Item 1 fills the first set of views; every other item number fills the second set.
     */
    private void mostrar(int item, RegKraDropSize reg) {
        if (item == 1) {
            TextView tv = (TextView) findViewById(R.id.tvKraDSfecha1);
            tv.setText(reg.fecha.toStr());

            tv = (TextView) findViewById(R.id.tvKraDSdiaSemana1);
            tv.setText(Fecha.getNombreDesdeDiaSemana(reg.dia_semana.toInt()));

            tv = (TextView) findViewById(R.id.tvKraDSdeseado1);
            tv.setText(reg.ds_deseado.toMoneda());

            tv = (TextView) findViewById(R.id.tvKraDScumplido1);
            tv.setText(reg.ds_cumplido.toMoneda());

            // Colors the achieved DS amount against the desired one after its text is set.
            colorearTv((TextView) findViewById(R.id.tvKraDScumplido1), reg.ds_deseado.toDbl(), reg.ds_cumplido.toDbl());

            tv = (TextView) findViewById(R.id.tvKraEEfecha1);
            tv.setText(reg.fecha.toStr());

            tv = (TextView) findViewById(R.id.tvKraEEdiaSemana1);
            tv.setText(Fecha.getNombreDesdeDiaSemana(reg.dia_semana.toInt()));

            tv = (TextView) findViewById(R.id.tvKraEEvisitar1);
            tv.setText(reg.cli_visitar.toStr());

            tv = (TextView) findViewById(R.id.tvKraEEvisitados1);
            tv.setText(reg.cli_visitados.toStr());

            tv = (TextView) findViewById(R.id.tvKraEEcompraron1);
            tv.setText(reg.cli_compraron.toStr());

            // The visited count is compared with the count to visit; the buyers count is left
            // uncolored.
            colorearTv((TextView) findViewById(R.id.tvKraEEvisitados1), reg.cli_visitar.toDbl(), reg.cli_visitados.toDbl());

            tv = (TextView) findViewById(R.id.tvKraOVfecha1);
            tv.setText(reg.fecha.toStr());

            tv = (TextView) findViewById(R.id.tvKraOVdiaSemana1);
            tv.setText(Fecha.getNombreDesdeDiaSemana(reg.dia_semana.toInt()));

            tv = (TextView) findViewById(R.id.tvKraOVdeseado1);
            tv.setText(reg.vol_deseado.toMoneda());

            tv = (TextView) findViewById(R.id.tvKraOVcumplido1);
            tv.setText(reg.vol_cumplido.toMoneda());

            colorearTv((TextView) findViewById(R.id.tvKraOVcumplido1), reg.vol_deseado.toDbl(), reg.vol_cumplido.toDbl());
        } else {
            TextView tv = (TextView) findViewById(R.id.tvKraDSfecha2);
            tv.setText(reg.fecha.toStr());

            tv = (TextView) findViewById(R.id.tvkraDSdiaSemana2);
            tv.setText(Fecha.getNombreDesdeDiaSemana(reg.dia_semana.toInt()));

            tv = (TextView) findViewById(R.id.tvKraDSdeseado2);
            tv.setText(reg.ds_deseado.toMoneda());

            tv = (TextView) findViewById(R.id.tvKraDScumplido2);
            tv.setText(reg.ds_cumplido.toMoneda());

            colorearTv((TextView) findViewById(R.id.tvKraDScumplido2), reg.ds_deseado.toDbl(), reg.ds_cumplido.toDbl());

            tv = (TextView) findViewById(R.id.tvKraEEfecha2);
            tv.setText(reg.fecha.toStr());

            tv = (TextView) findViewById(R.id.tvKraEEdiaSemana2);
            tv.setText(Fecha.getNombreDesdeDiaSemana(reg.dia_semana.toInt()));

            tv = (TextView) findViewById(R.id.tvKraEEvisitar2);
            tv.setText(reg.cli_visitar.toStr());

            tv = (TextView) findViewById(R.id.tvKraEEvisitados2);
            tv.setText(reg.cli_visitados.toStr());

            tv = (TextView) findViewById(R.id.tvKraEEcompraron2);
            tv.setText(reg.cli_compraron.toStr());

            colorearTv((TextView) findViewById(R.id.tvKraEEvisitados2), reg.cli_visitar.toDbl(), reg.cli_visitados.toDbl());

            tv = (TextView) findViewById(R.id.tvKraOVfecha2);
            tv.setText(reg.fecha.toStr());

            tv = (TextView) findViewById(R.id.tvKraOVdiaSemana2);
            tv.setText(Fecha.getNombreDesdeDiaSemana(reg.dia_semana.toInt()));

            tv = (TextView) findViewById(R.id.tvKraOVdeseado2);
            tv.setText(reg.vol_deseado.toMoneda());

            tv = (TextView) findViewById(R.id.tvKraOVcumplido2);
            tv.setText(reg.vol_cumplido.toMoneda());

            colorearTv((TextView) findViewById(R.id.tvKraOVcumplido2), reg.vol_deseado.toDbl(), reg.vol_cumplido.toDbl());
        }
    }

    /**
     * Red when achieved is below desired, forest green otherwise, so meeting the target exactly
     * counts as met: desired 100 and achieved 99.5 give -0.5, which is red; achieved 100 gives 0,
     * which is green.
     */
    private void colorearTv(final TextView tv, double valDeseado, double valCumplido) {
        if ((valCumplido - valDeseado) < 0) {
            tv.setTextColor(Colores.Red());
        } else {
            tv.setTextColor(Colores.forestGreen());
        }
        // Every colored value is also made bold.
        tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        tv.invalidate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The left navigation button closes the screen.
        if (presionoBotonIzquierdo(item)) {
            return finalizar();
        }
        return super.onOptionsItemSelected(item);
    }
}
