/*
 * Callback taking a tag, an integer result and a Bundle, and returning a boolean.
 */
package ar.com.velnobex.view.act;

import android.os.Bundle;

public interface OnDialogEvent {
	public boolean onResult(String tag, int result, Bundle arg);
}
