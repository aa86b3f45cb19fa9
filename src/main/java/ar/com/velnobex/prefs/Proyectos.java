/*
 * Maps each integer project code to two things: the owner's display name and the loading of that
 * project's default configuration. getPropietario reads codes 0 through 18 from the app's string
 * resources and returns fixed literals for codes 19 through 29. cargarConfigDefault first sets a
 * shared HTTP timeout in Configuracion. It then hands off to the configuration class of the
 * matching project. Codes without a case fall through to a default branch in both switches:
 * "Desconocido" for the owner and false for the configuration.
 */
package ar.com.velnobex.prefs;

import ar.com.velnobex.cfg.ConfSanExpeditoPas;
import ar.com.velnobex.cfg.ConfigAguado;
import ar.com.velnobex.cfg.ConfigAlimentaria;
import ar.com.velnobex.cfg.ConfigBracema;
import ar.com.velnobex.cfg.ConfigCastro;
import ar.com.velnobex.cfg.ConfigCentenario;
import ar.com.velnobex.cfg.ConfigChabela;
import ar.com.velnobex.cfg.ConfigCopacho;
import ar.com.velnobex.cfg.ConfigDelBeck;
import ar.com.velnobex.cfg.ConfigDelBeckTun;
import ar.com.velnobex.cfg.ConfigDelCarmen;
import ar.com.velnobex.cfg.ConfigDemo;
import ar.com.velnobex.cfg.ConfigDirMan;
import ar.com.velnobex.cfg.ConfigDonNestor;
import ar.com.velnobex.cfg.ConfigElTano;
import ar.com.velnobex.cfg.ConfigFB;
import ar.com.velnobex.cfg.ConfigGA;
import ar.com.velnobex.cfg.ConfigGomDip;
import ar.com.velnobex.cfg.ConfigInterSoft;
import ar.com.velnobex.cfg.ConfigLaAutentica;
import ar.com.velnobex.cfg.ConfigLia;
import ar.com.velnobex.cfg.ConfigMiranda;
import ar.com.velnobex.cfg.ConfigMoron;
import ar.com.velnobex.cfg.ConfigNatuDiet;
import ar.com.velnobex.cfg.ConfigOasis;
import ar.com.velnobex.cfg.ConfigOrtega;
import ar.com.velnobex.cfg.ConfigParanaCubiertas;
import ar.com.velnobex.cfg.ConfigPuntoMedio;
import ar.com.velnobex.cfg.ConfigSanExpedito;
import ar.com.velnobex.cfg.ConfigSoto;
import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.EntRef;

public class Proyectos {

    /**
     * Sentinel outside the 0 to 29 range used by the other codes; neither switch has a case for
     * it, so getPropietario returns "Desconocido" and cargarConfigDefault returns false for it.
     */
    public static final int PROYECTO_NO_DEFINIDO = -666;
    /**
     * The project codes cover 0 to 29, each value used once with no gaps. Adding a project needs a
     * new constant here and a case in both switches, otherwise the new code reaches the default
     * branches.
     */
    public static final int PROYECTO_INTERSOFT = 0;

    public static final int PROYECTO_BRACEMA = 1;
    public static final int PROYECTO_SOTO = 2;
    public static final int PROYECTO_DIRMAN = 3;
    public static final int PROYECTO_DELBECK = 4;
    public static final int PROYECTO_GA = 5;
    public static final int PROYECTO_CASTRO = 6;
    public static final int PROYECTO_CHABELA = 7;
    public static final int PROYECTO_EL_TANO = 8;
    public static final int PROYECTO_DEMO = 9;
    public static final int PROYECTO_FB = 10;
    public static final int PROYECTO_AGUADO = 11;
    public static final int PROYECTO_DONNESTOR = 12;
    public static final int PROYECTO_LIA = 13;
    public static final int PROYECTO_DELCARMEN = 14;
    public static final int PROYECTO_OASIS = 15;
    public static final int PROYECTO_CENTENARIO = 16;
    public static final int PROYECTO_SAN_EXPEDITO = 17;
    public static final int PROYECTO_ALIMENTARIA = 18;
    public static final int PROYECTO_PARANA_CUB = 19;
    public static final int PROYECTO_COPACHO = 20;
    public static final int PROYECTO_GOMDIP = 21;
    public static final int PROYECTO_ORTEGA = 22;
    public static final int PROYECTO_MIRANDA = 23;
    public static final int PROYECTO_DELBECK_TUN = 24;
    public static final int PROYECTO_SAN_EXP_PAS = 25;
    public static final int PROYECTO_MORON = 26;
    public static final int PROYECTO_NATUDIET = 27;
    public static final int PROYECTO_PUNTO_MEDIO = 28;
    public static final int PROYECTO_LA_AUTENTICA = 29;

