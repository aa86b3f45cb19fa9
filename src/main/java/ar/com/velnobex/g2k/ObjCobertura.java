/*
 * For one client, builds the list of coverage articles that no detail line of the current document
 * contains, and can later mark that document's articles as fulfilled. The constructor takes the
 * first coverage and fetches an article cursor for the client and a detail cursor; cargarLista
 * then compares them and closes both. marcarObjsDeDocActual therefore opens its own detail cursor.
 */
package ar.com.velnobex.g2k;

import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefTbl;

import java.util.LinkedList;

public class ObjCobertura
{
	private Cursor articulos;
	private int cliente;

	private LinkedList<ArticuloTitulo> lista;

	private Cursor detalles;

	private int cobertura;
	
	
	public ObjCobertura(int cliente)
	{
		this.cliente = cliente;
		cobertura = RefTbl.objCobertura().getPrimerCobertura();
		articulos = RefTbl.objCobertura().getCursorDeArticulosDeClientes(cobertura,cliente,0);
		detalles = RefTbl.docPedDet().getCursorDeCab(D.getId());
		cargarLista();
	}


	public int cantidadPendiente()
	{
		return lista.size();
	}


	public void showPendientes()
	{
		Msj.info("Cobertura Pendiente", getListaStr());
	}


	private void cargarLista()
	{
		// An article is added to lista when the inner scan of detalles finds no row with an equal
		// code. If the article cursor is empty, lista stays empty and getListaStr returns the
		// completion message.
		lista = new LinkedList<ArticuloTitulo>();

		try
		{
			// Si hay articulos
			if (BDutil.cursorOk(articulos))
			{
				while (!articulos.isAfterLast())
				{
					String articulo = articulos.getString(articulos.getColumnIndex("articulo"));
					String titulo = articulos.getString(articulos.getColumnIndex("titulo"));

					boolean seEncuentra = false;

					// si hay detalles...
					// iteramos para ver si el articulo esta...
					if (BDutil.cursorOk(detalles))
					{
						while (!detalles.isAfterLast())
						{
							String articuloDeDetalle = detalles.getString(detalles.getColumnIndex("articulo"));
							
							// A detail row with a null article code would throw here.
							if (articuloDeDetalle.equals(articulo))
							{
								seEncuentra = true;
							}
							detalles.moveToNext();
						}
					}
					
					if (!seEncuentra)
					{
						lista.add(new ArticuloTitulo(articulo,titulo));
					}
					
					articulos.moveToNext();
				}
			}
		}
		finally
		{
			// The article and detail cursors are closed after this single pass.
			BDutil.cerrarCursor(articulos);
			BDutil.cerrarCursor(detalles);
		}
	}


	private boolean hayDatosEnLista()
	{
		return (lista != null) && (lista.size() != 0);
	}


	private String getListaStr()
	{
		if (!hayDatosEnLista())
		{
			return "La cobertura de art\u00edculos ha sido completada para el cliente.";
		}
		
		String rslt = "";

		// Numbering starts at 1. For example, two pending titles A and B give "1) A\n2) B\n".
		for (int i=0;i<lista.size();i++)
		{
			rslt += ((i+1) + ") " + lista.get(i).getTitulo() + "\n");
		}

		return rslt;
	}
	
	
	//****
	
	public LinkedList<ArticuloUnidades> getArticulosUnidades(double udes)
	{
		// Returns null rather than an empty list when nothing is pending, so callers must check.
		// Otherwise each pending article is paired with the same unit count udes.
		if (!hayDatosEnLista())
		{
			return null;
		}
		
		LinkedList<ArticuloUnidades> listaArt = new LinkedList<ArticuloUnidades>();
		
		for (int i=0;i<lista.size();i++)
		{
			ArticuloTitulo art = lista.get(i);
			listaArt.add(new ArticuloUnidades(art.getArticulo(),udes));
		}
		
		return listaArt;
	}
	
	public LinkedList<ArticuloTitulo> getLista()
	{
		return lista;
	}

	
	public boolean isArtEnLista(String codArt)
	{
		if (!hayDatosEnLista())
		{
			return false;
		}
		
		for (int i=0;i<lista.size();i++)
		{
			ArticuloTitulo art = lista.get(i);
			
			// A null codArt throws here when the list is not empty.
			if (codArt.equals(art.getArticulo()))
			{
				return true;
			}
		}
		
		return false;
	}


	public boolean marcarObjsDeDocActual()
	{
		// A new cursor is needed because the constructor's detail cursor was closed in
		// cargarLista.
		detalles = RefTbl.docPedDet().getCursorDeCab(D.getId());

		boolean rslt = true;

		try
		{
			// marcamos como cumplido cada articulo del documento actual
			if (BDutil.cursorOk(detalles))
			{
				while (!detalles.isAfterLast())
				{
					String articuloDeDetalle = detalles.getString(detalles.getColumnIndex("articulo"));
					String fecha = D.getFechaSQLiteDeDoc();
					
					// After the first failed update, the remaining articles are still updated but
					// their results are ignored, and rslt stays false.
					if (rslt)
					{
						boolean seActualizo = RefTbl.objCobertura().actualizarCumplidoCli(cliente,articuloDeDetalle,fecha);
						if (!seActualizo)
						{
							rslt = false;
						}
					}
					else
					{
						RefTbl.objCobertura().actualizarCumplidoCli(cliente,articuloDeDetalle,fecha);
					}
					
					detalles.moveToNext();
				}
			}
		}
		finally
		{
			BDutil.cerrarCursor(detalles);
		}
		
		return rslt;
	}
	
}
