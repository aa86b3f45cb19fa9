/*
 * Decides whether a group quantity discount applies to an article in a document. The constructor
 * reads the article's price group. For groups numbered 1000 or more, it totals the document's
 * units in that group and scans the group's price tiers for one whose unit range holds that total.
 */
package ar.com.velnobex.g2k;

import android.database.Cursor;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegPrecio;
import ar.com.velnobex.refs.RefTbl;

public class DescuentoPorGrupo{
	
	private long id_doc;
	private double udsDelGrupoEnDoc;
	private String tarifa, articulo;
	private double descuentoDeGrupo;
	boolean aplicar;
	private int grupo;
	
	public DescuentoPorGrupo(long id_doc_cab, String tarifa, String articulo){
		this.id_doc=id_doc_cab;
		this.tarifa=tarifa;
		this.articulo=articulo;
		aplicar=false;
		
		// With group discounts off, the object keeps aplicar false, grupo 0 and a zero discount.
		if (!Configuracion.isUsaDescuentoDeGrupo())
			return;
				
		grupo = RefTbl.precios().getGrupo(this.tarifa, this.articulo);
		if (grupo>=1000){
			udsDelGrupoEnDoc =RefTbl.docPedDet().getUnidadesDeGrupo(this.id_doc, this.grupo); 
			aplicar=hayDescuentoDeGrupo();
		}
	}	
	
	private boolean hayDescuentoDeGrupo() {
		descuentoDeGrupo=0;
		
		Cursor cursor = RefTbl.precios().getCursorDeGrupo(this.grupo, false);
		
		try{
			if ( ! BDutil.cursorOk(cursor))
				return false;
			
			while (!cursor.isAfterLast()) {
				RegPrecio regPrec = new RegPrecio();
				regPrec.fromCursor(cursor);
				// Bounds are inclusive and the first matching row wins. With 12 units, a tier from
				// 10 to 20 matches, and so would a tier from 12 to 12.
				if (enRango(regPrec.uds_min.toDbl(),regPrec.uds_max.toDbl())){
					descuentoDeGrupo=regPrec.descuento.toDbl();
					return true;
				}
				cursor.moveToNext();
			}
		}catch (Exception e){
			Err.error("getDescuentoDeGrupo", "Verificando si hay descuentos por grupos", e);
			
		}finally{
			BDutil.cerrarCursor(cursor);
		}
		
		return false;
	}

	private boolean enRango(double min, double max) {
		return (udsDelGrupoEnDoc >= min && udsDelGrupoEnDoc <= max); 
	}

	public boolean isAplicar() {
		return aplicar;
	}	
	 
	public double getDescuentoDeGrupo(){
		return descuentoDeGrupo;
	}
	
	public int getGrupo(){
		return this.grupo;
	}	
	
	
}
