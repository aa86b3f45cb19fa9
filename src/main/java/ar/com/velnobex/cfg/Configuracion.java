package ar.com.velnobex.cfg;

import ar.com.velnobex.g2k.Localizaciones;
import ar.com.velnobex.prefs.Preferencias;
import ar.com.velnobex.print.ImpreConst;
import ar.com.velnobex.srvs.lanza.EscuchaBroadcast;
import ar.com.velnobex.srvs.util.PreferenciasSrv;

public class Configuracion extends ConfigMetodos {

    /**
     * Lee todas las claves de configuración.
     */
    public static void leerTodas() {
        // lee todas las claves
        isDepurando();
        // Each call reads one key so its default is resolved. Several getters also write a value
        // back when the stored one is zero, empty or not accepted: lines in details, print copies,
        // HTTP timeout, document period, collection type, password, last stock sync, printer type
        // and service article code. So this pass repairs the store as well as reading it.
        getNum_ped_a();
        getNum_ped_b();
        getNum_ped_c();
        getNum_fac_a();
        getNum_fac_b();
        getNum_fac_c();
        isCambiar_iva();
        getId_rubro_tabaco();
        getRubro_tabaco();
        getIva_ri();
        getIva_cf();
        getIva_nc();
        getP_recargo_adic();
        getFp_default();
        getIva_default();
        getUds_decimales();
        getUrl_server_api();
        isAuto_env_ped();
        isSel_tarifa();
        isAuto_sync_stk();
        isMuestra_botones();
        isUsarParse();
        getAgente();
        isSel_empresa();
        getTipo_de_documento();
        getLineas_en_detalles();
        getLineas_al_final();
        isImprime_docs();
        getImpre_copias();
        getUds_sel_arts();
        isFac_arts_sin_stk();
        isUsa_tomas_stk();
        isUsa_visitas();
        isImp_rend_detallada();
        getP_stk_reserva();
        getImpre_uds_decimales();
        getTipo_cobro_def();
        isArts_ord_cod_num();
        isArts_ord_alfa();
        isClie_ord_alfa();
        isDoc_c_x_defecto();
        getContrasenia();
        getTime_out_http();
        getUds_redond_mult();
        isToma_stk_auto_dets();
        isUsa_ult_compra();
        isUsa_encuestas();
        isUsa_descuentos();
        getPer_borra_docs();
        isVer_arts_sin_stk();
        getUlt_sync_stk();
        getP_dgr_ib_cigar();
        getV_dgr_minimo();
        isJor_sync_stock();
        isJor_sync_precios();
        isUsa_objetivos();
        isVer_filtro_all();
        isControlarDuplicidad();
        isUsaDescuentoDeGrupo();
        isDepuracionRemota();
        isDisp_de_preparto();
        isClie_ord_prior();
        getImpreTipo();
        // This runs after isClie_ord_alfa above, so that earlier read can still see true. This
        // call is the one that clears alphabetical order when priority order is also on.
        deboOrdenarPorPrioridad();
        isArt_serv_usa();
        getArt_serv_cod();
        getArt_serv_por();
        isPermitirArtsSinTarifa();
        // Here the stored location values are pushed into Localizaciones directly, without the
        // stop and restart of tracking that the location setters do.
        Localizaciones.setPrfLocUsa(isLocUsar());
        Localizaciones.setPrfLocTiempo(getLocTiempo());
        Localizaciones.setPrfLocDistancia(getLocDistancia());

        isAgregaReferencia();

        getImporteMinimoDeVenta();
        isUsaUnidadMinimaDeVenta();

        isUsaCAE();
    }

    /**
     * esImpreRed.
     *
     * @return si se imprime por red
     */
    public static boolean esImpreRed() {
        // getImpreTipo never returns an empty string, because it falls back to TIPO_DEFAULT. The
        // comparison ignores case.
        return getImpreTipo().toString().equalsIgnoreCase(ImpreConst.TIPO_RED);
    }

    /**
     * Debo ordenar por prioridad?
     *
     * @return true si se ordena por prioridad
     */
    public static boolean deboOrdenarPorPrioridad() {
        // Priority order and alphabetical client order are treated as exclusive. When both are on,
        // priority wins and the alphabetical flag is cleared in storage, not just for this call.
        if (isClie_ord_prior() && isClie_ord_alfa()) {
            setClie_ord_alfa(false);
        }
        return isClie_ord_prior();
    }

    /**
     * Num_ped_a.
     *
     * @return the num_ped_a
     */
    public static long getNum_ped_a() {
        // Returns 0 when the key has never been written. The other five document-number getters
        // behave the same way.
        return getNume("NUM_PED_A", 0);
    }

    /**
     * Num_ped_a.
     *
     * @param num_ped_a the num_ped_a to set
     */
    public static void setNum_ped_a(long num_ped_a) {
        setNume("NUM_PED_A", num_ped_a);
    }

    /**
     * Num_ped_b.
     *
     * @return the num_ped_b
     */
    public static long getNum_ped_b() {
        return getNume("NUM_PED_B", 0);
    }

    /**
     * Num_ped_b.
     *
     * @param num_ped_b the num_ped_b to set
     */
    public static void setNum_ped_b(long num_ped_b) {
        setNume("NUM_PED_B", num_ped_b);
    }

    /**
     * Num_ped_c.
     *
     * @return the num_ped_c
     */
    public static long getNum_ped_c() {
        return getNume("NUM_PED_C", 0);
    }

