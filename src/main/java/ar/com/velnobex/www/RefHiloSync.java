/*
 * Holds one process-wide HiloSync in a static field and forwards listener, start and status calls
 * to it. set must be given a non-null thread before setOnEventos, which does not check for null.
 * trabajando and iniciar do nothing when no thread is set.
 */
package ar.com.velnobex.www;

public class RefHiloSync {
    private static HiloSync hilo = null;

    public RefHiloSync() {
    }

    public static HiloSync get() {
        return hilo;
    }

    public static void set(HiloSync hilo) {
        RefHiloSync.hilo = hilo;
        RefHiloSync.hilo.setHilo(RefHiloSync.hilo);
    }

    public static void setOnEventos(OnSync ev) {
        hilo.setOnEvento(ev);
    }

    public static boolean trabajando() {
        if (!hayHilo()) return false;
        return hilo.trabajando();
    }

    public static void iniciar() {
        if (!hayHilo()) return;
        hilo.start();
    }

    public static boolean hayHilo() {
        return (hilo != null);
    }
}
