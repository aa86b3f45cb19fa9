/*
 * Reads a client's last purchase from the text stored in the client's notes and turns it into a
 * list of article codes with units. Parsing happens once, in the constructor; when the notes do
 * not match the expected format the list is null, and hayUltimaCompra() then reports false.
 * confirmarCarga() asks the user whether to load that purchase into the current document, but only
 * when there is something to load.
 */
package ar.com.velnobex.g2k;

import android.database.Cursor;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.reg.RegCliente;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Fecha;
import ar.com.velnobex.utiles.Num;

import java.util.LinkedList;

public class UltimaCompra {
	private LinkedList<ArticuloUnidades> lista;
	private RegCliente regCliente;

	public UltimaCompra(RegCliente regCliente) {
		this.regCliente = regCliente;
		// listaDeArticulosUnidades() also assigns lista itself, but this assignment is the one
		// that stays, so a failed parse leaves lista null and drops any entries parsed before the
		// failure.
		lista = listaDeArticulosUnidades();
	}

	public boolean confirmarCarga() {
		if (!hayUltimaCompra()) {
			return false;
		}
		return Msj.preguntar("Ultima Compra", "Desea utilizar la última compra del cliente: " + regCliente.denominacion.toStr() + ", " +
				"para realizar " + TipoDeDocumento.ElLaTitulo(D.getTipo()) + " actual ?.");
	}

	public boolean hayUltimaCompra() {
		if (lista == null) {
			return false;
		}
		return lista.size() > 0;
	}

	private LinkedList<ArticuloUnidades> listaDeArticulosUnidades() {
		lista = new LinkedList<>();
		String notas = regCliente.notas.toStr();
		if (notas.length() < 6) { /*suponiendo, a lo sumo, un codigo de articulo indivisible y una cantidad para agregar es "*;" */
			return null;
		}
		if (cantidadDeCaracteres(notas, '*') < 2) { /*debe tener por lo menos 1 art y uds */
			return null;
		}
		if (cantidadDeCaracteres(notas, ';') < 1) {
			return null;
		}
		// The first character is skipped, and the rest is read as repeated pairs of
		// "article;units*": "*A1;3*B2;5*" gives A1 with 3 units and B2 with 5.
		notas = notas.substring(1);
		while (cantidadDeCaracteres(notas, ';') > 0) {
			int pos = notas.indexOf(';');
			String articulo = notas.substring(0, pos);
			notas = notas.substring(pos + 1);
			pos = notas.indexOf('*');
			// Every ';' must be followed later by a '*'; otherwise notas does not match the
			// expected format.
			if (pos < 0) {
				return null;
			}
			// Num.strToD converts the units text; how it treats text that is not a number depends
			// on that helper.
			double uds = Num.strToD(notas.substring(0, pos));
			notas = notas.substring(pos + 1);
			lista.add(new ArticuloUnidades(articulo, uds));
		}
		return lista;
	}

	private int cantidadDeCaracteres(String notas, char caracter) {
		int c = 0;
		for (int i = 0; i < notas.length(); i++) {
			if (notas.charAt(i) == caracter) {
				c++;
			}
		}
		return c;
	}

	public boolean usaUltimaCompra() {
		return Configuracion.isUsa_ult_compra();
	}

	private int diaDeLaSemana() {
		return Fecha.getDiaSemana(Fecha.getFechaSinHora());
	}

	/**
	 * Looks up the client together with today's weekday, taken from the date with its time part
	 * removed.
	 */
	private Cursor getCliente(long cliente) {
		return RefTbl.clientes().getClienteDeDiaDeLaSemana(cliente, diaDeLaSemana());
	}

	public LinkedList<ArticuloUnidades> getLista() {
		return lista;
	}
}
