/*
 * Pushes locally pending records of four tables to the server, each on its own background thread,
 * and relaunches itself until none remain. sincronizar checks connectivity and then calls lanzar,
 * which starts a HiloSyncDocs for every table that has unsent rows and no task in flight. The
 * volatile flags mark which tasks are in flight. Each task reports back through the OnSync built
 * by onEventos, whose onFin clears its flag and then either reports that everything is sent or
 * calls lanzar again. detener sets a one-way stop flag and stops or interrupts the tasks; the
 * shown code never clears that flag, so a stopped instance does not launch again.
 */
package ar.com.velnobex.sync;

import android.content.Context;

import ar.com.velnobex.db.reg.RegCobro;
import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.db.reg.RegVisitas;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.net.Red;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.www.HiloSyncDocs;
import ar.com.velnobex.www.OnSync;
import ar.com.velnobex.www.Sync;
import ar.com.velnobex.www.Syncronizacion;

public class AutoSync {
    // Tareas de envío de documentos
    private volatile boolean autoSyncPedCab = false;
    private volatile boolean autoSyncPedDet = false;
    private volatile boolean autoSyncVisitas = false;
    private volatile boolean autoSyncCobros = false;
    /**
     * Once true, lanzar returns without launching anything, and that includes the relaunches
     * coming from onFin.
     */
    private boolean detener;
    private volatile Thread hiloPedCab = null;
    private volatile Thread hiloPedDet = null;
    private volatile Thread hiloVisitas = null;
    private volatile Thread hiloCobros = null;
    /**
     * These fields are kept after their thread ends, so detener can still reach the last task for
     * each table; lanzar only ever replaces them.
     */
    private Runnable envioPedCab = null;
    private Runnable envioPedDet = null;
    private Runnable envioVisitas = null;
    private Runnable envioCobros = null;
    private Context contexto;
    private OnAutoSync evento;

    public AutoSync(Context contexto, OnAutoSync evento) {
        this.contexto = contexto;
        this.evento = evento;
    }

    public void setOnEvento(OnAutoSync evento) {
        this.evento = evento;
    }

    /**
     * The flags are set when lanzar starts a thread and cleared in onFin.
     */
    public boolean sincronizando() {
        return autoSyncPedCab || autoSyncPedDet || autoSyncVisitas || autoSyncCobros;
    }

    /**
     * With no connection nothing is launched and no event is raised.
     */
    public void sincronizar() {
        if (Red.hayInternet()) {
            lanzar();
        }
    }

    public void detener() {
        // noti becomes true if any task was ever created, because the envio fields are not cleared
        // when a task ends, so onSyncDetenida can fire even when nothing is running.
        boolean noti = false;
        // The flag is set before touching the tasks so that an onFin arriving meanwhile calls
        // lanzar and gets an immediate return instead of starting a new thread.
        detener = true; // ¡IMPORTANTE!
        // Envío de documentos
        if (envioPedCab != null) {
            ((HiloSyncDocs) envioPedCab).detener();
            noti = true;
        }
        if (envioPedDet != null) {
            ((HiloSyncDocs) envioPedDet).detener();
            noti = true;
        }
        if (envioVisitas != null) {
            ((HiloSyncDocs) envioVisitas).detener();
            noti = true;
        }
        if (envioCobros != null) {
            ((HiloSyncDocs) envioCobros).detener();
            noti = true;
        }
        // A thread is interrupted only while its task is between its launch and onFin.
        if (hiloPedCab != null) {
            if (autoSyncPedCab) {
                hiloPedCab.interrupt();
                noti = true;
            }
        }
        if (hiloPedDet != null) {
            if (autoSyncPedDet) {
                hiloPedDet.interrupt();
                noti = true;
            }
        }
        if (hiloVisitas != null) {
            if (autoSyncVisitas) {
                hiloVisitas.interrupt();
                noti = true;
            }
        }
        if (hiloCobros != null) {
            if (autoSyncCobros) {
                hiloCobros.interrupt();
                noti = true;
            }
        }
        if (noti) {
            evento.onSyncDetenida();
            Msj.mostrarDepura("Deteniendo auto-sincronización...");
        }
    }

