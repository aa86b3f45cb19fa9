/*
 * Keeps the selected project and company in Android shared preferences, and loads each project's
 * companies, databases and API addresses from resource string arrays into three fields that line
 * up by index. recargar reads the stored project number. When no number is stored,
 * inicializarProyecto asks the user for a project, the company mode, an agent and a document type,
 * then reloads. seleccionarEmpresa runs recargar and then stores the chosen company's name
 * together with the database and API found at the same index. The static accessors read and write
 * single preference keys, and toBD copies them into the configuration, loading the project
 * defaults only after a first-time setup.
 */
package ar.com.velnobex.prefs;

import ar.com.velnobex.g2k.Agente;
import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.g2k.MultiEmpresas;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.g2k.TipoDeDocumento;
import ar.com.velnobex.g2k.UrlServerApi;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefPrefs;

public class Preferencias extends PreferenciasBase {

    private int backendEmpresa;
    /**
     * Company names of the loaded project; basesDeDatos and apis hold the database name and API
     * address for the company at the same index, so cargarProyecto must load three resource arrays
     * kept in the same order.
     */
    private String[] empresas;
    private String[] basesDeDatos;
    private String[] apis;
    /**
     * Project number as stored under claveProyecto, equal to VALOR_INT_NO_ENCONTRADO until one is
     * chosen; it selects the switch case in recargar and is compared by the esProyecto checks.
     */
    private int proyecto;
    /**
     * True once cargarProyecto has filled the arrays; set false when no project was chosen or when
     * the stored number has no case.
     */
    private boolean cargadas;
    /**
     * Static, so every instance shares it: inicializarProyecto sets it when the user picks a
     * project, and toBD clears it after loading the project defaults. Each new Preferencias also
     * clears it, so toBD has to run before another instance is created or the defaults are not
     * loaded.
     */
    private static boolean theFirstTime = false;

    public Preferencias(){
        theFirstTime = false;
        cargadas = false;
    }
    public int getBackendEmpresa() {
        return backendEmpresa;
    }

    /**
     * Counts by walking the array, so the result equals empresas.length for the arrays loaded by
     * the last recargar.
     */
    private int cantidadDeEmpresas() {
        int cantidad = 0;
        int indice;
        for(indice = 0; indice < empresas.length; indice++){
            cantidad++;
        }
        return cantidad;
    }

    /**
     * The user is asked only when multi-company mode is stored as on and the project has two or
     * more companies; otherwise the stored name or the first company is used.
     */
    private boolean deboSeleccionarEmpresa(){
        return getMultiEmpresas() && cantidadDeEmpresas() > 1;
    }

    public boolean seleccionarEmpresa(){
        String empresa;
        // Reloads first so the company arrays match the stored project; this can start the
        // first-time setup prompts.
        recargar();
        if (deboSeleccionarEmpresa()) {
            empresa = MultiEmpresas.pedir(empresas);
        }else{
            // Without a default, getStr returns VALOR_STR_NO_ENCONTRADO for a missing key, which
            // the next check catches.
            empresa = getStr(claveNombreDeEmpresa());
            if (empresa.equals(VALOR_STR_NO_ENCONTRADO)){
                // Falls back to the project's first company, or to a fixed name when no array is
                // loaded.
                if (empresas!=null){
                    empresa = empresas[0];
                }else{
                    empresa = "InterSoft"; //el default porque no hay
                }
            }
        }
        // Stores the name first, then the database and API looked up by that same name, so all
        // three keys describe one company; e.g. with empresas {A, B} and basesDeDatos {a, b},
        // choosing B stores b.
        setStr(claveNombreDeEmpresa(),empresa);
        setStr(claveNombreDeBD(), baseDeDatosDeEmpresa(empresa));
        setStr(claveURL_SERVER_API(), APIdeEmpresa(empresa));
        // Always true; the results of the three writes are not checked.
        return true;
    }

