/*
 * Builds and prints the text report of a delivery rendition: a centered header, units returned on
 * credit notes grouped by category, an optional caller-supplied block of pending debts, and the
 * total collected. escribirRendicion writes these sections in that order into a fresh ImpreTexto,
 * and getTexto exposes the buffer. imprimir hands the buffer to Impresion, so it has to follow
 * escribirRendicion to print anything but empty text.
 */
package ar.com.velnobex.rend;

import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.print.ImpreTexto;
import ar.com.velnobex.print.Impresion;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefPrefs;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Num;

public class RendReparto {
	/**
	 * Buffer that every section appends to. escribirRendicion replaces it, so lines added before
	 * that call are dropped.
	 */
	private ImpreTexto texto;
	/**
	 * Rendition id, concatenated into the SQL filters and the header text.
	 */
	private long rendicion;
	private double sumaArts;
	private double sumaCobros;
	private double sumaDeudasNoCobradas;
	
	public RendReparto(long id_rendicion) {
		this.rendicion=id_rendicion;
		sumaArts=0f;
		sumaCobros=0f;
		sumaDeudasNoCobradas=0f;
		texto=new ImpreTexto(ImpreTexto.ANCHO_DE_IMPRESION);
	}

	public boolean imprimir(){
		// Prints whatever texto holds; before escribirRendicion that is the empty buffer from the
		// constructor.
		return (new Impresion()).imprimirRendicionDeReparto(texto);
	}

	// ********************************************************************
	// calcular el documento que se imprimira
	// ********************************************************************
	public void escribirRendicion(ImpreTexto deudas) {	
		// A new buffer on each call stops repeated calls from stacking copies of the report.
		texto=new ImpreTexto(ImpreTexto.ANCHO_DE_IMPRESION);
		
		agregarCabecera();
		agregarSeparador("UNIDADES DEVUELTAS");
		setDetalleDeMercaDevuelta();
		// A null argument leaves out the whole debt section, its separator included.
		if (deudas!=null){
			agregarSeparador("DEUDAS PENDIENTES");
			texto.add(deudas.toString());;
		}
		agregarSeparador("COBROS");
		setTotalDeCobros();
	}
	
	public ImpreTexto getTexto(){
		return texto;
	}

	// ********************************************************************
	// escribir el encabezado general
	// ********************************************************************
	private String vendedor(){
		return "Equipo del vendedor: "+RefPrefs.getAgenteStr();
	}

	private String fecha(){
		return "Detalle de rendición de reparto "+rendicion+", impreso el día: "+EntRef.getFechaHora();
	}

	private void agregarCabecera() {
		String linea="";
		
		linea=linea+ImpreTexto.getTexto(ImpreTexto.ANCHO_DE_IMPRESION, ImpreTexto.JUSTIFICA_CEN, true, RefPrefs.getNombreDeEmpresa());
		linea=linea+ImpreTexto.getTexto(ImpreTexto.ANCHO_DE_IMPRESION, ImpreTexto.JUSTIFICA_CEN, true, vendedor());
		linea=linea+ImpreTexto.getTexto(ImpreTexto.ANCHO_DE_IMPRESION, ImpreTexto.JUSTIFICA_CEN, false, fecha());
		texto.addNl(linea);
	}
	
	private void agregarSeparador(String subtitulo) {
		String linea="";
		
		// The underscore run is appended to the subtitle, so the title and its rule share one
		// left-justified field of the print width.
		linea=linea+ImpreTexto.getTexto(ImpreTexto.ANCHO_DE_IMPRESION, ImpreTexto.JUSTIFICA_IZQ, true, 
				subtitulo+ImpreTexto.LINEA_CON_80_GUI_BAJO);
		texto.addNl(linea);
	}

	// ********************************************************************
	// mostrar la mercaderia devuelta
	// ********************************************************************
	private String getSqlDetalleMercaDevuelta(){
		String sql="";
		sql=sql+"select ";
		sql=sql+"  art.rubro, ";
		sql=sql+"  det.articulo, ";
		sql=sql+"  det.titulo, ";
		sql=sql+"  sum(det.unidades) as suma ";
		sql=sql+"from ";
		sql=sql+"  doc_pedidos_cab cab ";
		// Left joins keep detail rows whose article is missing from art_articulos; their rubro
		// comes back null.
		sql=sql+"left join doc_pedidos_det det ";
		sql=sql+"           on(det.id_cab=cab._id) ";
		sql=sql+"left join art_articulos art ";
		sql=sql+"on(art.articulo=det.articulo) ";		
		sql=sql+"where ";
		// Both patterns must match: the reference has to mark a credit note and carry this
		// rendition as REND<id>. For id 42 the pattern is %REND<42>%, and the closing bracket
		// stops rendition 4 from also matching REND<42>.
		sql=sql+"cab.referencia like '%<NC>%' ";
		sql=sql+"and cab.referencia like '%REND<"+rendicion+">%' ";
		sql=sql+"group by ";
		sql=sql+"art.rubro, ";
		sql=sql+"det.articulo, ";
		sql=sql+"det.titulo ";
		// Ordering by rubro first keeps rows of one category together, which the print loop relies
		// on to show each category heading once.
		sql=sql+"order by ";
		sql=sql+"  art.rubro, ";
		sql=sql+"det.titulo ";
		return sql;
	}
	