    /**
     * Returns the owner name for a project code. The result comes either from a string resource or
     * from a literal, depending on which block below the code falls in. The order of the cases
     * does not matter because each case returns directly.
     */
    public static String getPropietario(int proy) {
        switch (proy) {
            case PROYECTO_BRACEMA:
                // Codes 0 through 18 resolve their owner through the context held by EntRef, so
                // that context must be available whenever one of these cases runs.
                return EntRef.getContexto()
                        .getResources()
                        .getString(R.string.PROYECTO_BRACEMA_PROPIETARIO);
            case PROYECTO_SOTO:
                return EntRef.getContexto()
                        .getResources()
                        .getString(R.string.PROYECTO_SOTO_PROPIETARIO);
            case PROYECTO_DIRMAN:
                return EntRef.getContexto()
                        .getResources()
                        .getString(R.string.PROYECTO_DIRMAN_PROPIETARIO);
            case PROYECTO_DELBECK:
                return EntRef.getContexto()
                        .getResources()
                        .getString(R.string.PROYECTO_DELBECK_PROPIETARIO);
            case PROYECTO_GA:
                return EntRef.getContexto()
                        .getResources()
                        .getString(R.string.PROYECTO_GA_PROPIETARIO);
            case PROYECTO_CASTRO:
                return EntRef.getContexto()
                        .getResources()
                        .getString(R.string.PROYECTO_CASTRO_PROPIETARIO);
            case PROYECTO_CHABELA:
                return EntRef.getContexto()
                        .getResources()
                        .getString(R.string.PROYECTO_CHABELA_PROPIETARIO);
            case PROYECTO_EL_TANO:
                return EntRef.getContexto()
                        .getResources()
                        .getString(R.string.PROYECTO_EL_TANO_PROPIETARIO);
            case PROYECTO_DEMO:
                return EntRef.getContexto()
                        .getResources()
                        .getString(R.string.PROYECTO_DEMO_PROPIETARIO);
            case PROYECTO_FB:
                return EntRef.getContexto()
                        .getResources()
                        .getString(R.string.PROYECTO_FB_PROPIETARIO);

            case PROYECTO_AGUADO:
                return EntRef.getContexto()
                        .getResources()
                        .getString(R.string.PROYECTO_AGUADO_PROPIETARIO);
            case PROYECTO_DONNESTOR:
                return EntRef.getContexto()
                        .getResources()
                        .getString(R.string.PROYECTO_DONNESTOR_PROPIETARIO);
            case PROYECTO_LIA:
                return EntRef.getContexto()
                        .getResources()
                        .getString(R.string.PROYECTO_LIA_PROPIETARIO);

            case PROYECTO_INTERSOFT:
                return EntRef.getContexto()
                        .getResources()
                        .getString(R.string.PROYECTO_INTERSOFT_PROPIETARIO);
            case PROYECTO_DELCARMEN:
                return EntRef.getContexto()
                        .getResources()
                        .getString(R.string.PROYECTO_DELCARMEN_PROPIETARIO);
            case PROYECTO_OASIS:
                return EntRef.getContexto()
                        .getResources()
                        .getString(R.string.PROYECTO_OASIS_PROPIETARIO);
            // The key here is PROYECTO_CENTE_PROPIETARIO, which breaks the
            // PROYECTO_<name>_PROPIETARIO pattern of the neighbouring cases; search for this exact
            // key when changing this owner.
            case PROYECTO_CENTENARIO:
                return EntRef.getContexto()
                        .getResources()
                        .getString(R.string.PROYECTO_CENTE_PROPIETARIO);
            case PROYECTO_SAN_EXPEDITO:
                return EntRef.getContexto()
                        .getResources()
                        .getString(R.string.PROYECTO_SAN_EXPEDITO_PROPIETARIO);
            case PROYECTO_ALIMENTARIA:
                return EntRef.getContexto()
                        .getResources()
                        .getString(R.string.PROYECTO_ALIMENTARIA_PROPIETARIO);
            // Codes 19 through 29 return fixed literals instead of resources. They need no context
            // and do not change with the resource set in use.
            case PROYECTO_PARANA_CUB:
                return "Neumaticos del Sur";
            case PROYECTO_COPACHO:
                return "Comercial Alfa";
            case PROYECTO_GOMDIP:
                return "Empresa Beta S.A.";
            case PROYECTO_ORTEGA:
                return "Distribuidora Gamma";
            case PROYECTO_MIRANDA:
                return "Distribuidora Delta";
            case PROYECTO_DELBECK_TUN:
                return "Mayorista Epsilon";
            case PROYECTO_SAN_EXP_PAS:
                return "Comercial Zeta";
            case PROYECTO_MORON:
                return "Distribuidora Eta";
            case PROYECTO_NATUDIET:
                return "Dietetica Theta";
            case PROYECTO_PUNTO_MEDIO:
                return "Almacen Iota";
            case PROYECTO_LA_AUTENTICA:
                return "Comercial Kappa";
            // Example: getPropietario(30) or getPropietario(PROYECTO_NO_DEFINIDO) matches no case
            // and returns this literal, not null.
            default:
                return "Desconocido";
        }
    } /* getPropietario */

