/*
 * Adds or updates a service-charge line on an order. When enabled in Configuracion, tratar takes
 * the header's gross minus its VAT, applies the configured percentage and writes the result as the
 * price of the configured service article in that order's detail. A non-positive percentage or an
 * unknown article code stops it with an error message.
 */
package ar.com.velnobex.g2k;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.reg.RegArticulo;
import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefTbl;

public class ArtServicio
{
	private static String TITULO = "Artículo de Servicio";

	public static void tratar(long id_cab)
	{
		if (!ArtServicio.isUsa())
			return;

		RegDocCab regCab  = (RegDocCab) RefTbl.docPedCab().getRegistroId(id_cab);
		double    importe = regCab.bruto_tab.toDbl();
		// A header with exactly zero gross gets no service line, and an existing one is left
		// unchanged.
		if (importe == 0)
			return;

		// calculo el monto porcentual de los artículos que son de servicio:
		double porcentaje = ArtServicio.getPorcentaje();
		if (porcentaje <= 0)
		{
			Err.error(TITULO,"El porcentaje del artículo de servicio es incorrecto.");
			return;
		}
		// nunca debo aumentar sobre el iva!!!
		importe -= regCab.i_iva_tab.toDbl();

		// Example: gross 1210 with VAT 210 at 10 percent gives (1210 - 210) * 10 / 100 = 100.
		double montoServicios = importe * porcentaje / 100;

		String           codArtServ = ArtServicio.getCodigo();
		        RegArticulo regArtServ = RefTbl.articulos().getRegistroDeArticulo(codArtServ);
		// The lookup counts as failed when the returned record's code differs from the configured
		// one.
		if (!regArtServ.articulo.toStr().equals(codArtServ))
		{
			Err.error(TITULO,"No se encuentra el artículo de servicio.\n"
					+ "Debe verificar que exista el código: <" + codArtServ + ">");
			return;
		}
		// Priced before nuevoDetalle so the record handed to it already carries the computed
		// amount; the detail line is then reread and set again so an existing line is updated too.
		regArtServ.precio.set(montoServicios);

		try
		{
			// si no existe el artículo de servicio en el detalle, lo agrego:
			if (!RefTbl.docPedDet().existeArtServicio(codArtServ,id_cab))
			{
				if (!D.nuevoDetalle(regArtServ,1))
					Err.error(TITULO,"agregando articulo se servicio a detalle de docuemento");
				else
					Msj.mostrarInfo(regArtServ.titulo.toStr() + " agregado.");
			}

			// actualizo el monto del artículo según el cálculo efectuado:
			RegDocDet regDet = RefTbl.docPedDet().getRegistroDeArticulo(codArtServ,id_cab);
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
