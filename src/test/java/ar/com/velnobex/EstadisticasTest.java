/*
 * Checks the statistics screens against data seeded before they open: objectives arrive from a
 * fake back-office server through the app's own sync classes, and two orders for one client are
 * created directly through D. abrirEstadisticas does all seeding and returns the open statistics
 * activity. The test then reads the order summary and per-date list, opens the volume-objective
 * list and its pie chart, the drop size screen and the mix list. Each sub-screen is reached from a
 * button on the same statistics activity.
 */
package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.achartengine.model.CategorySeries;

import ar.com.velnobex.backoffice.ServidorGestion;
import ar.com.velnobex.db.reg.RegArticulo;
import ar.com.velnobex.db.reg.RegCliente;
import ar.com.velnobex.est.EstFechas;
import ar.com.velnobex.g2k.D;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Fecha;
import ar.com.velnobex.view.act.ActGrafTorta2;
import ar.com.velnobex.www.*;

/** Estadísticas de pedidos, gráfico del objetivo de volumen, drop size y mix. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EstadisticasTest {

	/**
	 * Computed once when the class loads. It serves both as the drop size record's date and as the
	 * expected label of the first per-date row.
	 */
	private static final String HOY = Fecha.getFechaSinHora();

	/**
	 * Objetivos bajados de la gestión por la sincronización de la app (con un drop size de hoy, el
	 * mix de cigarrillos alcanzado y fechas completas en un objetivo de volumen), un pedido de hoy y
	 * otro de ayer del cliente 120; abre "Estadísticas" desde la grilla.
	 */
	static Activity abrirEstadisticas() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		String url = Dispositivo.gestion();
		// The date is added with put after parsing so the drop size record belongs to today, which
		// is the day the drop size screen later shows.
		ServidorGestion.poner("kra_drop_size", new JSONObject("{_id:3,id_g2k:503,dia:3,dia_semana:3,ds_deseado:5000,ds_cumplido:0,cli_visitar:2,"
				+ "cli_visitados:0,cli_compraron:0,vol_deseado:9000,vol_cumplido:0,sync:0}").put("fecha", HOY));
		ServidorGestion.poner("obj_mix", new JSONObject("{_id:2,articulo:'C001',titulo:'CIGARRILLOS X20',mix_actual:30,mix_deseado:30,avance:1,sync:0}"));
		// Only the second volume objective (index 1) gets full start and end dates; that is the
		// row whose chart is opened later.
		ServidorGestion.datos("obj_volumen").get(1).put("fecha_ini", "2025-03-01 00:00:00").put("fecha_fin", "2025-03-31 00:00:00");
		FmMain fm = Dispositivo.iniciar(url);
		// The sync classes run directly in this order instead of through the Sincronizar screen,
		// so the local tables are filled before any document is created.
		for (Syncronizacion s : Arrays.asList(new SyncClientes(), new SyncArticulos(), new SyncKraFamilias(), new SyncObjVolumen(),
				new SyncObjCobertura(), new SyncObjMix(), new SyncKraDropSize()))
			s.sincronizar();
		RegCliente cliente = (RegCliente) RefTbl.clientes().getRegistroId(1);
		D.nuevo(cliente, "PED", false);
		D.nuevoDetalle((RegArticulo) RefTbl.articulos().getRegistroId(2), 2);
		// The first order is back-dated by one day and saved with actualizarCabecera, so it lands
		// in its own per-date row.
		D.getCabecera().fecha.set(Fecha.getFechaActualMasMenosDias(-1));
		D.actualizarCabecera();
		// The second order keeps the current date; 4 units make the $10,000 row, against $2,200
		// for the 2 units of yesterday's order.
		D.nuevo(cliente, "PED", false);
		D.nuevoDetalle((RegArticulo) RefTbl.articulos().getRegistroId(1), 4);
		return Dispositivo.abrir(fm, "Estadísticas");
	}

	private static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Joins the three columns of one per-date group, such as date, order count and amount.
	 */
	private static String fila(ExpandableListAdapter a, int grupo) {
		EstFechas f = (EstFechas) a.getGroup(grupo);
		return f.col1 + "|" + f.col2 + "|" + f.col3;
	}

	@Test
	public void estadisticasGraficoDropSizeYMix() throws Exception {
		Activity est = abrirEstadisticas();
		assertEquals("2", texto(est, R.id.tvEstPedsCantidad));
		assertEquals("$ 12,200.00", texto(est, R.id.tvEstPedsTotal));
		assertEquals("A001", texto(est, R.id.tvEstPedsLastArt));
		ExpandableListAdapter fechas = ((ExpandableListView) est.findViewById(R.id.expandableListView)).getExpandableListAdapter();
		assertEquals(3, fechas.getGroupCount());
		assertEquals(HOY + "|# 1|$ 10,000", fila(fechas, 0));
		assertEquals(Fecha.getFechaActualMasMenosDias(-1).substring(0, 10) + "|# 1|$ 2,200", fila(fechas, 1));
		// The totals row adds both days: 1 + 1 orders and $10,000 + $2,200 = $12,200.
		assertEquals("   TOTALES:|# 2|$ 12,200", fila(fechas, 2));

		// dos objetivos de volumen: la lista, y "Gráfico" del segundo
		est.findViewById(R.id.btnEstObjVolumen).performClick();
		Activity vol = Dispositivo.siguiente(est);
		Dispositivo.contextual((ListView) vol.findViewById(android.R.id.list), 1, "Gráfico");
		// el usuario sale del gráfico y vuelve
		ActGrafTorta2 torta = Robolectric.buildActivity(ActGrafTorta2.class, shadowOf(vol).getNextStartedActivity()).setup().pause().resume().get();
		Dispositivo.png(torta, "target/estadisticas-torta.png");
		// The slices are read from the private mSeries field by reflection, since the chart
		// exposes no accessor for them.
		Field f = ActGrafTorta2.class.getDeclaredField("mSeries");
		f.setAccessible(true);
		CategorySeries porciones = (CategorySeries) f.get(torta);
		assertEquals(2, porciones.getItemCount());
		assertEquals("60.00 % cumplido", porciones.getCategory(0));
		assertEquals("40.00 % falta", porciones.getCategory(1));
		assertEquals("VOLUMEN CIGARRILLOS", torta.getTitle().toString());
		assertEquals("Fecha de inicio: 01/03/2025", texto(torta, R.id.tvGrafTorta2FechaIni));

		// drop size de hoy: 4 x base imponible 2066.12 vendidos a 1 cliente visitado
		est.findViewById(R.id.btnEstKraDropSize).performClick();
		Activity ds = Dispositivo.siguiente(est);
		// The fulfilled amount is 4 × 2066.12 = $8,264.48 for one visited client who bought.
		assertEquals(HOY + " MIERCOLES $ 8,264.48 1 1", texto(ds, R.id.tvKraDSfecha2) + " " + texto(ds, R.id.tvkraDSdiaSemana2) + " "
				+ texto(ds, R.id.tvKraDScumplido2) + " " + texto(ds, R.id.tvKraEEvisitados2) + " " + texto(ds, R.id.tvKraEEcompraron2));

		// mix: tilde solo en el alcanzado
		est.findViewById(R.id.btnEstMix).performClick();
		ListView mix = (ListView) Dispositivo.siguiente(est).findViewById(android.R.id.list);
		for (int i = 0; i < 2; i++) {
			View fila = mix.getAdapter().getView(i, null, mix);
			ImageView alcance = (ImageView) fila.findViewById(R.id.imgObjMixAlcance);
			// Row 0 must show the cross and row 1 the tick. The seeded mix objective, whose
			// current and target mix are both 30, is the reached one.
			assertEquals(i == 0 ? R.drawable.borrar64x64 : R.drawable.tilde64x64, shadowOf(alcance.getDrawable()).getCreatedFromResId());
		}
	}
}
