/*
 * Prints the default time zone's ID, its short standard-time name and its raw GMT offset in whole
 * hours.
 */
package ar.com.velnobex.tests;

import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TestZonaHoraria {
	
	
	public static void Test1()
	{
		String tzId = TimeZone.getDefault().getID();
		System.out.println(tzId); 
		
		TimeZone tz = TimeZone.getTimeZone(TimeZone.getDefault().getID());
		System.out.println(tz.getDisplayName(false,TimeZone.SHORT)); 

		// getRawOffset ignores daylight saving, and the conversion truncates: 19800000 ms (+5:30)
		// prints 5.
		int offsetVal = (new GregorianCalendar().getTimeZone()).getRawOffset();
		System.out.printf("GMT offset is %s hours",
		  TimeUnit.HOURS.convert(offsetVal, TimeUnit.MILLISECONDS));

	
	}
	
}
