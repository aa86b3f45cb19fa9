/*
 * Builds the printable text for documents, settlements, debts and payment receipts, and sends it
 * either to a network printer through ImpreGCP or to a Bluetooth print driver app through an
 * Android intent. Document text is chosen per configured project in cargarTextoParaImprimir,
 * repeated for the configured number of copies in getTextoToPrint, and confirmed with the user by
 * confirma before printing. The last loaded document text is kept in textoParaImprimir, so it can
 * also be saved as TXT or PDF. Every print path returns false when the user declines, the driver
 * is missing or an error is reported.
 */
package ar.com.velnobex.print;

import android.content.Intent;
import android.content.pm.PackageManager;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.net.Red;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefPrefs;
import ar.com.velnobex.refs.RefTbl;

import ibz.techconsulting.posprinterdriver.api.PrinterSettings;

public class Impresion
{
	/**
	 * Set by cargarTextoParaImprimir and read by the file-saving methods; it stays "" until a
	 * document has been loaded.
	 */
	public	String	textoParaImprimir = "";

    public String getTextoParaImprimir()
	{
		return textoParaImprimir;
	}
	
	/**
	 * Sends the text to an external driver activity as an ACTION_SEND intent, with the text in the
	 * driver's extra. It first asks the PackageManager whether any activity can take the intent,
	 * so a missing driver gives an error dialog instead of an ActivityNotFoundException. Any
	 * exception, such as one caused by having no current activity, is caught and its result comes
	 * from Err.error.
	 */
	public static boolean imprimirTextoViaBT(String texto)
	{
		boolean		rc = false;
		Intent		intent = new Intent();
		PackageManager pm = null;

		try
		{
			pm = EntRef.getActividadActual().getPackageManager();
			PrinterSettings settings = new PrinterSettings();
			settings.AbsolutePosition(0);
			settings.LineSpacing(30);
		    intent.setAction(Intent.ACTION_SEND);

			intent.addCategory("ibz.techconsulting.btposprinterdriver.category.INTENT_CATEGORY_PRINT_TEXT");

            intent.setType("text/*");
		    intent.putExtra("ibz.techconsulting.btposprinterdriver.PRINTABLE_DATA", texto);
			
		    if (pm.queryIntentActivities(intent, 0).size() > 0)
		    {
		    	EntRef.getActividadActual().startActivity(intent);
		        rc = true;
		    }
		    else
		    	rc = Err.error("Impresión", "No se ha detectado el driver de impresión.");
		}
		catch (Exception e) 
		{
			rc = Err.error("Impresión", "Imprimiendo texto", e);
		}
		
		return rc;
	}

    /**
     * Project flags are tested in a fixed order and the first one that matches picks the layout.
     * When no flag matches, the generic ImpreDoc text is used. The result is also kept in the
     * field for later saving.
     */
    public String cargarTextoParaImprimir(long id_doc)
    {
        if (RefPrefs.get().esProyectoDelBeck())
        {
            textoParaImprimir = new ImpreDoc(id_doc).docDelbeck();
        }
        else
        {
            if (RefPrefs.get().esProyectoElTano())
                textoParaImprimir = new ImpreDoc(id_doc).docElTano();
            else
                if (RefPrefs.get().esProyectoChabela())
                    textoParaImprimir = new ImpreDocChabela(id_doc, ImpreTexto.ANCHO_DE_IMPRESION).getTexto();
                else
                    if (RefPrefs.get().esProyectoFB())
                        textoParaImprimir = new ImpreDoc(id_doc).docFB();
                    else
                        if (RefPrefs.get().esProyectoLia())
                            textoParaImprimir = new ImpreDoc(id_doc).docLia();
                    else
                        if (RefPrefs.get().esProyectoDelCarmen())
                            textoParaImprimir = new ImpreDoc(id_doc).docDelCarmen();
                    else
                        if (RefPrefs.get().esProyectoOasis())
                            textoParaImprimir = new ImpreDoc(id_doc).docOasis();
                        else
                        if (RefPrefs.get().esProyectoCentenario())
                            textoParaImprimir = new ImpreDoc(id_doc).docCentenario();
                        else
                        if (RefPrefs.get().esProyectoParanaCubiertas())
                            textoParaImprimir = new ImpreDoc(id_doc).docParana();
                        else
                        if (RefPrefs.get().esProyectoCopacho())
                            textoParaImprimir = new ImpreDoc(id_doc).docCopacho();
                        else
                            textoParaImprimir = new ImpreDoc(id_doc).texto();
        }

        return textoParaImprimir;
    }

