/*
 * Builds the plain-text report of one rendición, 80 columns wide, and returns it from texto(). The
 * constructor loads data for the given id: the totals record and the desempeño cursor always, and
 * the document and no-venta cursors only when detailed printing is configured. texto() then writes
 * sections in a fixed order into one ImpreTexto buffer: header, documents and no-ventas (detailed
 * only), totals, desempeños. Each section first reports its progress through doEstado to an
 * optional OnImpresion listener. Each section that reads a cursor walks it to the end and passes
 * it to BDutil.cerrarCursor in a finally block.
 */
package ar.com.velnobex.print;

import android.database.Cursor;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegRenDocumento;
import ar.com.velnobex.db.reg.RegRenRendicion;
import ar.com.velnobex.db.reg.RegRendDesempenio;
import ar.com.velnobex.db.reg.RegVisitasVista;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefPrefs;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.rend.RendTotales;
import ar.com.velnobex.utiles.Num;

public class ImpreRend
{
	public static String TITULO = "Impresión de Rendición";

	/**
	 * Loaded only when detailed printing is configured and otherwise left null; texto() checks the
	 * same setting before reading these two cursors.
	 */
	private Cursor documentos;
	private Cursor noVentas;

	private RegRenRendicion totales;
	private Cursor desempenios;

	/**
	 * Optional listener; when it is null, doEstado only stores the status text.
	 */
	private OnImpresion evento;

	private ImpreTexto texto;

	private long id;
	/**
	 * False when esProyectoCentenario() is true. Documents whose title contains "contado" are then
	 * left out, and the no-venta section is skipped.
	 */
	private boolean imprimeContados;
	/**
	 * Last status text passed to doEstado; starts empty.
	 */
	private String estado;

	public ImpreRend(long id )
	{
		this.id = id;

		if ( Configuracion.isImp_rend_detallada() )
		{
			documentos = RefTbl.renDocumentos().getDocsDeRendicion( id );
			noVentas = RefTbl.visitasVista().getNoVentas( id );
		}

		// setTotales prints no totals section when this is null.
		totales = (RegRenRendicion) RefTbl.renRendiciones().getRegistroId( id );
		desempenios = RefTbl.renDesempenios().getCurDeRendicion( id );

		estado = "";

		texto = new ImpreTexto( ImpreTexto.ANCHO_DE_IMPRESION );
		imprimeContados = !RefPrefs.get().esProyectoCentenario();
	}

	/**
	 * Sections are appended in print order, so reordering these calls reorders the report. The
	 * section methods' boolean results are ignored, so a section that returns early is simply
	 * missing and the rest still print.
	 */
	public String texto()
	{
		setCabecera();

		if ( Configuracion.isImp_rend_detallada() )
		{
			setDocumentos();
			setNoVentas();
		}

		setTotales();
		setDesempenios();
		
		return texto.toString();
	}
	
	public void setOnEvento(OnImpresion evento )
	{
		this.evento = evento;
	}

	/**
	 * Call setOnEvento before texto() to receive these progress messages.
	 */
	private void doEstado(String estado )
	{
		this.estado = estado;

		if ( evento == null ) return;

		evento.onEstado( estado );
	}

	@SuppressWarnings( "unused" )
	private boolean verificar()
	{
		if ( totales == null )
		{
			return Err.error( TITULO, "Cargando rendición." );
		}

		if ( documentos.getCount() == 0 )
		{
			Err.error( TITULO, "Rendición sin detalles." );
		}

		return true;
	}

	private String vendedor()
	{
		return "Equipo del vendedor: " + RefPrefs.getAgenteStr();
	}

	private String fecha()
	{
		return "Detalle de rendición " + id + ", impreso el día: " + EntRef.getFechaHora();
	}

