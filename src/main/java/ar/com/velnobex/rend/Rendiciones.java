/*
 * Opens a new settlement by creating a totals record through RendTotales and keeping its id in the
 * id field, which every insert and marking helper below reads. With that id set, pending sales
 * documents grouped by series and payment type, and then pending collections, are copied into
 * ren_documentos. Each copied row is then stamped at its source so later queries skip it. nueva
 * drives the order: totals first, then documents and collections, then the visits table. A failed
 * step stops the chain with false.
 */
package ar.com.velnobex.rend;

import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegRenDocumento;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.g2k.TipoDeDocumento;
import ar.com.velnobex.print.Impresion;
import ar.com.velnobex.refs.RefBD;
import ar.com.velnobex.refs.RefTbl;

public class Rendiciones
{
    /**
     * Holds -1 until cargarTotales stores the new totals id. It keeps that id even if a later step
     * in nueva fails.
     */
    private long id=-1;

    /**
     * Field initializers run before the constructor body, so each construction runs this query. It
     * holds "" when the key has no row or the query throws.
     */
    private String rubro_cigarrillos=getStringDesdeSQL("select valor from sys_configuracion where clave='ID_RUBRO_TABACO'");

    public Rendiciones()
    {

    }

    /**
     * Resetting id first keeps a value from an earlier run from reaching the inserts if
     * cargarTotales fails. The visits table is updated only after documents and collections have
     * all been loaded.
     */
    public boolean nueva()
    {
        id=-1;
        if(!cargarTotales()) return false;
        if(!cargarDocumentos()) return false;
        if(!RefTbl.visitas().setRendicion(id)) return false;
        return true;
    }

    public boolean imprimirId(long id_rend)
    {
        // The printer's own outcome is not checked, so this method reports true whatever happens
        // during printing.
        new Impresion().imprimirRendicion(id_rend);
        return true;
    }

    private boolean cargarTotales()
    {
        RendTotales rend_totales= new RendTotales();
        // A negative id is treated as failure on its own, even when nuevo() reports success.
        if(!rend_totales.nuevo()) return false;
        this.id=rend_totales.getId();
        if(this.id<0) return false;
        return true;
    }

    private String getStringDesdeSQL(String sql)
    {
        // Gives "" on an empty cursor or an exception, and only the first column of the current
        // row is read.
        String ret="";
        Cursor c=null;
        try{
            c=RefBD.getCursorDesdeSQL(sql);
            if(BDutil.cursorOk(c))
                ret=c.getString(0);
           BDutil.cerrarCursor(c);
        }catch(Exception e){
            BDutil.cerrarCursor(c);
        }
        return ret;
    }

    private boolean setRendicionEnDoc(int id_documento,long id_rendicion)
    {
        String ref_actual=RefTbl.docPedCab().getReferencia(id_documento);
        // Only the current reference is escaped. The marker from RendTotales is appended unescaped
        // inside the same quotes, so a reference O'Brien becomes 'O''Brien' followed by the
        // marker.
        String ref_nueva="'"+escaparSql(ref_actual)+RendTotales.getSqlRendicionEnReferencia(id_rendicion)+"'";

        String sql=" update doc_pedidos_cab "+
                  " set referencia="+ref_nueva+
                  " where _id="+id_documento+";";

        if(!RefBD.execSql(sql))
            return false;
        return true;
    }

    private Cursor getCursorDesdeSQL(String sql)
    {
        Cursor ret=null;
        try{
            ret=RefBD.getCursorDesdeSQL(sql);
        }catch(Exception e)
        {
            // Query errors come back as a null cursor instead of an exception, and callers test it
            // with BDutil.cursorOk.
            ret=null;
        }
        return ret;
    }

    // duplica las comillas simples para usar el texto dentro de un literal SQL
    private String escaparSql(String texto)
    {
        // String.valueOf turns a null reference or name into the text "null" instead of throwing.
        return String.valueOf(texto).replace("'","''");
    }

