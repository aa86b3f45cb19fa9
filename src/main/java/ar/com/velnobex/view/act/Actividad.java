/*
 * Base activity that the app's screens extend. On creation it sets up the shared environment if
 * none exists, registers itself as the current activity, goes full screen and builds a reusable
 * progress dialog. It also offers list-view helpers, title and subtitle helpers that act only when
 * an action bar can be obtained, and dialogs that are always shown on the UI thread. It can close
 * with a chosen result code and run Spanish speech recognition, whose text goes to the registered
 * event listener.
 */
package ar.com.velnobex.view.act;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.g2k.Entorno;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.net.Red;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefPrefs;
import ar.com.velnobex.utiles.Num;
import ar.com.velnobex.utiles.SndMgr;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

public class Actividad extends AppCompatActivity {

    /**
     * Gates log(); TAG is the tag passed to Depurar by log() and err().
     */
    protected boolean DEPURAR = Const.DEPURAR;
    protected String TAG = "";

    /**
     * Codes accepted by setActionBarFondo; any other value leaves the background unchanged.
     */
    protected final int COLOR_NEGRO = 0;
    protected final int COLOR_VERDE = 1;
    protected final int COLOR_ROJO = 2;

    /**
     * Filled by actionBar() when it installs R.id.toolbar as the support action bar, or by
     * setToolbar.
     */
    protected Toolbar toolbar;

    /**
     * Receives the code and a true answer when the user confirms a msjPreguntar dialog.
     */
    protected ActMensajes actMensaje;

    /**
     * A single progress dialog reused by every msjTrabajando call and dismissed in onDestroy.
     */
    protected SweetAlertDialog dlgTrabajando;