	/**
	 * The first two centered lines carry their own line break and the third gets one from addNl,
	 * giving a three-line header.
	 */
	private void setCabecera()
	{
		doEstado( "Preparando: Cabecera..." );

		String cabecera = "";

		cabecera += ImpreTexto.getTexto( 
				ImpreTexto.ANCHO_DE_IMPRESION, 
				ImpreTexto.JUSTIFICA_CEN,
				true,
				RefPrefs.getNombreDeEmpresa() );

		cabecera += ImpreTexto.getTexto( 
				ImpreTexto.ANCHO_DE_IMPRESION, 
				ImpreTexto.JUSTIFICA_CEN,
				true,
				vendedor() );

		cabecera += ImpreTexto.getTexto( 
				ImpreTexto.ANCHO_DE_IMPRESION, 
				ImpreTexto.JUSTIFICA_CEN,
				false,
				fecha() );

		texto.addNl( cabecera );
	}
	
	/**
	 * Prints a group subtotal under the Total column. Document rows put 45 columns (2+2+9+1+31)
	 * before their 10-wide total, so the underline and the amount here use the same 45+10 layout.
	 * An empty group prints nothing.
	 */
	private void agregarTotalDeDocs(double total, int cantidad )
	{
		if ( cantidad <= 0 ) return;

		String linea = "";

		linea += ImpreTexto.getTexto( 45, ImpreTexto.JUSTIFICA_DER, false, " " );
		linea += ImpreTexto.getTexto( 10, ImpreTexto.JUSTIFICA_DER, false, "__________" );

		texto.addNl( linea );
		
		linea = "";
		
		// A zero total is replaced by 56 blanks, the same width as the 45+10+1 amount columns, so
		// the document count always starts at column 57.
		if ( total != 0 )
		{
			linea += ImpreTexto.getTexto( 45, ImpreTexto.JUSTIFICA_DER, false, " $ " );
			linea += ImpreTexto.getTexto( 10, ImpreTexto.JUSTIFICA_DER, false, Num.decimales( total ) );
			linea += ImpreTexto.getTexto( 1, ImpreTexto.JUSTIFICA_IZQ, false, " " );
		}
		else
		{
			linea += ImpreTexto.getTexto( 56, ImpreTexto.JUSTIFICA_IZQ, false, " " );
		}
		
		// The singular form has an extra space, so "  1  doc." is as long as "  5 docs.".
		if ( cantidad > 1 ) linea += ImpreTexto.getTexto( 22, ImpreTexto.JUSTIFICA_IZQ, false, "  " + cantidad + " docs." );
		else linea += ImpreTexto.getTexto( 22, ImpreTexto.JUSTIFICA_IZQ, false, "  " + cantidad + "  doc." );
		
		texto.addNl( linea );
	}