    /**
     * Joins the configured number of copies: the first is complete and every later one is cut at
     * pos. A copy count of zero or less gives "".
     */
    public String getTextoToPrint(long id_doc)
    {
        String texto, sub;
        int 	pos, copias;
        String doc;

        texto = cargarTextoParaImprimir(id_doc);
        // Cut point for every copy after the first, with getLineas_al_final() applied as a
        // character count. Example: length 100 and a value of 5 give pos 96, so later copies drop
        // the last 4 characters. The cut point stays between 0 and the whole text.
        pos = Math.max(0, Math.min(texto.length(), texto.length() - Configuracion.getLineas_al_final() + 1)); // las copias siguientes recortan el final
        copias = Configuracion.getImpre_copias();
        doc = "";

        // Example: three copies of "ABCDE" with pos 4 give "ABCDEABCDABCD".
        for (int i = 0; i < copias; i++)
        {
            if (i > 0)
            {
                sub = texto.substring(0, pos);
                doc += sub;
            }
            else
                doc += texto;
        }

        return doc;
    }

	/**
	 * Saves whatever cargarTextoParaImprimir loaded last, which is "" if it has not been called
	 * yet.
	 */
	public boolean grabarEnArchTXT()
	{
		return ImpreArchivo.grabarTXT(textoParaImprimir);
	}


    public boolean grabarEnArchPDF()
    {
        return ImpreArchivo.grabarPDF(textoParaImprimir);
    }

	/**
	 * For network printing the connection is checked before asking the user, so no question is
	 * shown when the printer cannot be reached. The network branch returns true as soon as the web
	 * view print has been started.
	 */
	public boolean imprimirDoc(long id_doc)
	{
		if (Configuracion.esImpreRed())
		{
			if (!Red.conectadosToPrint())
				return false;
		}

		if (!confirma(0, id_doc))
			return false;

		String texto = getTextoToPrint(id_doc);

        if (Configuracion.esImpreRed())
        {
            new ImpreGCP(0, texto).doWebViewPrint();
            return true;
        }
        else
            return imprimirTextoViaBT(texto);
	}

    /**
     * Unlike the single-argument version, this one does not check the network connection first.
     * For one project the debt text is added after two spaces.
     */
    public boolean imprimirDoc(long id_doc, long id_deuda)
    {
        if (!confirma(0, id_doc))
            return false;

        String texto = getTextoToPrint(id_doc);

        if (RefPrefs.get().esProyectoElTano())
            texto += "  " + new ImpreDeuda(id_deuda).texto();

        if (Configuracion.esImpreRed())
        {
            new ImpreGCP(0, texto).doWebViewPrint();
            return true;
        }
        else
            return imprimirTextoViaBT(texto);
    }

	public boolean imprimirRendicion(long id_jornada)
	{
		String texto = new ImpreRend(id_jornada).texto();

        if (Configuracion.esImpreRed())
        {
            // The first ImpreGCP argument follows the same codes as confirma: 0 for a document, 1
            // for a settlement, 2 for a debt, 3 for a payment and 4 for a delivery settlement.
            new ImpreGCP(1, texto).doWebViewPrint();
            return true;
        }
        else
            return imprimirTextoViaBT(texto);
	}

    public boolean imprimirRendicionDeReparto(ImpreTexto rendicion)
    {
        if (Configuracion.esImpreRed())
        {
            new ImpreGCP(4, rendicion.toString()).doWebViewPrint();
            return true;
        }
        else
            return imprimirTextoViaBT(rendicion.toString());
    }

    public boolean imprimirComprobanteDeDeuda(long id_deuda)
    {
        String texto = new ImpreDeuda(id_deuda).texto();

        if (Configuracion.esImpreRed())
        {
            new ImpreGCP(2, texto).doWebViewPrint();
            return true;
        }
        else
            return imprimirTextoViaBT(texto);
    }

