/*
 * Wraps the default Bluetooth adapter to report whether it exists and is enabled, describe its
 * state in text, and list bonded devices so the user can pick one by MAC. The constructor starts
 * nombre and direccion at a fallback message and replaces them, and fills estado, only when the
 * adapter is enabled. listaDeDispositivosEmparejados resets and recounts cantDispEmp, and
 * seleccionarMacDeDispositivoEmparejado builds that list first and then relies on the count.
 */
package ar.com.velnobex.bth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.msj.Mensajes;

import java.util.LinkedList;
import java.util.Set;

public class Bluetooth {
	//TODO ver para eliminar !!

	private Context contexto;
	/**
	 * Null when the device has no Bluetooth, which is what getDefaultAdapter returns then; the
	 * methods that use it test for null first.
	 */
	private BluetoothAdapter adaptador;
	public String estado;
	/**
	 * Count from the last listaDeDispositivosEmparejados call, which is also the highest id it
	 * handed out.
	 */
	private int cantDispEmp;

	public String nombre, direccion;

	public Bluetooth(Context cnx) {
		try {
			this.contexto = cnx;
			this.cantDispEmp = 0;
			this.nombre = "Bluetooth no habilitado";
			this.direccion = "Bluetooth no habilitado";
			this.adaptador = BluetoothAdapter.getDefaultAdapter();
			if (habilitado()) {
				this.nombre = adaptador.getName();
				this.direccion = adaptador.getAddress();
				this.estado = this.getEstado();
			}
		} catch (Exception e) {
			// A failure is reported through Err.error and leaves the fields as far as they had
			// been set.
			Err.error("Bleuetooth", "Verificando...", e);
		}
	}

	/**
	 * Verifica el estado en el que se encuentra el Bluetooth
	 * 
	 * @return el estado actual
	 */
	private String getEstado() {

		if (adaptador == null) {
			return "adaptador Bluetooth no soportado.";
		} else {
			if (!soportado()) {
				return "adaptador Bluetooth no soportado.";

			} else {
				switch (adaptador.getState()) {
				case BluetoothAdapter.STATE_OFF:
					return "el adaptador Bluetooth local está apagado.";
				case BluetoothAdapter.STATE_ON:
					return "el adaptador Bluetooth local está activado y listo para usar.";
				case BluetoothAdapter.STATE_TURNING_OFF:
					return "el adaptador Bluetooth local está apagando.";
				case BluetoothAdapter.STATE_TURNING_ON:
					return "el adaptador Bluetooth local se enciende.";
				default:
					return "estado del adaptador Bluetooth local, desconocido.";
				}
			}
		}
	}

	/**
	 * Verifica que dispositivos se encuentra emparejado como Bluetooth
	 * 
	 * @return la lista de los dispositivos encontrados.
	 */
	public String dispositivosEmparejados() {
		if (adaptador == null) {
			return "adaptador Bluetooth no soportado.";
		} else {
			String encontrados = "";
			// Bonded devices are read only when startDiscovery returns true; otherwise the empty
			// string comes back, the same result as having no bonded devices. Each device adds a
			// newline, its name, a space and its address.
			if (adaptador.startDiscovery()) {
				Set<BluetoothDevice> pairedDevices = adaptador
						.getBondedDevices();
				if (pairedDevices.size() > 0) {
					for (BluetoothDevice device : pairedDevices) { // Loop
																	// through
						encontrados += "\n" + device.getName() + " "
								+ device.getAddress();
					}
				}
				return encontrados;
			} else {
				return encontrados;
			}
		}
	}

	/**
	 * Verifica que el dispositivo posee adaptador Bluetooth
	 * 
	 * @return verdadero si lo posee
	 */
	public boolean soportado() {
		return (adaptador != null);
	}

	/**
	 * Verifica si el Bluetooth se encuentra habilitado en el dispositivo
	 * 
	 * @return verdadero si lo está
	 */
	public boolean habilitado() {
		if (adaptador == null) {
			return false;
		} else {
			return adaptador.isEnabled();
		}
	}

	/**
	 * Verifica el estado del Bluetooth
	 * 
	 * @return el estado verificado
	 */
	public String verificarEstado() {

		if (adaptador == null) {
			return "Bluetooth NO soportado.";
		} else {
			if (adaptador.isEnabled() == true) {
				if (adaptador.isDiscovering() == true) {
					return "Bluetooth se encuentra actualmente en proceso de detección de dispositivos.";
				} else {
					return "Bluetooth está habilitado.";
				}
			} else {
				return "Bluetooth no está habilitado !";
			}
		}
	}

	/**
	 * Devuelve la mac del dispositivo seleccionado
	 * 
	 * @return la mac seleccionada
	 */
	public String seleccionarMacDeDispositivoEmparejado() {
		LinkedList<DispositivoEmparejado> lis = this.listaDeDispositivosEmparejados();
		// With no adapter the list is null but the count was reset to 0, so this return keeps the
		// null list from being used; a single device is returned without asking.
		if (cantDispEmp == 0) {
			return "";
		}
		if (cantDispEmp == 1) {
			return lis.getFirst().mac;
		}

		// Ids run from 1 to cantDispEmp, so slot id-1 fills each entry once; with three devices,
		// ids 1, 2, 3 go to slots 0, 1, 2.
		String arr[] = new String[cantDispEmp];
		// los ids empiezan en 1
		for (DispositivoEmparejado p : lis)
			arr[p.getId() - 1] = p.toString();

		// The user's answer is matched back against each device's label, and an answer that
		// matches none yields an empty string.
		String prodName = Mensajes.pedirString(this.contexto,
				"Seleccionar Dispositivo",
				"Seleccione el dispositivo bluetooth con el va a imprimir...",
				arr, lis.getFirst().getMac());
		for (DispositivoEmparejado p : lis)
			if (p.toString().equals(prodName))
				return p.getMac();
		return "";
	}

	/**
	 * Devuelve la lista de los dispositivos emparejados al bluetooth local
	 * 
	 * @return la lista
	 */
	public LinkedList<DispositivoEmparejado> listaDeDispositivosEmparejados() {
		// Reset before any early return, so a missing adapter or a false startDiscovery leaves the
		// count at 0.
		this.cantDispEmp = 0;
		if (adaptador == null) {
			return null;
		} else {
			LinkedList<DispositivoEmparejado> lis = new LinkedList<DispositivoEmparejado>();
			if (adaptador.startDiscovery()) {
				Set<BluetoothDevice> pairedDevices = adaptador
						.getBondedDevices();
				if (pairedDevices.size() > 0) {
					for (BluetoothDevice device : pairedDevices) { // Loop
																	// through
						cantDispEmp++;
						// Ids are given as 1, 2, 3 and so on, in the set's iteration order.
						lis.add(new DispositivoEmparejado(cantDispEmp, device
								.getName(), device.getAddress()));
					}
				}
			}
			return lis;
		}
	}

	/**
	 * One bonded device with its position id; toString gives the name-and-MAC label used both in
	 * the picker and to match the chosen answer.
	 */
	public class DispositivoEmparejado {
		private int id;
		private String nombre;
		private String mac;

		public DispositivoEmparejado(int id, String nombre, String mac) {
			this.id = id;
			this.nombre = nombre;
			this.mac = mac;
		}

		public String toString() {
			return this.nombre + " " + this.mac;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getNombre() {
			return nombre;
		}

		public void setNombre(String nombre) {
			this.nombre = nombre;
		}

		public String getMac() {
			return mac;
		}

		public void setMac(String mac) {
			this.mac = mac;
		}

		public String getIdStr() {
			return String.valueOf(id);
		}
	}
}
