/*
 * Holds one shared Documento for the whole app and creates an empty one the first time it is asked
 * for.
 */
package ar.com.velnobex.refs;

import ar.com.velnobex.g2k.Documento;

public class DocRef
{
	private static Documento 	doc;
	
	public static void set(Documento doc_)
	{
		doc = doc_;
	}
	
	public static Documento get()
	{
		if (doc == null)
		{
			doc = new Documento();
		}
		return doc;
	}
	
	/**
	 * Checks for a document without creating one, unlike get().
	 */
	public static boolean isNull()
	{
		return (doc == null);
	}

}
