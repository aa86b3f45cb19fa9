/*
 * An about screen that shows the app and database version status, the owner, company and agent
 * from preferences, and one text block of device, internet, printing, sync-server and antenna
 * details. onCreate inflates the layout and fills the version and detail views before wiring the
 * buttons and the image click that replays an animation from the interpolador table. One button
 * calls Version.descargarVersionTest; another checks the database versions and asks before
 * updating them. A link text and the options menu both lead to the server URL. A voice-to-text
 * event writes the recognized text into the owner field.
 */
package ar.com.velnobex.view.act;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.g2k.Version;
import ar.com.velnobex.gsm.GsmData;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.net.InterNetInfo;
import ar.com.velnobex.print.impreInfo;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefPrefs;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.refs.RefVer;
import ar.com.velnobex.utiles.Plataforma;

public class ActInterSoft extends Actividad {

    ImageView imagen;
    Animation animacion1;
    /**
     * Animation resource ids picked by idAnim, so idAnim must stay within 0..8; with idAnim at 8
     * the last entry, R.anim.overshoot, is used.
     */
    int[] interpolador = {
    R.anim.accelerate,
    R.anim.accelerate_decelerate,
    R.anim.anticipate_overshoot,
    R.anim.anticipate,
    R.anim.bounce,
    R.anim.cycle,
    R.anim.decelerate,
    R.anim.linear,
        R.anim.overshoot};
    /**
     * Only ever set to 8 in onCreate; it is read when the image is clicked, not when the listener
     * is built.
     */
    int idAnim;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.fm_intersoft);
        this.sinActionBar();
        this.setVersion();
        this.setDetalles();
        tratarBotones();
        imagen = (ImageView) findViewById(R.id.imgInterSoft);
        imagen.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The animation is loaded anew on every click, so a later change to idAnim takes
                // effect on the next click.
                animacion1 = AnimationUtils.loadAnimation(ActInterSoft.this, interpolador[idAnim]);
                animacion1.setStartTime(1000);
                imagen.startAnimation(animacion1);

            }
        }));
        // Assigned after the listener is attached; this still works because the listener reads
        // idAnim only when clicked.
        idAnim = 8;

        // Runs EntRef.animaImg with variant 2 on the image once at creation; onResume uses variant
        // 3 each time the screen returns.
        EntRef.animaImg(2, R.id.imgInterSoft);
    }

    private void setVersion() {
        // The layout's tvDeudaCliente view serves here as the label in front of the app version.
        TextView eTexto = (TextView) this.findViewById(R.id.tvDeudaCliente);
        eTexto.setText("G2K m\u00f3vil: ");

        TextView etVersion = (TextView) this.findViewById(R.id.tvISversion);
        // When a newer version exists, the text becomes an HTML download link in red, made
        // clickable by LinkMovementMethod; otherwise the APK revision shows in green.
        if (RefVer.hayVersionNueva()) {
            etVersion.setText(RefVer.htmlDescarga());
            etVersion.setMovementMethod(LinkMovementMethod.getInstance());
            etVersion.setTextColor(Color.RED);
        } else {
            etVersion.setText(RefVer.getAPKconRevision());
            etVersion.setTextColor(Color.GREEN);
        }

        TextView etVersionBD = (TextView) this.findViewById(R.id.tvISversionBD);
        // Mismatched database versions show the differing-versions text in red; matching ones show
        // the plain DB version in green.
        if (!RefTbl.versiones().iguales()) {
            etVersionBD.setText(RefVer.getBDdistintas());
            etVersionBD.setTextColor(Color.RED);
        } else {
            etVersionBD.setText(RefVer.getBd());
            etVersionBD.setTextColor(Color.GREEN);
        }

        TextView etPropietario = (TextView) this.findViewById(R.id.tvISpropietario);
        etPropietario.setText(RefPrefs.getPropietario());

        TextView etEmpresa = (TextView) this.findViewById(R.id.tvISempresa);
        etEmpresa.setText(RefPrefs.getNombreDeEmpresa());

        TextView etAgente = (TextView) this.findViewById(R.id.tvISagente);
        etAgente.setText(RefPrefs.getAgenteStr());
    }

    private void setDetalles() {
        Plataforma p = new Plataforma(true);
        GsmData gsm = new GsmData();
        // Cargar must run before toStr so the antenna section holds loaded data.
        gsm.Cargar();
        String dets = p.getDetalles()
            + "\n\nInternet:\n" + InterNetInfo.get()
            + "\n\nImpresi\u00f3n:\n" + impreInfo.get()
            + "\n\nSincronizaci\u00f3n:\n" + Const.get_URL_SERVER()
            + "\n\nAntena:\n" + gsm.toStr();
        TextView eTexto = (TextView) this.findViewById(R.id.tvISdetalles);
        eTexto.setText(dets);
    }

    private void tratarBotones() {
        Button btn = (Button) this.findViewById(R.id.btnISsalir);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finalizar();
            }
        });
        btn = (Button) this.findViewById(R.id.btnISgotoWeb);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Version.descargarVersionTest();
            }
        });
        btn = (Button) this.findViewById(R.id.btnISComprovarVersion);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setProgressBarIndeterminateVisibility(true);
                setProgressBarVisibility(true);

                // Control de la versión de la BASE de DATOS
                if (!RefTbl.versiones().sonVersionesCorrectasDeBD()) {
                    // The database update runs only when the versions are not correct and the user
                    // answers yes.
                    if (Msj.preguntar("BASE DE DATOS", "\u00bfDesea actualizar ahora la <b>Base de Datos</b>?")) {
                        RefTbl.versiones().controlarVersionesDeBD();
                    }
                }
            }
        });

        // The link text points at the sync server URL; setMovementMethod below is what makes it
        // respond to taps.
        Spanned s = Html.fromHtml("<a href="+Const.get_URL_SERVER()+">Versiones en internet</a>");
        TextView etTexto = (TextView) findViewById(R.id.tvISdescargarVersionDePruebas);
        etTexto.setText(s);
        etTexto.setMovementMethod(LinkMovementMethod.getInstance());

        // Recognized speech replaces the owner text on screen only; nothing here stores it.
        this.setEvento(new OnActividadEvent() {

            @Override
            public void onVozToTexto(String texto) {
                TextView tv = (TextView) findViewById(R.id.tvISpropietario);
                tv.setText(texto);
            }
        });
    }

    /**
     * Reuses the link view by triggering its click; returns true so the menu treats the item as
     * handled.
     */
    private boolean gotoWebInterSoft() {
        TextView et = (TextView) this.findViewById(R.id.tvISdescargarVersionDePruebas);
        et.performClick();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_is, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.mnuIS_Salir:
                return this.finalizar();
            case R.id.mnuIS_VersionDePrueba:
                return this.gotoWebInterSoft();
        }
        return super.onOptionsItemSelected(item);
    }

    private void testAnima(int cual) {
        EntRef.animaImg(cual, R.id.imgInterSoft);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replays animation variant 3 on the image every time the activity resumes.
        this.testAnima(3);
    }
}
