package ar.com.velnobex.g2k;

import android.content.Context;

import ar.com.velnobex.refs.EntRef;

public class Contexto {
    
    //para ui y no ui...(como para los popup windows -toast-)
    public static Context getUI(){
        
        // Falls back to the application context when EntRef holds no context.
        if (EntRef.getContexto()!=null)
            return EntRef.getContexto();
        else
            return getNoUI();
    }
            
    public static Context getNoUI(){
        return G2Kmovil.getAppContext();
    }
}