    /**
     * Linear scan for the first equal name, reading the same position in basesDeDatos; an unknown
     * name or no loaded project yields the resource default database name.
     */
    private String baseDeDatosDeEmpresa(String empresa) {
        String baseDeDatos = getNombreDeBDDefault();
        int indice;
        for (indice = 0; empresas != null && indice < empresas.length; indice++){
            if (empresas[indice].equals(empresa)){
                baseDeDatos = basesDeDatos[indice];
                break;
            }
        }
        return baseDeDatos;
    }

    /**
     * Same lookup as baseDeDatosDeEmpresa but over apis, returning the default API address when
     * the name is not listed.
     */
    private String APIdeEmpresa(String empresa) {
        String api = getUrlServerApiDefault();
        int indice;
        for (indice = 0; empresas != null && indice< empresas.length; indice++){
            if (empresas[indice].equals(empresa)){
                api = apis[indice];
                break;
            }
        }
        return api;
    }

    /**
     * Position of the chosen name in the DATA_PROYECTOS array, which becomes the stored project
     * number; e.g. the third entry gives 2 and selects case 2 in recargar, so that array's order
     * must follow the case numbers. A name not in the list leaves indice at the length and returns
     * -666, the same value as VALOR_INT_NO_ENCONTRADO.
     */
    private int numeroDeProyecto(final String proyecto) {
        final String[] PROYECTOS = proyectos();
        int indice;
        for(indice = 0; indice < PROYECTOS.length; indice++ ){
            if (PROYECTOS[indice].equals(proyecto)){
                break;
            }
        }
        return (indice < PROYECTOS.length ?indice :-666);
    }

    //--------------------------------------------------------------------------------
    //específico del cliente
    //luego, agregar un nuevo método booleano de acuerdo al cliente antes del método
    //recargar(), el cual, está más abajo
    public boolean esProyectoDelBeck() {
        // Each of these checks compares the stored project number with the switch case in recargar
        // that loads that project's arrays, so the number here, the case and the DATA_PROYECTOS
        // position must stay equal.
        return proyecto == 4;
    }

    public boolean esProyectoElTano() {
        return proyecto == 8;
    }

    public boolean esProyectoChabela() {
        return proyecto == 7;
    }

    public boolean esProyectoGA() {
        return proyecto == 5;
    }

    public boolean esProyectoFB() {
        return proyecto == 10;
    }

    public boolean esProyectoCastro() {
        return proyecto == 6;
    }

    public boolean esProyectoLia() {
        return proyecto == 13;
    }
    //especificos del cliente
    public boolean esProyectoDelCarmen() {
        return proyecto == 14;
    }

    public boolean esProyectoOasis() {
        return proyecto == 15;
    }

    public boolean esProyectoCentenario() {
        return proyecto == 16;
    }

    public boolean esProyectoParanaCubiertas() {
        return proyecto == 19;
    }

    public boolean esProyectoCopacho() {
        return proyecto == 20;
    }

    public boolean esProyectoGomDip() {
        return proyecto == 21;
    }

    public boolean esProyectoOrtega() {
        return proyecto == 22;
    }

    public boolean esProyectoMiranda() {
        return proyecto == 23;
    }

    public boolean esProyectoDelbeckTunuyan() {
        return proyecto == 24;
    }

    public boolean esProyectoSanExpPastori() {
        return proyecto == 25;
    }

