package ar.com.velnobex;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.view.AdaMainItem;

/**
 * El arranque de la app (README: mvn -q test -Dtest=Arranque): gestión de reemplazo en 127.0.0.1, un
 * dispositivo configurado, FmMain abierto bajo Robolectric; imprime la pantalla principal y la guarda
 * en target/fmmain.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Arranque {

	@Test
	public void arrancar() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		FmMain fm = Dispositivo.iniciar(Dispositivo.gestion());
		System.out.println("Título:    " + fm.getSupportActionBar().getTitle());
		System.out.println("Subtítulo: " + fm.getSupportActionBar().getSubtitle());
		System.out.println("Estado:    " + ((TextView) fm.findViewById(R.id.tvMainInfo)).getText());
		GridView grilla = (GridView) fm.findViewById(R.id.gvFmMain);
		AdaMainItem items = (AdaMainItem) grilla.getAdapter();
		for (int i = 0; i < items.getCount(); i++) System.out.println("  [" + (i + 1) + "] " + items.getMenuTitulos()[i]);
		Dispositivo.png(fm, "target/fmmain.png");
		System.out.println("Pantalla guardada en target/fmmain.png");
	}
}