    /**
     * Loads the default configuration for a project by calling the static setDefault of the
     * matching configuration class and passing back its boolean result. The default branch returns
     * false for codes it does not know.
     */
    public static boolean cargarConfigDefault(int proy) {
        // The timeout is set before the switch, so it changes even when the code is unknown and
        // the method returns false. If a project's setDefault also sets the timeout, that value
        // wins because it runs after this line.
        Configuracion.setTime_out_http(1);

        switch (proy) {
            case PROYECTO_BRACEMA:
                return ConfigBracema.setDefault();
            case PROYECTO_SOTO:
                return ConfigSoto.setDefault();
            case PROYECTO_DIRMAN:
                return ConfigDirMan.setDefault();
            case PROYECTO_DELBECK:
                return ConfigDelBeck.setDefault();
            case PROYECTO_GA:
                return ConfigGA.setDefault();
            case PROYECTO_CASTRO:
                return ConfigCastro.setDefault();
            case PROYECTO_CHABELA:
                return ConfigChabela.setDefault();
            case PROYECTO_EL_TANO:
                return ConfigElTano.setDefault();
            case PROYECTO_DEMO:
                return ConfigDemo.setDefault();
            case PROYECTO_FB:
                return ConfigFB.setDefault();

            case PROYECTO_AGUADO:
                return ConfigAguado.setDefault();
            case PROYECTO_DONNESTOR:
                return ConfigDonNestor.setDefault();
            case PROYECTO_LIA:
                return ConfigLia.setDefault();

            case PROYECTO_INTERSOFT:
                return ConfigInterSoft.setDefault();
            case PROYECTO_DELCARMEN:
                return ConfigDelCarmen.setDefault();
            case PROYECTO_OASIS:
                return ConfigOasis.setDefault();
            case PROYECTO_CENTENARIO:
                return ConfigCentenario.setDefault();
            case PROYECTO_SAN_EXPEDITO:
                return ConfigSanExpedito.setDefault();
            case PROYECTO_ALIMENTARIA:
                return ConfigAlimentaria.setDefault();
            case PROYECTO_PARANA_CUB:
                return ConfigParanaCubiertas.setDefault();
            case PROYECTO_COPACHO:
                return ConfigCopacho.setDefault();
            case PROYECTO_GOMDIP:
                return ConfigGomDip.setDefault();
            case PROYECTO_ORTEGA:
                return ConfigOrtega.setDefault();
            case PROYECTO_MIRANDA:
                return ConfigMiranda.setDefault();
            case PROYECTO_DELBECK_TUN:
                return ConfigDelBeckTun.setDefault();
            case PROYECTO_SAN_EXP_PAS:
                return ConfSanExpeditoPas.setDefault();
            case PROYECTO_MORON:
                return ConfigMoron.setDefault();
            case PROYECTO_NATUDIET:
                return ConfigNatuDiet.setDefault();
            case PROYECTO_PUNTO_MEDIO:
                return ConfigPuntoMedio.setDefault();
            case PROYECTO_LA_AUTENTICA:
                return ConfigLaAutentica.setDefault();
            // Example: cargarConfigDefault(-666) sets the timeout to 1, finds no case and returns
            // false without calling any configuration class.
            default:
                return false;
        }
    }
}