    /**
     * Called by seleccionarEmpresa and also by inicializarProyecto, so a reload can nest inside
     * the first-time setup.
     */
    public void recargar() {
        // The local copy keeps the value read before setup. When nothing is stored,
        // inicializarProyecto prompts, stores a number and calls recargar again, which loads the
        // arrays, and this outer call then falls to the default branch.
        int proyectoSeleccionado = proyecto = getInt(claveProyecto(), VALOR_INT_NO_ENCONTRADO);
        inicializarProyecto();
        switch (proyectoSeleccionado){
            case 0:
                cargarProyecto(
                        R.array.PROYECTO_INTERSOFT_EMPRESAS,
                        R.array.PROYECTO_INTERSOFT_BDS,
                        R.array.PROYECTO_INTERSOFT_APIS
                );
                // backendEmpresa is a per-project number read through getBackendEmpresa; each case
                // sets it right after loading that project's three arrays.
                backendEmpresa = 10;
                break;
            case 1:
                cargarProyecto(
                        R.array.PROYECTO_BRACEMA_EMPRESAS,
                        R.array.PROYECTO_BRACEMA_BDS,
                        R.array.PROYECTO_BRACEMA_APIS
                );
                backendEmpresa = 10;
                break;
            case 2:
                cargarProyecto(
                        R.array.PROYECTO_SOTO_EMPRESAS,
                        R.array.PROYECTO_SOTO_BDS,
                        R.array.PROYECTO_SOTO_APIS
                );
                backendEmpresa = 5;
                break;
            case 3:
                cargarProyecto(
                        R.array.PROYECTO_DIRMAN_EMPRESAS,
                        R.array.PROYECTO_DIRMAN_BDS,
                        R.array.PROYECTO_DIRMAN_APIS
                );
                backendEmpresa = 6;
                break;
            case 4:
                cargarProyecto(
                        R.array.PROYECTO_DELBECK_EMPRESAS,
                        R.array.PROYECTO_DELBECK_BDS,
                        R.array.PROYECTO_DELBECK_APIS
                );
                backendEmpresa = 7;
                break;
            case 5:
                cargarProyecto(
                        R.array.PROYECTO_GA_EMPRESAS,
                        R.array.PROYECTO_GA_BDS,
                        R.array.PROYECTO_GA_APIS
                );
                backendEmpresa = 10;
                break;
            case 6:
                cargarProyecto(
                        R.array.PROYECTO_CASTRO_EMPRESAS,
                        R.array.PROYECTO_CASTRO_BDS,
                        R.array.PROYECTO_CASTRO_APIS
                );
                backendEmpresa = 2;
                break;
            case 7:
                cargarProyecto(
                        R.array.PROYECTO_CHABELA_EMPRESAS,
                        R.array.PROYECTO_CHABELA_BDS,
                        R.array.PROYECTO_CHABELA_APIS
                );
                backendEmpresa = 10;
                break;
            case 8:
                cargarProyecto(
                        R.array.PROYECTO_EL_TANO_EMPRESAS,
                        R.array.PROYECTO_EL_TANO_BDS,
                        R.array.PROYECTO_EL_TANO_APIS
                );
                backendEmpresa = 10;
                break;
            case 9: // DEMO
                cargarProyecto(
                        R.array.PROYECTO_DEMO_EMPRESAS,
                        R.array.PROYECTO_DEMO_BDS,
                        R.array.PROYECTO_DEMO_APIS
                );
                backendEmpresa = 1;
                break;
            case 10:
                cargarProyecto(
                        R.array.PROYECTO_FB_EMPRESAS,
                        R.array.PROYECTO_FB_BDS,
                        R.array.PROYECTO_FB_APIS
                );
                backendEmpresa = 25;
                break;
            case 11:
                cargarProyecto(
                        R.array.PROYECTO_AGUADO_EMPRESAS,
                        R.array.PROYECTO_AGUADO_BDS,
                        R.array.PROYECTO_AGUADO_APIS
                );
                backendEmpresa = 17;
                break;
            case 12:
                cargarProyecto(
                        R.array.PROYECTO_DONNESTOR_EMPRESAS,
                        R.array.PROYECTO_DONNESTOR_BDS,
                        R.array.PROYECTO_DONNESTOR_APIS
                );
                backendEmpresa = 10;
                break;
            case 13:
                cargarProyecto(
                        R.array.PROYECTO_LIA_EMPRESAS,
                        R.array.PROYECTO_LIA_BDS,
                        R.array.PROYECTO_LIA_APIS
                );
                backendEmpresa = 20;
                break;
            case 14:
                cargarProyecto(
                        R.array.PROYECTO_DELCARMEN_EMPRESAS,
                        R.array.PROYECTO_DELCARMEN_BDS,
                        R.array.PROYECTO_DELCARMEN_APIS
                );
                backendEmpresa = 21;
                break;
            case 15:
                cargarProyecto(
                        R.array.PROYECTO_OASIS_EMPRESAS,
                        R.array.PROYECTO_OASIS_BDS,
                        R.array.PROYECTO_OASIS_APIS
                );
                backendEmpresa = 19;
                break;
            case 16:
                cargarProyecto(
                        R.array.PROYECTO_CENTE_EMPRESAS,
                        R.array.PROYECTO_CENTE_BDS,
                        R.array.PROYECTO_CENTE_APIS
                );
                backendEmpresa = 22;
                break;
            case 17:
                cargarProyecto(
                        R.array.PROYECTO_SAN_EXPEDITO_EMPRESAS,
                        R.array.PROYECTO_SAN_EXPEDITO_BDS,
                        R.array.PROYECTO_SAN_EXPEDITO_APIS
                );
                backendEmpresa = 23;
                break;
            case 18:
                cargarProyecto(
                        R.array.PROYECTO_ALIMENTARIA_EMPRESAS,
                        R.array.PROYECTO_ALIMENTARIA_BDS,
                        R.array.PROYECTO_ALIMENTARIA_APIS
                );
                backendEmpresa = 26;
                break;
            case 19:
                cargarProyecto(
                        R.array.PROYECTO_PARANA_CUB_EMPRESAS,
                        R.array.PROYECTO_PARANA_CUB_BDS,
                        R.array.PROYECTO_PARANA_CUB_APIS
                );
                backendEmpresa = 43;
                break;
            case 20:
                cargarProyecto(
                        R.array.PROYECTO_COPACHO_EMPRESAS,
                        R.array.PROYECTO_COPACHO_BDS,
                        R.array.PROYECTO_COPACHO_APIS
                );
                backendEmpresa = 28;
                break;
            case 21:
                cargarProyecto(
                        R.array.PROYECTO_GOMDIP_EMPRESAS,
                        R.array.PROYECTO_GOMDIP_BDS,
                        R.array.PROYECTO_GOMDIP_APIS
                );
                backendEmpresa = 34;
                break;
            case 22:
                cargarProyecto(
                        R.array.PROYECTO_ORTEGA_EMPRESAS,
                        R.array.PROYECTO_ORTEGA_BDS,
                        R.array.PROYECTO_ORTEGA_APIS
                );
                backendEmpresa = 35;
                break;
            case 23:
                cargarProyecto(
                        R.array.PROYECTO_MIRANDA_EMPRESAS,
                        R.array.PROYECTO_MIRANDA_BDS,
                        R.array.PROYECTO_MIRANDA_APIS
                );
                backendEmpresa = 37;
                break;
            case 24:
                cargarProyecto(
                        R.array.PROYECTO_DELBECK_TUN_EMPRESAS,
                        R.array.PROYECTO_DELBECK_TUN_BDS,
                        R.array.PROYECTO_DELBECK_TUN_APIS
                );
                backendEmpresa = 38;
                break;
            case 25:
                cargarProyecto(
                        R.array.PROYECTO_PASTORI_EMPRESAS,
                        R.array.PROYECTO_PASTORI_BDS,
                        R.array.PROYECTO_PASTORI_APIS
                );
                backendEmpresa = 39;
                break;
            case 26:
                cargarProyecto(
                        R.array.PROYECTO_MORON_EMPRESAS,
                        R.array.PROYECTO_MORON_BDS,
                        R.array.PROYECTO_MORON_APIS
                );
                backendEmpresa = 41;
                break;
            case 27:
                cargarProyecto(
                        R.array.PROYECTO_NATUDIET_EMPRESAS,
                        R.array.PROYECTO_NATUDIET_BDS,
                        R.array.PROYECTO_NATUDIET_APIS
                );
                backendEmpresa = 42;
                break;
            case 28:
                cargarProyecto(
                        R.array.PROYECTO_PUNTO_MEDIO_EMPRESAS,
                        R.array.PROYECTO_PUNTO_MEDIO_BDS,
                        R.array.PROYECTO_PUNTO_MEDIO_APIS
                );
                backendEmpresa = 47;
                break;
            case 29:
                cargarProyecto(
                        R.array.PROYECTO_LA_AUTENTICA_EMPRESAS,
                        R.array.PROYECTO_LA_AUTENTICA_BDS,
                        R.array.PROYECTO_LA_AUTENTICA_APIS
                );
                backendEmpresa = 49;
                break;
            default:
                // When the value read was the not-found sentinel, cargadas keeps what the nested
                // recargar in inicializarProyecto set, which is true if a project was loaded. Any
                // other number without a case, e.g. 30, sets it false and leaves the earlier
                // arrays and backendEmpresa in place.
                cargadas = proyectoSeleccionado == VALOR_INT_NO_ENCONTRADO && cargadas;
                break;
        }
    }

