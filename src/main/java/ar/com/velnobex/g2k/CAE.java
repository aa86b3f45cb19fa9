/*
 * Builds a CAE request for one document and reads the backend's reply. The constructor copies
 * company, IMEI, agent and the document's serie, tipo, rig and id; getParams turns them into a
 * JSON string and getURL gives the endpoint. setResultado parses the reply into the error,
 * acceptance, CAE number, PDF link and observation fields that the message getters format for the
 * user.
 */
package ar.com.velnobex.g2k;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.refs.RefPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class CAE
{
	private static final String TAG    = "CAE";
	private static final String TITULO = "SOLICITUD DE CAE";

	private String  	empresa  = "";
	private String  	imei     = "";
	private String  	agente   = "";
	private String  	serie    = "";
	private String  	tipo     = "";
	private String  	rig      = "";
	private String  	id       = "";

	private boolean  	error       = false;
	private String  	err_msg     = "";
	private String  	link_pdf    = "";
	private String  	cae_nro     = "";
	private JSONObject 	cae         = null;
	private String  	resultado   = "";
	private boolean  	cae_aceptado= false;
	private String  	motivos_obs = "";

	/**
	 * With a null record every request field stays an empty string.
	 */
	public CAE(RegDocCab reg)
	{
		if (reg != null)
		{
			empresa  = String.valueOf(RefPrefs.getBackendEmpresa());
			imei     = Imei.getImei();
			agente   = String.valueOf(RefPrefs.getAgente());
			serie    = reg.serie.toStr();
			tipo     = reg.tipo.toStr();
			rig      = reg.rig.toStr();
			id       = reg._id.toStr();
		}
	}

	private void log(String log)
	{
		Depurar.log(TAG,log);
	}

	public String getMsgConfirmaCAE()
	{
		return Const.getConfirmaCAE("");
	}

	public String getParams()
	{
		String datos = "";
		try
		{
			JSONObject parametro = new JSONObject();
			parametro.put("empresa",empresa);
			parametro.put("imei",   imei);
			parametro.put("agente", agente);
			parametro.put("serie",  serie);
			// se pide siempre HOMO:
			if (empresa.equals("10"))
				parametro.put("tipo",tipo + "-HOMO");
			else
				parametro.put("tipo",tipo + "-HOMO");
			parametro.put("rig",    rig);
			parametro.put("_id",	id);

			datos = parametro.toString();
		}
		catch (JSONException e)
		{
			Err.error("PARAMETROS","getParams",e);
		}
		// Stays an empty string if building the JSON throws.
		return datos;
	}

	public String getURL()
	{
		// "mov_cae" is appended directly, so the configured base must end with its own separator.
		return Configuracion.getAlfa("URL_BACKEND", Const.URL_BACKEND) + "mov_cae";
	}

	public String getMensajeDeError()
	{
		return err_msg;
	}

	public boolean hayLinkPDF()
	{
		return (!link_pdf.equals(""));
	}

	public String getLinkPDF()
	{
		return link_pdf;
	}

	public boolean esCaeAceptado()
	{
		return cae_aceptado;
	}

	public String getMensajeCaeNoAceptado()
	{
		return Const.getMensajeCaeNoAceptado(err_msg,motivos_obs);
	}

	public String getMensajeCaeAceptado()
	{
		// Example: CAE number 123, no observations and no link gives "CAE aceptado:\n123\n(no se
		// pudo obtener link a pdf !!!).".
		String msg = "CAE aceptado:";
		if (!cae_nro.equals(""))
			msg = "CAE aceptado:\n" + cae_nro;
		if (!motivos_obs.equals(""))
			msg += "\n" + motivos_obs;

		if (!hayLinkPDF())
			msg += "\n(no se pudo obtener link a pdf !!!).";
		return msg;
	}

	/**
	 * Returns true on failure, not on success.
	 */
	public boolean setResultado(String respuesta)
	{
		log("setResultado");
		log(respuesta);
		try
		{
			// Only error and cae_aceptado are reset here; the text fields keep values from an
			// earlier reply unless this one sets them.
			error        = false;
			cae_aceptado = false;

			cae = new JSONObject(respuesta);
			log(cae.toString());

			// A reply with an error key must also carry mensaje; without it getString throws and
			// the catch below reports the raw reply.
			if (cae.has("error"))
			{
				// vino con mensaje de error:
				error   = true;
				err_msg = cae.getString("mensaje");
				log(err_msg);
			}
			else
			{
				// es la otra respuesta (ok u observado)...
				if (cae.has("link_pdf"))
				{
					// Anotar que el cae fue aceptado:
					cae_aceptado = true;

					// A link_pdf alone counts as accepted, and resultado, motivos_obs and cae are
					// then not read.
					link_pdf = cae.getString("link_pdf");
					log("link_pdf: " + link_pdf);
				}
				else
				{
					if (cae.has("resultado"))
					{
						resultado = cae.getString("resultado");
						log("resultado: " + resultado);

						// Only a resultado of exactly "A" counts as accepted.
						cae_aceptado = resultado.equals("A");
					}
					if (cae.has("motivos_obs"))
					{
						motivos_obs = cae.getString("motivos_obs");
						log("motivos_obs: " + motivos_obs);
					}
					if (cae.has("err_msg"))
					{
						err_msg = cae.getString("err_msg");
						log("err_msg: " + err_msg);
					}
					if (cae.has("cae"))
					{
						cae_nro = cae.getString("cae");
						log("cae_nro: " + cae_nro);
					}
				}
			}
		}
		catch (Throwable t)
		{
			// Any parse failure, including a reply that is not JSON, ends here with the raw reply
			// in the message.
			error   = true;
			err_msg = "Error interpretando respuesta:\n" + respuesta;
			log(err_msg);
		}

		return error;
	}
}
