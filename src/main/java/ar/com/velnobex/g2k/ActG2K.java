/*
 * Holds one package-wide static reference to an Activity class, initially null.
 */
package ar.com.velnobex.g2k;

import android.app.Activity;

public class ActG2K
{

	static Class<? extends Activity> active;

}