    /**
     * This is synchronized because it is called both from sincronizar on the caller's thread and
     * from onFin on task threads; without it, two callers could both see a flag as false and start
     * two threads for one table.
     */
    private synchronized void lanzar() {
        if (detener) {
            return; // ¡IMPORTANTE!
        }
        boolean noti = false;
        // The header table is counted with getCantNoSyncConLiquido and the others with
        // getCantNoSync; quedanDatosParaSincronizar and onFin use the same counts, so the relaunch
        // loop ends on the same condition that starts tasks.
        if (RefTbl.docPedCab().getCantNoSyncConLiquido() > 0 && !autoSyncPedCab) {
            envioPedCab = null;
            // The id passed here (1, 2, 14, 18) is what the task reports back in onIni and onFin,
            // so it must match those cases and be a valid index into Sync.SYNC_TITULOS.
            envioPedCab = new HiloSyncDocs(contexto, 1, RefTbl.docPedCab(),
                    new RegDocCab(), Syncronizacion.TAG_SERV_IG_DISP, true);
            ((HiloSyncDocs) envioPedCab).setOnEvento(onEventos());
            hiloPedCab = new Thread(envioPedCab);
            // The flag is raised before start, so a second lanzar sees the task as running; onIni
            // sets it again.
            autoSyncPedCab = true;
            hiloPedCab.start();
            noti = true;
        } else if (!autoSyncPedCab) {
            hiloPedCab = null;
        }
        if (RefTbl.docPedDet().getCantNoSync() > 0 && !autoSyncPedDet) {
            envioPedDet = null;
            envioPedDet = new HiloSyncDocs(contexto, 2,
                    RefTbl.docPedDet(), new RegDocDet(), Syncronizacion.TAG_SERV_IG_DISP,
                    false);
            ((HiloSyncDocs) envioPedDet).setOnEvento(onEventos());
            hiloPedDet = new Thread(envioPedDet);
            autoSyncPedDet = true;
            hiloPedDet.start();
            noti = true;
        } else if (!autoSyncPedDet) {
            hiloPedDet = null;
        }
        if (RefTbl.visitas().getCantNoSync() > 0 && !autoSyncVisitas) {
            envioVisitas = null;
            envioVisitas = new HiloSyncDocs(contexto, 14, RefTbl.visitas(),
                    new RegVisitas(), Syncronizacion.TAG_SERV_IG_DISP, false);
            ((HiloSyncDocs) envioVisitas).setOnEvento(onEventos());
            hiloVisitas = new Thread(envioVisitas);
            autoSyncVisitas = true;
            hiloVisitas.start();
            noti = true;
        } else if (!autoSyncVisitas) {
            hiloVisitas = null;
        }
        if (RefTbl.cobros().getCantNoSync() > 0 && !autoSyncCobros) {
            envioCobros = null;
            envioCobros = new HiloSyncDocs(contexto, 18, RefTbl.cobros(),
                    new RegCobro(), Syncronizacion.TAG_SERV_IG_DISP, false);
            ((HiloSyncDocs) envioCobros).setOnEvento(onEventos());
            hiloCobros = new Thread(envioCobros);
            autoSyncCobros = true;
            hiloCobros.start();
            noti = true;
        } else if (!autoSyncCobros) {
            hiloCobros = null;
        }
        if (noti) {
            Msj.mostrarDepura("Auto-sincronización iniciada...");
        }
    }

    /**
     * Example: 2 headers counted by getCantNoSyncConLiquido, 0 details, 1 visit and 0 payments
     * give 3, which is greater than 0, so the result is true.
     */
    public boolean quedanDatosParaSincronizar() {
        return (RefTbl.docPedCab().getCantNoSyncConLiquido() + RefTbl.docPedDet().getCantNoSync()
                + RefTbl.visitas().getCantNoSync() + RefTbl.cobros().getCantNoSync())
                > 0;
    }

    /**
     * A new listener is built per task, but all of them write the same flags of this instance and
     * read the evento field when they fire, so setOnEvento also takes effect for tasks already
     * running.
     */
    private OnSync onEventos() {
        OnSync oSync = new OnSync() {
            @Override
            public void onEstado(String texto) {
                evento.onEstado(texto);
            }

            @Override
            public void onInterrumpido() {
                evento.onSyncInterrumpida();
            }

            @Override
            public void onDetenido() {
                evento.onSyncDetenida();
            }

            @Override
            public void onIni(int id) {
                // An id other than the four launched ones leaves every flag untouched but is still
                // reported.
                switch (id) {
                    case 1:
                        autoSyncPedCab = true;
                        break;
                    case 2:
                        autoSyncPedDet = true;
                        break;
                    case 14:
                        autoSyncVisitas = true;
                        break;
                    case 18:
                        autoSyncCobros = true;
                        break;
                }
                evento.onSyncIni(Sync.SYNC_TITULOS[id]);
            }

            @Override
            public void onFin(int id) {
                // The flag is cleared before lanzar below, so the same table can be relaunched if
                // rows arrived while it was sending. Example: the header task ends with 0 rows
                // left and onSyncFin gets SYNC_TITULOS[1]; if payments are still unsent and their
                // task is idle, lanzar starts it instead of raising onSyncFinAll.
                if (id == 1) {
                    autoSyncPedCab = false;
                    // A table's end is reported only when its count reaches 0; a task that ends
                    // with rows left reports nothing here and is relaunched below.
                    if (RefTbl.docPedCab().getCantNoSyncConLiquido() == 0) {
                        evento.onSyncFin(Sync.SYNC_TITULOS[id]);
                    }
                } else if (id == 2) {
                    autoSyncPedDet = false;
                    if (RefTbl.docPedDet().getCantNoSync() == 0) {
                        evento.onSyncFin(Sync.SYNC_TITULOS[id]);
                    }
                } else if (id == 14) {
                    autoSyncVisitas = false;
                    if (RefTbl.visitas().getCantNoSync() == 0) {
                        evento.onSyncFin(Sync.SYNC_TITULOS[id]);
                    }
                } else if (id == 18) {
                    autoSyncCobros = false;
                    if (RefTbl.cobros().getCantNoSync() == 0) {
                        evento.onSyncFin(Sync.SYNC_TITULOS[id]);
                    }
                }
                // This is checked at every task's end, so onSyncFinAll fires once for each task
                // that finishes while all counts are 0.
                if (!quedanDatosParaSincronizar()) {
                    evento.onSyncFinAll();
                } else {
                    lanzar();
                }
            }

            @Override
            public void onError(String depuracionERROR) {
                evento.onERROR(depuracionERROR);
            }

            // Per-record messages from the tasks are ignored.
            @Override
            public void onMensaje(int idDeTabla, int registroId) {
            }
        };
        return oSync;
    }
}