    /**
     * The lookup is cached only once it succeeds. The layout must contain a ListView with id
     * android.R.id.list, or null is returned and the list helpers below fail when they use it.
     */
    protected ListView getListView() {
        if (mListView == null) {
            mListView = (ListView) findViewById(android.R.id.list);
        }
        return mListView;
    }
    /**
     * The forwarding listener is installed only if none is set, so a listener that a subclass
     * attached directly is kept.
     */
    protected void setListAdapter(ListAdapter adapter) {
        getListView().setAdapter(adapter);
        if (getListView().getOnItemClickListener() == null) getListView().setOnItemClickListener(mOnClickListener);
    }
    /**
     * A ListView wraps its adapter in a HeaderViewListAdapter when headers or footers are added;
     * unwrapping it returns the adapter the caller passed in.
     */
    protected ListAdapter getListAdapter() {
        ListAdapter adapter = getListView().getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            return ((HeaderViewListAdapter)adapter).getWrappedAdapter();
        } else {
            return adapter;
        }
    }
    private ListView mListView;
    /**
     * Forwards every item click to onListItemClick, casting the parent to ListView.
     */
    private AdapterView.OnItemClickListener mOnClickListener =
            new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    onListItemClick((ListView)parent, v, position, id);
                }
            };

    /**
     * Hook for subclasses; the default ignores clicks.
     */
    protected void onListItemClick(ListView l, View v, int position, long id) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays false until the window first gains focus.
        visibleConFoco = false;
        // The first activity builds the environment instead of playing the window sound, so the
        // sound plays only for activities opened later.
        if (EntRef.get() == null)
            new Entorno(this, false);
        else
            SndMgr.playVentana();
        EntRef.setActividadActual(this);
        fullScreen();
        // Runs before any subclass content view exists; if actionBar() returns null here, the
        // background is simply not set.
        setActionBarFondo(COLOR_NEGRO);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        actMensaje = new ActMensajes();
        dlgTrabajando = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
   }

    /**
     * Unlike the other helpers, this uses getSupportActionBar() without a null check, so it must
     * be called once an action bar exists.
     */
    public void setIconoIzquierdo(int icono) {
        _setIcono(icono);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog while this activity's window still exists.
        if (dlgTrabajando != null && dlgTrabajando.isShowing()) dlgTrabajando.dismiss();
        super.onDestroy();
        visibleConFoco = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        visibleConFoco = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity again on return, since another activity may have taken its place
        // in EntRef while it was hidden.
        EntRef.setActividadActual(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EntRef.setActividadActual(this);
        // Request code 110 is the one reconocerVoz uses.
        if (requestCode == 110 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> says = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (says != null) {
                String resultado;
                resultado = says.get(0);
                // With several candidates the user chooses one, and the first is offered as the
                // default.
                if (says.size() > 1) {
                    resultado = Msj.seleccionarString("RECONOCIMIENTO DE VOZ", "Elija el reconocimiento correcto:",
                            says.toArray(new String[says.size()]), says.get(0));
                }
                // setEvento must have been called before a recognition result arrives.
                evento.onVozToTexto(resultado);
            } else Msj.mostrarAlerta("voz hablada no reconocida");
        }
    }

    /**
     * True only while the window has focus; cleared in onCreate, onStop and onDestroy.
     */
    private boolean visibleConFoco;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        visibleConFoco = hasFocus;
    }

    @Override
    public void
    onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Class name, with a leading line break, appended to error text.
     */
    private String miNombre() {
        return "\n" + getClass().getName();
    }

    protected boolean cerrar() {
        try {
            // The transition override follows finish() so the closing animation mirrors the
            // left_in/left_out used on opening.
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            return true;
        } catch (Exception e) {
            Msj.mostrarDepura(">>> ERRORRRRRR  Actividad Finalizar: " + e.getMessage());
            // On failure, returns whatever Err.error returns.
            return Err.error("finalizar", "finalizando actividad:\n" + miNombre(), e);
        }
    }
    protected boolean finalizar() {
        setResult(Activity.RESULT_OK, new Intent());
        return cerrar();
    }
    protected boolean finalizarCancel() {
        setResult(Activity.RESULT_CANCELED, new Intent());
        return cerrar();
    }
    protected boolean finalizar(Intent intencion) {
        setResult(Activity.RESULT_OK, intencion);
        return cerrar();
    }
    /**
     * Sets only the code, with no data intent.
     */
    protected boolean finalizar(int resultado) {
        setResult(resultado);
        return cerrar();
    }

    public boolean isVisibleConFoco() { return visibleConFoco; }

    private OnActividadEvent evento;
    public void setEvento(OnActividadEvent evento) { this.evento = evento; }

    /**
     * Asks for free-form Spanish speech. The request starts from EntRef's current activity rather
     * than from this, so that activity's onActivityResult and its evento receive the text.
     */
    public void reconocerVoz() {
        Intent listenIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        listenIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        listenIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "es");
        listenIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "es");
        listenIntent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, "es");
        listenIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hable...");
        try {
            EntRef.getActividadActual().startActivityForResult(listenIntent, 110);
        } catch (ActivityNotFoundException ev) {
            Msj.mostrarAlerta("Parece que no soporta reconocimiento de voz");
        }
    }

    /**
     * If no support action bar exists, installs R.id.toolbar as one. May still return null, after
     * logging, so every caller checks for null.
     */
    protected ActionBar actionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
            if (actionBar == null) {
                log("Obtener Maldita Action Bar");
            }
        }
        return actionBar;
    }
    protected String subTituloEmpresaAgente() {
        return RefPrefs.getNombreDeEmpresa()+", agente "+RefPrefs.getAgente();
    }
    protected String subTituloAgente() {
        return "Agente "+RefPrefs.getAgente();
    }
    protected void setColorDeTitulo(int color) {
        boolean coloreado = false;
        // Colors the parent of the window's android.R.id.title view when there is one; otherwise
        // it colors the action bar background.
        View v = getWindow().findViewById(android.R.id.title);
        if ((v != null)) {
            ViewParent parent = v.getParent();
            if (parent != null && parent instanceof View) {
                ((View) parent).setBackgroundColor(color);
                coloreado = true;
            }
        }
        if (!coloreado) {
            ActionBar actionBar = actionBar();
            if (actionBar == null) return;
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
            // alterna la visibilidad del título para forzar su redibujado
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }
    /**
     * Returns null when the bar exists but has no title, and "" when there is no bar.
     */
    protected String getTitulo() {
        ActionBar actionBar = actionBar();
        if (actionBar != null) return actionBar.getTitle() == null ? null : actionBar.getTitle().toString();
        return "";
    }
    protected String getSubtitulo() {
        ActionBar actionBar = actionBar();
        if (actionBar != null) return actionBar.getSubtitle() == null ? null : actionBar.getSubtitle().toString();
        return "";
    }
    protected void setTitulo(String titulo) {
        ActionBar actionBar = actionBar();
        if (actionBar == null) return;
        actionBar.setTitle(titulo);
    }
    protected void setTitulo(String titulo, int color) {
        ActionBar actionBar = actionBar();
        if (actionBar == null) return;
        actionBar.setTitle(titulo);
        setColorDeTitulo(color);
    }
    protected void setTitulo(String titulo, String subTitulo) {
        ActionBar actionBar = actionBar();
        if (actionBar == null) return;
        actionBar.setTitle(titulo);
        actionBar.setSubtitle(subTitulo);
    }
    protected void setSubTitulo(String subtitulo) {
        ActionBar actionBar = actionBar();
        if (actionBar == null) return;
        actionBar.setSubtitle(subtitulo);
    }
    protected void setSubTitulo(Spanned subtitulo) {
        ActionBar actionBar = actionBar();
        if (actionBar == null) return;
        actionBar.setSubtitle(subtitulo);
    }
    protected void setSubTitulo(String subtitulo, int color) {
        ActionBar actionBar = actionBar();
        if (actionBar == null) return;
        actionBar.setSubtitle(subtitulo);
        setColorDeTitulo(color);
    }
    protected void setTitulo(String titulo, String subtitulo, int color) {
        setTitulo(titulo, subtitulo);
        setColorDeTitulo(color);
    }
    /**
     * A cursor rejected by BDutil.cursorOk counts as zero rows.
     */
    protected void setTituloConCantidad(Cursor cursor, String descripción) {
        int cant = BDutil.cursorOk(cursor) ? cursor.getCount() : 0;
        setTitulo(Num.fmtCantidad(cant, descripción));
    }
    /**
     * With conector "de", this gives "(de " followed by Num.fmtCantidad's text and ")".
     */
    protected String formateaCantidad(String conector, Cursor cursor, String descripción) {
        int cant = BDutil.cursorOk(cursor) ? cursor.getCount() : 0;
        return "("+conector+" " + Num.fmtCantidad(cant, descripción)+")";
    }
    protected void setSubTituloConCantidad(Cursor cursor, String preDescripción, String posDescripción) {
        int cant = BDutil.cursorOk(cursor) ? cursor.getCount() : 0;
        ActionBar actionBar = actionBar();
        if (actionBar == null) return;
        actionBar.setSubtitle(preDescripción + " ("+Num.fmtCantidad(cant, posDescripción)+")");
    }
    /**
     * Sums the column from the cursor's current row to the end, then always moves back to the
     * first row so callers can reuse the cursor. If the column is missing or unreadable, the error
     * is reported and the partial total is kept. Example: rows 10.5 and 4.5 give 15.0, shown as
     * green "Total " plus Num.moneda(15.0); a total of zero or less shows red "Total No hay
     * cobros".
     */
    protected static Spanned getSubTituloConSumaCampo(Cursor cursor, String campo) {
        String subtitulo = "Total ";
        double total = 0;
        if (BDutil.cursorOk(cursor)) {
            try {
                int idx = cursor.getColumnIndex(campo);
                while (!cursor.isAfterLast()) {
                    total += cursor.getDouble(idx);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                Err.error("Actividad", "Sumando campo: " + campo, e);
            } finally {
                cursor.moveToFirst();
            }
        }
        if (total > 0) subtitulo += Num.moneda(total);
        else subtitulo += "No hay cobros";
        return total > 0 ?
                Html.fromHtml("<h7><font color='#228b22'>"+subtitulo+"</font></h7>")
                : Html.fromHtml("<h7><font color='#ff0000'>"+subtitulo+"</font></h7>");
    }
    protected void fullScreen() {
        getWindow().setFlags
                (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    protected void sinActionBar() {
        ActionBar actionBar = actionBar();
        if (actionBar == null) return;
        actionBar.hide();
    }
    /**
     * Uses the same resource as both logo and icon and enables the home button.
     */
    protected void _setIcono(int iconoID) {
        ActionBar actionBar = actionBar();
        if (actionBar != null) {
            actionBar.setLogo(iconoID);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setIcon(iconoID);
        }
    }
    /**
     * fondo stays null for an unknown code, so the current background is kept.
     */
    protected void setActionBarFondo(final int color) {
        ActionBar actionBar = actionBar();
        if (actionBar == null) return;
        Drawable fondo = null;
        switch (color) {
            case COLOR_NEGRO: fondo = getResources().getDrawable(R.drawable.fondo_actionbar_main); break;
            case COLOR_VERDE: fondo = getResources().getDrawable(R.drawable.fondo_actionbar_verde); break;
            case COLOR_ROJO: fondo = getResources().getDrawable(R.drawable.fondo_actionbar_rojo); break;
        }
        if (fondo != null) {
            try {
                actionBar.setBackgroundDrawable(fondo);
            } catch (Exception e) {
                Err.error("DEPURA", "setActionBarFondo", e);
            }
        }
    }
    /**
     * Without internet, the title gets an amber "sin internet" marker through HTML. That branch
     * calls actionBar() without a null check. The subtitle is set in both cases.
     */
    protected void setTituloConInternt(String titulo) {
        if (!Red.hayInternet())
            actionBar().setTitle(Html.fromHtml(titulo + " <font SIZE=1 color='#FFC107'>sin internet</font>"));
        else
            setTitulo(titulo);
        setSubTitulo(subTituloEmpresaAgente());
    }
    protected void setTituloMain() {
        ActionBar actionBar = actionBar();
        if (actionBar == null) return;
        actionBar.setTitle(Html.fromHtml("<strong>G2K móvil</strong>"));
        actionBar.setSubtitle(
                Html.fromHtml("<h7><font color='#888888'>"+subTituloEmpresaAgente()+"</font></h7>")
        );
    }
    public Toolbar getToolbar() {
        return toolbar;
    }
    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Passes the caller's stack trace to Depurar, only when DEPURAR is on.
     */
    public void log(String mensaje) {
        if (DEPURAR)
            Depurar.log(TAG, Thread.currentThread().getStackTrace(), mensaje);
    }
    protected boolean err(String titulo, Exception e) {
        return Depurar.err(TAG, titulo, e);
    }
    /**
     * The helper thread only posts to the UI thread, so this can be called from any thread; the
     * dialog is built and shown on the UI thread.
     */
    protected void showSweetAlertDialog(final int tipo, final String titulo, final String mensaje) {
        new Thread() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        SweetAlertDialog dlg = new SweetAlertDialog(Actividad.this, tipo);
                        dlg.setTitleText(titulo);
                        dlg.setContentText(mensaje);
                        dlg.show();
                    }
                });
            }
        }.start();
    }
    /**
     * Volatile because the caller's thread writes it and the UI thread reads it.
     */
    private volatile boolean trabajandoActivo;
    protected void msjTrabajando(final String mensaje) {
        trabajandoActivo = true;
        new Thread() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // If msjTrabajandoFin ran before this queued runnable, the dialog is not
                        // shown at all.
                        if (!trabajandoActivo) return;
                        dlgTrabajando.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        dlgTrabajando.setTitleText(mensaje);
                        dlgTrabajando.setCancelable(false);
                        dlgTrabajando.show();
                    }
                });
            }
        }.start();
    }

    protected void msjTrabajandoFin() {
        trabajandoActivo = false;
        dlgTrabajando.dismiss();
    }

    protected void msjInfo(String titulo, String mensaje) {
        showSweetAlertDialog(SweetAlertDialog.NORMAL_TYPE, titulo, mensaje);
    }
    protected void msjOk(String titulo, String mensaje) {
        showSweetAlertDialog(SweetAlertDialog.SUCCESS_TYPE, titulo, mensaje);
    }
    /**
     * Returns false so boolean methods can end with return msjAlerta(...).
     */
    protected boolean msjAlerta(String titulo, String mensaje) {
        showSweetAlertDialog(SweetAlertDialog.WARNING_TYPE, titulo, mensaje);
        return false;
    }
    /**
     * Appends the exception message after a blank line. If scheduling the dialog throws, the error
     * is sent to Err.error instead. The result is always false.
     */
    private boolean _msjError(final String titulo, final String mensaje, Exception e) {
        String msj = mensaje;
        if (e != null) msj += "\n\n" + e.getMessage();
        try {
            showSweetAlertDialog(SweetAlertDialog.ERROR_TYPE, titulo, msj);
        } catch (Exception ex) {
            Err.error(titulo, msj);
        }
        return false;
    }
    protected boolean msjError(final String titulo, final String mensaje) {
        return _msjError(titulo, mensaje, null);
    }
    protected boolean msjError(final String titulo, final String mensaje, Exception e) {
        return _msjError(titulo, mensaje, e);
    }
    /**
     * The sentinel returns here and below (-1, 0, null, "") let callers return the helper's result
     * directly.
     */
    protected int msjErrorInt(final String titulo, final String mensaje, Exception e) {
        _msjError(titulo, mensaje, e);
        return -1;
    }
    protected int msjError0(final String titulo, final String mensaje, Exception e) {
        _msjError(titulo, mensaje, e);
        return 0;
    }
    protected Cursor msjErrorNull(final String titulo, final String mensaje, Exception e) {
        _msjError(titulo, mensaje, e);
        return null;
    }
    protected String msjErrorStr(final String titulo, final String mensaje, Exception e) {
        _msjError(titulo, mensaje, e);
        return "";
    }
    /**
     * Only "SI" notifies actMensaje, with this code and true. "NO" has no listener here, so a
     * refusal is never reported.
     */
    protected void msjPreguntar(final int codigo, final String titulo, final String mensaje) {
        new Thread() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        new SweetAlertDialog(Actividad.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(titulo)
                            .setContentText(mensaje)
                            .setCancelText("NO")
                            .setConfirmText("SI")
                            .showCancelButton(true)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    actMensaje.notificarRespuestaBool(codigo, true);
                                }
                            })
                            .show();
                    }
                });
            }
        }.start();
    }

    protected Activity actividad() { return this; }
}