    /**
     * Num_ped_c.
     *
     * @param num_ped_c the num_ped_c to set
     */
    public static void setNum_ped_c(long num_ped_c) {
        setNume("NUM_PED_C", num_ped_c);
    }

    /**
     * Num_fac_a.
     *
     * @return the num_fac_a
     */
    public static long getNum_fac_a() {
        return getNume("NUM_FAC_A", 0);
    }

    /**
     * Num_fac_a.
     *
     * @param num_fac_a the num_fac_a to set
     */
    public static void setNum_fac_a(long num_fac_a) {
        setNume("NUM_FAC_A", num_fac_a);
    }

    /**
     * Num_fac_b.
     *
     * @return the num_fac_b
     */
    public static long getNum_fac_b() {
        return getNume("NUM_FAC_B", 0);
    }

    /**
     * Num_fac_b.
     *
     * @param num_fac_b the num_fac_b to set
     */
    public static void setNum_fac_b(long num_fac_b) {
        setNume("NUM_FAC_B", num_fac_b);
    }

    /**
     * Num_fac_c.
     *
     * @return the num_fac_c
     */
    public static long getNum_fac_c() {
        return getNume("NUM_FAC_C", 0);
    }

    /**
     * Num_fac_c.
     *
     * @param num_fac_c the num_fac_c to set
     */
    public static void setNum_fac_c(long num_fac_c) {
        setNume("NUM_FAC_C", num_fac_c);
    }

    /**
     * Cambiar_iva.
     *
     * @return the cambiar_iva
     */
    public static boolean isCambiar_iva() {
        return getBool("CAMBIAR_IVA", false);
    }

    /**
     * Cambiar_iva.
     *
     * @param cambiar_iva the cambiar_iva to set
     */
    public static void setCambiar_iva(boolean cambiar_iva) {
        setBool("CAMBIAR_IVA", cambiar_iva);
    }

    /**
     * Id_rubro_tabaco.
     *
     * @return the id_rubro_tabaco
     */
    public static int getId_rubro_tabaco() {
        // The stored number is a long. The cast keeps only its low 32 bits, so a value outside the
        // int range comes back wrapped, possibly with a different sign.
        return (int) getNume("ID_RUBRO_TABACO", 1);
    }

    /**
     * Id_rubro_tabaco.
     *
     * @param id_rubro_tabaco the id_rubro_tabaco to set
     */
    public static void setId_rubro_tabaco(int id_rubro_tabaco) {
        setNume("ID_RUBRO_TABACO", id_rubro_tabaco);
    }

    /**
     * Rubro_tabaco.
     *
     * @return the rubro_tabaco
     */
    public static String getRubro_tabaco() {
        return getAlfa("RUBRO_TABACO", "CIGARRILLOS");
    }

    /**
     * Rubro_tabaco.
     *
     * @param rubro_tabaco the rubro_tabaco to set
     */
    public static void setRubro_tabaco(String rubro_tabaco) {
        setAlfa("RUBRO_TABACO", rubro_tabaco);
    }

    /**
     * Iva_ri.
     *
     * @return the iva_ri
     */
    public static String getIva_ri() {
        return getAlfa("IVA_RI", "RI");
    }

    /**
     * Iva_ri.
     *
     * @param iva_ri the iva_ri to set
     */
    public static void setIva_ri(String iva_ri) {
        setAlfa("IVA_RI", iva_ri);
    }

    /**
     * Iva_cf.
     *
     * @return the iva_cf
     */
    public static String getIva_cf() {
        return getAlfa("IVA_CF", "CF");
    }

    /**
     * Iva_cf.
     *
     * @param iva_cf the iva_cf to set
     */
    public static void setIva_cf(String iva_cf) {
        setAlfa("IVA_CF", iva_cf);
    }

    /**
     * Iva_nc.
     *
     * @return the iva_nc
     */
    public static String getIva_nc() {
        return getAlfa("IVA_NC", "NC");
    }

    /**
     * Iva_nc.
     *
     * @param iva_nc the iva_nc to set
     */
    public static void setIva_nc(String iva_nc) {
        setAlfa("IVA_NC", iva_nc);
    }

    /**
     * P_recargo_adic.
     *
     * @return the p_recargo_adic
     */
    public static double getP_recargo_adic() {
        return getDeci("P_RECARGO_ADIC", 0d);
    }

    /**
     * P_recargo_adic.
     *
     * @param p_recargo_adic the p_recargo_adic to set
     */
    public static void setP_recargo_adic(double p_recargo_adic) {
        setDeci("P_RECARGO_ADIC", p_recargo_adic);
    }

    /**
     * Fp_default.
     *
     * @return the fp_default
     */
    public static String getFp_default() {
        return getAlfa("FP_DEFAULT", "CON");
    }

    /**
     * Fp_default.
     *
     * @param fp_default the fp_default to set
     */
    public static void setFp_default(String fp_default) {
        setAlfa("FP_DEFAULT", fp_default);
    }

    /**
     * Iva_default.
     *
     * @return the iva_default
     */
    public static String getIva_default() {
        // The default is empty, and unlike the getters that repair empty values, nothing is
        // written back here.
        return getAlfa("IVA_DEFAULT", "");
    }

    /**
     * Iva_default.
     *
     * @param iva_default the iva_default to set
     */
    public static void setIva_default(String iva_default) {
        setAlfa("IVA_DEFAULT", iva_default);
    }

    /**
     * Uds_decimales.
     *
     * @return the uds_decimales
     */
    public static int getUds_decimales() {
        // The same long-to-int cast applies here and in the other int getters. Values that fit in
        // an int come back unchanged.
        return (int) getNume("UDS_DECIMALES", 0);
    }

