/*
 * Gathers identity data about the device and app into Campo fields. fillDeviceInfo copies the
 * IMEI, the app and database versions, and the owner, company and agent from preferences. The
 * Registro hooks here build no fields, return null for campos, tabla and descripcion, and do
 * nothing on reset, so the record has no table or field list.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefIMEI;
import ar.com.velnobex.refs.RefPrefs;
import ar.com.velnobex.refs.RefVer;

public class RegDispositivo extends Registro {
    public static final String CAMPO_IMEI = "imei";
    public static final String CAMPO_APLICACION = "aplicacion";
    public static final String CAMPO_VER_APK = "ver_apk";
    public static final String CAMPO_VER_BD = "ver_bd";
    public static final String CAMPO_PROPIETARIO = "propietario";
    public static final String CAMPO_EMPRESA = "empresa";
    public static final String CAMPO_AGENTE = "agente";

    public Campo imei;
    public Campo aplicacion;
    public Campo ver_apk;
    public Campo ver_bd;
    public Campo propietario;
    public Campo empresa;
    public Campo agente;

    private void fillDeviceInfo() {
        imei.set(RefIMEI.getImei());
        aplicacion.set("G2K móvil");
        ver_apk.set(RefVer.getAPKconRevision());
        ver_bd.set(RefVer.getBd());
        propietario.set(RefPrefs.getPropietario());
        empresa.set(RefPrefs.getNombreDeEmpresa());
        agente.set(RefPrefs.getAgenteStr());
    }

    @Override
    public void crearCampos() {
    }

    @Override
    public Campo[] campos() {
        return null;
    }

    @Override
    public Tabla tabla() { return null; }

    @Override
    public String condicionClave() {
        return null;
    }

    @Override
    public void reset() {

    }

    @Override
    public String descripcion() {
        return null;
    }
}