	private boolean setDetalleDeMercaDevuelta() {
		Cursor cursor=null;
		String rubro;
		String rubroAnterior;
		String rubroTxt;
		String articulo;
		String titulo;
		String sUnidades;
		double unidades;
		String linea;
		
		final int ANCHO_CAMPO=50;
		final int RELLENO=5;
		
		try {
			cursor=RefTbl.docPedCab().getCursorDesdeSQL(getSqlDetalleMercaDevuelta());
			
			// As in the other sections, an unusable cursor returns false and is still closed in
			// finally.
			if (BDutil.cursorOk(cursor)==false) {return false;}

			// Starts with a value distinct from the empty string, so the first row prints its
			// category even when a null rubro was turned into an empty one.
			rubroAnterior="@#$%&";
			while (cursor.isAfterLast()==false) {
				rubroTxt="";
				rubro=cursor.getString(0);
				if (rubro==null) {rubro="";}
				articulo=cursor.getString(1);
				titulo=cursor.getString(2);
				unidades=cursor.getDouble(3);
				sUnidades=Num.toUdsPrnt(unidades);
				
				// el rubro se imprime solo cuando cambia
				if (rubro.equals(rubroAnterior)==false) {
					// Example: rows in categories A, A, B print the A heading before the first row
					// only and the B heading before the third. The heading text is prefixed to the
					// same line as that row's fields.
					rubroTxt=rubroTxt+ImpreTexto.getTexto(ANCHO_CAMPO, ImpreTexto.JUSTIFICA_IZQ, true, rubro);
					rubroAnterior=rubro;
				}				
				
				linea=rubroTxt;
				// Fixed layout after the optional heading: 5 blank, 15 article, 1 space, 40 title,
				// 1 space, then 6 right-justified units, 68 characters in all.
				linea=linea+ImpreTexto.getTexto(RELLENO, ImpreTexto.JUSTIFICA_IZQ, false, " ");

				linea=linea+ImpreTexto.getTexto(15, ImpreTexto.JUSTIFICA_IZQ, false, articulo);
				linea=linea+ImpreTexto.getTexto(1, ImpreTexto.JUSTIFICA_IZQ, false, " ");
				
				linea=linea+ImpreTexto.getTexto(40, ImpreTexto.JUSTIFICA_IZQ, false, titulo);
				linea=linea+ImpreTexto.getTexto(1, ImpreTexto.JUSTIFICA_IZQ, false, " ");

				linea=linea+ImpreTexto.getTexto(6, ImpreTexto.JUSTIFICA_DER, false, sUnidades);

				texto.addNl(linea);

				cursor.moveToNext();
			}
		} catch (Exception e) {	
			return  Err.error("setDetalleDeMercaDevuelta", "calcular", e);
		}finally{
			BDutil.cerrarCursor(cursor);
		}
		
		return true;
	}