    /**
     * Runs the first-time setup only while no project is stored and does nothing otherwise, which
     * keeps the nested recargar calls from prompting again.
     */
    private void inicializarProyecto() {
        String proyecto = "";
        int proyectoSeleccionado;
        if (this.proyecto == VALOR_INT_NO_ENCONTRADO){
            try {
                proyecto = Msj.seleccionarString(
                        "PROYECTO",
                        Const.getSelProyecto(),
                        proyectos(), ""
                );
                // An empty answer gets one more prompt before giving up.
                if (proyecto.equals("")){
                    // segundo intento
                    proyecto = Msj.seleccionarString(
                            "PROYECTO",
                            Const.getSelProyecto(),
                            proyectos(), ""
                    );
                }
            } catch (Exception excepcion){
                Err.error("inicializarProyecto", "Solicitando proyecto...", excepcion);
            }finally {
                // Also runs after an exception; with no answer it marks the preferences as not
                // loaded and returns before anything is stored, so the next recargar prompts
                // again.
                if (proyecto.equals("")){
                    cargadas = false;
                    return; //debe seleccionar un proyecto
                }
            }
            // Marks the first-time setup so that toBD later loads the project defaults and the API
            // address.
            theFirstTime = true;
            proyectoSeleccionado = numeroDeProyecto(proyecto);
            setInt(claveProyecto(), proyectoSeleccionado);
            // Loads the arrays of the project just stored so that cantidadDeEmpresas and the
            // lookups below can use them.
            recargar();
            boolean multiEmpresas = false;
            // With a single company there is nothing to pick and multi-company mode stays off.
            // With several, the user decides, and choosing single mode also asks for the one
            // company, which is stored with its database and API.
            if (cantidadDeEmpresas() > 1){
                multiEmpresas = MultiEmpresas.pedir();
                if (!multiEmpresas){
                    String empresa = MultiEmpresas.pedir(empresas);
                    setStr(claveNombreDeEmpresa(), empresa);
                    setStr(claveNombreDeBD(), baseDeDatosDeEmpresa(empresa));
                    setStr(claveURL_SERVER_API(), APIdeEmpresa(empresa));
                }
            }
            MultiEmpresas.toPreferencias(multiEmpresas);
            Agente.toPreferencias(Agente.pedir());
            TipoDeDocumento.toPreferencias(TipoDeDocumento.pedir());
            // Reloads once more after all answers are stored.
            recargar();
        }
    }

