/*
 * Creates one LastVersion on first use and hands the same instance to every later caller.
 */
package ar.com.velnobex.refs;

import ar.com.velnobex.version.LastVersion;

public class RefLastVer 
{
	private static LastVersion lastVer;
	
	public static LastVersion get()
	{
		if (lastVer == null)
		{
			lastVer = new LastVersion();
		}
		
		return lastVer;
	}
}