	// ********************************************************************
	// deudas pendientes que no se cobraron
	// ********************************************************************
	public boolean setDeudasNoPagadas() {
		// Appends one line per debt to this instance's texto. Because escribirRendicion replaces
		// texto, these lines reach a report only when that buffer is passed in as the deudas
		// argument.
		Cursor cursor=null;
		int cliente;
		String denominacion;
		int rig;
		String serie;
		String tipo;
		double saldo;
		String sSaldo;
		String origen;
		String linea;
		
		final int ANCHO_NRO=5;
		final int ANCHO_DEN=31;
		final int ANCHO_SERIE=4;
		final int ANCHO_TIPO=3;
		final int ANCHO_RIG=8;
		final int ANCHO_SALDO=11;
		final int ANCHO_ORIG=6;
		
		try {
			cursor=RefTbl.docPedCab().getCursorDesdeSQL(getSqlDeudasNoPagadas());
			
			if (BDutil.cursorOk(cursor)==false) {return false;}

			while (cursor.isAfterLast()==false) {
				cliente=cursor.getInt(0);
				denominacion=cursor.getString(1);
				tipo=cursor.getString(2);
				serie=cursor.getString(3);
				rig=cursor.getInt(4);
				saldo=cursor.getDouble(5);
				origen=cursor.getString(6);
				
				// Num.impStr is given the same width as the 11-character right-justified field the
				// value lands in.
				sSaldo=Num.impStr(saldo,ANCHO_SALDO);
				
				linea="";
				// Line layout: 5 blank, 5 client number, then name (31), origin slot (4), tipo
				// (3), rig (8) and balance (11), each followed by one space except the balance.
				linea=linea+texto.getTexto(ANCHO_NRO, texto.JUSTIFICA_IZQ, false, " ");
				linea=linea+texto.getTexto(ANCHO_NRO, texto.JUSTIFICA_IZQ, false, String.valueOf(cliente));
				linea=linea+texto.getTexto(1, texto.JUSTIFICA_IZQ, false, " ");
				
				linea=linea+texto.getTexto(ANCHO_DEN, texto.JUSTIFICA_IZQ, false, denominacion);
				linea=linea+texto.getTexto(1, texto.JUSTIFICA_IZQ, false, " ");

				// A debt whose origin is not Movil shows that origin in the 4-character slot. For
				// Movil the slot stays blank, and the word is appended in a 6-character column
				// after the balance.
				if (origen.equals("Movil")==false){
					linea=linea+texto.getTexto(ANCHO_SERIE, texto.JUSTIFICA_IZQ, false, origen);
				}else{
					linea=linea+texto.getTexto(ANCHO_SERIE, texto.JUSTIFICA_IZQ, false, " ");
				}
				linea=linea+texto.getTexto(1, texto.JUSTIFICA_IZQ, false, " ");
				
				linea=linea+texto.getTexto(ANCHO_TIPO, texto.JUSTIFICA_IZQ, false, tipo);
				linea=linea+texto.getTexto(1, texto.JUSTIFICA_IZQ, false, " ");
				linea=linea+texto.getTexto(ANCHO_RIG, texto.JUSTIFICA_IZQ, false, String.valueOf(rig));
				linea=linea+texto.getTexto(1, texto.JUSTIFICA_IZQ, false, " ");
				linea=linea+texto.getTexto(ANCHO_SALDO, texto.JUSTIFICA_DER, false, sSaldo);

				if (origen.equals("Movil")==true){
					linea=linea+texto.getTexto(1, texto.JUSTIFICA_IZQ, false, " ");
					linea=linea+texto.getTexto(ANCHO_ORIG, texto.JUSTIFICA_IZQ, false, origen);
				}
				
				texto.addNl(linea);
				
				cursor.moveToNext();
			}
		} catch (Exception e) {	
			return  Err.error("setDeudasNoPagadas", "calcular", e);
		}finally{
			BDutil.cerrarCursor(cursor);
		}
		
		return true;
	}

	// ********************************************************************
	// TOTAL DE COBROS
	// ********************************************************************
	private String getSqlTotCobros(){
		// An aggregate with no group by returns exactly one row, so setTotalDeCobros writes a
		// single TOTAL line.
		return "select sum(pago) as cobros from cli_cobros where rendicion="+rendicion;
	}

	private boolean setTotalDeCobros() {
		Cursor cursor=null;
		double dCobros;
		String sCobros;
		String linea;

		try {
			cursor=RefTbl.docPedCab().getCursorDesdeSQL(getSqlTotCobros());
			
			if (BDutil.cursorOk(cursor)==false) {return false;}

			while (cursor.isAfterLast()==false) {
				dCobros=cursor.getDouble(0);
				sCobros=Num.MonedaPrnt2(dCobros);
				linea="";
				linea=linea+ImpreTexto.getTexto(5, ImpreTexto.JUSTIFICA_IZQ, false, " ");
				// The label and the formatted amount share one 45-character field after a 5-space
				// indent.
				linea=linea+ImpreTexto.getTexto(45, ImpreTexto.JUSTIFICA_IZQ, false, "TOTAL "+sCobros);
				texto.addNl(linea);
				cursor.moveToNext();
			}
		} catch (Exception e) {	
			return  Err.error("setTotalDeCobros", "calcular", e);
		}finally{
			BDutil.cerrarCursor(cursor);
		}
		
		return true;
	}

	// ********************************************************************
	// DEUDAS PENDIENTES
	// ********************************************************************
	private String getSqlDeudasNoPagadas(){
		String sql;
		
		sql="select ";
		sql=sql+"  d.cliente, ";
		sql=sql+"  c.denominacion, ";
		sql=sql+"  d.tipo, ";
		sql=sql+"  d.serie, ";
		sql=sql+"  d.rig, ";
		sql=sql+"  d.saldo, ";
		sql=sql+"  d.origen ";
		sql=sql+"from ";
		sql=sql+"  cli_deudas d ";
		// The left join keeps debts whose client row is missing; their denominacion is null.
		sql=sql+"     left join cli_clientes c ";
		sql=sql+"            on(c.cliente=d.cliente) ";
		sql=sql+"where ";
		// Lists the positive-balance debts of every client. The rendition id plays no part in this
		// filter, and rows are sorted by client name.
		sql=sql+"  d.saldo>0 ";
		sql=sql+"order by ";
		sql=sql+"  c.denominacion ";
		
		return sql;
	}
}