    private Cursor getCursorDeSeries()
    {
        // DISTINCT gives one row per series, and each series gets one pass per payment group in
        // cargarDocumentos.
        String s="select distinct serie "+
                 "from doc_pedidos_cab "+
                 "where referencia "+RendTotales.SQL_SIN_REND_EN_REF+" "+
                 "and "+RendTotales.SQL_TIPO_FAC_PED+" "+
                 "order by serie ";
        return getCursorDesdeSQL(s);
    }

    private Cursor getCursorDeDocsSerieFormaPago(String serie,String f_pago)
    {
        // The column order is fixed, because insertarDocsDeSerieFormaDePago reads indices 0 to 6
        // and takes _id from 6. forma_pago is concatenated without quotes, so the caller's value
        // must already be SQL literal text.
        String s="select fecha, forma_pago, rig, cliente, denominacion, liquido, _id "+
                 "from ver_pedidos_cab "+
                 "where "+RendTotales.SQL_TIPO_FAC_PED+" "+
                 "and serie='"+serie+"' "+
                 "and forma_pago="+f_pago+" "+
                 "and referencia "+RendTotales.SQL_SIN_REND_EN_REF+" ";
        return getCursorDesdeSQL(s);
    }

    private Cursor getCursorDeDocsSerieEnCtaCte(String serie)
    {
        // The current-account group is everything except the cash and partial payment forms, so
        // the three groups cover each payment form without overlap.
        String s="select fecha, forma_pago, rig, cliente, denominacion, liquido, _id "+
                 "from ver_pedidos_cab "+
                 "where "+RendTotales.SQL_TIPO_FAC_PED+" "+
                 "and serie='"+serie+"' "+
                 "and forma_pago<>"+RendTotales.SQL_CON+" "+//eliminar los de contado
                 "and forma_pago<>"+RendTotales.SQL_PAR+" "+//eliminar los parciales
                 "and referencia "+RendTotales.SQL_SIN_REND_EN_REF+" ";
        return getCursorDesdeSQL(s);
    }

    private boolean insertarDocsDeSerieFormaDePago(String titulo,String serie,String f_pago)
    {
        String s="";
        Cursor c=null;
        boolean ret=true;
        try{
            // An empty f_pago picks the current-account query; any other value is matched directly
            // as the payment form.
            if(f_pago.equals(""))
            {
                c=getCursorDeDocsSerieEnCtaCte(serie);
            }else{
                c=getCursorDeDocsSerieFormaPago(serie,f_pago);
            }

            // A series with no rows for this payment group counts as success.
            if( !BDutil.cursorOk(c) ) return true;

            while(!c.isAfterLast())
            {
        	    long id_doc=c.getInt(6);
        	    
        	    // The tobacco and miscellaneous subtotals come per document from the detail table.
        	    double tot_tab=RefTbl.docPedDet().getToatalDeCigarrillosDeId(id_doc);        	    
        	    double tot_var=RefTbl.docPedDet().getToatalDeVariosDeId(id_doc);

        	    RegRenDocumento r_doc=new RegRenDocumento();
        	    r_doc.id_rendicion.set(id);
        	    r_doc.titulo.set(titulo);
        	    r_doc.fecha.set(c.getString(0));
        	    r_doc.f_pago.set(c.getString(1));
        	    r_doc.serie.set(serie);
        	    r_doc.rig.set(c.getInt(2));
        	    r_doc.cli_cliente.set(c.getInt(3));
        	    r_doc.cli_nombre.set(c.getString(4));
        	    r_doc.total.set(c.getDouble(5));
        	    r_doc.tot_tab.set(tot_tab);
        	    r_doc.tot_var.set(tot_var);
        	    r_doc.aux_1.set(RendTotales.DOC);
        	    r_doc.aux_2.set("");
        	    r_doc.aux_3.set("");
        	    
        	    
                // A failed insert sets the result to false, but the loop still goes on to the
                // remaining documents. A failed mark is only reported and does not change the
                // result.
                if( RefTbl.renDocumentos().insertar(r_doc) == -1)
                    ret=false;
                else
                    if(!setRendicionEnDoc(c.getInt(6), id))
                    {
                       Err.error("Actualizar Documento","No se pudo marcar el documento con la rendición actual:_"+id+".");
                    }

                c.moveToNext();
            }
        }catch(Exception e)
        {
           Err.error("RENDICIONES","Insertando documentos de serie, forma de pago\n"+s,e);
           return ret;
        }finally
        {
            BDutil.cerrarCursor(c);
        }

        return ret;
    }