    public static boolean ProyectoImprimeCombrobanteDeCobro()
    {
        return (RefPrefs.get().esProyectoElTano() || RefPrefs.get().esProyectoGA());
    }

    /**
     * An empty receipt text ends the call with false, and nothing is sent to either printer.
     */
    public boolean imprimirComprobanteDeCobro(String fecha, String entidad, String importe)
    {
        String texto = new ImpreCobro(fecha, entidad, importe).texto();

        if (texto.equals(""))
            return false;

        if (Configuracion.esImpreRed())
        {
            new ImpreGCP(3, texto).doWebViewPrint();
            return true;
        }
    	else
            return imprimirTextoViaBT(texto);
    }

    /**
     * Builds an HTML yes/no question and returns the user's answer. que_docu picks the noun and
     * its article, and any unknown code keeps "xxx". For code 0 the document description is looked
     * up by id. Otherwise the numeric id is shown. A negative id leaves out both the id and the
     * closing question mark.
     */
    public static boolean confirma(int que_docu, long id_reg)
    {
        String tipo_docu = "xxx", articulo = "el";

        switch (que_docu)
        {
            case 0: tipo_docu = ""; 					break;
            case 1: tipo_docu = "rendición"; articulo = "la";	break;
            case 2: tipo_docu = "deuda"; articulo = "la";		break;
            case 3: tipo_docu = "cobro"; 				break;
            case 4: tipo_docu = "rendición de reparto"; articulo = "la";	break;
            default: articulo = "la";					break;
        }

        // The message is HTML; &iquest; is the entity for the opening question mark.
        String mensaje = "&iquest;Seguro desea imprimir " + articulo + " " + tipo_docu;
        if (id_reg > -1)
        {
            if (que_docu == 0)
                mensaje += "<br><b>" + RefTbl.docPedCab().getDescrDoc(id_reg) + "</b>" + "?<br><br>";
            else
                mensaje += " id: " + id_reg + "?<br><br>";
        }

        // Example: confirma(2, 15) with Bluetooth asks "¿Seguro desea imprimir la deuda id: 15?"
        // followed by the Bluetooth hint, under the title "IMPRIMIR DEUDA".
        if (Configuracion.esImpreRed())
            mensaje += "(debe estar conectado a la impresora/internet, y la impresora lista).";
        else
            mensaje += "(el Blueetooth debe estar habilitado, y la impresora lista).";
    	
    	return Msj.preguntar("IMPRIMIR " + tipo_docu.toUpperCase(), mensaje);
    }

    /**
     * Prints a sample at a fixed width: a blank line, a numbered ruler, and one line each
     * justified left, right and centre, so that width and alignment can be checked on paper.
     */
    public static void test()
    {
        ImpreTexto pdf = new ImpreTexto(ImpreConst.ANCHO_ZEBRA_T);
        pdf.addNl(ImpreTexto.getTexto((ImpreConst.ANCHO_ZEBRA_T - 2), ImpreTexto.JUSTIFICA_IZQ, false, " "));

        pdf.addNl(ImpreTexto.getTexto(ImpreConst.ANCHO_ZEBRA_T, ImpreTexto.JUSTIFICA_IZQ, false, ImpreTexto.LINEA_CON_80_NUMEROS));

        String texto = ImpreConst.normalizar("la nueva l\u00ednea IZQ");
        pdf.addNl(ImpreTexto.getTexto(ImpreConst.ANCHO_ZEBRA_T, ImpreTexto.JUSTIFICA_IZQ, false, texto));

        texto = ImpreConst.normalizar("la nueva l\u00ednea DER");
        pdf.addNl(ImpreTexto.getTexto(ImpreConst.ANCHO_ZEBRA_T, ImpreTexto.JUSTIFICA_DER, false, texto));

        texto = ImpreConst.normalizar("la nueva l\u00ednea CEN");
        pdf.addNl(ImpreTexto.getTexto(ImpreConst.ANCHO_ZEBRA_T, ImpreTexto.JUSTIFICA_CEN, false, texto));

        imprimirTextoViaBT(pdf.toString());
    }
}