	private boolean setDocumentos()
	{
		doEstado( "Preparando: Documentos..." );

		try
		{
			// Starts as "x" so the first printed document always opens a new group, unless its
			// title is exactly "x".
			String titulo = "x";
			String linea;
	
			if ( !BDutil.cursorOk( documentos ) ) return true;
	
			RegRenDocumento doc = new RegRenDocumento();
			double subtotal = 0;
			int cantidad = 0;
	
			while ( !documentos.isAfterLast() )
			{
				doc.fromCursor( documentos );
	
				String t = doc.titulo.toStr();
	
				// When imprimeContados is false, documents whose title contains "contado" are
				// skipped and add neither rows nor subtotal; otherwise every document is printed.
				if ( !imprimeContados ? !t.contains( "contado" ) : true )
				{
					// A group is a run of consecutive rows with the same title, so the cursor's
					// ordering decides grouping. A title seen again later starts a new group with
					// its own subtotal.
					if ( !titulo.equals( t ) )
					{
						// Closes the previous group with its subtotal before the new heading is
						// printed.
						if ( cantidad > 0 )
						{
							agregarTotalDeDocs( subtotal, cantidad );
							subtotal = 0;
							cantidad = 0;
						}
	
						if ( t.contains( "Facturas" ) )
						{
							linea = "";
	
							// The title plus 80 underscores is always longer than 49 columns. It
							// is therefore cut to 48 characters and a '>', which leaves an
							// underline running up to the Total, Tabaco and Varios headings.
							linea += ImpreTexto.getTexto( 49, ImpreTexto.JUSTIFICA_IZQ, false, " " + t + ImpreTexto.LINEA_CON_80_GUI_BAJO );
							linea += ImpreTexto.getTexto( 10, ImpreTexto.JUSTIFICA_IZQ, false, " Total" );
							linea += ImpreTexto.getTexto( 10, ImpreTexto.JUSTIFICA_IZQ, false, " Tabaco" );
							linea += ImpreTexto.getTexto( 12, ImpreTexto.JUSTIFICA_IZQ, false, "  Varios" );
	
							texto.addNl( "" );
							texto.addNl( linea );
						}
						else
						{
							agregarSeparador( t );
						}
	
						titulo = t;
					}
	
					linea = "";
	
					// Row layout: 2 blanks, a 2-char serie, a 9-char rig right-aligned, 1 blank
					// and a 31-char client name. A longer name is cut to 30 characters plus '>'.
					linea += ImpreTexto.getTexto( 2, ImpreTexto.JUSTIFICA_IZQ, false, " " );
					linea += ImpreTexto.getTexto( 2, ImpreTexto.JUSTIFICA_IZQ, false, doc.serie.toStr() );
					linea += ImpreTexto.getTexto( 9, ImpreTexto.JUSTIFICA_DER, false, doc.rig.toStr() );
					linea += ImpreTexto.getTexto( 1, ImpreTexto.JUSTIFICA_IZQ, false, " " );
					linea += ImpreTexto.getTexto( 31, ImpreTexto.JUSTIFICA_IZQ, false, doc.cli_nombre.toStr() );
	
					linea += ImpreTexto.getTexto( 10, ImpreTexto.JUSTIFICA_DER, false, doc.total.toMoneda() );
	
					// Tobacco and varios amounts are appended only when positive.
					if ( doc.tot_tab.toDbl() > 0 ) linea += ImpreTexto.getTexto( 11, ImpreTexto.JUSTIFICA_DER, false, doc.tot_tab.toMoneda() );
					if ( doc.tot_var.toDbl() > 0 ) linea += ImpreTexto.getTexto( 11, ImpreTexto.JUSTIFICA_DER, false, doc.tot_var.toMoneda() );
	
					// Rows of the cobranzas group also show the document date.
					if ( t.contains( RendTotales.TIT_COBRANZAS ) )
					{
						linea += ImpreTexto.getTexto( 1, ImpreTexto.JUSTIFICA_IZQ, false, " " );
						linea += ImpreTexto.getTexto( 22, ImpreTexto.JUSTIFICA_IZQ, false, doc.fecha.toStr() );
					}
	
					texto.addNl( linea );
	
					subtotal += doc.total.toDbl();
					cantidad++;
				}
	
				documentos.moveToNext();
			}

			// Closes the last group; agregarTotalDeDocs prints nothing if no document passed the
			// filter.
			agregarTotalDeDocs( subtotal, cantidad );
		}
		finally
		{
			// Also runs on the early return when cursorOk fails.
			BDutil.cerrarCursor( documentos );
		}

		return true;
	}
	
	/**
	 * The text plus 80 underscores always exceeds 80 columns, so it becomes 79 characters and '>'.
	 * The leading addNl("") gives a blank line before it, and getTexto's line break plus addNl's
	 * give an empty line after it.
	 */
	private void agregarSeparador(String txt )
	{
		String linea = "";
		
		linea += ImpreTexto.getTexto( 
				ImpreTexto.ANCHO_DE_IMPRESION, 
				ImpreTexto.JUSTIFICA_IZQ, 
				true,
				" " + txt + ImpreTexto.LINEA_CON_80_GUI_BAJO );

		texto.addNl( "" );
		texto.addNl( linea );
	}

	/**
	 * A zero amount prints nothing. The label is right-aligned to end at column 45, so the amount
	 * lands in columns 46 to 55, under the document totals.
	 */
	private void agregarTotal(String titulo, double monto )
	{
		if ( monto == 0 ) return;

		String linea = "" ;

		linea += ImpreTexto.getTexto( 45, ImpreTexto.JUSTIFICA_DER, false, titulo + " $ " );
		linea += ImpreTexto.getTexto( 10, ImpreTexto.JUSTIFICA_DER, false, Num.decimales( monto ) );

		texto.addNl( linea );
	}