    private boolean setRendicionEnCobro(int id_cobro,long id_rendicion)
    {
        String sql=" update cli_cobros "+
                  " set rendicion="+id_rendicion+
                  " where _id="+id_cobro+";";

        if(!RefBD.execSql(sql))
            return false;
        return true;
    }

    private Cursor getCursorDeCobros()
    {
        // The left join can repeat a collection if a client number appears twice in cli_clientes.
        // Grouping by cob._id keeps one row per collection. A rendicion of -1 marks a collection
        // not yet settled.
        String s="select cob.fecha, cob.tipo, cob.serie, cob.rig, cob.cliente, cli.denominacion, cob.pago, cob.origen, cob.ric, cob._id "+
                 "from cli_cobros cob "+
                 "left join cli_clientes cli on (cli.cliente=cob.cliente) "+
                 "where cob.rendicion=-1 "+
                 "group by cob._id "+
                 "";
        return getCursorDesdeSQL(s);
    }

    private Cursor getCursorDeCobrosDeGestion()
    {
        String s="select cob.fecha, cob.tipo, cob.serie, cob.rig, cob.cliente, cli.denominacion, cob.pago, cob.origen, cob.ric, cob._id "+
                 "from cli_cobros cob "+
                 "left join cli_clientes cli on (cli.cliente=cob.cliente) "+
                 "where cob.rendicion=-1 "+
                 "and cob.ric<>0 "+//que sean de gestion
                 "group by cob._id "+
                 "";
        return getCursorDesdeSQL(s);
    }
    
    private Cursor getCursorDeCobrosDeDispositivo()
    {
        String s="select cob.fecha, cob.tipo, cob.serie, cob.rig, cob.cliente, cli.denominacion, cob.pago, cob.origen, cob.ric, cob._id "+
                 "from cli_cobros cob "+
                 "left join cli_clientes cli on (cli.cliente=cob.cliente) "+
                 "where cob.rendicion=-1 "+
                 "and cob.ric=0 "+//que sean de dispositivo
                 "group by cob._id "+
                 "";
        return getCursorDesdeSQL(s);
    }
    
    
    
