/*
 * Drives the screen where the current sales document, held and persisted through the static helper
 * D, is reviewed and finished. Two tabs split it into a header, with the IVA and payment-form
 * spinners, the advance and debt labels and the save and cancel buttons, and a details list whose
 * adapter exists only while the details tab is showing. Edits go through D; after unit, discount,
 * delete and client changes, refrescarDetalles reloads the list, line count, title and totals.
 * Saving runs a fixed chain in grabar: total and minimum checks, an optional reference, a
 * confirmation, then debt and payment records, stock-take handling and the sync mark, and finally
 * a result handed back for printing or closing.
 */
package ar.com.velnobex.view.act;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TableRow;
import android.widget.TextView;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.reg.RegCobro;
import ar.com.velnobex.db.reg.RegDeuda;
import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.db.reg.RegFormasDePago;
import ar.com.velnobex.db.reg.RegIVA;
import ar.com.velnobex.g2k.ArituloDeServicio;
import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.g2k.D;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.g2k.TipoDeDocumento;
import ar.com.velnobex.g2k.TomaDeStock;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.obj.ObjVolCliDiario;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefPrefs;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Num;
import ar.com.velnobex.view.AdaDocDet;
import ar.com.velnobex.view.OnCambiaDocDet;
import ar.com.velnobex.view.OnListaEvento;