    /**
     * Uds_decimales.
     *
     * @param uds_decimales the uds_decimales to set
     */
    public static void setUds_decimales(int uds_decimales) {
        setNume("UDS_DECIMALES", uds_decimales);
    }

    /**
     * Url_server_api.
     *
     * @return the url_server_api
     */
    public static String getUrl_server_api() {
        // The fallback comes from Preferencias rather than a constant here, so an unset key
        // follows whatever that class returns.
        return getAlfa("URL_SERVER_API", Preferencias.getUrlServerApiDefault());
    }

    /**
     * Url_server_api.
     *
     * @param url_server_api the url_server_api to set
     */
    public static void setUrl_server_api(String url_server_api) {
        setAlfa("URL_SERVER_API", url_server_api);
    }

    /**
     * Auto_env_ped.
     *
     * @return the auto_env_ped
     */
    public static boolean isAuto_env_ped() {
        // This flag is on by default, so it stays enabled until something explicitly stores false.
        return getBool("AUTO_ENV_PED", true);
    }

    /**
     * Auto_env_ped.
     *
     * @param auto_env_ped the auto_env_ped to set
     */
    public static void setAuto_env_ped(boolean auto_env_ped) {
        setBool("AUTO_ENV_PED", auto_env_ped);
    }

    /**
     * Sel_tarifa.
     *
     * @return the sel_tarifa
     */
    public static boolean isSel_tarifa() {
        // This flag is on by default when the key has never been written.
        return getBool("SEL_TARIFA", true);
    }

    /**
     * Sel_tarifa.
     *
     * @param sel_tarifa the sel_tarifa to set
     */
    public static void setSel_tarifa(boolean sel_tarifa) {
        setBool("SEL_TARIFA", sel_tarifa);
    }

    /**
     * Auto_sync_stk.
     *
     * @return the auto_sync_stk
     */
    public static boolean isAuto_sync_stk() {
        return getBool("AUTO_SYNC_STK", false);
    }

    /**
     * Auto_sync_stk.
     *
     * @param auto_sync_stk the auto_sync_stk to set
     */
    public static void setAuto_sync_stk(boolean auto_sync_stk) {
        setBool("AUTO_SYNC_STK", auto_sync_stk);
    }

    /**
     * Muestra_botones.
     *
     * @return the muestra_botones
     */
    public static boolean isMuestra_botones() {
        return getBool("MUESTRA_BOTONES", false);
    }

    /**
     * Muestra_botones.
     *
     * @param muestra_botones the muestra_botones to set
     */
    public static void setMuestra_botones(boolean muestra_botones) {
        setBool("MUESTRA_BOTONES", muestra_botones);
    }

    /**
     * UsarParse.
     *
     * @return the usarParse
     */
    public static boolean isUsarParse() {
        return getBool("USAR_PARSE", false);
    }

    /**
     * UsarParse.
     *
     * @param usarParse the usarParse to set
     */
    public static void setUsarParse(boolean usarParse) {
        setBool("USAR_PARSE", usarParse);
    }

    /**
     * Agente.
     *
     * @return the agente
     */
    public static long getAgente() {
        return getNume("AGENTE", 0);
    }

    /**
     * Agente.
     *
     * @param agente the agente to set
     */
    public static void setAgente(long agente) {
        setNume("AGENTE", agente);
    }

    /**
     * Sel_empresa.
     *
     * @return the sel_empresa
     */
    public static boolean isSel_empresa() {
        return getBool("SEL_EMPRESA", false);
    }

    /**
     * Sel_empresa.
     *
     * @param sel_empresa the sel_empresa to set
     */
    public static void setSel_empresa(boolean sel_empresa) {
        setBool("SEL_EMPRESA", sel_empresa);
    }

    /**
     * Tipo_de_documento.
     *
     * @return the tipo_de_documento
     */
    public static String getTipo_de_documento() {
        // The default is empty and is returned as it is, with nothing written back.
        return getAlfa("TIPO_DE_DOCUMENTO", "");
    }

    /**
     * Tipo_de_documento.
     *
     * @param tipo_de_documento the tipo_de_documento to set
     */
    public static void setTipo_de_documento(String tipo_de_documento) {
        setAlfa("TIPO_DE_DOCUMENTO", tipo_de_documento);
    }

    /**
     * Lineas_en_detalles.
     *
     * @return the lineas_en_detalles
     */
    public static int getLineas_en_detalles() {
        // Zero counts as unset: it is replaced by 16 and written back. Negative values are
        // returned unchanged.
        int lineas = (int) getNume("LINEAS_EN_DETALLES", 16);
        if (lineas == 0) {
            lineas = 16;
            setLineas_en_detalles(16);
        }

        return lineas;
    }

    /**
     * Lineas_en_detalles.
     *
     * @param lineas_en_detalles the lineas_en_detalles to set
     */
    public static void setLineas_en_detalles(int lineas_en_detalles) {
        setNume("LINEAS_EN_DETALLES", lineas_en_detalles);
    }

    /**
     * Lineas_al_final.
     *
     * @return the lineas_al_final
     */
    public static int getLineas_al_final() {
        return (int) getNume("LINEAS_AL_FINAL", 5);
    }

    /**
     * Lineas_al_final.
     *
     * @param lineas_al_final the lineas_al_final to set
     */
    public static void setLineas_al_final(int lineas_al_final) {
        setNume("LINEAS_AL_FINAL", lineas_al_final);
    }