    /**
     * Management collections (ric not 0) are inserted before device collections (ric 0). No
     * management rows still leads to the device pass, but an exception in the first pass returns
     * false before the device pass runs, and one in the device pass also gives false. Column 7
     * (origen) goes to aux_1 and column 8 (ric) to aux_2.
     */
    private boolean insertarCobros()
    {
        String s="";
        Cursor c = null;
        boolean ret = true;
        try
        {
            c=getCursorDeCobrosDeGestion();
            // sin cobros de gestion se sigue con los de dispositivo
            if(BDutil.cursorOk(c))
            while(!c.isAfterLast())
            {
                s="INSERT INTO ren_documentos(id_rendicion,titulo,fecha,f_pago,serie,rig,cli_cliente,cli_nombre,total,aux_1,aux_2,aux_3)"+
                "VALUES("+id+",'"+"Cobranzas de gestion"+"','"+c.getString(0)+"','"+c.getString(1)+"','"+
                c.getString(2)+"',"+c.getInt(3)+","+c.getInt(4)+",'"+escaparSql(c.getString(5))+"',"+c.getDouble(6)+",'"+
                c.getString(7)+"','"+c.getString(8)+"','"+
                "');";

                if( !RefBD.execSql(s))
                    ret=false;
                else
                    if(!setRendicionEnCobro(c.getInt(9), id))
                    {
                       Err.error("Actualizar Cobro","No se pudo marcar el cobro con la rendición actual:_"+id+"."
                              );
                    }
                
                c.moveToNext();
            }
        }catch(Exception e)
        {
           Err.error("RENDICIONES","Insertando cobros\n"+s,e);
           return false;
        }finally
        {
           BDutil.cerrarCursor(c);
        }
        
        try
        {
           c =getCursorDeCobrosDeDispositivo();
           
           // If there are no device collections, the method returns the result of the management
           // pass unchanged.
           if(!BDutil.cursorOk(c)) return ret;
            
            while(!c.isAfterLast())
            {
                s="INSERT INTO ren_documentos(id_rendicion,titulo,fecha,f_pago,serie,rig,cli_cliente,cli_nombre,total,aux_1,aux_2,aux_3)"+
                "VALUES("+id+",'"+"Cobranzas de dispositivo"+"','"+c.getString(0)+"','"+c.getString(1)+"','"+
                c.getString(2)+"',"+c.getInt(3)+","+c.getInt(4)+",'"+escaparSql(c.getString(5))+"',"+c.getDouble(6)+",'"+
                c.getString(7)+"','"+c.getString(8)+"','"+
                "');";

                if( !RefBD.execSql(s))
                    ret=false;
                else
                    if(!setRendicionEnCobro(c.getInt(9), id))
                    {
                       Err.error("Actualizar Cobro","No se pudo marcar el cobro con la rendición actual:_"+id+"."
                              );
                    }
                
                c.moveToNext();
            }
          
        }catch(Exception e)
        {
            Err.error("RENDICIONES","Insertando cobros\n"+s,e);            
            ret=false;
        }finally
        {
            BDutil.cerrarCursor(c);
        }
        
        return ret;
    }

    private String tituloDeTipoDeDoc()
    {
        // For series A this title prefixes the group titles, giving titles such as the plural
        // title followed by " A de contado".
        return TipoDeDocumento.tituloPlural("FAC");
    }

    private boolean cargarDocumentos()
    {
        Cursor c=getCursorDeSeries();
        try{
            // Without pending sales documents, only collections are loaded.
            if( !BDutil.cursorOk(c) )
                return insertarCobros();

            String titulo_fac=tituloDeTipoDeDoc();
            while(!c.isAfterLast())
            {
                if(!insertarDocsDeSerieFormaDePago(titulo_fac+" "+c.getString(0)+" de contado",c.getString(0),RendTotales.SQL_CON))
                    return false;
                c.moveToNext();
            }
            // Rewinding lets the same series cursor drive the next payment group. The result is
            // per series: each series gets all its cash documents, then all its current-account
            // ones, then all its partial ones.
            c.moveToFirst();

            while(!c.isAfterLast())//confiamos en ctacte
            {
                if(!insertarDocsDeSerieFormaDePago(titulo_fac+" "+c.getString(0)+" en cuenta corriente",c.getString(0),""))
                    return false;
                c.moveToNext();
            }
            c.moveToFirst();

            while(!c.isAfterLast())//parciales
            {
        	    if(!insertarDocsDeSerieFormaDePago(titulo_fac+" "+c.getString(0)+" parciales",c.getString(0),RendTotales.SQL_PAR))
                    return false;
                c.moveToNext();
            }

            // Collections are loaded only after all three document passes succeed.
            if(!insertarCobros())
                return false;
        }catch(Exception e){
            // An exception here is reported, and the method still falls through to return true.
            Err.error("RENDICIONES","Cargando documentos",e);
        }finally
        {
            BDutil.cerrarCursor(c);
        }
        return true;
    }

    public long getId()
    {
        // Returns -1 before nueva has created totals.
        return this.id;
    }
}
