package ar.com.velnobex.print;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.g2k.R;

/**
 * Below API 19 ImpreGCP starts this with the file to print (data and type) and the job name
 * under the app name. It hands both to the Google Cloud Print app, whose presence ImpreGCP has
 * checked, and closes.
 */
public class PrintDialogActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent envio = new Intent(Intent.ACTION_SEND);
		envio.setPackage("com.google.android.apps.cloudprint");
		envio.setType(getIntent().getType());
		envio.putExtra(Intent.EXTRA_STREAM, getIntent().getData());
		// ImpreGCP.imprimir names the job under the app_name string, doWebViewPrint under Const.APP.
		String tarea = getIntent().getStringExtra(Const.APP);
		envio.putExtra(Intent.EXTRA_TITLE, tarea != null ? tarea : getIntent().getStringExtra(getString(R.string.app_name)));
		startActivity(envio);
		finish();
	}
}
