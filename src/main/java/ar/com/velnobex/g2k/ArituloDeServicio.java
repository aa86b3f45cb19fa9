package ar.com.velnobex.g2k;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.reg.RegArticulo;
import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefTbl;

public class ArituloDeServicio
{
	private static String      TITULO       = "Artículo de Servicio";
	/**
	 * Reread from the configuration by verificar, so later setCodigo calls change the code that
	 * tratar uses.
	 */
	private static String      codArtServ   = Configuracion.getArt_serv_cod();
	private static RegArticulo regArtServ;
	private static double      porcentaje;
	private static long        id_art_serv_en_det = -1;
	/**
	 * Requires the feature to be on, a percentage above zero, and an article whose code matches
	 * codArtServ. It also loads porcentaje and regArtServ for tratar.
	 */
	private static boolean     verificar()
	{
		if (!ArituloDeServicio.isUsa())
			return false;

		codArtServ = ArituloDeServicio.getCodigo();
		porcentaje = ArituloDeServicio.getPorcentaje();
		if (porcentaje <= 0)
		{
			Err.error(TITULO,"El porcentaje del artículo de servicio es incorrecto.");
			return false;
		}

		regArtServ = RefTbl.articulos().getRegistroDeArticulo(codArtServ);
		if (!regArtServ.articulo.toStr().equals(codArtServ))
		{
			Err.error(TITULO,"No se encuentra el artículo de servicio.\n"
					+ "Debe verificar que exista el código: <" + codArtServ + ">");
			return false;
		}
		return true;
	}

	/**
	 * Keeps a single service line in document id_cab, priced as porcentaje of the taxable base of
	 * its service articles. The line is removed when that base is zero or less.
	 */
	public static void tratar(long id_cab)
	{
		if (!verificar())
			return;

		// ¿ya está agregado como artículo?
		id_art_serv_en_det = D.getIdDeArticulosDeSevicioEnCab(id_cab,codArtServ);

		// averiguo la base imponible de los artículos que son de servicio:
		double importe = D.getBaseImponibleDeArticulosDeSevicio(id_cab);

		// si no hay servicios, borro el ya existente y salgo:
		if (importe <= 0)
		{
			// -1 means the detail has no service line yet.
			if (id_art_serv_en_det > -1)
			{
				// hay uno agregado, lo borro:
				D.releerDetalle(id_art_serv_en_det);
				D.borrarDetalleSeleccionadoSinPreguntar();
			}
			return;
		}

		{
			RegDocDet regDet = null;
			try
			{
				// si no existe el artículo de servicio en el detalle, lo agrego:
				if (id_art_serv_en_det < 0)
				{
					if (!D.nuevoDetalle(regArtServ,1))
						Err.error(TITULO,"agregando articulo se servicio a detalle de docuemento");
					else
						Msj.mostrarInfo(regArtServ.titulo.toStr() + " agregado.");
				}

				// calculo el monto porcentual de los artículos que son de servicio:
				double montoServicios = importe * porcentaje / 100;

				// actualizo el monto del artículo según el cálculo efectuado:
				regDet = RefTbl.docPedDet().getRegistroDeArticulo(codArtServ,id_cab);
				// Example: a base of 2000 at 10% sets the price to 200.
				regDet.precio.set(montoServicios);
				if (!RefTbl.docPedDet().modificacion(regDet))
				{
					Err.error(TITULO,"modificando articulo se servicio a detalle de docuemento");
				}
			}
			catch (Exception e)
			{
				Err.error(TITULO,"insertar/actualizar articulo",e);
			}
		}
	}

	public static boolean isUsa()
	{
		return Configuracion.isArt_serv_usa();
	}

	public static void setUsa(boolean usa)
	{
		Configuracion.setArt_serv_usa(usa);
	}

	public static String getCodigo()
	{
		return Configuracion.getArt_serv_cod();
	}

	public static void setCodigo(String codigo)
	{
		Configuracion.setArt_serv_cod(codigo);
	}

	public static double getPorcentaje()
	{
		return Configuracion.getArt_serv_por();
	}

	public static void setPorcentaje(double porcentaje)
	{
		Configuracion.setArt_serv_por(porcentaje);
	}
}
