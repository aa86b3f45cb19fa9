/*
 * Builds the printable footer text of a document from an ImprePie. The constructor loads the
 * footer and clears the shared text. One layout method (setOasis, setDelCarmen, setCentenario or
 * setCopacho) then picks which footer columns to print and gives each a position and width. It
 * loads the tobacco and varios totals and appends a tobacco row and a varios row to texto. Each
 * cell comes from getColumnaTab, getColumnaVar or getTitColumna, which right-justify a column's
 * text to its width or blank the column when it has no value.
 */
package ar.com.velnobex.print;

public class ImprePieDataFmt {
	/**
	 * Static, so a new instance replaces the footer for all instances, and hayTabaco and hayVarios
	 * read whatever was loaded last; a constructor must have run before either is called.
	 */
	static ImprePie pie;
	/**
	 * Accumulated output; only the constructor clears it and every layout method appends to it, so
	 * two layout calls on one footer produce both texts one after another.
	 */
	static String texto;
	static int ancho;
	static int cantColumnas;
	
	/**
	 * Column ids chosen by the last layout method, used as indexes into pie.columnas; col9 and
	 * col10 are set only by setCentenario.
	 */
	static  int col1;
	static  int col2; 
	static  int col3; 
	static  int col4; 
	static  int col5; 
	static  int col6; 
	static  int col7; 
	static  int col8; 
	static  int col9; 
	static  int col10;
	
	/**
	 * Loads the footer data before reading its length into ancho and resetting texto.
	 */
	public ImprePieDataFmt (ImprePie _pie){
		pie = _pie;
		_pie.cargar();
		ancho = pie.largo();
		texto = "";

	}

	/**
	 * True only for a strictly positive tobacco total; zero or a negative total skips the tobacco
	 * row.
	 */
	public static boolean hayTabaco() {
		return (pie.getTot_tabaco() > 0);
	}

	public static boolean hayVarios() {
		return (pie.getTot_varios() > 0);
	}

	public void setOasis() {
		col1 = ImprePie.IMP_ID_TITULO;
		col2 = ImprePie.IMP_ID_UNIDADES;
		col3 = ImprePie.IMP_ID_DESCUENTO;
		col4 = ImprePie.IMP_ID_NETO_GRABADO;
		col5 = ImprePie.IMP_ID_IMP_INTERNO;
		col6 = ImprePie.IMP_ID_IVA_INSCRIPTO;
		col7 = ImprePie.IMP_ID_IVA_NO_INSCRIPTO;
		col8 = ImprePie.IMP_ID_TOTAL;
		cantColumnas = 8;

		// Each call gives the column its position, 0 to 7, and its width; the widths
		// 12+7+9+10+10+10+6+16 add up to 80.
		pie.columnas[col1].setUsaPosAncho( 0, 12);
		pie.columnas[col2].setUsaPosAncho( 1, 7 );
		pie.columnas[col3].setUsaPosAncho( 2, 9 );
		pie.columnas[col4].setUsaPosAncho( 3, 10);
		pie.columnas[col5].setUsaPosAncho( 4, 10);
		pie.columnas[col6].setUsaPosAncho( 5, 10);
		pie.columnas[col7].setUsaPosAncho( 6, 6 );
		pie.columnas[col8].setUsaPosAncho( 7, 16);

		// Loads the totals before any cell is built, since the row builders print valorTabStr and
		// valorVarStr as they stand.
		cargarValores();
		// campos de la linea de tabaco
		if( hayTabaco() ){
			texto += getColumnaTab(col1);
			texto += getColumnaTab(col2);
			texto += getColumnaTab(col3);
			texto += getColumnaTab(col4);
			texto += getColumnaTab(col5);
			texto += getColumnaTab(col6);
			texto += getColumnaTab(col7);
			// When a varios row follows, the tobacco row gets dashes instead of its total, so the
			// total column is filled only on the last row printed.
			if( ! hayVarios() ){
				texto += getColumnaTab(col8);
			} else {
				texto += "-------"; 
			}
		}
		// campos de la linea de varios 
		if( hayVarios() ){
			// The break is added only between two rows, so a lone row ends without one.
			if( hayTabaco() ) { 
				texto += ImpreTexto.nuevaLinea(); 
			}
			texto += getColumnaVar(col1);
			texto += getColumnaVar(col2);
			texto += getColumnaVar(col3);
			texto += getColumnaVar(col4);
			texto += getColumnaVar(col5);
			texto += getColumnaVar(col6);
			texto += getColumnaVar(col7);
			texto += getColumnaVar(col8);
		}
	}
	
