package ar.com.velnobex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;

@RunWith(RobolectricTestRunner.class)
public class SondaTcli {
	static void p(String s) { System.err.println("SONDA " + s); }
	@Test
	public void sonda() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		FmMain fm = Dispositivo.iniciar(Dispositivo.gestion());
		// sin jornada: ver deudas
		Dispositivo.datosDeGestion();
		RefTbl.jornadas().vaciar();
		Activity c = Dispositivo.abrir(fm, "Clientes");
		ListView clientes = (ListView) c.findViewById(android.R.id.list);
		Dispositivo.contextual(clientes, 0, "Ver Deudas.", "si");
		p("sin jornada/sin deudas: " + Dispositivo.vistos.get(Dispositivo.vistos.size()-1) + " sig=" + shadowOf(c).peekNextStartedActivity());
		c.finish();
		Dispositivo.iniciarJornada(fm);
		p("deudas " + RefTbl.deudas().cantRegistros());
		c = Dispositivo.abrir(fm, "Clientes");
		ListView cl = (ListView) c.findViewById(android.R.id.list);
		// cliente sin deudas (122) 
		((AutoCompleteTextView) c.findViewById(R.id.actvFiltro)).setText("KIOSCO");
		Dispositivo.esperar(() -> cl.getAdapter().getCount() == 1);
		Dispositivo.contextual(cl, 0, "Ver Deudas.", "si");
		p("sin deudas: " + Dispositivo.vistos.get(Dispositivo.vistos.size()-1));
		((AutoCompleteTextView) c.findViewById(R.id.actvFiltro)).setText("PÉREZ");
		Dispositivo.esperar(() -> cl.getAdapter().getCount() == 1);
		Dispositivo.contextual(cl, 0, "Ver Deudas.");
		Activity d = Dispositivo.siguiente(c);
		ListView ld = (ListView) d.findViewById(android.R.id.list);
		Dispositivo.contextual(ld, 0, "Info", "si");
		p("info deuda: " + Dispositivo.vistos.get(Dispositivo.vistos.size()-1));
		// pagar sin marcar
		Dispositivo.responder("si");
		d.findViewById(R.id.btnDeudaPagar).performClick();
		p("sin marcar: " + Dispositivo.vistos.get(Dispositivo.vistos.size()-1));
		ld.performItemClick(null, 0, 0);
		((EditText) d.findViewById(R.id.etDeudaPagar)).setText("0");
		Dispositivo.responder("si");
		d.findViewById(R.id.btnDeudaPagar).performClick();
		p("monto 0: " + Dispositivo.vistos.get(Dispositivo.vistos.size()-1));
		((EditText) d.findViewById(R.id.etDeudaPagar)).setText("20000");
		Dispositivo.responder("no");
		d.findViewById(R.id.btnDeudaPagar).performClick();
		p("dijo no: cobros=" + RefTbl.cobros().cantRegistros() + " " + Dispositivo.vistos.get(Dispositivo.vistos.size()-1));
		Dispositivo.responder("si");
		d.findViewById(R.id.btnDeudaPagar).performClick();
		p("exceso: cobros=" + RefTbl.cobros().cantRegistros() + " manual=" + RefTbl.cobros().getCobrosManualesDeCliente(120) + " saldo=" + RefTbl.deudas().getSaldoDeCliente(120));
		ListView ld2 = (ListView) d.findViewById(android.R.id.list);
		ld2.performItemClick(null, 0, 0);
		((EditText) d.findViewById(R.id.etDeudaPagar)).setText("100");
		Dispositivo.responder("si");
		d.findViewById(R.id.btnDeudaPagar).performClick();
		p("saldo cero: " + Dispositivo.vistos.get(Dispositivo.vistos.size()-1));
		// cobros info, filtro origen
		Dispositivo.responder("1234");
		Activity cob = Dispositivo.abrir(fm, "Cobros");
		ListView lc = (ListView) cob.findViewById(android.R.id.list);
		Dispositivo.contextual(lc, 0, "Info.", "si");
		p("info cobro: " + Dispositivo.vistos.get(Dispositivo.vistos.size()-1));
		Spinner or = (Spinner) cob.findViewById(R.id.cbxActvFiltro);
		for (int i = 0; i < or.getCount(); i++) p("ORIG " + i + " " + or.getItemAtPosition(i));
		or.setSelection(1); Dispositivo.idle();
		p("origen1 n=" + lc.getAdapter().getCount() + " " + ((android.support.v7.app.AppCompatActivity) cob).getSupportActionBar().getTitle());
		or.setSelection(2); Dispositivo.idle();
		p("origen2 n=" + lc.getAdapter().getCount()+ " " + ((android.support.v7.app.AppCompatActivity) cob).getSupportActionBar().getTitle());
		// articulos info
		Activity a = Dispositivo.abrir(fm, "Artículos");
		ListView la = (ListView) a.findViewById(android.R.id.list);
		la.performItemClick(la.getAdapter().getView(0, null, la), 0, la.getAdapter().getItemId(0));
		Dispositivo.responder("si");
		shadowOf(a).clickMenuItem(R.id.mnuArt_info);
		p("info art: " + Dispositivo.vistos.get(Dispositivo.vistos.size()-1));
		// visitas info
		Activity v = Dispositivo.abrir(fm, "Visitas");
		p("visitas sin datos: " + (v == null ? null : ((android.support.v7.app.AppCompatActivity) v).getSupportActionBar().getTitle()));
	}
}