    /**
     * Imprime_docs.
     *
     * @return the imprime_docs
     */
    public static boolean isImprime_docs() {
        return getBool("IMPRIME_DOCS", false);
    }

    /**
     * Imprime_docs.
     *
     * @param imprime_docs the imprime_docs to set
     */
    public static void setImprime_docs(boolean imprime_docs) {
        setBool("IMPRIME_DOCS", imprime_docs);
    }

    /**
     * Impre_copias.
     *
     * @return the impre_copias
     */
    public static int getImpre_copias() {
        // Zero copies is replaced by 1 and stored. At least one copy is returned unless a negative
        // value was stored.
        int copias = (int) getNume("IMPRE_COPIAS", 1);
        if (copias == 0) {
            copias = 1;
            setNume("IMPRE_COPIAS", 1);
        }

        return copias;
    }

    /**
     * Impre_copias.
     *
     * @param impre_copias the impre_copias to set
     */
    public static void setImpre_copias(int impre_copias) {
        setNume("IMPRE_COPIAS", impre_copias);
    }

    /**
     * Uds_sel_arts.
     *
     * @return the uds_sel_arts
     */
    public static int getUds_sel_arts() {
        return (int) getNume("UDS_SEL_ARTS", 1);
    }

    /**
     * Uds_sel_arts.
     *
     * @param uds_sel_arts the uds_sel_arts to set
     */
    public static void setUds_sel_arts(int uds_sel_arts) {
        setNume("UDS_SEL_ARTS", uds_sel_arts);
    }

    /**
     * Fac_arts_sin_stk.
     *
     * @return the fac_arts_sin_stk
     */
    public static boolean isFac_arts_sin_stk() {
        return getBool("FAC_ARTS_SIN_STK", false);
    }

    /**
     * Fac_arts_sin_stk.
     *
     * @param fac_arts_sin_stk the fac_arts_sin_stk to set
     */
    public static void setFac_arts_sin_stk(boolean fac_arts_sin_stk) {
        setBool("FAC_ARTS_SIN_STK", fac_arts_sin_stk);
    }

    /**
     * Usa_tomas_stk.
     *
     * @return the usa_tomas_stk
     */
    public static boolean isUsa_tomas_stk() {
        return getBool("USA_TOMAS_STK", false);
    }

    /**
     * Usa_tomas_stk.
     *
     * @param usa_tomas_stk the usa_tomas_stk to set
     */
    public static void setUsa_tomas_stk(boolean usa_tomas_stk) {
        setBool("USA_TOMAS_STK", usa_tomas_stk);
    }

    /**
     * Usa_visitas.
     *
     * @return the usa_visitas
     */
    public static boolean isUsa_visitas() {
        // This flag is on by default when the key has never been written.
        return getBool("USA_VISITAS", true);
    }

    /**
     * Usa_visitas.
     *
     * @param usa_visitas the usa_visitas to set
     */
    public static void setUsa_visitas(boolean usa_visitas) {
        setBool("USA_VISITAS", usa_visitas);
    }

    /**
     * Imp_rend_detallada.
     *
     * @return the imp_rend_detallada
     */
    public static boolean isImp_rend_detallada() {
        return getBool("IMP_REND_DETALLADA", true);
    }

    /**
     * Imp_rend_detallada.
     *
     * @param imp_rend_detallada the imp_rend_detallada to set
     */
    public static void setImp_rend_detallada(boolean imp_rend_detallada) {
        setBool("IMP_REND_DETALLADA", imp_rend_detallada);
    }

    /**
     * P_stk_reserva.
     *
     * @return the p_stk_reserva
     */
    public static double getP_stk_reserva() {
        return getDeci("P_STK_RESERVA", 0d);
    }

    /**
     * P_stk_reserva.
     *
     * @param p_stk_reserva the p_stk_reserva to set
     */
    public static void setP_stk_reserva(double p_stk_reserva) {
        setDeci("P_STK_RESERVA", p_stk_reserva);
    }

    /**
     * Impre_uds_decimales.
     *
     * @return the impre_uds_decimales
     */
    public static int getImpre_uds_decimales() {
        return (int) getNume("IMPRE_UDS_DECIMALES", 2);
    }

    /**
     * Impre_uds_decimales.
     *
     * @param impre_uds_decimales the impre_uds_decimales to set
     */
    public static void setImpre_uds_decimales(int impre_uds_decimales) {
        setNume("IMPRE_UDS_DECIMALES", impre_uds_decimales);
    }

    /**
     * Tipo_cobro_def.
     *
     * @return the tipo_cobro_def
     */
    public static String getTipo_cobro_def() {
        String dflt = "Varios";
        // Only the exact, case-sensitive values Varios and Cigarrillos are accepted. Anything
        // else, empty included, returns Varios and overwrites the stored value with it. For
        // example, a stored "varios" is replaced by "Varios".
        String tipo = getAlfa("TIPO_COBRO_DEF", "Varios");
        if (!tipo.equals("") && (tipo.equals("Varios") || tipo.equals("Cigarrillos"))) {
            dflt = tipo;
        } else {
            setTipo_cobro_def("Varios");
        }

        return dflt;
    }

    /**
     * Tipo_cobro_def.
     *
     * @param tipo_cobro_def the tipo_cobro_def to set
     */
    public static void setTipo_cobro_def(String tipo_cobro_def) {
        setAlfa("TIPO_COBRO_DEF", tipo_cobro_def);
    }