    /**
     * Names offered during setup; each name's position is its project number.
     */
    private String[] proyectos() {
        return getRecArr(R.array.DATA_PROYECTOS);
    }

    private void cargarProyecto(
            int pEmpresas,
            int pBasesDeDatos,
            int pAPIs
    ) {
        empresas = getRecArr(pEmpresas);
        basesDeDatos = getRecArr(pBasesDeDatos);
        apis = getRecArr(pAPIs);
        cargadas = true;
    }

    public boolean isCargadas() {
        return cargadas;
    }

    /**
     * Server list read from resources, independent of the loaded project.
     */
    public static String[] servidores() {
        return getRecArr(R.array.PROYECTO_SERVIDORES);
    }

    //-------------------------------------------------------
    //PREFERENCIAS
    public static long getAgente() {
        return getLong(claveAgente());
    }
    /**
     * Writes only when the value differs from the stored one and returns whether the read-back
     * matches; an unchanged value returns true without writing.
     */
    public static boolean setAgente(long valor) {
        if (valor != getAgente()) {
            return setLong(claveAgente(),valor);
        }
        return true;
    }
    /**
     * Falls back to the resource default name when the key is missing, while getUrlServerAPI and
     * getTipoDeDocumento return VALOR_STR_NO_ENCONTRADO instead.
     */
    public static String getNombreDeEmpresa() {
        return getStr(claveNombreDeEmpresa(), getNombreDeEmpresaDefault());
    }
    public static String getNombreDeBD() {
        return getStr(claveNombreDeBD(), getNombreDeBDDefault());
    }
    public static String getUrlServerAPI() {
        return getStr(claveURL_SERVER_API());
    }
    public static boolean getMultiEmpresas(){
        return getBool(claveMultiEmpresas());
    }
    public static String getTipoDeDocumento(){
        return getStr(claveTipoDeDocumento());
    }
    public static void setNombreDeEmpresa(final String valor) {
        setStr(claveNombreDeEmpresa(),valor);
    }
    public static void setNombreDeBD(final String valor) {
        setStr(claveNombreDeBD(),valor);
    }
    public static boolean setUrlServerApi(final String valor) {
        return setStr(claveURL_SERVER_API(),valor);
    }
    public static boolean setMultiEmpresas(boolean valor){
        return setBool(claveMultiEmpresas(), valor);
    }
    public static boolean setTipoDeDocumento(String valor){
        return setStr(claveTipoDeDocumento(), valor);
    }

