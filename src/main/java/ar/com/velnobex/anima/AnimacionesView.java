/*
 * Shows an image and a spinner of interpolator names; choosing an entry loads the animation
 * resource at the same position and plays it on the image, and tapping the image replays the last
 * animation loaded. The spinner position is the only link between a label and its resource, so the
 * two arrays are read in parallel by index. The chosen animation is kept in a field, so the click
 * listener, set anew on each selection, plays whatever was loaded most recently.
 */
package ar.com.velnobex.anima;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import ar.com.velnobex.g2k.R;

@SuppressWarnings("ALL")
public class AnimacionesView extends Activity {

	// interpolator
	int[] interpolador = { R.anim.accelerate, 
			                    R.anim.accelerate_decelerate,
			                    R.anim.anticipate_overshoot,			                    
			                    R.anim.anticipate,
			                    R.anim.bounce,
			                    R.anim.cycle,
			                    R.anim.decelerate, 
			                    R.anim.linear,
			                    R.anim.overshoot};
	// interpolator_nombre
	String[] interpolador_nombre = { "accelerate", 
			                    "accelerate_decelerate",
			                    "accelerate_overshoot",
			                    "anticipate",
			                    "bounce",
			                    "cycle",
			                    "deccelerate", 
			                    "linear",
			                    "overshoot"};
	
	ImageView imagen;
	Animation animacion1;

	Spinner combo_spinner;
	ArrayAdapter<String> combo_adaptador;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.animaciones);
		imagen = (ImageView) findViewById(R.id.imagen);
		combo_spinner = (Spinner) findViewById(R.id.combo_spinner);
		combo_adaptador = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, interpolador_nombre);
		
		combo_spinner.setAdapter(combo_adaptador);
		
		combo_spinner
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {   
			
			@Override
			public void onItemSelected(AdapterView<?> padre, View vista,
					int posicion, long id) {
				
				animacion1 = AnimationUtils.loadAnimation(AnimacionesView.this, interpolador[posicion]);
				animacion1.setStartTime(1000);
				imagen.startAnimation(animacion1);

				imagen.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {			
						imagen.startAnimation(animacion1);
			
					}
				});
			}

			@Override
			public void onNothingSelected(AdapterView<?> padre) {
			}
			
		});
	}
}
