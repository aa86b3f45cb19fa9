/*
 * Checks helpers that need no screen: amount formatting to a column width, parsing text to
 * numbers, rounding to multiples, weekday lookup, SQLite date literals, version comparison and
 * parsing of the CAE service reply. The expected strings record the exact formatting rules.
 */
package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ar.com.velnobex.g2k.CAE;
import ar.com.velnobex.g2k.Version;
import ar.com.velnobex.utiles.Fecha;
import ar.com.velnobex.utiles.Num;
import ar.com.velnobex.version.VerRev;

/** Reglas sin pantalla en que se apoyan los trabajos: importes, fechas, versiones y la respuesta del CAE. */
@RunWith(RobolectricTestRunner.class)
public class ReglasTest {

	@Test
	public void importeAjustadoAlAnchoDeLaColumna() {
		assertEquals("        ", Num.impStr(0, 8));
		// impStr puts the dollar sign at the left edge and pads after it, while impStr2 pads
		// before the sign; zero gives only blanks.
		assertEquals("$   1,234.50", Num.impStr(1234.5, 12));
		assertEquals("   $1,234.50", Num.impStr2(1234.5, 12));
		// When the amount alone fills the width, here nine characters, the dollar sign is left
		// out.
		assertEquals("12,345.67", Num.impStr(12345.67, 9));
		// uno de más: se corta el último decimal; dos de más: sin decimales
		assertEquals("12,345.6", Num.impStr(12345.67, 8));
		assertEquals("$123,456", Num.impStr(123456.78, 8));
		assertEquals("$123,456", Num.impStr2(123456.78, 8));
	}

	@Test
	public void textoANumeroSinSeparadorDeMiles() {
		assertEquals(1234.5, Num.strToD("1,234.50"), 0);
		assertEquals(0, Num.strToD("12a"), 0);
	}

	@Test
	public void redondeoAMultiplos() {
		// Traced from the asserts: a first argument of 0 leaves the value as it is. With 5 the
		// value goes to the nearest multiple of 5, halves away from zero (12.5 to 15, -12.5 to
		// -15, 12.4 to 10), and with 10, 15 goes up to 20.
		assertEquals(3.456, Num.ut_redondeaMultiplo(0, 2, 3.456), 0);
		assertEquals(3.46, Num.ut_redondeaMultiplo(1, 2, 3.456), 1e-9);
		assertEquals(15, Num.ut_redondeaMultiplo(5, 2, 12.5), 0);
		assertEquals(10, Num.ut_redondeaMultiplo(5, 2, 12.4), 0);
		assertEquals(-15, Num.ut_redondeaMultiplo(5, 2, -12.5), 0);
		assertEquals(20, Num.ut_redondeaMultiplo(10, 2, 15), 0);
	}

	@Test
	public void diaDeSemanaYCategoriaDeRuta() {
		// Monday counts as 1 and Sunday as 7; day/month/year and ISO inputs with a time are both
		// accepted, and day 0 names all days.
		assertEquals(1, Fecha.getDiaSemana("03/03/2025"));
		assertEquals(7, Fecha.getDiaSemana("2025-03-09 10:00:00"));
		assertEquals("MIERCOLES", Fecha.getNombreDesdeDiaSemana(Fecha.getDiaSemana("05/03/2025 23:59:59")));
		assertEquals("TODOS", Fecha.getNombreDesdeDiaSemana(0));
	}

	@Test
	public void literalesDeFechaParaSQLite() {
		// Results come quoted, ready to place in SQL; strToDate drops the time and also accepts an
		// ISO date.
		assertEquals("'2025-03-05 14:30:00'", Fecha.strToDateTime("05/03/2025 14:30:00"));
		assertEquals("'2025-03-05'", Fecha.strToDate("05/03/2025 14:30:00"));
		assertEquals("'2025-03-05'", Fecha.strToDate("2025-03-05"));
	}

	@Test
	public void versionNuevaSoloSiEsMayor() {
		assertTrue(VerRev.esMayorQue(new VerRev("5.40"), new VerRev("5.39")));
		assertTrue(VerRev.esMayorQue(new VerRev("6.1"), new VerRev("5.39")));
		assertFalse(VerRev.esMayorQue(new VerRev("5.39"), new VerRev("5.39")));
		assertFalse(VerRev.esMayorQue(new VerRev("4.99"), new VerRev("5.1")));
		// Before setVersionEnInternet is called nothing is new; an equal version is not new, while
		// one whose major part is one higher is.
		Version v = new Version();
		assertFalse(v.hayVersionNueva());
		v.setVersionEnInternet(v.verMovil.get());
		assertFalse(v.hayVersionNueva());
		v.setVersionEnInternet((v.verMovil.getVerInt() + 1) + ".0");
		assertTrue(v.hayVersionNueva());
	}

	@Test
	public void respuestaDelServicioDeCae() {
		CAE error = new CAE(null);
		// setResultado returns true for an error reply or for text that is not JSON. A PDF link or
		// a result of A counts as accepted, while a result of R does not.
		assertTrue(error.setResultado("{\"error\":1,\"mensaje\":\"CUIT inválido\"}"));
		assertFalse(error.esCaeAceptado());
		assertEquals("CUIT inválido", error.getMensajeDeError());
		CAE conPdf = new CAE(null);
		assertFalse(conPdf.setResultado("{\"link_pdf\":\"https://cae.example/f.pdf\"}"));
		assertTrue(conPdf.esCaeAceptado());
		CAE aprobado = new CAE(null);
		assertFalse(aprobado.setResultado("{\"resultado\":\"A\",\"cae\":\"71234567890123\"}"));
		assertTrue(aprobado.esCaeAceptado());
		assertEquals("CAE aceptado:\n71234567890123\n(no se pudo obtener link a pdf !!!).", aprobado.getMensajeCaeAceptado());
		CAE rechazado = new CAE(null);
		assertFalse(rechazado.setResultado("{\"resultado\":\"R\",\"motivos_obs\":\"10015\"}"));
		assertFalse(rechazado.esCaeAceptado());
		assertTrue(new CAE(null).setResultado("<html>"));
	}
}
