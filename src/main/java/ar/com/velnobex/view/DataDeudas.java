/*
 * Carries one debt row between Android components as a Parcelable: id, document, date, balance and
 * a marked flag. writeToParcel writes the five fields in a fixed order, and the Parcel
 * constructor, used by CREATOR, reads them back in that same order. Any new field must therefore
 * be added at the same place on both sides. The full record is not carried; getRegistro looks it
 * up again by id.
 */
package ar.com.velnobex.view;

import android.os.Parcel;
import android.os.Parcelable;

import ar.com.velnobex.db.reg.RegDeuda;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Num;

public class DataDeudas implements Parcelable {
    private long _id;
    private String documento;
    private String fecha;
    private double saldo;
    private boolean marcado;

    public DataDeudas(long id, String documento, String fecha, double saldo, boolean marcado) {
        this._id = id;
        this.documento = documento;
        this.fecha = fecha;
        this.saldo = saldo;
        this.marcado = marcado;
    }

    public DataDeudas(Parcel p) {
        this._id = p.readLong();
        this.documento = p.readString();
        this.fecha = p.readString();
        this.saldo = p.readDouble();
        // The flag travels as an int: writeToParcel writes 1 for true and 0 for false, and any
        // value other than 1 reads back as false.
        int marc = p.readInt();
        this.marcado = marc == 1;
    }

    public static final Parcelable.Creator<DataDeudas> CREATOR = new Parcelable.Creator<DataDeudas>() {

        @Override
        public DataDeudas createFromParcel(Parcel p) {
            return new DataDeudas(p);
        }

        @Override
        public DataDeudas[] newArray(int i) {
            return new DataDeudas[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel d, int i) {
        d.writeLong(this.get_id());
        d.writeString(this.getDocumento());
        d.writeString(this.getFecha());
        d.writeDouble(this.getSaldo());
        d.writeInt(this.isMarcado() ? 1 : 0);
    }

    /**
     * Fetches the record with this id from the table returned by RefTbl.deudas() and casts it to
     * RegDeuda.
     */
    public RegDeuda getRegistro() {
        return (RegDeuda) RefTbl.deudas().getRegistroId(this._id);
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public double getSaldo() {
        return this.saldo;
    }

    /**
     * Returns the balance formatted as money by Num.moneda; the stored double is not changed.
     */
    public String getSaldoStr() {
        return Num.moneda(this.saldo);
    }

    public void setSaldo(double saldo) {
        this.saldo = saldo;
    }

    public boolean isMarcado() {
        return marcado;
    }

    public void setMarcado(boolean marcado) {
        this.marcado = marcado;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long id) {
        this._id = id;
    }

}
