/*
 * Opens the debts screen for one client after checking that debt data exists, the client is on
 * file and the workday passes verification. puedoMostrar stores the found client in the static
 * regCli, which both public methods then read, so it must run just before them.
 */
package ar.com.velnobex.g2k;

import android.app.Activity;
import android.os.Bundle;

import ar.com.velnobex.db.reg.RegCliente;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.act.ActDeudas;

/**
 * Muestra las deudas de un cliente
 * G2K
 */
public class Deuda {
    
    private static  RegCliente regCli;
    
    //region PRIVATE 
    private static boolean puedoMostrar(int cliente){
        
        // The checks run in order and stop at the first failure: no debt data, an unknown client
        // (with an info message), or a failed workday check.
        if (!RefTbl.deudas().tieneDatos(true))
            return false;        
        
        regCli = RefTbl.clientes().getRegistroDeCliente(cliente);
        
        if(regCli == null){
            Msj.info("Deudas","El cliente: <b>"+cliente+"</b>, no existe.");
            return false;
        }

        if(!RefTbl.jornadas().verificarJornada(true))            
            return false;
        
        return true;
    }
    
    //endregion
    
    //region PUBLIC
    
    public static boolean verCliente(final Activity desde,int cliente) {
      
        if (!puedoMostrar(cliente))
            return false;

        Bundle data= new Bundle();
        data.putInt(Codigos.KEY_CLIENTES, regCli.cliente.toInt());
        data.putString(Codigos.KEY_NOMBRE, regCli.denominacion.toStr());
        EntRef.mostrarActividadFR(desde, ActDeudas.class, data, Codigos.DEUDAS);
        
        return true;
    }
    
    public static boolean verClientePorReparto(final Activity desde, int cliente){
        
        if (!puedoMostrar(cliente))
            return false;        

        Bundle data= new Bundle();
        data.putInt(Codigos.KEY_CLIENTES, regCli.cliente.toInt());
        data.putString(Codigos.KEY_NOMBRE, regCli.denominacion.toStr());   
        // This flag is the only difference from verCliente; it tells ActDeudas to open in reparto
        // mode.
        data.putBoolean(Codigos.KEY_REPARTO, true);
        EntRef.mostrarActividadFR(desde, ActDeudas.class, data, Codigos.DEUDAS);
        
        return true;
        
    }
    
    //endregion
    
}
