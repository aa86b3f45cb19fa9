/*
 * Prints a block of text through one of several routes, chosen by Android version and
 * connectivity. The constructor writes the text to a .txt file on external storage, named after
 * the job kind. Below KitKat, imprimir hands that file to PrintDialogActivity; from KitKat up, it
 * calls convertTextToPDF and then the nested adapter, which redraws the .txt file onto the pages
 * it writes. doWebViewPrint instead escapes the text into HTML and either sends an .html file to
 * PrintDialogActivity or loads it into a WebView whose finished load starts a system print job.
 * File paths are fixed at construction and are null when external storage cannot be used.
 */
package ar.com.velnobex.print;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ar.com.velnobex.db.BDArchivo;
import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.net.Red;
import ar.com.velnobex.refs.EntRef;

import ar.com.velnobex.g2k.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class ImpreGCP
{

	private static final String TAG="G2K PRINT";
    private static final boolean DEPURAR = Const.DEPURAR;
    /**
     * Writes only when the DEPURAR constant is true, passing the current stack trace along with
     * the text to Depurar.
     */
    private static void log(String texto)
    {
        if (DEPURAR)
            Depurar.log(TAG, Thread.currentThread().getStackTrace(), texto);
    }

    /**
     * Route codes returned by dondeImprimir; IMPRE_DEU, IMPRE_COB and IMPRE_REP are also read as
     * job kinds by getNombreTarea.
     */
    public static final int IMPRE_WIFI_DIRECT = 0;
    public static final int IMPRE_GCP = 1;
    public static final int IMPRE_DEU = 2;
    public static final int  IMPRE_COB = 3;
    public static final int IMPRE_REP = 4;

    /**
     * Negative route codes; doWebViewPrint treats any value below zero as a stop, since the user
     * has already been alerted or the error logged.
     */
    public static final int IMPRE_ERR_CONEXION = -1;
    public static final int IMPRE_ERR_NO_GCP = -2;
    public static final int IMPRE_ERR_NN = -3;

    /**
     * Job kinds passed as cual. They share the numeric values 0 and 1 with IMPRE_WIFI_DIRECT and
     * IMPRE_GCP, so only the context tells which meaning is intended.
     */
    public static final int IMPRE_DOC = 0;
    public static final int IMPRE_REN = 1;

    /**
     * Job kind set once in the constructor; it fixes both the file names and the print job name
     * through getNombreTarea.
     */
    private int impre_cual;
    private String texto;
    /**
     * Each path is computed once from the job kind and is null if external storage is disabled,
     * not writable, or its folder cannot be created.
     */
    private String pathFileTXT;
    private String pathFilePDF;
    private String pathFileHTML;
    private String errStr;

    public ImpreGCP(int cual, String texto)
    {
        // impre_cual must be set before the paths are computed, because getPathNomArch asks
        // getNombreTarea for the file stem; for example, cual IMPRE_COB gives .../cob.txt,
        // .../cob.pdf and .../cob.html. The text file is then written at once, so any later print
        // call can read it.
        impre_cual = cual;
        this.texto = texto;
        errStr = "";
        pathFileTXT = getPathNomArch("txt");
        pathFilePDF = getPathNomArch("pdf");
        pathFileHTML = getPathNomArch("html");
        crearArchTXT();
    }

    public static boolean hayGoogleCloudPrintInstalado(boolean descargarDePlay)
    {
        // getPackageInfo throws NameNotFoundException when the package is absent, which is what
        // turns the lookup into a yes/no test.
        PackageManager pkManager = EntRef.getContexto().getPackageManager();
        try
        {
            pkManager.getPackageInfo("com.google.android.apps.cloudprint", 0);

            // We GCP installed on the device, so call GCP dialog for printing
            return true;
        }
        catch (PackageManager.NameNotFoundException Ename)
        {
            // On a missing package, the store page is opened only when the caller asks for it; the
            // method still returns false in that case.
            if (descargarDePlay)
                descargarGCP();
        }
        return false;
    }

    public static void descargarGCP()
    {
        // No cloudprinter installed, call play store for installation
        Uri uri = Uri.parse("market://details?id=com.google.android.apps.cloudprint");
        Intent gotoPlay = new Intent(Intent.ACTION_VIEW, uri);
        EntRef.getContexto().startActivity(gotoPlay);
    }

    public static boolean impreNativaSoportada()
    {
        // PrintManager and the print framework exist from API 19 (KitKat) on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    private int dondeImprimir()
    {
        // Below KitKat, the route needs internet and the cloud print app, offering its install.
        // From KitKat on, it needs Red.conectadosToPrint to report a print connection. For
        // example, a KitKat device without that connection shows the alert and gets
        // IMPRE_ERR_CONEXION (-1). Any exception yields IMPRE_ERR_NN.
        try
        {
            if (!impreNativaSoportada())
            {
                // This alert is shown even when the route then succeeds through IMPRE_GCP.
                Msj.mostrarAlerta("Impresión nativa no soportada...");
                // ver si tiene internet y tratar con Google Cloud Print para IMPRE_REN
                if (!Red.hayInternet())
                {
                    log("No hay conexión a internet...");
                    return IMPRE_ERR_CONEXION;
                }
                if (!hayGoogleCloudPrintInstalado(true))
                    return IMPRE_ERR_NO_GCP;
                log("Impresión via Google Cloud Print...");
                return IMPRE_GCP;
            }
            // tratar de impresora WI-FI Direct
            log("Impresión nativa soportada...");
            if (!Red.conectadosToPrint())
            {
                Msj.mostrarAlerta("No hay conexión con la Impresora !!!. Por favor, comprueve que el nombre de la conexión, contenga: 'direct o print'");
                return IMPRE_ERR_CONEXION;
            }
            log("Impresión WI-FI Directa. Esperando al driver...");
            return IMPRE_WIFI_DIRECT;
        }
        catch (Exception Ex)
        {
            Ex.printStackTrace();
        }
        return IMPRE_ERR_NN;
    }

    public void imprimir()
    {
        // Repeats the version split of dondeImprimir inline, but without the print-connection
        // check on KitKat and later.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            log("Impresión nativa no soportada...");
            if (!Red.hayInternet())
            {
                Msj.mostrarAlerta("No hay conexión a internet...");
                return;
            }
            if (!hayGoogleCloudPrintInstalado(true))
                return;
            log("Impresión via Google Cloud Print...");
            // The plain-text file written by the constructor is sent as text/plain; the extra's
            // key is the app name resource and its value is the job name.
            File arch = new File(pathFileTXT);
            if (arch.exists())
            {
                Uri uri = Uri.fromFile(arch);
                Intent intent = new Intent(EntRef.getContexto(), PrintDialogActivity.class);
                intent.setDataAndType(uri, "text/plain");
                intent.putExtra(EntRef.getContexto().getString(R.string.app_name), getNombreTarea());
                EntRef.getContexto().startActivity(intent);
            }
            else
                Msj.mostrarError("No existe archivo para imprimir...");
            return;
        }

        // imprimir PDF
        File archPDF = new File(pathFilePDF);
        try
        {
            // Only a false return stops printing here; an exception from the conversion is printed
            // and printing continues.
            if (!convertTextToPDF(archPDF))
                return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Obtener una referencia al servicio
        PrintManager pm = (PrintManager) EntRef.getContexto().getSystemService(Context.PRINT_SERVICE);
        // The adapter renders its pages from pathFileTXT, and the job is created with default
        // attributes, so the dialog's own defaults apply.
        pm.print(getNombreTarea(), new MyPrintDocumentAdapter(), new PrintAttributes.Builder().build());
    }

    /**
     * Override this method to create a PDF document.
     *
     * @param archPDF The target file for conversion.
     * @return True, if conversion was successful, false otherwise.
     * @throws Exception If something is wrong with printing code.
     */
    public boolean convertTextToPDF(File archPDF) throws Exception
    {
        // The base version writes nothing and reports success, so imprimir goes on to the print
        // dialog.
        return true;
    }

    private void loadInternal()
    {
    }

    /**
     * The print framework calls onLayout, possibly several times as the user changes options, and
     * then onWrite. Each layout replaces the PdfDocument, and onWrite closes it and clears it when
     * it ends, whether it finishes, fails or is cancelled.
     */
    public class MyPrintDocumentAdapter extends PrintDocumentAdapter
    {
        /**
         * Created in onLayout; closed and set to null by onWrite or by the next onLayout.
         */
        public PdfDocument myPdfDocument;
        /**
         * Page count reported to the framework and the loop bound in onWrite; zero makes onLayout
         * report failure.
         */
        public int totalpages = 1;
        /**
         * Page size in points, reset on every layout.
         */
        private int pageHeight;
        private int pageWidth;

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata)
        {
            // A new layout may follow an earlier one, so the previous document is closed before a
            // new one is created.
            if (myPdfDocument != null)
                myPdfDocument.close();
            myPdfDocument = new PrintedPdfDocument(EntRef.getContexto(), newAttributes);
            // A4 en puntos (1/72 de pulgada)
            pageHeight = 842;
            // The sizes stay A4 whatever media newAttributes names, while PrintedPdfDocument
            // itself is built from newAttributes.
            pageWidth = 595;

            if (cancellationSignal.isCanceled())
            {
                callback.onLayoutCancelled();
                return;
            }

            if (totalpages > 0)
            {
                // The PDF path only serves as the document name shown by the framework.
                PrintDocumentInfo.Builder builder = new PrintDocumentInfo
                        .Builder(pathFilePDF)
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                        .setPageCount(totalpages);

                PrintDocumentInfo info = builder.build();
                // Passing true says the layout changed, so the framework asks for a fresh onWrite.
                callback.onLayoutFinished(info, true);
            }
            else
            {
                // Otherwise report an error to the print framework
                callback.onLayoutFailed("El número de páginas es cero.");
            }
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback)
        {

            // Iterate over each page of the document,
            // check if it's in the output range.
            for (int i = 0; i < totalpages; i++)
            {
                // Check to see if this page is in the output range.
                if (pageInRange(pages, i))
                {
                    // Page numbers in PageRange are zero-based, matching i.
                    PdfDocument.PageInfo newPage = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i).create();

                    // The page is started before the cancellation check, so on cancellation it is
                    // discarded together with the closed document.
                    PdfDocument.Page page = myPdfDocument.startPage(newPage);

                    // check for cancellation
                    if (cancellationSignal.isCanceled())
                    {
                        callback.onWriteCancelled();
                        myPdfDocument.close();
                        myPdfDocument = null;
                        return;
                    }

                    // Draw page content for printing
                    drawPage(page, i);

                    // Rendering is complete, so page can be finalized.
                    myPdfDocument.finishPage(page);
                }
            }

            // Write PDF document to file
            try
            {
                // Only pages already finished are written to the descriptor supplied by the
                // framework.
                myPdfDocument.writeTo(new FileOutputStream(destination.getFileDescriptor()));
            }
            catch (IOException e)
            {
                callback.onWriteFailed(e.toString());
                return;
            }
            finally
            {
                // Runs on success and on failure alike, so the document is never reused after a
                // write.
                myPdfDocument.close();
                myPdfDocument = null;
            }
            // Reports back the same ranges that were requested.
            callback.onWriteFinished(pages);
        }

        private boolean pageInRange(PageRange[] pageRanges, int page)
        {
            // Both ends of a range are inclusive; for example, range 0..0 matches only page 0, and
            // PageRange.ALL_PAGES (0..Integer.MAX_VALUE) matches every page.
            for (int i = 0; i < pageRanges.length; i++)
            {
                if ((page >= pageRanges[i].getStart()) && (page <= pageRanges[i].getEnd()))
                    return true;
            }
            return false;
        }

        private void drawPage(PdfDocument.Page page, int pagenumber)
        {
            // Rereads the whole text file for each page and draws every line at x = 0. Baselines
            // start at 10 and step 10 points per line, so three lines sit at 10, 20 and 30, and an
            // 842-point page holds baselines 10 through 840 (84 lines).
            String data;

			 /* READ FILE */
            try
            {

                BufferedReader br = new BufferedReader(new FileReader(pathFileTXT));
                int fontsize = 0;
                while ((data = br.readLine()) != null)
                {
                    fontsize = fontsize + 10;
                    page.getCanvas().drawText(data, 0, fontsize, new Paint());
                }

                br.close();
            }
            catch (Exception ex)
            {

                // Read errors, including a missing file, are only printed, and the page keeps
                // whatever was drawn before the error.
                System.out.println("Excepcion leyendo fichero " + pathFileTXT + ": " + ex);
            }
        }
    }

    public String getNombreTarea()
    {
        // Maps the job kind to the stem used for file names and the job name; any other value
        // gives "xxx". For example, impre_cual 1 gives "rend", since IMPRE_REN is 1.
        String nombre = "xxx";
        switch (impre_cual)
        {
            case IMPRE_DOC:
                nombre = "doc";
                break;
            case IMPRE_DEU:
                nombre = "deu";
                break;
            case IMPRE_COB:
                nombre = "cob";
                break;
            case IMPRE_REN:
                nombre = "rend";
                break;
            case IMPRE_REP:
                nombre = "rep";
                break;
        }
        return nombre;
    }

    public String getPathNomArch(String extension)
    {
        // Builds <external storage>/<CARPETA_EXTERNA>/<stem>.<extension> and returns null at the
        // first failed check. Two instances of the same job kind get the same path, so the later
        // one overwrites the earlier file.
        if (!BDArchivo.medioExternoHabilitado())
            return null;
        if (!Environment.getExternalStorageDirectory().canWrite())
            return null;
        String pathname = Environment.getExternalStorageDirectory() + File.separator + BDArchivo.CARPETA_EXTERNA;
        File directory = new File(pathname);
        // mkdir creates only the last folder level, so the external storage root must already
        // exist.
        if (!directory.exists())
            if (!directory.mkdir())
                return null;
        return pathname + File.separator + getNombreTarea() + "." + extension;
    }

    private void crearArchTXT()
    {
        // A null path means storage was unavailable; the text is then not saved and the later file
        // checks find nothing.
        if (pathFileTXT == null)
            return;
        try
        {
            FileOutputStream fOut = new FileOutputStream(new File(pathFileTXT));
            // No charset is given, so the platform default encoding is used; write errors are only
            // printed.
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.write(texto);
            myOutWriter.flush();
            myOutWriter.close();
            log("Archivo de texto: " + pathFileTXT + ", guardado.");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    private void crearArchHTML(String texto)
    {
        // The parameter shadows the field texto; callers pass already-built HTML from getTextHTML.
        try
        {
            FileOutputStream fOut = new FileOutputStream(new File(pathFileHTML));
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.write(texto);
            myOutWriter.flush();
            myOutWriter.close();
            log("Archivo de html: " + pathFileHTML + ", guardado.");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public void doPrintPDF()
    {
        // Only writes the HTML file; no print job is started.
        crearArchHTML(getTextHTML());
    }

    public void doWebViewPrint()
    {
        try
        {
            // The route check may show alerts or open the store before returning.
            final int dondeImprimir = dondeImprimir();
            if (dondeImprimir < 0)
                return;
            if (dondeImprimir == IMPRE_GCP)
            {
                // The HTML file is rewritten on each call, then sent with MIME "text/HTML" under a
                // literal extra key rather than the app name resource used by imprimir.
                crearArchHTML(getTextHTML());
                File arch = new File(pathFileHTML);
                if (arch.exists())
                {
                    Uri uri = Uri.fromFile(arch);
                    Intent intent = new Intent(EntRef.getContexto(), PrintDialogActivity.class);
                    intent.setDataAndType(uri, "text/HTML");
                    intent.putExtra("G2K móvil", getNombreTarea());
                    EntRef.getContexto().startActivity(intent);
                }
                else
                    Msj.mostrarError("No existe archivo para imprimir...");
                return;
            }
            // dondeImprimir returns only 0, 1 or negatives, so this return is reached by no code
            // it produces.
            if (dondeImprimir != IMPRE_WIFI_DIRECT)
                return;
            // The WebView and the dialog must be created on the UI thread, so the work is posted
            // to the main activity.
            EntRef._FmMain().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    final ProgressDialog dialog = new ProgressDialog(EntRef.getContexto());
                    dialog.setMessage("Preparando impresión...");
                    dialog.show();
                    WebView web = new WebView(EntRef.getContexto());
                    web.setWebViewClient(new WebViewClient()
                    {

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
                        {

                            super.shouldOverrideUrlLoading(view, request);

                            // Returning false lets the WebView load the request itself instead of
                            // handing it to another app.
                            return false;
                        }

                        @Override
                        public void onPageStarted(WebView view, String url,
                                                  Bitmap favicon)
                        {
                            super.onPageStarted(view, url, favicon);
                            log("onPageStarted: " + url);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url)
                        {
                            super.onPageFinished(view, url);
                            log("carga de la página finalizada: " + url);
                            dialog.dismiss();
                            // The print adapter renders what the view has already loaded, so the
                            // job is started only once loading is done, after the progress dialog
                            // closes.
                            createWebPrintJob(view);
                            // The held reference is released here, once the view has been handed
                            // to the print job.
                            mWebView = null;
                        }

                        @Override
                        public void onLoadResource(WebView view, String url)
                        {
                            super.onLoadResource(view, url);
                            log("onLoadResource: " + url);
                        }

                        @Override
                        public void onPageCommitVisible(WebView view, String url)
                        {
                            super.onPageCommitVisible(view, url);
                            log("onPageCommitVisible: " + url);
                        }

                        @Override
                        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
                        {
                            super.onReceivedError(view, request, error);
                            log("onReceivedError: " + error);
                        }

                        @Override
                        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
                        {
                            super.onReceivedHttpError(view, request, errorResponse);
                            log("onReceivedHttpError: " + errorResponse);
                        }
                    });
                    // The HTML is loaded from a string with no base URL, declared as UTF-8.
                    web.loadDataWithBaseURL(null, getTextHTML()
                            , "text/HTML", "UTF-8", null);
                    // se guarda la referencia para que el WebView no se libere antes de imprimir
                    mWebView = web;
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Holds the WebView from the start of loading until onPageFinished, so nothing else needs to
     * keep it alive in between.
     */
    private WebView mWebView;

    private void createWebPrintJob(WebView webView)
    {
        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) EntRef.getContexto().getSystemService(Context.PRINT_SERVICE);

        // Get a print adapter instance
        String jobName = getNombreTarea();
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
        // Build the print attributes
        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        // These settings are defaults offered to the print dialog: A4, monochrome and no margins.
        builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);
        builder.setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME);
        builder.setMinMargins(android.print.PrintAttributes.Margins.NO_MARGINS);
        // Create a print job with name and adapter instance
        PrintJob printJob = printManager.print(jobName, printAdapter, builder.build());

        // print may return null; the outcome is only logged.
        if (printJob == null)
            log("TRABAJO NULO !!!");
        else
            log("TRABAJO OKEY");
    }

    private String getTextHTML()
    {
        // The escaped text is wrapped in a black courier font so that, with spaces turned into
        // &nbsp;, columns line up; for example, "a b\n<c" becomes a&nbsp;b<br>&lt;c inside the
        // font tag.
        String htm = "<html><body><font face=\"courier\" color=\"#000000\">";
        htm += escapeHTML(texto);
        htm += "</font></body></html>";
        return htm;
    }

    /**
     * Each character is mapped on its own, so '&' never touches entities added for other
     * characters. Spaces become &nbsp;, so runs of spaces keep column alignment in the courier
     * font. '\n' becomes <br>, while '\r' and unlisted characters are copied as they are. A null
     * argument throws NullPointerException at s.length().
     */
    public static final String escapeHTML(String s)
    {
        // Builds the output one character at a time; an empty string yields an empty result.
        StringBuffer sb = new StringBuffer();
        int n = s.length();
        for (int i = 0; i < n; i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\n':
                    sb.append("<br>");
                    break;
                case '\u00A9':
                    sb.append("&copy;");
                    break;
                case '\u20AC':
                    sb.append("&euro;");
                    break;
                case '\u00AE':
                    sb.append("&reg;");
                    break;
                case '\u0020':
                    sb.append("&nbsp;");
                    break;

                // Only the accented letters listed below get named entities; others, such as a
                // with acute accent or n with tilde, fall to the default branch and are copied
                // unchanged.
                case '\u00C0':
                    sb.append("&Agrave;");
                    break;
                case '\u00E0':
                    sb.append("&agrave;");
                    break;

                case '\u00C2':
                    sb.append("&Acirc;");
                    break;
                case '\u00E2':
                    sb.append("&acirc;");
                    break;

                case '\u00c4':
                    sb.append("&Auml;");
                    break;
                case '\u00E4':
                    sb.append("&auml;");
                    break;

                case '\u00C5':
                    sb.append("&Aring;");
                    break;
                case '\u00E5':
                    sb.append("&aring;");
                    break;

                case '\u00C6':
                    sb.append("&AElig;");
                    break;
                case '\u00E6':
                    sb.append("&aelig;");
                    break;

                case '\u00C7':
                    sb.append("&Ccedil;");
                    break;
                case '\u00E7':
                    sb.append("&ccedil;");
                    break;

                case '\u00C8':
                    sb.append("&Egrave;");
                    break;
                case '\u00E8':
                    sb.append("&egrave;");
                    break;

                case '\u00C9':
                    sb.append("&Eacute;");
                    break;
                case '\u00E9':
                    sb.append("&eacute;");
                    break;

                case '\u00CA':
                    sb.append("&Ecirc;");
                    break;
                case '\u00EA':
                    sb.append("&ecirc;");
                    break;

                case '\u00CB':
                    sb.append("&Euml;");
                    break;
                case '\u00EB':
                    sb.append("&euml;");
                    break;

                case '\u00CF':
                    sb.append("&Iuml;");
                    break;
                case '\u00EF':
                    sb.append("&iuml;");
                    break;

                case '\u00D4':
                    sb.append("&Ocirc;");
                    break;
                case '\u00F4':
                    sb.append("&ocirc;");
                    break;

                case '\u00D6':
                    sb.append("&Ouml;");
                    break;
                case '\u00F6':
                    sb.append("&ouml;");
                    break;

                case '\u00D8':
                    sb.append("&Oslash;");
                    break;
                case '\u00F8':
                    sb.append("&oslash;");
                    break;

                case '\u00DF':
                    sb.append("&szlig;");
                    break;

                case '\u00D9':
                    sb.append("&Ugrave;");
                    break;
                case '\u00F9':
                    sb.append("&ugrave;");
                    break;

                case '\u00DB':
                    sb.append("&Ucirc;");
                    break;
                case '\u00FB':
                    sb.append("&ucirc;");
                    break;

                case '\u00DC':
                    sb.append("&Uuml;");
                    break;
                case '\u00FC':
                    sb.append("&uuml;");
                    break;
                default:
                    // Characters with no case, including '\r' and all ASCII letters and digits,
                    // are appended as they are.
                    sb.append(c);
            }
        }
        return sb.toString();
    }

}
