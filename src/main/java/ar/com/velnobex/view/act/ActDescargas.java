package ar.com.velnobex.view.act;

import android.app.Activity;
import android.view.View;

// ---------------------------------------------------------------------------------
public class ActDescargas extends Activity implements View.OnClickListener
{

	// ------------------------------------------------------------
	@Override
	public void onClick(View v) 
	{
		
	}

}// -----------------------------------------------------------------------------------