    /**
     * Art_ord_cod_num.
     *
     * @return the art_ord_cod_num
     */
    public static boolean isArts_ord_cod_num() {
        return getBool("ARTS_ORD_COD_NUM", false);
    }

    /**
     * Art_ord_cod_num.
     *
     * @param art_ord_cod_num the art_ord_cod_num to set
     */
    public static void setArts_ord_cod_num(boolean art_ord_cod_num) {
        // Numeric-code and alphabetical article order are kept exclusive, so turning this on first
        // turns the other off. The nested call passes false, so it writes without calling back
        // here. Turning this off leaves the other flag as it was, so both can end up false.
        if (art_ord_cod_num == true) {
            setArts_ord_alfa(false);
        }

        setBool("ARTS_ORD_COD_NUM", art_ord_cod_num);
    }

    /**
     * Art_ord_alfa.
     *
     * @return the art_ord_alfa
     */
    public static boolean isArts_ord_alfa() {
        // Alphabetical article order defaults to true and numeric-code order to false. An unset
        // store therefore already has exactly one of the two on.
        return getBool("ARTS_ORD_ALFA", true);
    }

    /**
     * Art_ord_alfa.
     *
     * @param art_ord_alfa the art_ord_alfa to set
     */
    public static void setArts_ord_alfa(boolean art_ord_alfa) {
        // Same exclusivity as setArts_ord_cod_num, the other way round. The nested call passes
        // false, which ends the mutual calls after one step.
        if (art_ord_alfa == true) {
            setArts_ord_cod_num(false);
        }
        setBool("ARTS_ORD_ALFA", art_ord_alfa);
    }

    /**
     * Clie_ord_alfa.
     *
     * @return the clie_ord_alfa
     */
    public static boolean isClie_ord_alfa() {
        return getBool("CLIE_ORD_ALFA", false);
    }

    /**
     * Clie_ord_alfa.
     *
     * @param clie_ord_alfa the clie_ord_alfa to set
     */
    public static void setClie_ord_alfa(boolean clie_ord_alfa) {
        setBool("CLIE_ORD_ALFA", clie_ord_alfa);
    }

    /**
     * Doc_c_x_defecto.
     *
     * @return the doc_c_x_defecto
     */
    public static boolean isDoc_c_x_defecto() {
        return getBool("DOC_C_X_DEFECTO", false);
    }

    /**
     * Doc_c_x_defecto.
     *
     * @param doc_c_x_defecto the doc_c_x_defecto to set
     */
    public static void setDoc_c_x_defecto(boolean doc_c_x_defecto) {
        setBool("DOC_C_X_DEFECTO", doc_c_x_defecto);
    }

    /**
     * Clave_desbloqueo.
     *
     * @return the clave_desbloqueo
     */
    public static String getContrasenia() {
        String clave = "1";
        // An empty stored value is replaced by "1" and persisted. Any non-empty value is returned
        // exactly as stored.
        String c = getAlfa("CONTRASEÑA", "1");
        if (c.equals("")) {
            setContrasenia("1");
        } else {
            clave = c;
        }

        return clave;
    }

    /**
     * Clave_desbloqueo.
     *
     * @param clave_desbloqueo the clave_desbloqueo to set
     */
    public static void setContrasenia(String clave_desbloqueo) {
        setAlfa("CONTRASEÑA", clave_desbloqueo);
    }

    /**
     * Time_out_http.
     *
     * @return the time_out_http
     */
    public static int getTime_out_http() {
        // A stored zero is replaced by 1 and written back, so this never returns 0.
        int time_out = (int) getNume("TIME_OUT_HTTP", 1);
        if (time_out == 0) {
            setTime_out_http(1);
            time_out = 1;
        }

        return time_out;
    }

    /**
     * Time_out_http.
     *
     * @param time_out_http the time_out_http to set
     */
    public static void setTime_out_http(int time_out_http) {
        setNume("TIME_OUT_HTTP", time_out_http);
    }

    /**
     * Uds_redond_mult.
     *
     * @return the uds_redond_mult
     */
    public static int getUds_redond_mult() {
        int m = (int) getNume("UDS_REDOND_MULT", 0);
        if (m == 0) {
            setUds_redond_mult(0);
            m = 0;
        }

        return m;
    }

    /**
     * Uds_redond_mult.
     *
     * @param uds_redond_mult the uds_redond_mult to set
     */
    public static void setUds_redond_mult(int uds_redond_mult) {
        setNume("UDS_REDOND_MULT", uds_redond_mult);
    }

    /**
     * Toma_stk_auto_dets.
     *
     * @return the toma_stk_auto_dets
     */
    public static boolean isToma_stk_auto_dets() {
        return getBool("TOMA_STK_AUTO_DETS", true);
    }

    /**
     * Toma_stk_auto_dets.
     *
     * @param toma_stk_auto_dets the toma_stk_auto_dets to set
     */
    public static void setToma_stk_auto_dets(boolean toma_stk_auto_dets) {
        setBool("TOMA_STK_AUTO_DETS", toma_stk_auto_dets);
    }

    /**
     * Usa_ult_compra.
     *
     * @return the usa_ult_compra
     */
    public static boolean isUsa_ult_compra() {
        return getBool("USA_ULT_COMPRA", false);
    }

    /**
     * Usa_ult_compra.
     *
     * @param usa_ult_compra the usa_ult_compra to set
     */
    public static void setUsa_ult_compra(boolean usa_ult_compra) {
        setBool("USA_ULT_COMPRA", usa_ult_compra);
    }

