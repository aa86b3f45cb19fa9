/*
 * STAND-IN DEL BACK OFFICE ("gestion") PARA DESARROLLO Y PRUEBAS. NO ES PARTE DE LA APP.
 *
 * Servidor HTTP chico, en 127.0.0.1, que hace el trabajo del back office real con sus propios datos
 * (un archivo JSON por tabla en stubs/backoffice/data, o la carpeta de la propiedad
 * "backoffice.datos"):
 *   POST .../sincronizar.php  protocolo de sincronizacion (tabla + tag) de www/Syncronizacion
 *   GET  .../vivo.html         el servidor vive
 *   POST .../mov_cae           pedido de CAE (g2k/CAE): JSON {empresa, imei, agente, serie, tipo, rig, _id}
 * Tablas especiales: imeis (imei, agente, habilitado, motivo, accion pendiente, texto de la accion),
 * seguridad (la contrasenia), version (apk y bd publicadas). Una fila con "imei" es solo de ese
 * dispositivo (deudas, documentos de reparto). Lo que sube el dispositivo queda en memoria por
 * tabla, con clave imei|_id local.
 * Uso: java ... ServidorGestion <puerto>; desde pruebas: start(puerto) / stop(), poner, quitar, datos, subidos.
 */
package ar.com.velnobex.backoffice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServidorGestion {

	/** Clave natural por tabla; sin clave se compara todo el contenido; vacia = tabla de una sola fila. */
	private static final Map<String, String[]> CLAVES = new HashMap<>();
	static {
		String[][] c = {{"sys_conf_tipo_datos", "tipo"}, {"sys_configuracion", "clave"}, {"cli_clientes", "cliente"},
				{"sys_formas_pago", "codigo"}, {"sys_ivas", "modo"}, {"art_articulos", "articulo"},
				{"art_precios", "tarifa", "articulo", "linea"}, {"sys_visitas_motivos", "motivo"},
				{"cli_deudas", "cliente", "tipo", "serie", "rig", "linea"}, {"kra_drop_size", "id_g2k"},
				{"kra_familias", "familia"}, {"kra_preguntas", "id_cab", "id_det"}, {"obj_mix", "articulo"},
				{"doc_pedidos_cab", "serie", "tipo", "rig"}, {"doc_pedidos_det", "serie", "tipo", "rig", "linea"},
				{"imeis", "imei"}, {"seguridad"}, {"version"}};
		for (String[] t : c) CLAVES.put(t[0], Arrays.copyOfRange(t, 1, t.length));
	}
	private static final List<String> NO_COMPARAR = Arrays.asList("_id", "sync", "imei");

	private static final Map<String, List<JSONObject>> tablas = new HashMap<>();
	private static final Map<String, Map<String, JSONObject>> subidos = new HashMap<>();
	private static final Map<String, Set<JSONObject>> vistos = new HashMap<>();
	private static final Map<String, String> caes = new HashMap<>();
	private static HttpServer servidor;
	private static ExecutorService hilos;
	private static boolean informar = false;

	public static void main(String[] args) throws Exception {
		informar = true;
		System.out.println("Back office stand-in en http://127.0.0.1:" + start(Integer.parseInt(args[0])) + "/");
	}

	/** Carga los datos y atiende en 127.0.0.1:puerto (0 = libre); devuelve el puerto. */
	public static synchronized int start(int puerto) throws Exception {
		stop();
		cargar(new File(System.getProperty("backoffice.datos", "stubs/backoffice/data")));
		servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
		servidor.createContext("/", ServidorGestion::atender);
		servidor.setExecutor(hilos = Executors.newCachedThreadPool());
		servidor.start();
		return servidor.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (servidor == null) return;
		servidor.stop(0);
		hilos.shutdownNow();
		servidor = null;
	}

	private static void cargar(File carpeta) throws Exception {
		tablas.clear(); subidos.clear(); vistos.clear(); caes.clear();
		for (File f : carpeta.listFiles((d, n) -> n.endsWith(".json"))) {
			StringBuilder texto = new StringBuilder(); // las lineas "//" son comentarios
			for (String l : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) if (!l.startsWith("//")) texto.append(l).append('\n');
			JSONArray filas = new JSONArray(texto.toString());
			List<JSONObject> lista = new ArrayList<>();
			for (int i = 0; i < filas.length(); i++) lista.add(filas.getJSONObject(i));
			tablas.put(f.getName().replace(".json", ""), lista);
		}
	}

	/** Para pruebas: agrega la fila, reemplazando la de igual clave natural. */
	public static synchronized void poner(String tabla, JSONObject fila) {
		String[] clave = CLAVES.get(tabla);
		List<JSONObject> filas = tablas.computeIfAbsent(tabla, t -> new ArrayList<>());
		if (clave != null) filas.removeIf(f -> coinciden(f, fila, Arrays.asList(clave)));
		filas.add(fila);
	}

	/** Para pruebas: quita las filas que tienen todos los valores dados. */
	public static synchronized void quitar(String tabla, JSONObject valores) {
		List<String> cols = new ArrayList<>();
		valores.keys().forEachRemaining(cols::add);
		datos0(tabla).removeIf(f -> coinciden(f, valores, cols));
	}

	public static synchronized List<JSONObject> datos(String tabla) {
		return new ArrayList<>(datos0(tabla));
	}

	/** Filas subidas por los dispositivos (cada una con su "imei"). */
	public static synchronized List<JSONObject> subidos(String tabla) {
		return new ArrayList<>(subidos.getOrDefault(tabla, Collections.emptyMap()).values());
	}

	private static List<JSONObject> datos0(String tabla) {
		return tablas.getOrDefault(tabla, new ArrayList<>());
	}

	private static void atender(HttpExchange hx) throws IOException {
		String ruta = hx.getRequestURI().getPath(), rta;
		int codigo = 200;
		try {
			String cuerpo = new String(hx.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			if (ruta.endsWith("vivo.html")) rta = "vivo";
			else if (ruta.endsWith("sincronizar.php")) rta = ascii(sincronizar(parametros(hx.getRequestURI().getRawQuery() + "&" + cuerpo)));
			else if (ruta.endsWith("mov_cae"))
				rta = ascii(cae(cuerpo.trim().startsWith("{") ? new JSONObject(cuerpo) : new JSONObject(parametros(cuerpo))));
			else { codigo = 404; rta = "no existe"; }
		} catch (Exception e) {
			rta = ascii(error(e.toString()));
		}
		if (informar) System.out.println(hx.getRequestMethod() + " " + hx.getRequestURI() + " -> " + rta);
		byte[] b = rta.getBytes(StandardCharsets.ISO_8859_1);
		hx.getResponseHeaders().set("Content-Type", rta.startsWith("{") ? "application/json" : "text/plain");
		hx.sendResponseHeaders(codigo, b.length);
		try (OutputStream os = hx.getResponseBody()) { os.write(b); }
	}

	private static Map<String, String> parametros(String texto) throws IOException {
		Map<String, String> p = new HashMap<>();
		for (String par : texto.split("&")) {
			int i = par.indexOf('=');
			if (i > 0) p.put(decodificar(par.substring(0, i)), decodificar(par.substring(i + 1)));
		}
		return p;
	}

	private static String decodificar(String s) throws IOException {
		String r = URLDecoder.decode(s, "UTF-8");
		return r.indexOf('\uFFFD') < 0 ? r : URLDecoder.decode(s, "ISO-8859-1");
	}

	/** JSON solo ASCII (la app lee ISO-8859-1). */
	private static String ascii(JSONObject j) {
		StringBuilder sb = new StringBuilder();
		for (char c : j.toString().toCharArray()) sb.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		return sb.toString();
	}

	private static JSONObject error(String msj) {
		try { return new JSONObject().put("error", "1").put("error_msj", msj); }
		catch (JSONException e) { throw new RuntimeException(e); }
	}

	private static JSONObject accion(String accion) throws JSONException {
		return new JSONObject().put("accion", accion);
	}

	private static synchronized JSONObject sincronizar(Map<String, String> p) throws JSONException {
		String tabla = p.getOrDefault("tabla", ""), tag = p.getOrDefault("tag", ""), imei = p.getOrDefault("imei", "");
		JSONObject reg = p.containsKey("registro") ? new JSONObject(p.get("registro")) : null;
		List<JSONObject> visibles = new ArrayList<>();
		for (JSONObject f : datos0(tabla)) if (!f.has("imei") || f.getString("imei").equals(imei)) visibles.add(f);
		Set<JSONObject> vistas = vistos.computeIfAbsent(imei + "|" + tabla, k -> Collections.newSetFromMap(new IdentityHashMap<>()));
		switch (tag) {
			case "seguridad": return new JSONObject().put("seguridad", datos0("seguridad").get(0).getString("seguridad"));
			case "version": {
				JSONObject v = datos0("version").get(0);
				return new JSONObject().put("apk", v.getString("apk")).put("version", v.getString("apk")).put("bd", v.getString("bd"));
			}
			case "imei": return imei(imei, p.getOrDefault("agente", ""));
			case "accion": {
				JSONObject d = dispositivo(imei);
				if (d == null) return error("dispositivo no registrado");
				if (!"1".equals(p.get("estado"))) return new JSONObject().put("mensaje", d.optString("texto"));
				if (d.optString("accion").equals(p.get("accion"))) d.put("accion", "0").put("texto", "");
				return new JSONObject().put("error", "0");
			}
			case "reset": vistas.clear(); return new JSONObject().put("error", "0");
			case "cant_regs": return new JSONObject().put("registros", String.valueOf(visibles.size()));
			case "borrar":
				datos0(tabla).removeIf(f -> f.optString("imei").equals(imei) && !imei.isEmpty());
				return new JSONObject().put("error", "0");
			case "sync": case "sync3": case "stock": return comparar(tabla, tag, reg, visibles, vistas);
			case "cantAltas": {
				int n = 0;
				for (JSONObject f : visibles) if (!vistas.contains(f)) n++;
				JSONObject d = dispositivo(imei); // la accion 1 (sincronizar configuracion) ya se hizo
				if (tabla.equals("sys_configuracion") && d != null && d.optString("accion").equals("1")) d.put("accion", "0");
				return new JSONObject().put("cantAltas", String.valueOf(n));
			}
			case "unAlta":
				for (JSONObject f : visibles)
					if (vistas.add(f)) {
						JSONObject r = new JSONObject(f.toString());
						r.remove("imei");
						return accion("1").put("registro", r);
					}
				return accion("0");
			case "sync2": case "verifica": {
				JSONObject r = new JSONObject(reg.toString()).put("imei", imei);
				subidos.computeIfAbsent(tabla, t -> new LinkedHashMap<>()).put(imei + "|" + reg.get("_id"), r);
				return accion("0");
			}
			default: return error("tag desconocido: " + tag);
		}
	}

	/**
	 * Un registro del dispositivo contra las filas del servidor no vistas: 0 igual, 3 distinto (con la
	 * fila del servidor y el _id local), 2 no existe. Un registro parcial (stock) solo se modifica.
	 */
	private static JSONObject comparar(String tabla, String tag, JSONObject reg, List<JSONObject> visibles,
			Set<JSONObject> vistas) throws JSONException {
		int sync = reg.optInt("sync", 3);
		if (!tablas.containsKey(tabla) || (tabla.startsWith("doc_pedidos_") && sync != 3 && sync != 4))
			return accion("0"); // tabla que arma el dispositivo, o documento propio (no de reparto)
		boolean parcial = !visibles.isEmpty() && !columnas(visibles.get(0), reg).containsAll(columnas(visibles.get(0), null));
		for (JSONObject f : visibles) {
			String[] clave = CLAVES.get(tabla);
			if ((!parcial && vistas.contains(f)) || !coinciden(f, reg, clave != null ? Arrays.asList(clave) : columnas(f, null)))
				continue;
			if (!parcial) vistas.add(f);
			if (coinciden(f, reg, columnas(f, reg))) return accion("0");
			JSONObject r = new JSONObject(reg.toString());
			for (String c : columnas(f, reg)) r.put(c, f.get(c));
			return accion("3").put("registro", r);
		}
		if (parcial || tag.equals("sync3")) return accion("0");
		return accion("2").put("_id", String.valueOf(reg.get("_id")));
	}

	/** Columnas comparables de la fila (las que tambien trae reg, si se da). */
	private static List<String> columnas(JSONObject fila, JSONObject reg) {
		List<String> cols = new ArrayList<>();
		for (Iterator<String> it = fila.keys(); it.hasNext(); ) {
			String c = it.next();
			if (!NO_COMPARAR.contains(c) && (reg == null || reg.has(c))) cols.add(c);
		}
		return cols;
	}

	private static boolean coinciden(JSONObject a, JSONObject b, List<String> cols) {
		for (String c : cols) if (!igual(a.opt(c), b.opt(c))) return false;
		return true;
	}

	/** Numeros que llegan como texto ("12.50") valen igual que los del servidor (12.5). */
	private static boolean igual(Object a, Object b) {
		if (String.valueOf(a).equals(String.valueOf(b))) return true;
		if (a == null || b == null || !(a instanceof Number || b instanceof Number)) return false;
		try {
			return Double.parseDouble(a.toString().replace(',', '.')) == Double.parseDouble(b.toString().replace(',', '.'));
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static JSONObject dispositivo(String imei) {
		for (JSONObject d : datos0("imeis")) if (d.optString("imei").equals(imei)) return d;
		return null;
	}

	/** Estado del dispositivo; uno desconocido queda registrado, sin habilitar. mensaje = accion pendiente. */
	private static JSONObject imei(String imei, String agente) throws JSONException {
		JSONObject d = dispositivo(imei);
		if (d == null) {
			d = new JSONObject().put("imei", imei).put("agente", agente).put("habilitado", "0")
					.put("motivo", "Dispositivo no registrado en gestion").put("accion", "0").put("texto", "");
			poner("imeis", d);
		}
		boolean agenteOk = igual(d.opt("agente"), agente);
		return new JSONObject().put("habilitado", agenteOk ? d.optString("habilitado") : "0")
				.put("motivo", agenteOk ? d.optString("motivo") : "El agente " + agente + " no es el del dispositivo")
				.put("mensaje", d.optString("accion", "0"));
	}

	/** CAE: verifica el pedido contra el documento recibido y le da un numero (siempre el mismo). */
	private static synchronized JSONObject cae(JSONObject p) throws JSONException {
		for (String c : new String[] {"empresa", "imei", "agente", "serie", "tipo", "rig", "_id"})
			if (p.optString(c).isEmpty()) return new JSONObject().put("error", "1").put("mensaje", "Falta " + c);
		String clave = p.getString("imei") + "|" + p.getString("_id");
		JSONObject doc = subidos.getOrDefault("doc_pedidos_cab", Collections.emptyMap()).get(clave);
		if (doc == null || !igual(doc.opt("serie"), p.get("serie")) || !igual(doc.opt("rig"), p.get("rig"))
				|| !p.getString("tipo").startsWith(doc.optString("tipo")))
			return new JSONObject().put("error", "1").put("mensaje", "El documento no fue recibido por gestion");
		if (doc.optInt("anulada") == 1) return new JSONObject().put("error", "1").put("mensaje", "Documento anulado");
		String nro = caes.computeIfAbsent(clave, k -> String.valueOf(71000000000000L + caes.size() + 1));
		return new JSONObject().put("resultado", "A").put("cae", nro).put("motivos_obs", "").put("err_msg", "");
	}
}
