/*
 * Static shortcuts to the shared Entorno from EntRef; recStr calls EntRef.get() before reading a
 * resource string.
 */
package ar.com.velnobex.g2k;

import ar.com.velnobex.refs.EntRef;

public class E {

	//------------------------------------------------[r()]
	public static Entorno r() {
		Entorno _ent = EntRef.get();
		return _ent;
	}

	//------------------------------------------------------------------[recStr(int id)]
	public static String recStr( int id ) {
		EntRef.get();
		return Entorno.recStr(id);
	}
	
}
