/*
 * Normalizes text to plain ASCII: accented letters, ñ and ç lose their marks, apostrophes become
 * hyphens and double quotes become asterisks.
 */
package ar.com.velnobex.utiles;

public class Textos {

	public static String normalizado(String theText)
	{				
		for (int i=0; i<35; i++) {
			theText = theText.replace("áàäéèëíìïóòöúùüñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇ'".charAt(i), 
					"aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcC-".charAt(i));
		}
		
		theText = theText.replace("\"", "*");
		theText = theText.replace("'", "*");
						
		return theText;
	}

	public static String normalizarForSync(String theText)
	{				
		return normalizado(theText);
	}

	
	
	
	
}
