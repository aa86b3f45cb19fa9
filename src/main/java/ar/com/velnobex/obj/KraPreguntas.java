/*
 * Runs the periodic questionnaire for one client and prunes old answers. test reads every question
 * and works out a date window from the question's frequency in days. When that client has no
 * answer in the window, it prompts for each of the question's options and inserts one answer row
 * per option. borrarRespuestasSinUso deletes each question's answers older than its frequency plus
 * seven days. Both methods close their cursors in finally.
 */
package ar.com.velnobex.obj;

import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegKraPreguntas;
import ar.com.velnobex.db.reg.RegKraRespuestas;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Fecha;

public class KraPreguntas 
{
	/**
	 * These are day counts; test handles 1 as a special case and uses any other value directly as
	 * a number of days to look back.
	 */
	public static final int FRECUENCIA_DIARIA    = 1;
	public static final int FRECUENCIA_SEMANAL   = 7;
	public static final int FRECUENCIA_QUINCENAL = 15;
	public static final int FRECUENCIA_MENSUAL   = 30;

	private int cliente;
	
	public KraPreguntas( int cliente )
	{
		this.cliente = cliente;
	}

	public void test()
	{
		Cursor pre = RefTbl.kraPreguntas().getCursorDePreguntas();
		RegKraPreguntas pre_reg = new RegKraPreguntas();
		
		Cursor opc = null; 
		
		try
		{
			if ( BDutil.cursorOk( pre ) )
			{
				while( !pre.isAfterLast() )
				{
					pre_reg.fromCursor( pre );
					
					int dias_frecuencia = pre_reg.frecuencia.toInt();
					
					String hast = Fecha.getFechaActualConHora2359Str();
					String desd = hast;
							
					// Example: frequency 1 gives today 00:00:00 to today 23:59:59. Frequency 7
					// gives a window starting seven days ago at 00:00:00 and ending today at
					// 23:59:59.
					if ( dias_frecuencia == 1 )
					{
						desd = Fecha.getFechaActualConHoraCeroStr();
					}
					else
					{
						desd = Fecha.getFechaActualMasMenosDias( dias_frecuencia * -1 );
					}
					
					// Both bounds are normalized again whichever branch ran, so the window always
					// spans whole days.
					desd = Fecha.horaEnFecha( desd, Fecha.HORA_00_00_00 );
					hast = Fecha.horaEnFecha( hast, Fecha.HORA_23_59_59 );

					// Vemos si existe respuesta en los 
					// periodos en que se pregunto
					boolean existe = RefTbl.kraRespuestas().existeRespuesta( pre_reg.id_cab.toInt(), cliente, desd, hast );

					// When an answer already exists in the window, the question is skipped without
					// prompting.
					if ( !existe )
					{
						boolean preguntar_ok = true;

						// Si NO es obligatoria, le damos chance de mandar esa pregunta
						if ( !pre_reg.obligatoria.toBool() )
						{
							preguntar_ok = Msj.preguntar( "PREGUNTA NO OBLIGATORIA", "Desea contestar la pregunta:\n" + pre_reg.pregunta.toStr() );
						}
						
						if ( preguntar_ok )
						{
							// The previous question's option cursor is closed before a new one
							// replaces it; the finally block closes the last one.
							BDutil.cerrarCursor( opc );
							opc = RefTbl.kraPreguntas().getCursorDeOpciones( pre_reg.id_cab.toInt() );
						
							if ( BDutil.cursorOk( opc ) )
							{
								while( !opc.isAfterLast() )
								{
									// The shared record is refilled from the option row, so the
									// question text and type read below come from that row; the
									// next outer pass reloads it from pre.
									pre_reg.fromCursor( opc );
									
									RegKraRespuestas resp_reg = new RegKraRespuestas();
									
									resp_reg.id_cab.set( pre_reg.id_cab.toInt() );
									resp_reg.id_det.set( pre_reg.id_det.toInt() );
									resp_reg.cliente.set( cliente );
									resp_reg.fecha.set( Fecha.getFechaHoraActualStr() );
									// The answer stays empty when tipo_respuesta matches none of
									// the four known types.
									resp_reg.respuesta.set( "" );
									
									if ( pre_reg.tipo_respuesta.igual( RegKraPreguntas.TIPO_ALFA ) )
									{
										String alfa = Msj.pedirString( "Objetivos Diarios", pre_reg.pregunta.toStr() + "\n" + pre_reg.opcion.toStr(), "" );
										
										resp_reg.respuesta.set( alfa );
									}
									else if ( pre_reg.tipo_respuesta.igual( RegKraPreguntas.TIPO_BOOL ) )
									{
										if ( Msj.preguntar( "Objetivos Diarios", pre_reg.pregunta.toStr() ) )
										{
											// A yes/no answer is stored as the text "1" or "0".
											resp_reg.respuesta.set( "1" );
										}
										else
										{
											resp_reg.respuesta.set( "0" );
										}
									}
									else if ( pre_reg.tipo_respuesta.igual( RegKraPreguntas.TIPO_NUME ) )
									{
										long nume = Msj.pedirLong( "Objetivos Diarios", pre_reg.pregunta.toStr() + "\n" + pre_reg.opcion.toStr(), 0 );
										
										resp_reg.respuesta.set( String.valueOf( nume ) );
									}
									else if ( pre_reg.tipo_respuesta.igual( RegKraPreguntas.TIPO_DECI ) )
									{
										double deci = Msj.pedirDoble( "Objetivos Diarios", pre_reg.pregunta.toStr() + "\n" + pre_reg.opcion.toStr(), 0 );
										
										resp_reg.respuesta.set( String.valueOf( deci ) );
									}
									
									// Insertamos la respuesta
									long id_insert = RefTbl.kraRespuestas().insertar( resp_reg );
									
									// A failed insert is reported, and the loop still goes on to
									// the remaining options.
									if ( id_insert == -1 )
									{
										Err.error( "INSERTAR RESPUESTA", "Ha ocurrido un error insertando la respuesta:\n" + resp_reg.toInfo() );
									}
									
									opc.moveToNext();
								}
							}
						}
					}	
					
					pre.moveToNext();
				}
			}
		}
		finally
		{
			BDutil.cerrarCursor( pre );
			BDutil.cerrarCursor( opc );
		}
	}	
	
