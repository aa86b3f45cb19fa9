/*
 * Fills one article row from the cursor: code, name, price and stock. In selection mode the price
 * comes from the current document's tarifa and falls back to the article's own price. Codes on the
 * objective list are highlighted, and rows whose stock may not be invoiced are marked. The cursor
 * column indexes are resolved once, in the constructor.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.g2k.D;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.refs.DocRef;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Num;

public class AdaArticulosHolder extends Holder {
	private boolean usaObjs;
	private int colArticulo;
	private int colTitulo;
	private int colPrecio;
	private int colStock;
	private int colStock_ven;
	private String tarifa;
	private double stockActual;
	private TextView tvArticulo;
	private TextView tvPrecio;
	private TextView tvStock;
	private TextView tvTitulo;
	private boolean factuarArticulosSinStockActual;
	
	public AdaArticulosHolder(Context con, Cursor cur, boolean paraSeleccionar) {
		super(con, cur, paraSeleccionar);
		colArticulo = cur.getColumnIndex("articulo");
		colTitulo = cur.getColumnIndex("titulo");
		colPrecio = cur.getColumnIndex("precio");
		colStock = cur.getColumnIndex("stock_ini");
		colStock_ven = cur.getColumnIndex("stock_ven");
		
		// Tarifa and usaObjs are taken from the current document only when selecting and a
		// document exists; otherwise tarifa stays null and usaObjs false.
		if (seleccionando) {
			if (DocRef.get() != null) {
				tarifa = DocRef.get().getTarifa();
				usaObjs = Configuracion.isUsa_objetivos();
			}
		} else {
			tarifa = "";
			usaObjs = false;
		}
	
		// Only "FAC" documents follow the setting on invoicing without stock; every other type
		// allows it.
		if (Configuracion.getTipo_de_documento().equals("FAC"))
			factuarArticulosSinStockActual = Configuracion.isFac_arts_sin_stk();
		else factuarArticulosSinStockActual = true;
	}

	@Override
	protected String getValor(int columna) {
		double precio = 0.0;
		try {
			// Codes 1 to 4 choose code, name, price and stock; any other value, or an exception,
			// gives "".
			switch (columna){
			case 1: return cursor.getString(colArticulo); // Articulo
			case 2: return cursor.getString(colTitulo); // Nombre
			case 3: 
				if (seleccionando) {
					String art = cursor.getString(colArticulo);
					precio = RefTbl.precios().getPrecioEnTarifa(tarifa, art);
				}
				// A tarifa price of 0 is treated as missing, so the cursor's price column is used.
				if (precio == 0) precio = cursor.getDouble(colPrecio);
				return Num.moneda(precio);
			case 4: return Num.decimales(getStockActual(), 1); // stock
			}
		}
		catch (Exception ex) {
			Depurar.err("Holder articulos", "Obteniendo valor", ex);
		}	
		return "";
	}
	
	private double getStockActual() {
		// Current stock is initial stock minus stock sold, for example 10 - 3 = 7. It is cached in
		// stockActual for setStock.
		stockActual = cursor.getDouble(colStock) - cursor.getDouble(colStock_ven);
		return stockActual;
	}
	private void setArticulo(){
		String art = this.getValor(colArticulo);
		
		tvArticulo.setText(art);
		tvArticulo.setTextColor(colorBlanco);
		
		// The else branch restores every property the highlight changes, so nothing carries over
		// when the same view shows another row.
		if (usaObjs) {
			if (D.getObjCobertura().isArtEnLista(art)) {
				tvArticulo.setTextColor(colorAmarillo);
				tvArticulo.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				tvArticulo.setGravity(Gravity.RIGHT);
				tvArticulo.setShadowLayer(1.5f, -1.0f, 1, Color.RED);
				tvArticulo.setPadding(0, 0, 3, 0);
				tvArticulo.invalidate();
				
			} else {
				tvArticulo.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
				tvArticulo.setShadowLayer(0, 0, 0, 0);
				tvArticulo.setGravity(Gravity.LEFT);
				tvArticulo.setPadding(3, 0, 0, 0);
				tvArticulo.invalidate();
			}
		}
		
		// Marks the row as used when the article is already in the current document's detail.
		if (this.seleccionando && !DocRef.isNull())
			this.setUsado(D.artEnDetalle(art));
		
	}
	
	private void setTitulo(){
		tvTitulo.setText(getValor(colTitulo));
		tvTitulo.setTextColor(colorBlanco);
		
		// The title turns red for zero or negative stock only when such articles may not be
		// invoiced.
		if (!factuarArticulosSinStockActual) {
			if (getStockActual() <= 0) {
				tvTitulo.setTextColor(colorRojo);
			}
		}
	}
	
	private void setPrecio(){
		tvPrecio.setText(getValor(colPrecio));
	}
	
	private void setStock() {
		tvStock.setText(getValor(colStock));
		
		// Reads the cached stockActual instead of recomputing it, so it relies on an earlier
		// getStockActual call for this row.
		if (stockActual > 0)
			tvStock.setTextColor(colorVerde);
		else
			tvStock.setTextColor(colorRojo);
	
	}
	
	/************************************************************************************************
	* 	
	* Abstractos
	* 
	*/	
	
	@Override
	public void setValores(int pos) {
		// The cursor is moved first so that every setter below reads row pos.
		cursor.moveToPosition(pos);
		this.setArticulo();
		this.setTitulo();
		this.setPrecio();
		this.setStock();
	}

	@Override
	public boolean hayControlesDeEdicion() {
		return false;
	}
	
	/*
	* 	
	* Fin Abstractos
	* 
	************************************************************************************************/	
	
	public void setTvArticulo(TextView tvArticulo) {
		this.tvArticulo = tvArticulo;
	}

	public void setTvTitulo(TextView tvTitulo) {
		this.tvTitulo = tvTitulo;
	}

	public void setTvPrecio(TextView tvPrecio) {
		this.tvPrecio = tvPrecio;
	}
	
	public void setTvStock(TextView tvStock) {
		this.tvStock = tvStock;
	}
	
}