//===== CLASE ====================================================================================
public class ActDocumento extends ActividadNav0
                          implements AdapterView.OnItemSelectedListener {
//===== CAMPOS ===================================================================================
  private Cursor cursorDetalles;
  /**
   * Rows offered by the IVA spinner: all IVA rows, or, when type C documents are the default, only
   * those that fit the client's IVA. onItemSelected reads the chosen mode from this cursor.
   */
  private Cursor cursorIVAs;
  private Spinner comboIVAs;
  /**
   * Payment-form rows behind comboFPGs; onItemSelected reads the chosen code from this cursor.
   */
  private Cursor cursorFPGs;
  private Spinner comboFPGs;
  /**
   * Shows total minus advance; it is visible only under the PAR payment form, and tapping it, like
   * tvAnticipo, asks for the advance again.
   */
  private TextView tvDeuda;
  private TextView tvAnticipo;
  /**
   * Series and number joined by a space, set by showDoc before it calls refrescarDetalles, which
   * puts it in the screen title.
   */
  private String serieNumero = "";
  /**
   * Upper-cased document-type title, or the credit-note title, set by tratarExtras and used as the
   * prefix of the screen title.
   */
  private String titulo = "";
  /**
   * Read once in onCreate from the configuration; it enables the IVA spinner and decides whether
   * onItemSelected passes an IVA change on to D.
   */
  private Boolean puedeCambiarIVA = false;
  /**
   * Null whenever the header tab is current, because cargarListaDeDetalles only builds it on the
   * details tab.
   */
  private AdaDocDet adaptadorDetalles;
  /**
   * True while grabar is saving a stock take: contolarTotal skips its checks,
   * preguntarGrabarImprimir asks the longer question and tratarImpresion is not reached. grabar
   * clears it when a check or the confirmation stops the save and after a completed save.
   */
  private boolean grabandoTomaDeStock;

  /**
   * The options menu passed to onCreateOptionsMenu, kept so inflarMenu can swap the header and
   * details items when the tab changes; null until the platform creates the menu.
   */
  private Menu menu;

  /**
   * Each constant is both the tab tag and its indicator text, so onTabChanged compares against
   * these exact strings, leading space included.
   */
  private final String TAB_CAB = " Cabecera";
  private final String TAB_DET = " Detalles";
  /**
   * Only ever assigned one of the two constants above, which is why cargarListaDeDetalles can
   * compare it by reference.
   */
  private String tabActual;
  //============================================================================================
  private double impAnticipo;
  public double getImpAnticipo() {return impAnticipo;}

  public void setImpAnticipo(double impAnticipo) {
     this.impAnticipo = impAnticipo;
  }
  //============================================================================================
  private long id_deuda;
//===== CONSTRUCTOR ==============================================================================
  public ActDocumento() {
   // The screen opens on the header tab, so the details list is not built until the user moves to
   // the other tab.
   tabActual = TAB_CAB;
  }
  //==========================================================================================
  @Override public void onCreate(Bundle savedInstanceState) {
   super.onCreate(savedInstanceState);
   setContentView(R.layout.fm_documento);   
   //---------------------------------------------------------------------------------------- 
   setTitulo("Nuevo Documento");
   //---------------------------------------------------------------------------------------- 
   impAnticipo = 0;
   // -1 means no debt has been created by this screen; tratarImpresion adds the debt id to its
   // result only when it differs from -1.
   id_deuda       = -1;
   tratarTabs();
   // Read before tratarBotones, because cargarComboIVAs uses it to enable or disable the IVA
   // spinner.
   puedeCambiarIVA = Configuracion.isCambiar_iva();
   tratarBotones();
   // Runs after tratarBotones because showDoc selects rows in the spinners and updates the advance
   // and debt labels that tratarBotones looks up.
   tratarExtras();
   usarIconoVolver(R.drawable.carritonuevo32x32);
   setActionBarFondo(0);
  }
  //==========================================================================================
  private void tratarTabs() {
   final Resources res = getResources();
   final TabHost tabs = (TabHost)findViewById(android.R.id.tabhost);
   // setup is needed before adding tabs when the TabHost comes from a layout instead of a
   // TabActivity.
   tabs.setup();
   TabHost.TabSpec spec = tabs.newTabSpec(TAB_CAB);
   spec.setContent(R.id.tabCabecera);
   spec.setIndicator(TAB_CAB, res.getDrawable(R.drawable.cabecera24x24));
   tabs.addTab(spec);
   spec = tabs.newTabSpec(TAB_DET);
   spec.setContent(R.id.tabDetalles);
   spec.setIndicator(TAB_DET, res.getDrawable(R.drawable.detalles24x24));
   tabs.addTab(spec);
   tabs.setCurrentTab(0);
   // Both tab indicators get a fixed height in pixels.
   tabs.getTabWidget().getChildAt(0).getLayoutParams().height = 96;
   tabs.getTabWidget().getChildAt(1).getLayoutParams().height = 96;

   //======================================================================================== 
   for(int i=0; i < tabs.getTabWidget().getTabCount(); i++) {
    TextView tv = (TextView)tabs.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title);
    tv.setTextColor(getResources().getColor(R.color.Black));

    ImageView iconoTab = (ImageView)tabs.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.icon);
    iconoTab.setVisibility(View.VISIBLE);
    if (i==0) {
     iconoTab.setImageResource(R.drawable.grabar24x24);
    }
   }
   //========================================================================================
   tabs.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#FF2196F3")); //selected
   tabs.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#FFB3B3B3")); //unselected

   //---------------------------------------------------------------------------------------- 
   tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener(){
    @Override public void onTabChanged(String tabId) {
     // tabActual is set before the list is loaded because cargarListaDeDetalles builds nothing
     // unless it names the details tab.
     if (tabId.equals(TAB_DET)) {
      tabActual = TAB_DET;
      cargarListaDeDetalles();
      //====================================================================================
      tabs.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#FF2196F3")); //selected
      tabs.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#FFB3B3B3")); //unselected
      //====================================================================================
     } else {
      tabActual = TAB_CAB;
     //=======================================================================================
      tabs.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#FF2196F3")); //selected
      tabs.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#FFB3B3B3")); //unselected
     }    	 
     // Each tab change rebuilds the options menu for the tab now showing.
     inflarMenu();
    }
   });
  //---------------------------------------------------------------------------------------- 
  }
  //==========================================================================================
  private String elLaTitulo() {
   // Credit notes get their own article and title; every other type takes them from
   // TipoDeDocumento. grabar and cambiarSynEn0 put this text in their failure messages.
   if (D.getCabecera().esNC()) return "la Nota de Cr\u00e9dito";
   return TipoDeDocumento.ElLaTitulo(D.getTipo());
  }
  //==========================================================================================
  private boolean contolarTotal() {
   // Stock takes carry no amount, so none of the checks below apply to them.
   if (grabandoTomaDeStock) return true;    
   // A zero or negative total cannot be saved: the document is offered for cancellation and the
   // save stops whatever the answer.
   if (D.getTotal()<=0) {
    if (cancelarDocumento()) {
    }
    return false;
   }
   final float impMinVta = Configuracion.getImporteMinimoDeVenta();
   // A configured minimum of zero or less turns this check off; with a minimum of 100, a total of
   // 80 is refused and a total of 100 passes.
   if (impMinVta>0) {
    if (D.getTotal()<impMinVta) {
     Msj.alerta("IMPORTE TOTAL", "El importe del documento debe ser mayor o igual a: " + Num.moneda(impMinVta));
     return false;
    }
   }
   // The last word belongs to the client's daily volume object, built from the client number; its
   // verification result is returned as is.
   final ObjVolCliDiario objVolCliDiario = new ObjVolCliDiario(D.getCliente().cliente.toInt());
   return objVolCliDiario.verificarCumplido();
  }
  //==========================================================================================
  private boolean preguntarGrabarImprimir() {
   String mensaje;
   try {
    // When documents are printed the question leaves out the client name; when they are not, or
    // for a stock take, the client is named too. Both texts carry HTML line breaks and bold for
    // Msj.
    if (Configuracion.isImprime_docs() && !grabandoTomaDeStock) {
     mensaje =
      "\u00bfDesea finalizar<br>" +
       "<b>"+TipoDeDocumento.ElLa(D.getTipo())+" "+D.docDesc()+"</b>?.";
    } else {
     mensaje =
      "\u00bfSeguro desea finalizar<br>" +
      "<b>"+TipoDeDocumento.ElLa(D.getTipo())+" "+D.docDesc()+"</b>"+
      "<br>de: <b>"+D.getDenominacion()+"</b>?.";
    }
    //-----------------------------------------------------------------------------------------
    if (D.hayObjCobPendientes(D.getCliente().cliente.toInt())) {
     final String s_cantPend = Num.fmtCantidad(D.cantObjCobPendientes(D.getCliente().cliente.toInt()),
                                               "art\u00edculo", "pendiente");
     mensaje = "Objetivos de cobertura: hay "+s_cantPend+".\n"+mensaje;
    }
   } catch(Exception e) {
    // An exception is reported, and whatever Err.error returns becomes the answer, so the question
    // is never shown.
    return Err.error("Documento", "Preguntar grabar+imprimir", e);
   }
   // The user's answer is returned; grabar stops the save when it is false.
   return Msj.preguntar(
           "GRABAR "+TipoDeDocumento.titulo(D.getTipo()).toUpperCase(), mensaje);
  }
  //==========================================================================================
  private boolean tratarTomaDeStock() {
   try {
    // For a stock take, a failed update of the last stock take is only reported; the user then
    // chooses between turning it into an invoice and closing the screen with RESULT_OK.
    if (D.esTomaDeStock()) {
     if (!TomaDeStock.actualizarUltimaTomaDeStock()) {
      Err.error("ULTIMA TOMA DE STK", Const.ERR_ULTIMA_TOMA_STK);
     }
     if (Msj.preguntar("FACTURAR", "Desea utilizar la toma de stock actual en una nueva factura ?")) {
      // When the conversion succeeds, tratarExtras redraws the screen for the invoice and the
      // screen stays open for further editing.
      if (D.convertirEnFactura()) {
       tratarExtras();    	
      }
     } else {
      finalizar(RESULT_OK);
     }
    } else {
     // For other documents, when stock takes are in use, the last purchase is updated; a failure
     // is reported and the method still returns true.
     if (Configuracion.isUsa_tomas_stk()) {
      if (!TomaDeStock.actualizarUltimaCompra()) Err.error("ULTIMA COMPRA", Const.ERR_ULTIMA_COMPRA);      
     }
    }
    
   } catch(Exception e) {
    // Only an exception makes this step fail; the result of the report is returned.
    return Err.error("Documento", "tratando toma de stock", e);
   }
   return true;
  }
   //=========================================================================================
  private boolean cambiarSynEn0() {
   try {
    // D.setSync0 is tried up to three times; only when all three fail is the user told to mark the
    // document by hand, and the report's result returned.
    if (!D.setSync0()) {
     if (!D.setSync0()) {
      if (!D.setSync0()) {
       return Err.error("Marcar sync en 0", "No se ha podido marcar el campo sync en 0 para que "+
              elLaTitulo()+" sea autoenviado.\nDeber? hacerlo manualmente.");
      }
     }
    }
   } catch(Exception e) {
    return Err.error("Documento", "Marcar sync en 0", e);
   }
   return true;
  }
  //==========================================================================================
  private boolean marcarObjCobertura() {
   // Skipped for stock takes and when coverage objectives are turned off; a marking failure is
   // reported, and true is returned in every case.
   if (D.esTomaDeStock()) return true;
   if (!Configuracion.isUsa_objetivos()) return true;
   if (!D.getObjCobertura().marcarObjsDeDocActual()) {
    Err.error("Marcar Obj. Cobertura","No se han podido marcar correctamente los objetivos de cobertura del cliente.");
   }
   return true;
  }
  //==========================================================================================
  private boolean tratarImpresion() {
   try {
    // With CAE in use, the result carries the document id and a cae flag and the screen closes,
    // whatever the printing setting.
    if (Configuracion.isUsaCAE()) {
     //-CAE---------------------------------------------------------------------------------
     final long id = D.getId();
     final Intent data = new Intent();
     data.putExtra("id", id);
     data.putExtra("cae", true);  
     setResult(RESULT_OK,data);
     finish();
    } else {
     // grabar clears grabandoTomaDeStock before calling here, so on that path only the printing
     // setting decides. Without printing, false tells grabar to close the screen itself.
     if (Configuracion.isImprime_docs() && !grabandoTomaDeStock) {
      final Intent data = new Intent();
      data.putExtra("id", D.getId());
      // For that one project, the id of a debt created by this save is added as id_deu.
      if(RefPrefs.get().esProyectoElTano()) {
       if(id_deuda!=-1)data.putExtra("id_deu", id_deuda);
      }
      setResult(RESULT_OK,data);
      finish();
     } else {
      return false;
     }
    }
   } catch(Exception e) {
    return Err.error("Documento", "tratando impresion", e);
   }
   return true;
  }
  //==========================================================================================
  private void agregarReferencia() {
   // Runs only when references are enabled; the user is asked first, then types the text, which D
   // stores on the document.
   if (!Configuracion.isAgregaReferencia()) return;
   if(Msj.preguntar("REFERENCIA", "\u00bfDesea escribir alguna referencia adicional para "+
                       "<br>"+
                       "<b>"+TipoDeDocumento.ElLa(D.getTipo())+" "+D.docDesc()+"</b>"+
                       "<br>de: <b>"+D.getDenominacion()+"</b>?.")) {
    final String referencia = Msj.pedirString("REFERENCIA", "Ingresar la referencia...", "");
    if (referencia!="") D.actualizarReferencia(referencia);
   }
  }
  //==========================================================================================
  /**Grabamos el documento; si no es una toma de stock, pasamos a la impresion.*/
  private boolean grabar(boolean mostrarPantallaImprimir) {
   //---------------------------------------------------------------------------------------- 
   boolean grabado;
   try {
    // Captured once at the start so the later steps know this save is a stock take, even after
    // tratarTomaDeStock converts it into an invoice.
    grabandoTomaDeStock = D.esTomaDeStock(); 
    //verifica el importe total del documento----------------------------------------------
    boolean totalOK = contolarTotal();
    if (!totalOK) {
     grabandoTomaDeStock = false;
     return false;
    }
    // Asked after the total checks and before the confirmation, so a refused total never prompts
    // for a reference.
    agregarReferencia();
    // After confirmation the save itself is tratarDeudaCobro, tratarTomaDeStock and cambiarSynEn0
    // joined with &&, so a false from one skips the ones after it.
    if (!preguntarGrabarImprimir()) {
     grabandoTomaDeStock = false;
     return false;
    }
    //GRABAMOS EL DOCUMENTO------------------------------------------------------------------ 
    grabado = tratarDeudaCobro() && tratarTomaDeStock() && cambiarSynEn0();
   } catch(Exception e) {
    Err.error("Documento", "Grabando documento", e);
    grabado = false;
   } catch(Throwable t) {
    // Errors that are not exceptions are caught as well and simply count as a failed save.
    grabado = false;
   }
   if (!grabado) {
    // A failed save is reported with the document's title, and the result of that report is
    // returned.
    return Err.error("GRABAR DOCUMENTO", elLaTitulo()+" no ha podido ser correctamente finalizado.");
   }
   // Only saves that are not stock takes go on to coverage marking and printing; a stock take has
   // already been closed or converted inside tratarTomaDeStock.
   final boolean imprimir = !grabandoTomaDeStock;
   if (!grabandoTomaDeStock) {
    marcarObjCobertura();
   }
   grabandoTomaDeStock = false;
   if (imprimir) {
    log(">>> Salimos de Grabar Doc.");
    // When tratarImpresion returns false, meaning no printing, the screen closes with RESULT_OK
    // and no data.
    if (!tratarImpresion()) finalizar(RESULT_OK);
   }
   return true;
  }
  //==========================================================================================
  private boolean tratarDeudaCobro() {
   //=========================================================================================
   boolean resultado = true;
   // Only invoices produce debt or payment records; every other type passes straight through with
   // true.
   if (!D.esFactura()) return true;
   try {
    double importeCobro = 0;
    double importeDeuda = 0;
    boolean nuevoCobro = false;
    boolean nuevaDeuda = false;
    //======================================================================================
    if (D.esFormaDePagoContado()) {
     importeCobro = D.getTotal();
     nuevoCobro = true;
    } else if (D.esFormaDePagoParcial()) {
     importeCobro = impAnticipo;
     importeDeuda = D.getTotal() - impAnticipo;
     nuevoCobro = true;
     nuevaDeuda = true;
    } else {
     importeDeuda = D.getTotal();
     nuevaDeuda = true;
    }
    //=======================================================================================
    if(nuevaDeuda) {
     // The debt is written first so its new id can go on the payment of a partial sale. A negative
     // id counts as a failure, but the payment is still attempted.
     final RegDeuda deuda = new RegDeuda();
     deuda.cliente.set(D.getCliente().cliente.toInt());
     deuda.tipo.set(D.getCabecera().tipo.toStr());
     deuda.serie.set(D.getCabecera().serie.toStr());
     deuda.rig.set(D.getCabecera().rig.toLong());
     deuda.fecha.set(D.getCabecera().fecha.toStr());
     deuda.origen.set("Movil");
     deuda.saldo.set(importeDeuda);
     id_deuda = RefTbl.deudas().nuevaDeuda(deuda);
     if (id_deuda<0) {
      resultado = Err.error("REGISTRAR NUEVA DEUDA",
       "La nueva deuda no se ha podido agregar al sistema !!!.");
     }
    }   	
    //======================================================================================
    if (nuevoCobro) {
     // On a cash sale no debt is created here, so the payment carries whatever id_deuda already
     // holds, -1 after onCreate.
     final RegCobro cobro = new RegCobro();
     cobro.pago.set(importeCobro);
     cobro.id_deuda.set(id_deuda);
     cobro.cliente.set(D.getCliente().cliente.toInt());
     cobro.tipo.set(D.getCabecera().tipo.toStr());
     cobro.serie.set(D.getCabecera().serie.toStr());
     cobro.rig.set(D.getCabecera().rig.toLong());
     cobro.fecha.set(D.getCabecera().fecha.toStr());
     // The origin text separates partial-sale payments from automatic cash ones.
     if (D.esFormaDePagoParcial()) {
      cobro.origen.set("Man. PAR CON");
     } else {
      //D.esFormaDePagoParcial() ha sido 'false' => FPG es "CON" 
      cobro.origen.set("Automatico");
     }    
     if (!RefTbl.cobros().nuevoCobro(cobro)) {
      resultado = Err.error("REGISTRAR NUEVO COBRO",
        "El nuevo cobro no se ha podido agregar al sistema !!!.");
     }
    }
    return resultado;
   } catch(Exception e) {
    return Err.error("Documento", "Tratando deudas/cobros", e);
   }
  }
  //===============================================================================
  private void tratarBotones() {   
   //========================================================================================
   comboIVAs = (Spinner)findViewById(R.id.cbxDocIVA);
   // With type C documents as the default, only IVA rows that suit the client's IVA are offered.
   if (Configuracion.isDoc_c_x_defecto()) {
    cursorIVAs = RefTbl.ivas().getCursorParaDocsC(D.getIvaDeCliente());   	 
   } else {
    cursorIVAs = RefTbl.ivas().getCursor();    	 
   }
   cargarComboIVAs();
   //========================================================================================
   comboFPGs = (Spinner)findViewById(R.id.cbxDocFormasDePago);
   cursorFPGs = RefTbl.fPag().getCursor();
   cargarComboFormasDePago();
   tvAnticipo = (TextView)findViewById(R.id.tvDocAnticipo);
   // Both labels open the advance prompt, so the user can change the advance by tapping either
   // amount.
   tvAnticipo.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                    pedirAnticipo();
                                   } 
   });
   tvDeuda = (TextView)findViewById(R.id.tvDocDeuda);
   tvDeuda.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                    pedirAnticipo();
                                   } 
   });
   //========================================================================================
   Button boton = (Button) findViewById(R.id.btnDocGrabar);
   boton.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                  grabar(Configuracion.isImprime_docs()); 
                                 }
   });
   
   //========================================================================================
   boton = (Button) findViewById(R.id.btnDocCancelar);
   boton.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
   	                              cancelarDocumento();
                                 }
  });   
   
   //========================================================================================
   final Button btnBorrar = (Button) findViewById(R.id.btnDocDetBorrar);
   final Button btnAgregar = (Button) findViewById(R.id.btnDocDetAgregar);
   final Button btnEditar = (Button) findViewById(R.id.btnDocDetEditar);
   final Button btnCobPend = (Button) findViewById(R.id.btnDocDetCobPend);

   // One setting controls all four detail buttons; their click handlers are attached only when
   // they are shown, and refrescarDetalles uses the same setting for the footer row.
   final boolean muestra_botones = Configuracion.isMuestra_botones();
   final int visble = (muestra_botones?View.VISIBLE:View.GONE);
   btnBorrar.setVisibility(visble);
   btnAgregar.setVisibility(visble);
   btnEditar.setVisibility(visble);
   btnCobPend.setVisibility(visble);

   if (muestra_botones) {
    	
	  btnBorrar.setOnClickListener(new View.OnClickListener() {
	                                    @Override
	                                    public void onClick(View v) {
	                                     borrarDetalle();
	                                    }
	  });  
	
	  btnAgregar.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                    public void onClick(View v) {
                                    	SeleccionarArticulos();
                                    }
      });
	 
	  btnEditar.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                        // The edit button changes units through D, and the list is
                                        // refreshed only when D reports a change.
                                        if(D.modificarUnidades()) {
                                         Msj.mostrarInfo("unidades modificadas.");
                                         refrescarDetalles();
                                        }
                                       }
	  });
	
	  btnCobPend.setOnClickListener(new View.OnClickListener() {
	                                     @Override
	                                     public void onClick(View v) {
	                                      D.showObjCobPendientes(D.getCliente().cliente.toInt());
	                                     }
	  });
   }
   //========================================================================================
   if (Configuracion.isDisp_de_preparto()) {
    // On pre-delivery devices articles cannot be added, whatever the button setting says.
    btnAgregar.setVisibility(View.GONE);
   }
   //========================================================================================
   if (Configuracion.isUsa_descuentos()) {
    // The discount button is shown and wired only when discounts are in use; otherwise it stays
    // hidden.
    final Button btnDescuento = (Button) findViewById(R.id.btnDocDetDescuento);
    btnDescuento.setVisibility(View.VISIBLE);
    btnDescuento.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                          descuentoEnLinea();
                                         }
    });
   } else {
    final Button btnDescuento = (Button) findViewById(R.id.btnDocDetDescuento);
    btnDescuento.setVisibility(View.GONE);
   }

   // Runs last so stock-take mode can hide controls after the spinners have been loaded.
   mostrarOcultarBotonesPorTomaDeSTK();
  }
  //==========================================================================================
  private void mostrarOcultarBotonesPorTomaDeSTK() {
   final TextView tv = (TextView) findViewById(R.id.tvTarFinEstado);
   final TextView tvTitIVA = (TextView) findViewById(R.id.tvDocTitIVA);
   final TextView tvTotal = (TextView) findViewById(R.id.tvDocTOTAL);
   //----------------------------------------------------------------------------------------
   final Spinner cbxDocFormasDePago = (Spinner) findViewById(R.id.cbxDocFormasDePago);
   final Spinner cbxDocIVA = (Spinner) findViewById(R.id.cbxDocIVA);
   // Stock takes have no IVA, payment form or total, so those controls and the status text are
   // hidden for them and shown for any other document.
   final int visibleToma = D.esTomaDeStock()?View.GONE:View.VISIBLE;
   
   tv.setVisibility(visibleToma);
   tvTitIVA.setVisibility(visibleToma);
   tvTotal.setVisibility(visibleToma);
   cbxDocFormasDePago.setVisibility(visibleToma);
   cbxDocIVA.setVisibility(visibleToma);
   mostrarOcultarAnticipoDeuda();
  }
  //==========================================================================================
  private boolean hayDetalleSeleccionado() {
   // Guard shared by delete, unit edit and discount; it shows a notice and returns false when the
   // adapter has no selected row.
   if(!adaptadorDetalles.haySeleccion()) {
    Msj.info("DETALLES DE DOCUMENTO", "No hay detalle seleccionado.");
    return false;
   }
   return true;
  }
  //==========================================================================================
  private void borrarDetalle() {
   if(!hayDetalleSeleccionado()) return;
   //----------------------------------------------------------------------------------------
   if(D.borrarDetalleSeleccionado()) {
    refrescarDetalles();
   }
  }
  //==========================================================================================
  private void actualizarTotales() {
   final Button btnGrabar = (Button) findViewById(R.id.btnDocGrabar);
   final Button btnCancelar = (Button) findViewById(R.id.btnDocCancelar);   
   //VISIBLE/HIDE BOTON===================================================================================================================
   if (D.getTotal()>0||D.esTomaDeStock()) {
    btnGrabar.setVisibility(Button.VISIBLE);
    btnGrabar.setText("Grabar");
    btnGrabar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.grabar48x48,0,0,0);
    btnCancelar.setText("");
   } else {
    //boton grabar en HIDE
    btnGrabar.setVisibility(Button.GONE);
    btnCancelar.setText("Cancelar");
    btnCancelar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.borrar48x48,0,0,0);
   }
   //=====================================================================================================================================
   final String txtTOTAL = D.getCabecera().getLiquidoStr();
   
   final TextView tvTOTAL = (TextView)findViewById(R.id.tvDocTOTAL);
   tvTOTAL.setText(txtTOTAL);
   tvTOTAL.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
   tvTOTAL.setShadowLayer(0.5f, -1.0f, 1.0f, Color.DKGRAY);
   final TextView tvDetTotal = (TextView)findViewById(R.id.tvDocDetTotal);
   tvDetTotal.setText(txtTOTAL);
   tvDetTotal.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
   tvDetTotal.setShadowLayer(0.5f, -1.0f, 1.0f, Color.LTGRAY);
   
   // Under PAR both labels are recomputed: a total of 500 with an advance of 200 shows a payment
   // of 200 and a debt of 300.
   if (D.getFormaDePago().equals("PAR")) {
    final double deuda = D.getTotal() - impAnticipo;
    tvAnticipo.setText("Cobro " + Num.moneda(impAnticipo));
    tvDeuda.setText("Deuda " + Num.moneda(deuda));
   	 tvAnticipo.setVisibility(View.VISIBLE);
   	 tvDeuda.setVisibility(View.VISIBLE);
   } else {
    tvAnticipo.setVisibility(View.GONE);
    tvDeuda.setVisibility(View.GONE);	 
   }
  }
  //==========================================================================================
  private void modificarUnidades() { 
   if (!hayDetalleSeleccionado()) return;
   // Puts the adapter into edit mode and redraws the list so the selected row shows its units
   // field; the adapter's onAceptar or onCancelar ends this mode.
   adaptadorDetalles.setEnEDICION(true);
   adaptadorDetalles.redibujarLista();   
  }
  //==========================================================================================
  private boolean descuentoEnLinea() {
   // Returns true only when D applied a new discount, which also refreshes the details; the
   // options menu returns this same value.
   if (!Configuracion.isUsa_descuentos()) return false;
   if (!hayDetalleSeleccionado()) return false;
   //----------------------------------------------------------------------------------------
   if (D.modificarDescuento()) {
    Msj.mostrarInfo("Porcentaje de descuento modificado.");
    refrescarDetalles();
    return true;
   }

   return false;
  }
  //==========================================================================================
  private void mostrarOcultarAnticipoDeuda() {
   try {
    // The advance and debt labels apply only to PAR; a failure here is reported instead of thrown.
    if (D.getFormaDePago().equals("PAR")) {
     tvAnticipo.setVisibility(View.VISIBLE);
     tvDeuda.setVisibility(View.VISIBLE);
    } else {
     tvAnticipo.setVisibility(View.GONE);
     tvDeuda.setVisibility(View.GONE);
   	  }
   } catch(Exception e) {
    Err.error("Documento", "Mostrando/ocultando anticipo de deuda", e);
   }
  }
  //==========================================================================================
  private void pedirAnticipo() { 
   // Asks only under PAR, offering the current advance as the default, then redraws both labels; a
   // total of 800 with 250 entered leaves a debt of 550. Label visibility is updated in either
   // case.
   if (D.getFormaDePago().equals("PAR")) {
    impAnticipo = Msj.pedirDoble("Importe de Anticipo", "Ingrese el importe que el " +
                                 "cliente entrega como anticipo de la forma de pago parcial.", impAnticipo);
    final double deuda = D.getTotal() - impAnticipo;
    tvAnticipo.setText("Cobro " + Num.moneda(impAnticipo));
    tvDeuda.setText("Deuda " + Num.moneda(deuda));  
    Msj.mostrarInfo("Presione en el anticipo para cambiarlo...");
   }
   mostrarOcultarAnticipoDeuda();
  }
  //==========================================================================================
  private void tratarExtras() {
   // Credit notes always open on the details list.
   if(D.getCabecera().esNC()) {
    titulo = TipoDeDocumento.titulo("NC");
    D.setMostrarDetalles(true);
   } else {
    titulo = TipoDeDocumento.titulo(D.getTipo()).toUpperCase();	   
   }
   showDoc();
   //----------------------------------------------------------------------------------------
   TabHost tabs = (TabHost)findViewById(android.R.id.tabhost);
   // Tab 0 is set first so the switch to tab 1 counts as a change and onTabChanged fires, which
   // sets tabActual and loads the list.
   tabs.setCurrentTab(0);
   if (D.isMostrarDetalles()) {
    cargarListaDeDetalles();
    tabs.setCurrentTab(1);   	 
   }
  }
  //==========================================================================================
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
   super.onActivityResult(requestCode, resultCode, data);
   // The buttons and spinners are rebuilt on every return, so their cursors and listeners are
   // created again, and the document's IVA and form of payment are selected on the new adapters.
   tratarBotones();
   // Done after tratarBotones because the new adapters start without the document's rows selected.
   seleccionarIVA(D.getIva().id());
   seleccionarFormaDePago(D.getFormaPago().id());
   //----------------------------------------------------------------------------------------
   if(requestCode==11) {
    if(resultCode==RESULT_OK) {
     D.getCliente().fromBundle(data.getExtras());
     cambiarCliente();
    } else {
     Msj.mostrarAlerta("Seleccion de cliente cancelada");
    }
   }
   //----------------------------------------------------------------------------------------
   refrescarDetalles();
  }
  //==========================================================================================
  private void cambiarCliente() {
   // The new client may carry a different IVA, so the IVA spinner is reselected and the whole
   // document redrawn.
   D.cambiarCliente();
   seleccionarIVA(D.getIva().id());
   showDoc();
  }
  //==========================================================================================
  private void showDoc() {
   serieNumero = D.getCabecera().serie.toStr()
   +
   " "
   +
   D.getCabecera().rig.toStr() ;   
   final TextView tvTituloCliente = (TextView)findViewById(R.id.tvDocTitCliente);
   tvTituloCliente.setText(D.getCliente().denominacion.toStr());
   final TextView tvFecha = (TextView)findViewById(R.id.tvDocFecha);
   tvFecha.setText(D.getCabecera().fecha.toStr());
   // These selections can fire onItemSelected; its comparisons with the header keep an unchanged
   // choice from being written back.
   seleccionarIVA(D.getIva().id());
   seleccionarFormaDePago(D.getFormaPago().id());
   refrescarDetalles();
   mostrarOcultarBotonesPorTomaDeSTK();
  }  
  //==========================================================================================
  private void refrescarDetalles() {
   // Service articles are handled before the list is reloaded, except for stock takes.
   if (!D.esTomaDeStock()) ArituloDeServicio.tratar(D.getId());
   cargarListaDeDetalles();
   D.refrescar();
   // The line count is read after D.refrescar and used by the footer, the subtitle and, through
   // actualizarTotales, the totals.
   final String cantLin = D.cantidadDeLineasStr();
   final TableRow trDataPie = (TableRow)findViewById(R.id.trDocDetDataPie);
   final TextView tvFilas = (TextView)findViewById(R.id.tvDocDetLineas);
   //-----------------------------------------------------------------------------------------
   final boolean muestra_data_pie = Configuracion.isMuestra_botones();
   trDataPie.setVisibility(muestra_data_pie?View.VISIBLE:View.GONE);
   if (muestra_data_pie) {
    tvFilas.setText(cantLin);
   }
   //-----------------------------------------------------------------------------------------
   setTitulo(titulo+": "+serieNumero);
   // The title reads titulo, a colon and serieNumero; the subtitle holds the line count in
   // parentheses.
   setSubTitulo(" ("+cantLin+").");
   //-----------------------------------------------------------------------------------------
   actualizarTotales();
  }
  //==========================================================================================
  private boolean seleccionarFormaDePago(long id) {
   // Walks the spinner rows, each a cursor placed on its row, and selects the first whose _id
   // matches. A miss reloads the adapter from cursorFPGs before the single retry below.
   final long count = comboFPGs.getCount();
   for (int i=0;i<count;i++) {
    final Cursor c = (Cursor) comboFPGs.getItemAtPosition(i);
    final long c_id = c.getLong(c.getColumnIndex("_id"));
    if (c_id==id) {
     comboFPGs.setSelection(i, true);
     return true;
    }
   }
   cargarComboFormasDePago();
   // The document's own form of payment is tried once; when it is the one missing, none is selected.
   if (id==D.getFormaPago().id() || !seleccionarFormaDePago(D.getFormaPago().id())) return false;
   return false;
  }
  //==========================================================================================
  private boolean seleccionarIVA(long id) {
   // Same search as seleccionarFormaDePago over the IVA rows; a miss reloads the adapter from
   // cursorIVAs before the single retry below.
   final long count = comboIVAs.getCount();
   for (int i=0;i<count;i++) {
    final Cursor c = (Cursor) comboIVAs.getItemAtPosition(i);
    final long c_id = c.getLong(c.getColumnIndex("_id"));
    if (c_id==id) {
     comboIVAs.setSelection(i, true);
     return true;
    }
   }
   cargarComboIVAs();
   // The document's own IVA is tried once; when it is the one missing, none is selected.
   if (id==D.getIva().id() || !seleccionarIVA(D.getIva().id())) return false;
   return false;
  }
  //==========================================================================================
  private void cargarComboIVAs() {
   //======================================================================================= 
   if (Build.VERSION.SDK_INT < 11) {
    startManagingCursor(cursorIVAs);
   }
   //---------------------------------------------------------------------------------------- 
   final String[] from = new String[] { "titulo" };
   final int[] to = new int[] { android.R.id.text1 };   
   //---------------------------------------------------------------------------------------- 
   final SimpleCursorAdapter adapter = new SimpleCursorAdapter(
                                       this, 
                                       android.R.layout.simple_spinner_item,
                                       cursorIVAs, 
                                       from,
                                       to);
   adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
   comboIVAs.setAdapter(adapter);
   comboIVAs.setOnItemSelectedListener(this);
   // The IVA choice can be locked by configuration; the payment-form spinner has no such lock.
   comboIVAs.setEnabled(puedeCambiarIVA);
  }
  //==========================================================================================
  private void cargarComboFormasDePago() {
   //======================================================================================= 
   if (Build.VERSION.SDK_INT < 11) {
    startManagingCursor(cursorFPGs);
   }
   //---------------------------------------------------------------------------------------- 
   final String[] from = new String[] { "titulo" };
   final int[] to = new int[] { android.R.id.text1 };   	 
   //---------------------------------------------------------------------------------------- 
   final SimpleCursorAdapter adapter = new SimpleCursorAdapter(
                                       this, 
                                       android.R.layout.simple_spinner_item,
                                       cursorFPGs, 
                                       from,
                                       to);
   adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
   comboFPGs.setAdapter(adapter);
   comboFPGs.setOnItemSelectedListener(this);
  }
  //==========================================================================================
  private int getIndex(Spinner spinner, String myString) {   
   int index = 0;   
   for (int i=0;i<spinner.getCount();i++){
    if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
     index = i;
     break;
    }
   }
   return index;
  }
  //==========================================================================================
  @Override
  public void onItemSelected(AdapterView<?> parent, View arg1, int a, long b) {
   // Both spinners share this listener and are told apart by view id.
   if(parent.getId() == R.id.cbxDocIVA) {
    if (puedeCambiarIVA) {
     final RegIVA regIva = new RegIVA();
     // The IVA row is read from cursorIVAs at its current position, and D changes the IVA only
     // when that mode differs from the header's.
     regIva.fromCursor(cursorIVAs);
     final String modo = regIva.modo.toStr();
     if (!D.getIvaDeCabecera().equals(modo)) {
      D.cambiarIVA(modo);
     }
    }

   } else if(parent.getId() == R.id.cbxDocFormasDePago) {
    final RegFormasDePago regFpg = new RegFormasDePago();
    regFpg.fromCursor(cursorFPGs);
    final String codigo = regFpg.codigo.toStr();
    // Only a code that differs from the header's is stored and written; choosing PAR asks for the
    // advance at once.
    if (!codigo.equals(D.getCabecera().forma_pago.toStr())) {
     D.getCabecera().forma_pago.set(codigo);
     D.actualizarCabecera();
     if (codigo.equals("PAR")) {
      pedirAnticipo();
     }
     mostrarOcultarAnticipoDeuda();
    }
   }
  }
  //==========================================================================================
  @Override
  public void onNothingSelected(AdapterView<?> arg0) {
   Msj.mostrarInfoDep("onNothingSelected");
  }
  //==========================================================================================
  private void cargarListaDeDetalles() {
   // Away from the details tab nothing is loaded, and the cursor and adapter are left null.
   if(tabActual!=TAB_DET) {
    cursorDetalles = null;
    adaptadorDetalles = null;
    return;
   }
   
   //========================================================================================= 
   cursorDetalles = RefTbl.docPedDet().getCursorDeCab(
                                       D.getCabecera().id());   
   //=========================================================================================
   adaptadorDetalles = new AdaDocDet(this, 
                                     R.layout.lista_doc_detalles, 
                                     cursorDetalles, 
                                     new RegDocDet().nomCampos(), 
                                     new int[] { R.id.tvDetTitulo, 
                                                 R.id.tvDetUds, 
                                                 R.id.etDetUds,
                                                 R.id.tvDetPrecio, 
                                                 R.id.tvDetSubTotal,
                                                 R.id.btnDetCancelar,
                                                 R.id.btnDetModificar
                                               });
   // The adapter maps the detail record's field names, in order, onto the row views and works on
   // the activity's list view.
   adaptadorDetalles.setLista(getListView());
   adaptadorDetalles.setOnListaEvento(new OnListaEvento(){
                                      // A tap makes D reread the detail with that id; a long press
                                      // does the same and then opens unit editing on it.
                                      @Override public void onListaItemClick(int position, final long id) {
                                       D.releerDetalle(id);

                                      }
                                      @Override public void onListaItemDobleClick(int position, long id) {
                                      }
                                      @Override public void onListaItemImageClick(AdapterView<?> parent, View v, int position, long id) {
                                      }
                                      @Override public void onListaItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                                       D.releerDetalle(id);
                                       modificarUnidades();
                                      }
                                      @Override public void onImageClick() {
                                      }
   });
   //=========================================================================================     
   if (adaptadorDetalles!=null) {
    adaptadorDetalles.setOnEvento(new OnCambiaDocDet() {
                                   // Accepting leaves edit mode and redraws before the new units
                                   // go to D, whose success triggers a full refresh.
                                   @Override public void onAceptar(long id, double nuevasUnidades) {
                                    adaptadorDetalles.setEnEDICION(false);
                                    adaptadorDetalles.redibujarLista();
                                    doOnCambioDeUnidades(id, nuevasUnidades);
                                   }
                                   @Override public void onCambiaUnidades(long id, double nuevasUnidades) {
                                   }
                                   @Override
                                   public void onCancelar() {
                                    adaptadorDetalles.setEnEDICION(false);
                                    adaptadorDetalles.redibujarLista();
                                   }
    });
   }
  }
  //==========================================================================================
  private void doOnCambioDeUnidades(long id, double nuevasUnidades) {
   // Units are changed by D, and the screen refreshes only when D reports success.
   if(D.cambiarUnidades(id, nuevasUnidades)) {
    Msj.mostrarInfo("unidades modificadas.");
    refrescarDetalles();
   }
  }
  //==========================================================================================
  private boolean inflarMenu() {
   // Nothing can be done until onCreateOptionsMenu has stored the menu; after that the items are
   // cleared and replaced with the set for the current tab.
   if(menu==null) return false;
   MenuInflater inflater = getMenuInflater();
   menu.clear();   
   if(tabActual.equals(TAB_CAB)) {
    inflater.inflate(R.menu.menu_documento_cab, menu);
   } else {
    inflater.inflate(R.menu.menu_documento_det, menu);
   }
   return true;
  }  
  //==========================================================================================
  @Override public boolean onCreateOptionsMenu(Menu menu) {
   this.menu = menu;
   return inflarMenu();
  }
  //==========================================================================================
  @Override public boolean onOptionsItemSelected(MenuItem item) {
   
   // The action bar's left button cancels the document, as the back key does.
   if(presionoBotonIzquierdo(item)) {
    return cancelarDocumento();
   }
   
   switch (item.getItemId()) {
    //========================================== CABECERA
    case R.id.mnuDoc_Grabar:
    	return grabar(Configuracion.isImprime_docs());
    case R.id.mnuDoc_Cancelar:
    	return cancelarDocumento();
    case R.id.mnuDoc_GrabarImprimir:
    	return grabar(true);
    case R.id.mnuDoc_Info:
     // Info shows header or detail information depending on which tab is showing.
     if(((TabHost)findViewById(android.R.id.tabhost)).getCurrentTab()==0) {
      Msj.info("Cabecera de "+ D.titulo(),
               D.infoDeCabecera());	      
     } else {
      Msj.info("Detalle de "+ D.titulo(),
               D.infoDeDetalle());                  	
     }
     return true;
    case R.id.mnuDoc_Detalles:
     final TabHost tabs = ((TabHost)findViewById(android.R.id.tabhost));
     tabs.setCurrentTab(1);
     return true;
    case R.id.mnuDoc_CobPend:
     return D.showObjCobPendientes(D.getCliente().cliente.toInt());
    //========================================== DETALLE
    case R.id.mnuDocDet_Info:
     Msj.info("Detalle de "+ D.titulo(),
              D.infoDeDetalle());
     return true;
    case R.id.mnuDocDet_Borrar:
     borrarDetalle();
     return true;
    case R.id.mnuDocDet_Editar:
     modificarUnidades();
     return true;
    case R.id.mnuDocDet_Agregar:
     SeleccionarArticulos();  
     return true;
    case R.id.mnuDocDet_Descuento:
     return descuentoEnLinea();
    case R.id.mnuDocDetCobPend:
     return D.showObjCobPendientes(D.getCliente().cliente.toInt());
    //========================================== OTROS
    default:
     return super.onOptionsItemSelected(item);
   }
  }
  //==========================================================================================
  @Override public void onConfigurationChanged(Configuration newConfig) {
   super.onConfigurationChanged(newConfig);
   setContentView(R.layout.fm_documento);
  }
  //==========================================================================================
  @Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
   // A long press on the list opens no menu: the adapter moves to the pressed row and reads it, D
   // rereads that detail, and unit editing starts.
   adaptadorDetalles.seleccionarPosicionDeCursor();
   adaptadorDetalles.leerRegistroDesdeCursor();
   D.releerDetalle(adaptadorDetalles.getId());
   modificarUnidades();
  }
  //==========================================================================================
  @Override public boolean onContextItemSelected(MenuItem item) {
   return super.onContextItemSelected(item);
  }
  //==========================================================================================
  private void irAlMain() {
   EntRef.mostrarActividadFR(this, FmMain.class);
   finish();
  }
  //==========================================================================================
  private boolean cancelarDocumento() {
   // Only when D.cancelarDocumento succeeds does the screen close through finalizarCancel and true
   // get returned.
   if (D.cancelarDocumento(true)) {
    finalizarCancel();
    return true;
   }
   return false;
  }
  //==========================================================================================
  @Override public void onBackPressed() {
   // Back ends in finalizarCancel either way: through cancelarDocumento when D cancels, and
   // directly otherwise.
   if (!cancelarDocumento()) finalizarCancel();
  }
  //==========================================================================================
  private void SeleccionarArticulos() {
	  // Opens the selection screen for articles, flagged to return here; request 107 brings
	  // control back to onActivityResult, which rebuilds the controls and refreshes the details.
	  final Bundle extras = new Bundle(); 
	  extras.putString("que", "articulos");
	  extras.putBoolean("volver_a_documento", true);
	  EntRef.mostrarActividadFR(this, ActSeleccionar.class, extras, 107);
  }
 //======================================================================================
 }
//===== FIN ======================================================================================
