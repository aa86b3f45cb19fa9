/*
 * Formats text for a fixed-width printed report. Static getTexto and its helpers pad or cut a
 * string to an exact width, left-, right- or center-aligned, and encajar marks a cut with a
 * trailing '>'. An instance collects output in texto. addNl, add and the avz methods append to it,
 * while addToPos and addToPos2 compose a line in a separate linea buffer that lineToText copies
 * in. addNl also clears linea, so a line being composed is lost if addNl runs before lineToText.
 */
package ar.com.velnobex.print;

public class ImpreTexto
{
	/**
	 * Used as filler after a heading; getTexto then cuts the result to the column width.
	 */
	public static String LINEA_CON_80_GUI_BAJO = "________________________________________________________________________________";
	public static String LINEA_CON_80_BLANCOS = "                                                                                ";
	public static String LINEA_CON_80_NUMEROS = "12345678901234567890123456789012345678901234567890123456789012345678901234567890";

	public static int JUSTIFICA_IZQ = 0;
	public static int JUSTIFICA_DER = 1;
	public static int JUSTIFICA_CEN = 2;

	public static int ANCHO_DE_IMPRESION = 80;

	private StringBuffer texto = new StringBuffer();

	private StringBuffer linea;
	private int anchoDeLinea;

	/**
	 * A width of 0 falls back to 80 columns.
	 */
	public ImpreTexto(int ancho )
	{
		if ( ancho == 0 )
		{
			this.anchoDeLinea = ANCHO_DE_IMPRESION;
		}
		else
		{
			this.anchoDeLinea = ancho;
		}

		this.linea = new StringBuffer();
	}

	public String toString()
	{
		return texto.toString();
	}

	public static String nuevaLinea()
	{
		// Read from the line.separator system property, so the line break depends on the platform.
		return System.getProperty( "line.separator" );
	}

	/**
	 * Appends a line of anchoDeLinea - 2 blanks; both header methods below call it first.
	 */
	public void safarSimbolito()
	{
		// áéíóú ÁÉÍÓÚ ñÑ

		addNl( getTexto( this.anchoDeLinea - 2, JUSTIFICA_IZQ, false, " " ) );
	}

	public void addEncabezadoElTano()
	{
		String lin;

		safarSimbolito();

		lin = ImpreConst.encElTano1();
		addNl( lin );

		lin = ImpreConst.encElTano2();
		addNl( lin );

		lin = ImpreConst.encElTano3();
		addNl( lin );
	}

	public void addEncabezadoGA()
	{
		String lin;

		safarSimbolito();

		lin = ImpreConst.encGA1();
		addNl( lin );

		lin = ImpreConst.encGA2();
		addNl( lin );

		lin = ImpreConst.encGA3();
		addNl( lin );
	}
	
	/**
	 * Text longer than anchoMaximo keeps anchoMaximo - 1 characters plus '>', e.g. "ABCDEF" with 4
	 * gives "ABC>". anchoMaximo must be at least 1 in that case, or substring throws.
	 */
	public static String encajar(int anchoMaximo, String texto )
	{
		String ret = texto;
		
		if ( texto.length() > anchoMaximo )
		{
			ret = texto.substring( 0, anchoMaximo - 1 ) + ">";
		}
		
		return ret;
	}

	/**
	 * Pads linea with blanks up to pos, and adds none if it is already longer. The text is
	 * inserted, not overwritten, so anything after pos shifts right.
	 */
	public void addToPos(int pos, String texto, int anchoMaximo )
	{
		texto = encajar( anchoMaximo, texto );
		rellenar( linea, pos - linea.length(), " " );
		this.linea.insert( pos, texto );
	}

	public String lineToStr()
	{
		return this.linea.toString();
	}

	/**
	 * Does not clear linea, so calling it twice copies the same line twice.
	 */
	public void lineToText(boolean saltoLinea )
	{
		if ( saltoLinea ) this.texto.append( this.linea.toString() + nuevaLinea() );
		else this.texto.append( this.linea.toString() );
	}

	/**
	 * Writes full-width blank lines, while avz writes bare line breaks.
	 */
	public void avzBl()
	{
		addNl( getTexto( this.anchoDeLinea, JUSTIFICA_IZQ, false, " " ) );
	}