    /**
     * Usa_encuestas.
     *
     * @return the usa_encuestas
     */
    public static boolean isUsa_encuestas() {
        return getBool("USA_ENCUESTAS", false);
    }

    /**
     * Usa_encuestas.
     *
     * @param usa_encuestas the usa_encuestas to set
     */
    public static void setUsa_encuestas(boolean usa_encuestas) {
        setBool("USA_ENCUESTAS", usa_encuestas);
    }

    /**
     * Usa_descuentos.
     *
     * @return the usa_descuentos
     */
    public static boolean isUsa_descuentos() {
        return getBool("USA_DESCUENTOS", false);
    }

    /**
     * Usa_descuentos.
     *
     * @param usa_descuentos the usa_descuentos to set
     */
    public static void setUsa_descuentos(boolean usa_descuentos) {
        setBool("USA_DESCUENTOS", usa_descuentos);
    }

    /**
     * Per_borra_docs.
     *
     * @return the per_borra_docs
     */
    public static int getPer_borra_docs() {
        // A stored zero is replaced by 31 and written back, so this never returns 0.
        int per = (int) getNume("PER_BORRA_DOCS", 31);
        if (per == 0) {
            setPer_borra_docs(31);
            per = 31;
        }

        return per;
    }

    /**
     * Per_borra_docs.
     *
     * @param per_borra_docs the per_borra_docs to set
     */
    public static void setPer_borra_docs(int per_borra_docs) {
        setNume("PER_BORRA_DOCS", per_borra_docs);
    }

    /**
     * Ver_arts_sin_stk.
     *
     * @return the ver_arts_sin_stk
     */
    public static boolean isVer_arts_sin_stk() {
        return getBool("VER_ARTS_SIN_STK", true);
    }

    /**
     * Ver_arts_sin_stk.
     *
     * @param ver_arts_sin_stk the ver_arts_sin_stk to set
     */
    public static void setVer_arts_sin_stk(boolean ver_arts_sin_stk) {
        setBool("VER_ARTS_SIN_STK", ver_arts_sin_stk);
    }

    /**
     * Ult_sync_stk.
     *
     * @return the ult_sync_stk
     */
    public static String getUlt_sync_stk() {
        String nun = "Nunca";
        // An empty stored value is replaced by Nunca and written back. Otherwise the stored text
        // is returned as it is.
        String fe = getAlfa("ULT_SYNC_STK", "Nunca");
        if (fe.equals("")) {
            fe = nun;
            setAlfa("ULT_SYNC_STK", nun);
        }

        return fe;
    }

    /**
     * Ult_sync_stk.
     *
     * @param ult_sync_stk the ult_sync_stk to set
     */
    public static void setUlt_sync_stk(String ult_sync_stk) {
        setAlfa("ULT_SYNC_STK", ult_sync_stk);
    }

    /**
     * P_dgr_ib_cigar.
     *
     * @return the p_dgr_ib_cigar
     */
    public static double getP_dgr_ib_cigar() {
        return getDeci("P_DGR_IB_CIGAR", 100d);
    }

    /**
     * P_dgr_ib_cigar.
     *
     * @param p_dgr_ib_cigar the p_dgr_ib_cigar to set
     */
    public static void setP_dgr_ib_cigar(double p_dgr_ib_cigar) {
        setDeci("P_DGR_IB_CIGAR", p_dgr_ib_cigar);
    }

    /**
     * V_dgr_minimo.
     *
     * @return the v_dgr_minimo
     */
    public static double getV_dgr_minimo() {
        return getDeci("V_DGR_MINIMO", 0d);
    }

    /**
     * V_dgr_minimo.
     *
     * @param v_dgr_minimo the v_dgr_minimo to set
     */
    public static void setV_dgr_minimo(double v_dgr_minimo) {
        setDeci("V_DGR_MINIMO", v_dgr_minimo);
    }

    /**
     * Jor_sync_stock.
     *
     * @return the jor_sync_stock
     */
    public static boolean isJor_sync_stock() {
        // Both journey sync flags, this one and the price one, default to true.
        return getBool("JOR_SYNC_STOCK", true);
    }

    /**
     * Jor_sync_stock.
     *
     * @param jor_sync_stock the jor_sync_stock to set
     */
    public static void setJor_sync_stock(boolean jor_sync_stock) {
        setBool("JOR_SYNC_STOCK", jor_sync_stock);
    }

    /**
     * Jor_sync_precios.
     *
     * @return the jor_sync_precios
     */
    public static boolean isJor_sync_precios() {
        return getBool("JOR_SYNC_PRECIOS", true);
    }

    /**
     * Jor_sync_precios.
     *
     * @param jor_sync_precios the jor_sync_precios to set
     */
    public static void setJor_sync_precios(boolean jor_sync_precios) {
        setBool("JOR_SYNC_PRECIOS", jor_sync_precios);
    }

    /**
     * UsaObjetivos.
     *
     * @return the usa_objetivos
     */
    public static boolean isUsa_objetivos() {
        return getBool("USA_OBJETIVOS", false);
    }

    /**
     * UsaObjetivos.
     *
     * @param usa_objetivos the usa_objetivos to set
     */
    public static void setUsa_objetivos(boolean usa_objetivos) {
        setBool("USA_OBJETIVOS", usa_objetivos);
    }

    /**
     * verFiltroAll.
     *
     * @return the ver_filtro_all
     */
    public static boolean isVer_filtro_all() {
        return getBool("VER_FILTRO_ALL", false);
    }

