package ar.com.velnobex.g2k;

import android.location.Location;
import android.text.TextUtils;

import ar.com.velnobex.db.reg.RegCliente;
import ar.com.velnobex.db.reg.RegVisitas;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Fecha;

/**
 * Registro de visitas a clientes (cli_visitas). id_cliente guarda el codigo del cliente.
 */
public class Visita {

	/** Pide el motivo de la cancelacion del documento y devuelve su id (0 si no se elige). */
	public static long pedirMotivoPorCancelDoc(String cliente) {
		String motivo = Msj.seleccionarString("VISITA", Const.getMotivoCancelDoc(cliente), RefTbl.visitasMotivos().getMotivosSinVisitado(), "");
		return RefTbl.visitasMotivos().getIdDeMotivo(motivo);
	}

	/** Nueva visita sin documento al cliente de _id idCliente: pide motivo y notas. */
	public boolean nueva(long idCliente) {
		RegCliente cli = new RegCliente();
		cli.fromId(idCliente);
		String nombre = cli.denominacion.toStr();
		String motivo = Msj.seleccionarString("VISITA", Const.getMotivoVisita(nombre), RefTbl.visitasMotivos().getMotivos(), "");
		if (TextUtils.isEmpty(motivo)) return false;
		String notas = Msj.pedirString("VISITA", Const.getNotasDeVisita(nombre), "");
		Location loc = RefTbl.localizacion().getUltimaLocalizacionParaVisita();
		if (loc == null) Msj.alerta("VISITA", Const.getVisitaSinLoc());
		if (registrar(cli, -1, RefTbl.visitasMotivos().getIdDeMotivo(motivo), notas, loc)) {
			Msj.info("VISITA", Const.getVisitaSiRegistrada(nombre));
			return true;
		}
		return Err.error("VISITA", Const.getVisitaNoRegistrada(nombre));
	}

	/** Visita del documento idDoc entregado en el reparto (motivo 0, visitado). */
	public static boolean nuevaPorReparto(long idDoc, long idCliente, Location loc) {
		RegCliente cli = new RegCliente();
		cli.fromId(idCliente);
		return registrar(cli, idDoc, 0, "(Reparto)", loc);
	}

	private static boolean registrar(RegCliente cli, long idDoc, long idMotivo, String notas, Location loc) {
		RegVisitas reg = new RegVisitas();
		reg.fecha_hora.set(Fecha.getFechaHoraActualStr());
		reg.id_motivo.set(idMotivo);
		reg.id_cliente.set(cli.cliente.toLong());
		reg.id_ped_cab.set(idDoc);
		reg.notas.set(notas);
		if (loc != null) {
			reg.latitud.set(loc.getLatitude());
			reg.longitud.set(loc.getLongitude());
			reg.precision.set(loc.getAccuracy());
		}
		return RefTbl.visitas().alta(reg);
	}
}