    //---------------------------------------------------------------------
    //METODOS ESTATICOS

    public static String getPathBD(){
        return contexto().getString(R.string.DATA_DB_PATH);
    }

    public static String getNombreDeEmpresaDefault(){
        return contexto().getString(R.string.DATA_EMPRESA_NAME_DEFAULT);
    }

    public static String getNombreDeBDDefault(){
        return contexto().getString(R.string.DATA_DB_NAME_DEFAULT);
    }

    public static String getUrlServerApiDefault(){
        return contexto().getString(R.string.DATA_URL_API_DEFAULT);
    }

    public static String getTipoDeDocumentoDefault() {
        return contexto().getString(R.string.DATA_TIPO_DE_DOC_DEFAULT);
    }

    /**
     * Copies the agent, the company mode and the document type from preferences into the
     * configuration, using the resource default document type when none is stored. The project
     * defaults and the API address are copied only once, after a first-time setup. Always returns
     * true.
     */
    public static boolean toBD() {
        Agente.toConfig(getAgente());
        MultiEmpresas.toConfig(getMultiEmpresas());
        String valor = getTipoDeDocumento();
        if (valor.equals(VALOR_STR_NO_ENCONTRADO)){
            valor = getTipoDeDocumentoDefault();
        }
        TipoDeDocumento.toConfig(valor);
        if (theFirstTime) {
            _cargarConfigDefaultDeProyecto();
            UrlServerApi.toConfig(getUrlServerAPI());
            theFirstTime = false;
        }
        return true;
    }
    /**
     * Loads the defaults for the stored project without asking and ignores the result of
     * Proyectos.cargarConfigDefault.
     */
    private static boolean _cargarConfigDefaultDeProyecto() {
        Proyectos.cargarConfigDefault(
                getInt(claveProyecto(), VALOR_INT_NO_ENCONTRADO)
        );
        return true;
    }


    /**
     * Asks for confirmation, then loads the stored project's defaults and tells the user whether
     * this worked; it also returns true when the user declines.
     */
    public static boolean cargarConfigDefaultDeProyecto() {
        final String NOMBRE_DE_EMPRESA = RefPrefs.getNombreDeEmpresa();
        final String TITULO = "PERFIL DE: " + NOMBRE_DE_EMPRESA;
        if (Msj.preguntar(
                TITULO,
                "¿Seguro desea cargar en la configuración, los valores predefinidos" +
                " para la empresa: " + NOMBRE_DE_EMPRESA + "?."
        )){
            if (
                    Proyectos.cargarConfigDefault(
                            getInt(claveProyecto(), VALOR_INT_NO_ENCONTRADO)
                    )
            ){
                Msj.infoOk(TITULO, "Valores cargados correctamente.");
            }else{
                Msj.alerta(TITULO,"No se han podido cargar los valores correctamente.");
            }
        }
        return true;
    }

    public int getProyecto() {
        return proyecto;
    }
}