    /**
     * verFiltroAll.
     *
     * @param ver_filtroAll the ver_filtro_all to set
     */
    public static void setVer_filtro_all(boolean ver_filtroAll) {
        setBool("VER_FILTRO_ALL", ver_filtroAll);
    }

    /**
     * controlarDuplicidad.
     *
     * @return the controlarDuplicidad
     */
    public static boolean isControlarDuplicidad() {
        return getBool("CTRL_DUPLICIDAD", false);
    }

    /**
     * controlarDuplicidad.
     *
     * @param controlar the controlarDuplicidad to set
     */
    public static void setControlarDuplicidad(boolean controlar) {
        setBool("CTRL_DUPLICIDAD", controlar);
    }

    /**
     * usaDescuentoDeGrupo.
     */
    public static boolean isUsaDescuentoDeGrupo() {
        return getBool("USA_DESC_GRUPO", false);
    }

    /**
     * usaDescuentoDeGrupo.
     */
    public static void setUsaDescuentoDeGrupo(boolean usaDescuentoDeGrupo) {
        setBool("USA_DESC_GRUPO", usaDescuentoDeGrupo);
    }

    /**
     * depuracionRemota.
     */
    public static boolean isDepuracionRemota() {
        return getBool("DEPURACION_REMOTA", false);
    }

    /**
     * depuracionRemota.
     */
    public static void setDepuracionRemota(boolean depuracionRemota) {
        setBool("DEPURACION_REMOTA", depuracionRemota);
    }

    /**
     * isDisp_de_preparto.
     *
     * @return usa Disposición de Reparto
     */
    public static boolean isDisp_de_preparto() {
        return getBool("DISP_DE_REPARTO", false);
    }

    /**
     * setDisp_de_preparto.
     *
     * @param disp_de_preparto the usa Disposición de Reparto
     */
    public static void setDisp_de_preparto(boolean disp_de_preparto) {
        setBool("DISP_DE_REPARTO", disp_de_preparto);
    }

    /**
     * isClie_ord_prior.
     *
     * @return ordena por prioridad
     */
    public static boolean isClie_ord_prior() {
        return getBool("CLIE_ORD_PRIOR", false);
    }

    /**
     * setClie_ord_prior.
     *
     * @param clie_ord_prior ordena por prioridad
     */
    public static void setClie_ord_prior(boolean clie_ord_prior) {
        setBool("CLIE_ORD_PRIOR", clie_ord_prior);
    }

    /**
     * impreTipo.
     *
     * @return the impreTipo
     */
    public static String getImpreTipo() {
        // An empty stored type falls back to ImpreConst.TIPO_DEFAULT and is written back, so
        // callers such as esImpreRed always get a non-empty value.
        String impreTipo = getAlfa("IMPRE_TIPO", ImpreConst.TIPO_DEFAULT);
        if (impreTipo.equals("")) {
            impreTipo = ImpreConst.TIPO_DEFAULT;
            setImpreTipo(impreTipo);
        }

        return impreTipo;
    }

    /**
     * impreTipo.
     *
     * @param tipo the impreTipo to set
     */
    public static void setImpreTipo(String tipo) {
        setAlfa("IMPRE_TIPO", tipo);
    }

    /**
     * artServUsa.
     *
     * @return the artServUsa
     */
    public static boolean isArt_serv_usa() {
        return getBool("ART_SERV_USA", false);
    }

    /**
     * artServUsa.
     *
     * @param artServUsa the artServUsa to set
     */
    public static void setArt_serv_usa(boolean artServUsa) {
        setBool("ART_SERV_USA", artServUsa);
    }

    /**
     * artServCod.
     *
     * @return the artServCod
     */
    public static String getArt_serv_cod() {
        String cod = "7777";
        // An empty stored code is replaced by 7777 and written back. Any other value is returned
        // as stored.
        String c = getAlfa("ART_SERV_COD", "7777");
        if (c.equals("")) {
            setAlfa("ART_SERV_COD", "7777");
        } else {
            cod = c;
        }

        return cod;
    }

    /**
     * artServCod.
     *
     * @param artServCod the artServCod to set
     */
    public static void setArt_serv_cod(String artServCod) {
        setAlfa("ART_SERV_COD", artServCod);
    }

    /**
     * artServPor.
     *
     * @return the artServPor
     */
    public static double getArt_serv_por() {
        return getDeci("ART_SERV_POR", 0d);
    }

    /**
     * artServPor.
     *
     * @param artServPor the artServPor to set
     */
    public static void setArt_serv_por(double artServPor) {
        setDeci("ART_SERV_POR", artServPor);
    }

    /**
     * depurando.
     *
     * @return true si estoy depurando
     */
    public static boolean isDepurando() {
        return getBool("DEPURANDO", false);
    }

    /**
     * depurando.
     *
     * @param depurando true si estoy depurando
     */
    public static void setDepurando(boolean depurando) {
        setBool("DEPURANDO", depurando);
    }

    /**
     * @return true si permitir vender artículos sin tarifa
     */
    public static boolean isPermitirArtsSinTarifa() {
        // This defaults to true, so selling articles without a tariff is allowed until false is
        // stored.
        return getBool("ART_SIN_TARIFA", true);
    }

    /**
     * @param permitir true para permitir vender artículos sin tarifa
     */
    public static void setPermitirArtsSinTarifa(boolean permitir) {
        setBool("ART_SIN_TARIFA", permitir);
    }

    /**
     * @see EscuchaBroadcast#detenerLocalizacion()
     */
    private static void detenerLocalizacion() {
        EscuchaBroadcast.detenerLocalizacion();
    }

