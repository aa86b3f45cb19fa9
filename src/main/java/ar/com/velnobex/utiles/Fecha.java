/*
 * Builds date strings in the app's dd/MM/yyyy HH:mm:ss pattern from the clock, a day offset or a
 * location fix, and turns them into SQLite literals. The reordering to yyyy-MM-dd is done in iso,
 * which the quoted literals, the unquoted day bounds and getDiaSemana all call; each slicing
 * method expects the day first in ten fixed characters.
 */
package ar.com.velnobex.utiles;

import android.location.Location;

import ar.com.velnobex.db.reg.RegCliente;
import ar.com.velnobex.tiempo.SyncTiempo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Fechas en el formato de la app (dd/MM/yyyy HH:mm:ss) y sus literales para SQLite.
 */
public class Fecha {
	public static final String HORA_00_00_00 = "00:00:00";
	public static final String HORA_23_59_59 = "23:59:59";

	private static String fmt(Date fecha) {
		return new SimpleDateFormat(SyncTiempo.FORMATO_FECHA_HORA).format(fecha);
	}

	public static String getFechaHoraActualStr() {
		return fmt(new Date());
	}

	public static String getFechaSinHora() {
		// The first ten characters are the dd/MM/yyyy part.
		return getFechaHoraActualStr().substring(0, 10);
	}

	public static String getFechaActualConHoraCeroStr() {
		return horaEnFecha(getFechaHoraActualStr(), HORA_00_00_00);
	}

	public static String getFechaActualConHora2359Str() {
		return horaEnFecha(getFechaHoraActualStr(), HORA_23_59_59);
	}

	public static String getFechaActualMasMenosDias(int dias) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, dias);
		return fmt(cal.getTime());
	}

	public static String horaEnFecha(String fecha, String hora) {
		// fecha needs at least ten characters or substring throws; whatever follows the date is
		// replaced by hora.
		return fecha.substring(0, 10) + " " + hora;
	}

	// dd/MM/yyyy[ HH:mm:ss] -> yyyy-MM-dd[ HH:mm:ss]; lo que ya viene en ISO queda igual
	private static String iso(String fecha) {
		// A '/' at index 2 marks the app's pattern: year comes from 6 to 10, month from 3 to 5,
		// day from 0 to 2, and any time part from index 10 on is kept as is.
		if (fecha.length() < 10 || fecha.charAt(2) != '/') return fecha;
		return fecha.substring(6, 10) + "-" + fecha.substring(3, 5) + "-" + fecha.substring(0, 2) + fecha.substring(10);
	}

	/** Literal SQL entre comillas: 'yyyy-MM-dd HH:mm:ss' */
	public static String strToDateTime(String fecha) {
		return "'" + iso(fecha) + "'";
	}

	/** Literal SQL entre comillas: 'yyyy-MM-dd' */
	public static String strToDate(String fecha) {
		return "'" + iso(fecha).substring(0, 10) + "'";
	}

	public static String strToDateSQL(String fecha) {
		return strToDate(fecha);
	}

	/** Sin comillas: yyyy-MM-dd 00:00:00 */
	public static String getFechaActualConHoraCeroSqlStr() {
		return iso(getFechaActualConHoraCeroStr());
	}

	/** Sin comillas: yyyy-MM-dd 23:59:59 */
	public static String getFechaActualConHora2359SqlStr() {
		return iso(getFechaActualConHora2359Str());
	}

	/** 1 = lunes ... 7 = domingo */
	public static int getDiaSemana(String fecha) {
		String f = iso(fecha);
		Calendar cal = Calendar.getInstance();
		cal.set(Integer.parseInt(f.substring(0, 4)), Integer.parseInt(f.substring(5, 7)) - 1, Integer.parseInt(f.substring(8, 10)));
		// Calendar counts Sunday 1 to Saturday 7: Monday 2 gives (2+5)%7+1 = 1 and Sunday 1 gives
		// (1+5)%7+1 = 7.
		return (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
	}

	public static String getNombreDesdeDiaSemana(int dia) {
		return RegCliente.getCategoriaFromDiaSemana(dia);
	}

	public static String getFechaDeLoc(Location location) {
		return fmt(new Date(location.getTime()));
	}
}