	/**
	 * Same as agregarTotal, but first draws a 10-underscore rule over the amount to mark it as the
	 * sum of the lines above. The rule is skipped too when the amount is zero.
	 */
	private void agregarTotalGuau(String titulo, double monto )
	{
		if ( monto == 0 ) return;

		String linea = "" ;

		linea += ImpreTexto.getTexto( 45, ImpreTexto.JUSTIFICA_DER, false, " " );
		linea += ImpreTexto.getTexto( 10, ImpreTexto.JUSTIFICA_DER, false, "__________" );

		texto.addNl( linea );
		linea = "" ;

		linea += ImpreTexto.getTexto( 45, ImpreTexto.JUSTIFICA_DER, false, titulo + " $ " );
		linea += ImpreTexto.getTexto( 10, ImpreTexto.JUSTIFICA_DER, false, Num.decimales( monto ) );

		texto.addNl( linea );
	}

	/**
	 * Quantities are formatted with Num.dblToStrSD and carry no "$".
	 */
	private void agregarCantidad(String titulo, double monto )
	{
		if ( monto == 0 ) return;

		String linea = "" ;

		linea += ImpreTexto.getTexto( 45, ImpreTexto.JUSTIFICA_DER, false, titulo + "   " );
		linea += ImpreTexto.getTexto( 10, ImpreTexto.JUSTIFICA_DER, false, Num.dblToStrSD( monto ) );

		texto.addNl( linea );
	}

	/**
	 * Skipped only when the two counts add up to zero; 3 and 5 print as "3/5".
	 */
	private void agregarCantidad(String titulo, long cantidad0, long cantidad1 )
	{
		if ( cantidad0 + cantidad1 == 0 ) return;

		String linea = "" ;

		linea += ImpreTexto.getTexto( 45, ImpreTexto.JUSTIFICA_DER, false, titulo + "   " );
		linea += ImpreTexto.getTexto( 10, ImpreTexto.JUSTIFICA_DER, false, cantidad0 + "/" + cantidad1 );

		texto.addNl( linea );
	}

	private void agregarCantidadLong(String titulo, long monto )
	{
		if ( monto == 0 ) return;

		String linea = "" ;

		linea += ImpreTexto.getTexto( 45, ImpreTexto.JUSTIFICA_DER, false, titulo + "   " );
		linea += ImpreTexto.getTexto( 10, ImpreTexto.JUSTIFICA_DER, false, String.valueOf( monto ) );

		texto.addNl( linea );
	}

	/**
	 * Returns false without printing when no totals record was loaded. Each group prints its parts
	 * and then its underlined total, and blank lines separate the groups.
	 */
	private boolean setTotales()
	{
		doEstado( "Preparando: Totales..." );

		if ( totales == null ) return false;

		agregarSeparador( "Totales" );

		agregarTotal( "contado cigarrillos", totales.tot_con_cigarr.toDbl() );
		agregarTotal( "contado varios", totales.tot_con_varios.toDbl() );
		agregarTotalGuau( "contado", totales.tot_con.toDbl() );

		agregarTotal( "cobros cigarrillos", totales.tot_cob_cigarr.toDbl() );
		agregarTotal( "cobros varios", totales.tot_cob_varios.toDbl() );
		agregarTotalGuau( "a rendir", totales.tot_a_rendir.toDbl() );

		texto.addNl( "" );

		agregarTotal( "a cuenta cigarrillos", totales.tot_cta_cigarr.toDbl() );
		agregarTotal( "a cuenta varios", totales.tot_cta_varios.toDbl() );
		agregarTotalGuau( "a cuenta", totales.tot_cta.toDbl() );

		texto.addNl( "" );

		agregarTotal( "Ing. Brut. cigarrillos", totales.tot_ing_brut_cigarr.toDbl() );
		agregarTotal( "Ing. Brut. varios", totales.tot_ing_brut_varios.toDbl() );
		agregarTotalGuau( "Ingresos Brutos", totales.tot_ing_brut.toDbl() );

		agregarCantidad( "cantidad de cigarrillos", totales.cant_cigarrillos.toDbl() );

		return true;
	}

