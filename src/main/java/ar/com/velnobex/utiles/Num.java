package ar.com.velnobex.utiles;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.msj.Depurar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class Num {
	/**
	 * Devuelve las unidades decimales configuradas
	 */
	private static int getUdsDecimales () {
			return (Configuracion.getUds_decimales());
	}
	
	// El separador decimal siempre es '.' y, si se pide, el de miles ','
	private static DecimalFormatSymbols setSeparadores(boolean mConSeparador){
		// A new DecimalFormatSymbols starts from the default locale, so forcing '.' keeps output
		// the same under locales that use ',' for decimals. Callers passing false use patterns
		// with no ',', so the locale's grouping separator is left as is.
		DecimalFormatSymbols separadores = new DecimalFormatSymbols();
		
		char c_sep = '.';
		
		String s_sep = Character.toString(separadores.getDecimalSeparator());

		if (!s_sep.equals(".")){
			separadores.setDecimalSeparator(c_sep);
		}
		
			
		if (mConSeparador){
			if (!Character.toString(separadores.getGroupingSeparator()).equals(",")) {
				separadores.setGroupingSeparator(',');
			}
		}
		
		return separadores;
	}
	
	
	public static String FmtMoneda(double dbl){
		DecimalFormatSymbols separadores = setSeparadores(true);
		
			String pat = null;
	
			// Only settings 0 to 4 have a pattern.
			switch(getUdsDecimales()){
			case 0:
				pat = "$ ##,##0";
				break;
			case 1:
				pat = "$ ##,##0.0";
				break;
			case 2:
				pat = "$ ##,##0.00";
				break;
			case 3:
				pat = "$ ##,##0.000";
				break;
			case 4:
				pat = "$ ##,##0.0000";
				break;
			}
			
			return new DecimalFormat(pat, separadores).format(dbl);
	}
	public static String FmtMonedaImp(double dbl){
		DecimalFormatSymbols separadores = setSeparadores(false);
		String pat = null;
		// Whole amounts print with no decimals whatever the printing setting: 1500.0 gives
		// "$1500", while 1500.5 with two printing decimals gives "$1500.50".
		if (!tieneDecimales(dbl)){
			pat = "$####0";
		}else{
			switch(Configuracion.getImpre_uds_decimales()){
			case 0:
				pat = "$####0";
				break;
			case 1:
				pat = "$####0.0";
				break;
			case 2:
				pat = "$####0.00";
				break;
			case 3:
				pat = "$####0.000";
				break;
			case 4:
				pat = "$####0.0000";
				break;
			}
		}
		return new DecimalFormat(pat, separadores).format(dbl);// USANDO Configuracion.getImpre_uds_decimales()
	}
	
	// Separador de miles empieza a contar desde el orden 0
	public static String FmtMonedaImp2(double dbl){
		DecimalFormatSymbols separadores = setSeparadores(true);
		String pat = null;
			// Whole amounts keep one decimal, others two: 1234.0 gives "$ 1,234.0" and 1234.56
			// gives "$ 1,234.56".
			if (!tieneDecimales(dbl)){
				pat = "$ ###,##0.0";
			}else{
				pat = "$ ###,##0.00";
			}
		
		return new DecimalFormat(pat, separadores).format(dbl);
	}
	// Separador de miles empieza a contar desde el orden 0
		public static String FmtMonedaImp3(double dbl){
			DecimalFormatSymbols separadores = setSeparadores(true);
			String pat = null;
				if (!tieneDecimales(dbl)){
					pat = "$###,##0.0";
				}else{
					pat = "$###,##0.00";
				}
			
			return new DecimalFormat(pat, separadores).format(dbl);
		}
		
		
	/**
	 * Produce el string con separadores de miles ajustado al largo deseado
	 * @param dbl
	 * @param largo deseado
	 */
	public static String impStr(double dbl,int largo){
		// Pads to largo with "$ " kept at the left: 1234.5 with largo 12 gives "$   1,234.50".
		// When the formatted number alone is exactly largo long it is returned with no "$". Zero
		// returns Num.AllBlank(largo) instead of a formatted value.
		if (dbl==0.){
			return Num.AllBlank(largo);
		}
		DecimalFormatSymbols separadores = setSeparadores(true);
		String pat="###,###,##0.00";
			
			String dspme;//display de moneda
			
			dspme= new DecimalFormat(pat, separadores).format(dbl);
			if (dspme.length()<=largo){
				if (dspme.length()==largo){
					return dspme;
				}else{
					String blank="$ ";
					int lenImp=("$ "+dspme).length();
					if (lenImp==largo){
						return "$ "+dspme;
					}
					if (lenImp>largo){
						return "$"+dspme;
					}
					int difer=largo-lenImp;
					for (int i=0;i<difer;i++){
						blank+=" ";
					}
					return blank+dspme;
				}
			}else{
				int difer=dspme.length()-largo;
				
				// One character too many: the last decimal digit is cut off, not rounded, so
				// "1,234.56" with largo 7 becomes "1,234.5".
				if (difer==1){
					return dspme.substring(0, largo);//por no entrar uno de mas lo eliminamos
				}else if (difer==2){       
					return "$"+dspme.substring(0, largo-1);
				}else if (difer==2){
					return dspme.substring(0, largo-3);
				}else{
					return Num.MonedaBlanca(dbl);
				}
			}
	}
	
	
	/**
	 * Same as impStr, but the padding goes before the "$": 1234.5 with largo 12 gives "
	 * $1,234.50".
	 */
	public static String impStr2(double dbl,int largo){
		if (dbl==0.){
			return Num.AllBlank(largo);
		}
		DecimalFormatSymbols separadores = setSeparadores(true);
		String pat="###,###,##0.00";
			
			String dspme;//display de moneda
			
			dspme= new DecimalFormat(pat, separadores).format(dbl);
			if (dspme.length()<=largo){
				if (dspme.length()==largo){
					return dspme;
				}else{
					String blank="";
					int lenImp=("$"+dspme).length();
					if (lenImp==largo){
						return "$"+dspme;
					}
					int difer=largo-lenImp;
					for (int i=0;i<difer;i++){
						blank+=" ";
					}
					return blank+"$"+dspme;
				}
			}else{
				int difer=dspme.length()-largo;
				
				if (difer==1){
					return dspme.substring(0, largo);//por no entrar uno de mas lo eliminamos
				}else if (difer==2){       
					return "$"+dspme.substring(0, largo-1);
				}else if (difer==2){
					return dspme.substring(0, largo-3);
				}else{
					return Num.MonedaBlanca(dbl);
				}
			}
	}
	
	public static String FmtDecSinSep(double dbl){
		return FmtDecimalesSinSep(dbl,getUdsDecimales()); 
	}
	
	/**
	 * Formatea el numero sin '$' con las unidades decimales configuradas
	 * @param dbl
	 */
	public static String FmtDecimales(double dbl){
		return FmtDecimales(dbl,getUdsDecimales()); 
	}
	/**
	 * Devuelve el numero con separador de miles y la cantidad de decimales indicada
	 * @param dbl
	 * @param decimales
	 */
	public static String FmtDecimales(double dbl,int decimales){
		DecimalFormatSymbols separadores = setSeparadores(true);
		
			String pat = null;
	
			switch(decimales){
			case 0:
				pat = "##,##0";
				break;
			case 1:
				pat = "##,##0.0";
				break;
			case 2:
				pat = "##,##0.00";
				break;
			case 3:
				pat = "##,##0.000";
				break;
			case 4:
				pat = "##,##0.0000";
				break;
			}
		return new DecimalFormat(pat, separadores).format(dbl);
	}
	
	/**
	 * Devuelve el numero sin separador de miles y con la cantidad de decimales indicada
	 * @param dbl
	 * @param udsDecimales
	 */
	public static String FmtDecimalesSinSep(double dbl,int udsDecimales){
		DecimalFormatSymbols separadores = setSeparadores(false);
		
			String pat = null;
	
			switch(udsDecimales){
			case 0:
				pat = "0";
				break;
			case 1:
				pat = "0.0";
				break;
			case 2:
				pat = "0.00";
				break;
			case 3:
				pat = "0.000";
				break;
			case 4:
				pat = "0.0000";
				break;
			}
		DecimalFormat df=new DecimalFormat(pat, separadores);
		// Grouping is turned off here as well, so no separator appears whatever the locale's
		// symbols hold.
		df.setGroupingUsed(false);
		return df.format(dbl);
	}

	// Porcentaje
	//---------------------------------------------------------------
	public static String fmtPorcent(double porcent){
		 
	  		DecimalFormatSymbols separadores = setSeparadores(false);
	  		String pat="##0.00";

			DecimalFormat df=new DecimalFormat(pat, separadores);
			String fmt= df.format(porcent)+" %";
			// Each call is logged with the caller's stack trace.
			Depurar.log("NUM", Thread.currentThread().getStackTrace(), fmt);
			return fmt;
	}
	
	/**
	 * No coloca el espacio entre el numero y el '%'
	 * @param porcent
	 */
	public static String fmtPorcentPrnt(double porcent){
		// 12.5 gives "12.50%", 12.0 gives "12%".
		String fmt="";
		// Si es un entero no hay que poner los decimales
		if (tieneDecimales(porcent)){
	  		DecimalFormatSymbols separadores = setSeparadores(false);
	  		String pat="##0.00";
			DecimalFormat df=new DecimalFormat(pat, separadores);
			fmt= df.format(porcent)+"%";
		}else{
			fmt= String.valueOf(((int)porcent))+"%";
		}

		return fmt;
	}
//******************************************************************************************************************************************
/**
 * Cuenta la cantidad de veces que aparece el caracter
 * @param CadenaATerminar
 * @param caracter
 */
public static int contarCaracteres(String CadenaATerminar,char caracter){
	int cantCaracter=0;
	// When caracter is ' ', this appended space is counted too.
	CadenaATerminar+=" ";
	for (int i=0;i<CadenaATerminar.length();i++){
		if (CadenaATerminar.charAt(i)==caracter){
			cantCaracter++;
		}
	}
	return cantCaracter;
}

/**
 * Elimina la primera aparicion del caracter en la cadena
 * @param CadenaATerminar
 * @param caracter
 */
public static String borrarPrimerCaracter(String CadenaATerminar,char caracter){
	// If caracter is absent, indexOf gives -1 and substring throws
	// StringIndexOutOfBoundsException.
	int index=CadenaATerminar.indexOf(caracter);
	return CadenaATerminar.substring(0, index)+CadenaATerminar.substring(index+1,CadenaATerminar.length());
	
	
}

//******************************************************************************************************************************************
	// Conversiones varias
	//---------------------------------------------------------------	
		public static double strToD(String str_dbl){
			// Every ',' is dropped as a thousands separator before parsing, so "1,234.50" gives
			// 1234.5 and "12,5" gives 125. Text that does not parse returns 0, the same as a real
			// zero. A null str_dbl throws before the try.
			double dby = 0;
		
			String strOperar=str_dbl;
			if(str_dbl.contains(",")){
					strOperar=str_dbl.replace(",", "");
			}
			
			
			
			try{
				setSeparadores(false);
				dby = Double.valueOf(strOperar);
			}catch (Exception e){				
				// Si no se puede convertir se devuelve 0
			}
			return dby;
		}
		
		//--------------------------------------------------------------------------------------'
		
		public static String fmtCantidad(long cant,String que){
			String str="";
			// Zero reads "No hay" plus the plural, and the plural just appends "s": 3 with "caja"
			// gives "3 cajas".
			if(cant==0){
				str="No hay "+que+"s";
			}else if(cant==1) {
				str= "1 "+que;
			}else{
				str= cant+" "+que+"s";
			}
			return str;
		}
		public static String fmtCantidad(long cant,String que,String sufijo){
			String str="";
			if(cant==0){
				str="No hay "+que+"s "+sufijo+"s";
			}else if(cant==1) {
				str= "1 "+que+" "+sufijo;
			}else{
				str= cant+" "+que+"s "+sufijo+"s";
			}
			return str;
		}
		
		/**
		 * The count is printed as Java's double text, so 2.0 shows as "2.0".
		 */
		public static String fmtCantidad(double cant,String que){
			String str="";
			if(cant==0){
				str="No hay "+que+"s";
			}else if(cant==1) {
				str= "1 "+que;
			}else{
				str= cant+" "+que+"s";
			}
			return str;
		}
		
		/**
		 * The plural adds "es": 3 with "unidad" gives "3 unidades". Fractional counts use the
		 * configured decimals.
		 */
		public static String fmtCantidad_es(double cant,String que){
			String str="";
			if(cant==0){
				str="No hay "+que+"es";
			}else if(cant==1) {
				str= "1 "+que;
			}else{
				str= dblToStrSD(cant)+" "+que+"es";
			}
			return str;
		}
		
		/**
		 * Whole values are cast to int so the long overload prints "3 uds." rather than "3.0 uds".
		 * 2.5 gives "2.5 uds.".
		 */
		public static String toUdsStr(double d){
			if (d==0){
				return "0 uds.";
			}else{
				if (tieneDecimales(d)){
					return fmtCantidad(d,"ud")+".";	
				}else{
					return fmtCantidad((int)d,"ud")+".";
				}
			}
		}
		public static String toUdsPrnt(double d){
			if (d==0){
				return "0";
			}else{
				if (tieneDecimales(d)){
					return FmtDecimalesSinSep(d,2) ;	
				}else{
					return String.valueOf((int)d);
				}
			}
		}
		/**
		 * Zero gives an empty string, not "0".
		 */
		public static String dblToStrSD(double d){
			if (d == 0){
				return "";
			}else{
				if (tieneDecimales(d)){
					return FmtDecimales(d);	
				}else{
					return String.valueOf((int)d);
				}
			}
		}
		//--------------------------------------------------------------------------------------'
		public static String MonedaBlanca(double dblCant_moneda){
			if (dblCant_moneda==0){
				return "";
			}else{
				return FmtMonedaImp(dblCant_moneda);
			}			
		}
		
		public static String MonedaPrnt(double dblCant_moneda){
			if (dblCant_moneda == 0){
				return "";
			}else{
				return FmtMonedaImp(dblCant_moneda);
			}			
		}
		
		/***
		 * Separador de miles empieza a contar desde el orden 0
		 * @param dblCant_moneda
		 */
		public static String MonedaPrnt2(double dblCant_moneda){
			if (dblCant_moneda == 0){
				return "";
			}else{
				return FmtMonedaImp2(dblCant_moneda);
			}			
		}
		/***
		 * Separador de miles empieza a contar desde el orden 0
		 * @param dblCant_moneda
		 */
		public static String MonedaPrnt3(double dblCant_moneda){
			if (dblCant_moneda == 0){
				return "";
			}else{
				return FmtMonedaImp3(dblCant_moneda);
			}			
		}
		public static String PorcentBlanco(double porcent){
			if (porcent==0){
				return "";
			}else{
				return fmtPorcent(porcent);
			}		
		}
			
		public static String PorcentPrnt(double porcent){
			if (porcent==0){
				return "";
			}else{
				return fmtPorcentPrnt(porcent);
			}		
		}
			
		/**
		 * Redondea el valor segun el multiplo indicado
		 * @param n_real double a redondear
		 * @return valor redondeado
		 */
		public static double ut_redondeaMultiplo(int mMultiploDe,int decMoneda,double n_real) {
			if (mMultiploDe == 0) {
				return n_real;
			}
			
			int mTipo = getTipoFromMultiplo(mMultiploDe);
			
			// The sign is removed before rounding and put back after, so -12.5 with mMultiploDe 5
			// ends as -15, the same magnitude as 12.5. Rounding happens twice: 12.5 goes to 13,
			// then 13/5 = 2.6 goes to 3, giving 15. 12.4 goes to 12, then 10.
			boolean s = false;
			double resul;
			if (n_real < 0) {
				s = true;
				n_real *= -1;
			}
			int plus = 0;
			if (mTipo < 20) {
				if (mTipo > 9) {
					mTipo -= 10;
					plus = 10;
				} else if (mTipo > 4) {
					mTipo -= 5;
					plus = 5;
				}
				// With mTipo 0 the value is rounded to decMoneda places: with decMoneda 2, 3.456
				// becomes 345.6, then 346, then 3.46. For multiples of 5 or 10, mTipo is 1 here,
				// so norm is 1 and rounding is to whole units.
				double norm = Math.pow(10, mTipo != 0 ? mTipo-1 :decMoneda);
				double aux = ut_redondea(n_real * norm);				
				if (plus != 0) {
					aux = ut_redondea(aux / plus) * plus;
				}
				resul = aux / norm;
			} else {
				resul = n_real;
			}
			if (s) {
				resul *= -1;
			}
			return resul;
		}
		
		/**
		 * mMultiploDe below 5 or from 15 up gives 0 (currency decimals). 5 to 9 gives 6 (multiple
		 * of 5). 10 to 14 gives 11 (multiple of 10).
		 */
		private static int getTipoFromMultiplo(int mMultiploDe){
			int mTipo = 0;
			
			if (mMultiploDe < 5) {
				mTipo = 0; // decimales de la moneda
			} else if (mMultiploDe < 10) {
				mTipo = 6; // enteros, multiplo de 5
			} else if (mMultiploDe < 15) {
				mTipo = 11; // enteros, multiplo de 10
			} 					   
			else {
				mTipo = 0; // decimales de la moneda
			}
			
			return mTipo;
		}
		/**
		 * Verifica si el numero tiene decimales
		 * @param valor
		 */
		public static boolean tieneDecimales(double valor){
			// Sin decimales
			if (valor==0.){
				return false;
			}
			// The fractional part comes from truncating toward zero, so 2.5 and -2.5 both count as
			// having decimals.
			double resto=valor-((int)valor);
			
			return resto==0.?false:true;
		}
		/**
		 * Redondea al entero mas cercano
		 * @param n_real double a redondear
		 * @return entero redondeado del numero n_real
		 */
		public static int ut_redondea(double n_real) {
			// Halves round up only for positives: 2.5 gives 3, but -2.5 gives -2, because only a
			// remainder below -0.5 moves down. -2.6 gives -3.
			int entero;
			entero = (int) n_real;
			if (n_real > 0) {
				if (n_real - entero >= 0.5)
					entero++;
			} else {
				if (n_real-entero < (-0.5))
					entero--;
			}
			return (entero);
		}
		//--------------------------------------------------------------------------------------'
		public static String moneda(double d){
			return FmtMoneda(d);
		}
		public static String decimales(double d){
			return FmtDecimales(d);
		}
		public static String decimales(double d,int decimales){
			return FmtDecimales(d,decimales);
		}
		// Para enviar al servidor: al menos 2 decimales, aunque se muestren menos
		public static String decimalesSinSep(double d){
			return FmtDecimalesSinSep(d,Math.max(2,getUdsDecimales()));
		}
		public static String porcent(double d){
			return fmtPorcent(d);
		}
		// n espacios (columna en blanco)
		public static String AllBlank(int n){
			String blank="";
			for (int i=0;i<n;i++){
				blank+=" ";
			}
			return blank;
		}
		public static double redondear(double valor,int decimales){
			double f=Math.pow(10,decimales);
			return Math.round(valor*f)/f;
		}
}
