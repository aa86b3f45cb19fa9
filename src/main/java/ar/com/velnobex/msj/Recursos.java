package ar.com.velnobex.msj;

/** Obtiene el id de un recurso definido en 'R' por su nombre según la clase (drawable,layout,id,etc.) */

public class Recursos {

	/**
	 * Obtiene el id de un recurso definido en 'R' por su nombre según la clase (drawable,layout,id,etc.)
	 *
	 * ** Ejemplos:
	 *
	 * - getResourseIdByName("com.example.app", "layout", "pantalla"); // retorna R.layout.pantalla
	 * - getResourseIdByName("android", "string", "no"); // retorna R.string.no
	 */
	@SuppressWarnings({ "rawtypes", "unused" })
	public static int getResourseIdByName(String paquete, String clase, String nombre) {
		Class r = null;
		int id = 0;
		try {
			// Needs the app's generated R class, found by package name.
			Class rid = Class.forName(paquete + ".R");
			Class[] clazzes = rid.getClasses();
			for(int indCampo = 0; indCampo < clazzes.length; indCampo++) {
				// Nested class names look like pkg.R$layout. The part after $ is compared with
				// clase.
				if(clazzes[indCampo].getName().split("\\$")[1].equals(clase)) {
					r = clazzes[indCampo];
					break;
				}
			}
			if(r != null) {
				id = r.getField(nombre).getInt(r);
			}
		} catch(ClassNotFoundException e) {
			e.printStackTrace();
		} catch(IllegalArgumentException e) {
			e.printStackTrace();
		} catch(SecurityException e) {
			e.printStackTrace();
		} catch(IllegalAccessException e) {
			e.printStackTrace();
		} catch(NoSuchFieldException e) {
			e.printStackTrace();
		}
		// Returns 0 when the class, nested class or field is missing. Errors are only printed.
		return id;
	}

}