    /**
     * @see EscuchaBroadcast#reIniciarLocalizacion()
     */
    private static void reiniciarLocalizacion() {
        EscuchaBroadcast.reIniciarLocalizacion();
    }

    /**
     * @see ConfigMetodos#getBool(String, boolean)
     */
    public static boolean isLocUsar() {
        return getBool("LOC_USAR", false);
    }

    /**
     * @see ConfigMetodos#setBool(String, boolean)
     */
    public static void setLocUsar(boolean locUsar) {
        // Tracking is stopped before the key changes and restarted in the finally block. This way
        // it restarts even if the write or the Localizaciones update throws.
        try {
            detenerLocalizacion();
            setBool("LOC_USAR", locUsar);
            Localizaciones.setPrfLocUsa(locUsar);
        } finally {
            reiniciarLocalizacion();
        }
    }

    /**
     * @see ConfigMetodos#getNume(String, long)
     */
    public static long getLocTiempo() {
        // Only setLocTiempo applies the seconds-to-milliseconds scaling. This getter returns the
        // stored number as it is, and returns 5 when the key is unset.
        return getNume("LOC_TIEMPO", 5);
    }

    /**
     * @see ConfigMetodos#setNume(String, long)
     */
    public static void setLocTiempo(long locTiempo) {
        try {
            // Tracking stays stopped while the interval changes and is restarted in finally,
            // whatever happens in between.
            detenerLocalizacion();

            // Values under 1000 are taken as seconds and scaled to milliseconds. For example, 5
            // becomes 5000 and 999 becomes 999000. Values of 1000 and above are stored unchanged
            // as milliseconds, and zero stays zero.
            if (locTiempo < 1000) {
                //lo grabo en milisegundos
                locTiempo *= 1000;
            }

            setNume("LOC_TIEMPO", locTiempo);
            // The same millisecond value goes to Localizaciones and to the service timer, so both
            // stay in step with the stored key.
            Localizaciones.setPrfLocTiempo(locTiempo);
            //lo modifico tambien el del cronómetro
            PreferenciasSrv.setTiempoDeCronometro(locTiempo);
        } finally {
            reiniciarLocalizacion();
        }
    }

    /**
     * @see ConfigMetodos#getFloat(String, float)
     */
    public static float getLocDistancia() {
        // Returns 15.0 when the key is unset.
        return getFloat("LOC_DISTANCIA", (float) 15.0);
    }

    /**
     * @see ConfigMetodos#setFloat(String, float)
     */
    public static void setLocDistancia(float locDistancia) {
        try {
            // Tracking is stopped before the distance changes and restarted in finally, even if
            // the write throws.
            detenerLocalizacion();
            setFloat("LOC_DISTANCIA", locDistancia);
            Localizaciones.setPrfLocDistancia(locDistancia);
        } finally {
            reiniciarLocalizacion();
        }
    }

    /**
     * @see ConfigMetodos#getBool(String, boolean)
     */
    public static boolean isAgregaReferencia() {
        return getBool("ADD_REFERENCIA", false);
    }

    /**
     * @see ConfigMetodos#setBool(String, boolean)
     */
    public static boolean setAgregaReferencia(boolean agrega) {
        // Returns whatever setBool reports for this write. The other boolean-returning setters
        // below do the same.
        return setBool("ADD_REFERENCIA", agrega);
    }

    /**
     * Importe de compra mínimo a partir del cual se puede sacar pedido o
     * factura.
     *
     * @return importe a partir del cual se puede sacar pedido o factura
     * @see ConfigMetodos#getFloat(String, float)
     */
    public static float getImporteMinimoDeVenta() {
        return getFloat("IMP_MIN_VTA", 0);
    }

    /**
     * @see ConfigMetodos#setFloat(String, float)
     */
    public static boolean setImporteMinimoDeVenta(float valor) {
        return setFloat("IMP_MIN_VTA", valor);
    }

    /**
     * Debo usar la unidad mínima de venta al realizar el pedido o factura.
     *
     * @return true si la debo usar
     * @see ConfigMetodos#getBool(String, boolean)
     */
    public static boolean isUsaUnidadMinimaDeVenta() {
        return getBool("USA_UND_MIN_VTA", false);
    }

    /**
     * @see ConfigMetodos#setBool(String, boolean)
     */
    public static boolean setUsaUnidadMinimaDeVenta(boolean valor) {
        return setBool("USA_UND_MIN_VTA", valor);
    }

    /**
     * Debo usar la CAE al realizar el pedido o factura.
     *
     * @return true si la debo usar
     * @see ConfigMetodos#getBool(String, boolean)
     */
    public static boolean isUsaCAE() {
        return getBool("USA_CAE", false);
    }

    /**
     * @see ConfigMetodos#setBool(String, boolean)
     */
    public static boolean setUsaCAE(boolean valor) {
        return setBool("USA_CAE", valor);
    }

    /**
     * borrarClavesYaNoUtilizadas.
     */
    private static void borrarClavesYaNoUtilizadas() {
        // None of these keys is read by any getter in this class.
        borrarClave("ANIO_TRABAJO");
        borrarClave("LOCALIZACION");
        borrarClave("LOCALIZACION_OBLIG");
        borrarClave("USAR_LOCALIZACION");
        borrarClave("LOC_CIERRA_GPS");
        borrarClave("ENVIA_LOCALIZACION");
        borrarClave("LOCALIZA_MARGEN");
    }

}