	public boolean borrarRespuestasSinUso()
	{
		Cursor pre = RefTbl.kraPreguntas().getCursorDePreguntas();
		RegKraPreguntas pre_reg = new RegKraPreguntas();
		
		try
		{
			if ( BDutil.cursorOk( pre ) )
			{
				while( !pre.isAfterLast() )
				{
					pre_reg.fromCursor( pre );
					
					// Borramos las respuestas a mayor cantidad de dias de respetar la historia.
					// Esto significa que se guarda una cantidad DE DIAS de respuestas.
					// La cantidad de historia que se guarda es la frecuencia de la pregunta mas
					// 7 dias de margen de seguridad. 
					int frecuencia = pre_reg.frecuencia.toInt() + 7;
					
					String fecha = Fecha.getFechaActualMasMenosDias( frecuencia * -1 );
					fecha = Fecha.horaEnFecha( fecha, Fecha.HORA_23_59_59 );
					
					// Le decimos que cuenta las respuestas.
					long cantidad_de_respuestas = RefTbl.kraRespuestas().existenRespuestasParaBorrar( pre_reg.id_cab.toInt(), fecha );
					
					// The delete runs only when the count is positive.
					if ( cantidad_de_respuestas > 0 )
					{
						RefTbl.kraRespuestas().borrarHastaFecha( pre_reg.id_cab.toInt(), fecha );
					}
					
					pre.moveToNext();
				}
			}
		}
		finally
		{
			BDutil.cerrarCursor( pre );
		}
		
		// The method returns true on every path that completes.
		return true;
	}		
}
