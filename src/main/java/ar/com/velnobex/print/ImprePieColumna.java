/*
 * Holds one footer column: a title, a width and position, and for each of the tobacco and
 * miscellaneous rows a numeric value plus its printed text. Text is formatted with the current
 * width, so a column should be placed before it is filled.
 */
package ar.com.velnobex.print;

import ar.com.velnobex.utiles.Num;

public class ImprePieColumna {
	public String titulo;
	public String valorTabStr;
	public String valorVarStr;
	public int ancho;
	public int posicion;
	public double valorTab;
	public double valorVar;
	/**
	 * Set to true only by setUsaPos and setUsaPosAncho.
	 */
	public boolean seUsa = false;
	public boolean esMoneda = false;
	
	public ImprePieColumna(String tit){
		titulo = tit;
		valorTabStr = "";
		valorVarStr = "";
		posicion = -1;
		ancho = 0;
		valorTab = 0;
		valorVar = 0;
	}
	public void setUsaPos(int pos){
		seUsa = true;
		posicion = pos;
	}
	public void setUsaPosAncho(int pos, int anch){
		seUsa = true;
		posicion = pos;
		ancho = anch;
		// Runs after ancho is assigned, so both rows are blanked at the new width.
		setBlancos();
	}	
	public void setBlancos(){
		valorTabStr = Num.AllBlank(ancho);
		valorVarStr = Num.AllBlank(ancho);
	}
	public void setTitulo(String tit,boolean esTabaco){
		esMoneda = false;
		if (esTabaco){
			// A small nonzero value makes tieneValor() true for a column holding only a title.
			valorTab = 0.001;
			valorTabStr = tit;
		}else{
			valorVar = 0.001;
			valorVarStr = tit;
		}
	}
	public void setInt(String valor,boolean esTabaco){
		esMoneda = false;
		if (esTabaco){
			valorTab = Integer.valueOf(valor).intValue();
			valorTabStr = valor;
		}else{
			valorVar = Integer.valueOf(valor).intValue();
			valorVarStr = valor;
		}
	}
	public void setMoneda(double valor,boolean esTabaco){
		esMoneda = true;
		if (esTabaco){
			valorTab = valor;
			valorTabStr = getImp(valor);
		}else{
			valorVar = valor;
			valorVarStr = getImp(valor);
		}
	}
	public void setMonedaT(double valor){
		esMoneda = true;
		valorTab = valor;
		valorTabStr = getImp(valor);
	}
	public void setMonedaV(double valor){
		esMoneda = true;
		valorVar = valor;
		valorVarStr = getImp(valor);
	}
	public boolean tieneValor(){
		return (valorVar+valorTab) > 0 ;
	}
	/**
	 * Formats with Num.impStr2 using this column's width, which is 0 until the column is placed.
	 */
	private String getImp(double valor){
		return Num.impStr2(valor, ancho);
	}
}