	/**
	 * Each kind's totals are loaded only when that kind has a positive amount, matching the rows
	 * the layouts print.
	 */
	private void cargarValores(){
		if( hayTabaco() ){
			pie.setTotalesDeTabaco();
		}
		if( hayVarios() ){
			pie.setTotalesDeVarios();
		}
	}
	public void setDelCarmen() {
		col1 = ImprePie.IMP_ID_TITULO;
		col2 = ImprePie.IMP_ID_UNIDADES;
		col3 = ImprePie.IMP_ID_SUBTOTAL;
		col4 = ImprePie.IMP_ID_NETO_GRABADO;
		col5 = ImprePie.IMP_ID_IMP_INTERNO;
		col6 = ImprePie.IMP_ID_IVA_INSCRIPTO;
		col7 = ImprePie.IMP_ID_IVA_NO_INSCRIPTO;
		col8 = ImprePie.IMP_ID_TOTAL;
		cantColumnas = 8;

		// Widths 4+6+10+12+10+12+10+16 also add up to 80.
		pie.columnas[col1].setUsaPosAncho( 0, 4);
		pie.columnas[col2].setUsaPosAncho( 1, 6 );
		pie.columnas[col3].setUsaPosAncho( 2, 10);
		pie.columnas[col4].setUsaPosAncho( 3, 12);
		pie.columnas[col5].setUsaPosAncho( 4, 10);
		pie.columnas[col6].setUsaPosAncho( 5, 12);
		pie.columnas[col7].setUsaPosAncho( 6, 10);
		pie.columnas[col8].setUsaPosAncho( 7, 16);
		cargarValores();

		// titulo de las columnas
		texto += getTitColumna(col1);
		texto += getTitColumna(col2);
		texto += getTitColumna(col3);
		texto += getTitColumna(col4);
		texto += getTitColumna(col5);
		texto += getTitColumna(col6);
		texto += getTitColumna(col7);
		texto += getTitColumna(col8);

		// The title row is always printed and ended with this break, even when neither total is
		// positive and no data row follows.
		texto += ImpreTexto.nuevaLinea();
		// campos de la linea de tabaco
		if( hayTabaco() ){
			texto += getColumnaTab(col1);
			texto += getColumnaTab(col2);
			texto += getColumnaTab(col3);
			texto += getColumnaTab(col4);
			texto += getColumnaTab(col5);
			texto += getColumnaTab(col6);
			texto += getColumnaTab(col7);
			if( ! hayVarios() ){
				texto += getColumnaTab(col8);
			} else {
				texto += "-------"; 
			}
		}
		// campos de la linea de varios 
		if( hayVarios() ){
			if( hayTabaco() ) { 
				texto += ImpreTexto.nuevaLinea(); 
			}
			texto += getColumnaVar(col1);
			texto += getColumnaVar(col2);
			texto += getColumnaVar(col3);
			texto += getColumnaVar(col4);
			texto += getColumnaVar(col5);
			texto += getColumnaVar(col6);
			texto += getColumnaVar(col7);
			texto += getColumnaVar(col8);
		}
	}
 	/**
 	 * Right-justifies the column's tobacco text to its width; a column without a value is blanked
 	 * by setBlancos and its tobacco text returned as it then stands.
 	 */
 	private String getColumnaTab( int id ){
 		if( pie.columnas[id].tieneValor() ){
 			return ImpreTexto.getTexto(pie.columnas[id].ancho, ImpreTexto.JUSTIFICA_DER, false, pie.columnas[id].valorTabStr );
		} else {
			pie.columnas[id].setBlancos();
			return pie.columnas[id].valorTabStr;
		}
	}
 	/**
 	 * Same as getColumnaTab but for the varios text.
 	 */
 	private String getColumnaVar( int id ){
 		if( pie.columnas[id].tieneValor() ){
 			return ImpreTexto.getTexto(pie.columnas[id].ancho, ImpreTexto.JUSTIFICA_DER, false, pie.columnas[id].valorVarStr );
 		} else {
 			pie.columnas[id].setBlancos();
 			return pie.columnas[id].valorVarStr;
 		}
 	}
 	/**
 	 * An empty column returns valorVarStr after setBlancos, so its title cell uses the same filler
 	 * as the varios row.
 	 */
 	private String getTitColumna( int id ){
 		if( pie.columnas[id].tieneValor() ){
 			return ImpreTexto.getTexto(pie.columnas[id].ancho, ImpreTexto.JUSTIFICA_DER, false, pie.columnas[id].titulo );
 		} else {
 			pie.columnas[id].setBlancos();
 			return pie.columnas[id].valorVarStr;
 		}
	}
	 
	
	public void setCentenario() {
		col1  = ImprePie.IMP_ID_TITULO;
		col2  = ImprePie.IMP_ID_SUBTOTAL;
		col3  = ImprePie.IMP_ID_PERCEP_DGR;
		col4  = ImprePie.IMP_ID_EXENTO;
		col5  = ImprePie.IMP_ID_NADA;
		col6  = ImprePie.IMP_ID_IMP_INTERNO;
		col7  = ImprePie.IMP_ID_NETO_GRABADO;
		col8  = ImprePie.IMP_ID_IVA_INSCRIPTO;
		col9  = ImprePie.IMP_ID_IVA_NO_INSCRIPTO;
		col10 = ImprePie.IMP_ID_TOTAL;
		cantColumnas = 10;

		// Ten positions, with widths 4+9+8+8+8+8+8+9+9+9 adding up to 80.
		pie.columnas[col1 ].setUsaPosAncho( 0,  4);
		pie.columnas[col2 ].setUsaPosAncho( 1,  9);
		pie.columnas[col3 ].setUsaPosAncho( 2,  8);
		pie.columnas[col4 ].setUsaPosAncho( 3,  8);
		pie.columnas[col5 ].setUsaPosAncho( 4,  8);
		pie.columnas[col6 ].setUsaPosAncho( 5,  8);
		pie.columnas[col7 ].setUsaPosAncho( 6,  8);
		pie.columnas[col8 ].setUsaPosAncho( 7,  9);
		pie.columnas[col9 ].setUsaPosAncho( 8,  9);
		pie.columnas[col10].setUsaPosAncho( 9,  9);
		
		cargarValores();
		// These two columns are blanked after the totals are loaded and before either row reads
		// them.
		pie.columnas[ ImprePie.IMP_ID_EXENTO].setBlancos();
		pie.columnas[ ImprePie.IMP_ID_NADA  ].setBlancos();
		
		// campos de la linea de tabaco
		if( hayTabaco() ){
			texto += getColumnaTab(col1);
			texto += getColumnaTab(col2);
			texto += getColumnaTab(col3);
			texto += getColumnaTab(col4);
			texto += getColumnaTab(col5);
			texto += getColumnaTab(col6);
			texto += getColumnaTab(col7);
			texto += getColumnaTab(col8);
			texto += getColumnaTab(col9);
			if( ! hayVarios() ){
				texto += getColumnaTab(col10);
			} else {
				// Nine dashes, matching the nine-character total column.
				texto += "---------"; 
			}
		} else {
			// Padding keeps rows on fixed lines. Tobacco only gives row, break, break; varios only
			// gives break, break, row; both give row, break, break, row. So the tobacco row sits
			// on the first line and the varios row on the third, and three breaks are written when
			// neither total is positive.
			texto += ImpreTexto.nuevaLinea();
		}
		texto += ImpreTexto.nuevaLinea();
		// campos de la linea de varios 
		if( hayVarios() ){
			if( hayTabaco() ) { 
				texto += ImpreTexto.nuevaLinea(); 
			}
			texto += getColumnaVar(col1);
			texto += getColumnaVar(col2);
			texto += getColumnaVar(col3);
			texto += getColumnaVar(col4);
			texto += getColumnaVar(col5);
			texto += getColumnaVar(col6);
			texto += getColumnaVar(col7);
			texto += getColumnaVar(col8);
			texto += getColumnaVar(col9);
			texto += getColumnaVar(col10);
		} else {
			texto += ImpreTexto.nuevaLinea();
		}
	 
	}
	
	
	public void setCopacho() {
		col1  = ImprePie.IMP_ID_TITULO;
		col2  = ImprePie.IMP_ID_SUBTOTAL;
		col3  = ImprePie.IMP_ID_PERCEP_DGR;
		col4  = ImprePie.IMP_ID_IMP_INTERNO;
		col5  = ImprePie.IMP_ID_NETO_GRABADO;
		col6  = ImprePie.IMP_ID_IVA_INSCRIPTO;
		col7  = ImprePie.IMP_ID_IVA_NO_INSCRIPTO;
		col8  = ImprePie.IMP_ID_TOTAL;
		cantColumnas = 8;

		// Widths 4+12+8+11+11+11+11+12 add up to 80, like the other layouts.
		pie.columnas[col1].setUsaPosAncho( 0,  4);
		pie.columnas[col2].setUsaPosAncho( 1, 12);
		pie.columnas[col3].setUsaPosAncho( 2,  8);
		pie.columnas[col4].setUsaPosAncho( 3, 11);
		pie.columnas[col5].setUsaPosAncho( 4, 11);
		pie.columnas[col6].setUsaPosAncho( 5, 11);
		pie.columnas[col7].setUsaPosAncho( 6, 11);
		pie.columnas[col8].setUsaPosAncho( 7, 12);

		cargarValores();
		
		// campos de la linea de tabaco
		if( hayTabaco() ){
			texto += getColumnaTab(col1);
			texto += getColumnaTab(col2);
			texto += getColumnaTab(col3);
			texto += getColumnaTab(col4);
			texto += getColumnaTab(col5);
			texto += getColumnaTab(col6);
			texto += getColumnaTab(col7);
			if( ! hayVarios() ){
				texto += getColumnaTab(col8);
			} else {
				// Twelve dashes fill the twelve-character total column.
				texto += "------------"; 
			}
		} else {
			// Same line padding as setCentenario, keeping the tobacco row on the first line and
			// the varios row on the third.
			texto += ImpreTexto.nuevaLinea();
		}
		texto += ImpreTexto.nuevaLinea();
		// campos de la linea de varios 
		if( hayVarios() ){
			if( hayTabaco() ) { 
				texto += ImpreTexto.nuevaLinea(); 
			}
			texto += getColumnaVar(col1);
			texto += getColumnaVar(col2);
			texto += getColumnaVar(col3);
			texto += getColumnaVar(col4);
			texto += getColumnaVar(col5);
			texto += getColumnaVar(col6);
			texto += getColumnaVar(col7);
			texto += getColumnaVar(col8);
		} else {
			texto += ImpreTexto.nuevaLinea();
		}
	}
}