	/**
	 * Returns false when cursorOk rejects the cursor. Exceptions while reading go to Err.error,
	 * and its result is returned. On every exit the finally block adds a blank line and hands the
	 * cursor to cerrarCursor.
	 */
	private boolean setDesempenios()
	{
		doEstado( "Preparando: Desempeños..." );

		try
		{
			if ( !BDutil.cursorOk( desempenios ) ) return false;
	
			RegRendDesempenio des = new RegRendDesempenio();
	
			while ( !desempenios.isAfterLast() )
			{
				des.fromCursor( desempenios );
	
				// One block per row, headed by the row's date; zero counts are omitted.
				agregarSeparador( "Desempeño " + des.fecha.toStr() );
	
				agregarCantidadLong( "Clientes en ruta", des.clientes_ruta.toLong() );
				agregarCantidadLong( "Clientes no en ruta", des.clientes_no_ruta.toLong() );
	
				agregarCantidadLong( "Efectividad (visitas no canceladas)", des.efe_cli_visitados.toLong() );
				agregarCantidadLong( "Eficacia (visitas con ventas)", des.efi_cli_visitados_con_doc.toLong() );
				
				desempenios.moveToNext();
			}
		}
		catch ( Exception e )
		{
			return Err.error( "ImpreRend", "setDesempenios", e );
		}
		finally
		{
			texto.addNl( "" );
			BDutil.cerrarCursor( desempenios );
		}

		return true;
	}
	
	private boolean setNoVentas()
	{
		doEstado( "Preparando: No ventas..." );
		
		// When imprimeContados is false, no-venta visits are not printed.
		if ( !imprimeContados ) return true;

		try
		{
			if ( !BDutil.cursorOk( noVentas ) ) return true;

			RegVisitasVista visita = new RegVisitasVista();
			
			// This heading carries no line break of its own, so unlike agregarSeparador no empty
			// line follows it.
			String linea = ImpreTexto.getTexto( 
					ImpreTexto.ANCHO_DE_IMPRESION, 
					ImpreTexto.JUSTIFICA_IZQ,
					false,
					" No ventas" + ImpreTexto.LINEA_CON_80_GUI_BAJO );

			texto.addNl( linea );

			// Counts the printed visits for the summary line.
			int c = 0;

			while ( !noVentas.isAfterLast() )
			{
				visita.fromCursor( noVentas );

				linea = "";
				
				linea += ImpreTexto.getTexto( 4, ImpreTexto.JUSTIFICA_IZQ, false, " " );
				linea += ImpreTexto.getTexto( 9, ImpreTexto.JUSTIFICA_DER, false, visita.id_cliente.toStr() );
				linea += ImpreTexto.getTexto( 1, ImpreTexto.JUSTIFICA_IZQ, false, " " );
				linea += ImpreTexto.getTexto( 28, ImpreTexto.JUSTIFICA_IZQ, false, visita.denominacion.toStr() );

				linea += ImpreTexto.getTexto( 1, ImpreTexto.JUSTIFICA_DER, false, visita.id_motivo.toStr() );
				linea += ImpreTexto.getTexto( 1, ImpreTexto.JUSTIFICA_IZQ, false, " " );
				linea += ImpreTexto.getTexto( 14, ImpreTexto.JUSTIFICA_IZQ, false, visita.motivo.toStr() );
				linea += ImpreTexto.getTexto( 25, ImpreTexto.JUSTIFICA_IZQ, false, visita.fecha_hora.toStr() );

				texto.addNl( linea );
				
				c++;
				noVentas.moveToNext();
			}
			
			linea = "";
			// The 56 blanks start the visit count at column 57, as in the document group totals.
			linea += ImpreTexto.getTexto( 56, ImpreTexto.JUSTIFICA_IZQ, false, " " );
			
			if ( c > 1 ) linea += ImpreTexto.getTexto( 22, ImpreTexto.JUSTIFICA_IZQ, false, "  " + c + " visitas." );
			else linea += ImpreTexto.getTexto( 22, ImpreTexto.JUSTIFICA_IZQ, false, "  " + c + "  vista." );
			
			texto.addNl( linea );
		}
		finally
		{
			BDutil.cerrarCursor( noVentas );
		}
		
		return true;
	}
}