	public void avzBl(int lineas )
	{
		String txt = getTexto( this.anchoDeLinea, JUSTIFICA_IZQ, false, " " );

		for ( int n = 0; n < lineas; ++n ) addNl( txt );
	}

	/**
	 * Unlike addNl, this leaves linea untouched.
	 */
	public void avz()
	{
		this.texto.append( nuevaLinea() );
	}

	public void avz(int lineas )
	{
		for ( int n = 0; n < lineas; n++ ) texto.append( nuevaLinea() );
	}

	public void addNl(String what )
	{
		this.texto.append( what + nuevaLinea() );
		this.linea = new StringBuffer();
	}

	public void add(String what )
	{
		this.texto.append( what );
	}

	private void rellenar(StringBuffer sb, int cuantos, String relleno )
	{
		for ( int i = 0; i < cuantos; i++ ) sb.append( relleno );
	}

	/**
	 * Appends posicion blanks after whatever linea already holds, so posicion is a column only on
	 * an empty line. Text that would pass the line width is cut: at width 80, position 70 and 15
	 * characters, it becomes 9 characters plus '>'.
	 */
	public String addToPos2(int posicion, String textToInsert )
	{
		int ll = textToInsert.length();

		if ( this.anchoDeLinea < posicion + ll )
		{
			rellenar( this.linea, posicion, " " );
			linea.append( encajar( this.anchoDeLinea - posicion, textToInsert ) );
		}
		else
		{
			rellenar( this.linea, posicion, " " );
			linea.append( textToInsert );
		}

		return this.linea.toString();
	}
	
	/**
	 * An unknown justification yields an empty string, which still gets the line break when asked.
	 */
	public static String getTexto(int ancho, int justificado, boolean adicionarNuevaLinea, String texto )
	{
		String linea = "";
		
		if ( justificado == ImpreTexto.JUSTIFICA_IZQ ) linea = ImpreTexto.getTextoMultipleIZQ( ancho, texto );
		else if ( justificado == ImpreTexto.JUSTIFICA_DER ) linea = ImpreTexto.getTextoMultipleDER( ancho, texto );
		else if ( justificado == ImpreTexto.JUSTIFICA_CEN ) linea = getTextoMultipleCEN( ancho, texto );
		
		if ( adicionarNuevaLinea ) linea += ImpreTexto.nuevaLinea();
		
		return linea;
	}

	/**
	 * Pads on the left, e.g. width 10 and "12.50" gives five blanks then "12.50"; longer text is
	 * cut by encajar.
	 */
	public static String getTextoMultipleDER(int ancho, String texto )
	{
		String ret = "";
		int i;

		int l = texto.length();

		if ( l > ancho )
		{
			ret = encajar( ancho, texto );
		}
		else
		{
			if ( l == 0 )
			{
				for ( i = 0; i < ancho; i++ ) ret += " ";
			}
			else
			{
				int relleno = ancho - l;

				for ( i = 0; i < relleno; i++ ) ret += " ";

				ret += texto;
			}
		}

		return ret;
	}

	/**
	 * Pads on the right up to the width; longer text is cut by encajar.
	 */
	public static String getTextoMultipleIZQ(int ancho, String texto )
	{
		int l = texto.length();

		if ( l > ancho )
		{
			texto = encajar( ancho, texto );
		}
		else
		{
			if ( l < ancho )
			{
				for ( ; l < ancho; l++ ) texto += " ";
			}
		}

		return texto;
	}

	/**
	 * Left padding is ancho/2 - l/2: width 80 and 25 characters give 28 blanks, the text, then 27
	 * blanks to reach 80.
	 */
	public static String getTextoMultipleCEN(int ancho, String texto )
	{
		String ret = "";

		int l = texto.length();

		if ( l > ancho )
		{
			ret = encajar( ancho, texto );
		}
		else
		{
			int mitadLinea = ancho / 2;
			int mitadTexto = l / 2;
			int derecha = mitadLinea - mitadTexto;

			for ( int n = 0; n < derecha; n++ ) ret += " ";

			ret += texto;

			derecha = ancho - ret.length();

			for ( int n = 0; n < derecha; n++ ) ret += " ";
		}

		return ret;
	}
}
