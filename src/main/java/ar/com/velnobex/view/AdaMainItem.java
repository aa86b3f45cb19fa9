package ar.com.velnobex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.g2k.TipoDeDocumento;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.view.act.ActArticulos;
import ar.com.velnobex.view.act.ActBluetooth;
import ar.com.velnobex.view.act.ActClientes;
import ar.com.velnobex.view.act.ActCobros;
import ar.com.velnobex.view.act.ActConfiguracion;
import ar.com.velnobex.view.act.ActConsDocCab;
import ar.com.velnobex.view.act.ActEstadisticas;
import ar.com.velnobex.view.act.ActImei;
import ar.com.velnobex.view.act.ActJornadas;
import ar.com.velnobex.view.act.ActSincronizar;
import ar.com.velnobex.view.act.ActVisitas;

/**
 * <p>Clase creación del menú principal</p>
 */
public class AdaMainItem extends BaseAdapter {

    /**
     * Main menu adapter. The titles, icons and activity classes are three parallel arrays. They
     * must keep the same order and length, or a title will pair with the wrong icon or screen.
     */
    Context context;

    private Integer[] idsImagenes;
    private int tamIcono, tamFuente;
    private String[] menu;

    public static final int MAX_MENU = 13;

    private final String TIT_CONS_DOC = "Consultar Docs.";
    private final String TIT_CONS_ART = "Artículos";
    private final String TIT_CONS_CLI = "Clientes";

    private int cantBotones;

    /**
     * Constructor de la clase que crea una nueva instancia de AdaMainItem.
     */
    public AdaMainItem(Context context) {
        this.context = context;

        cantBotones = cantidadDeBotones();
        menu = getMenuTitulos();
        idsImagenes = getIdsDeImagenes();

        //Dependiendo del tamaño de la pantalla, lo adapta...
        float densidad = EntRef.getContexto().getResources().getDisplayMetrics().density;
        // Smaller screens get a smaller icon and a larger font. Density below 1 gives 54/15,
        // exactly 1 gives 70/14, and anything above gives 94/13.
        if (densidad < 1) {
            tamIcono = 54;
            tamFuente = 15;
        } else if (densidad == 1) {
            tamIcono = 70;
            tamFuente = 14;
        } else {
            tamIcono = 94;
            tamFuente = 13;
        }
    }

    //Métodos para parámetros de configuración-------------------------------------------------------
    private boolean usaTomasDeStk() {
        return Configuracion.isUsa_tomas_stk();
    }

    private boolean usaVisitas() {
        return Configuracion.isUsa_visitas();
    }

    private boolean esDeReparto() {
        return Configuracion.isDisp_de_preparto();
    }


    //Métodos para adaptar el menú según parámetros de configuración------------------------
    private int cantidadDeBotones() {
        // Exactly one of the next two stock checks always fires, so the count always drops by one.
        // The result is 12, minus one without visits, minus one for delivery ("reparto"). For
        // example, no delivery with visits gives 12 slots.
        int botones = MAX_MENU;

        if (usaTomasDeStk()) {
            botones--;
        }
        if (!usaTomasDeStk()) {
            botones--;
        }
        if (!usaVisitas()) {
            botones--;
        }
        if (esDeReparto()) {
            botones--;
        }
        return botones;
    }

    /**
     * Optional slots are added in the same order as in getMenuTitulos and getClases. The
     * new-document and stock slots are mutually exclusive, and both are absent under delivery.
     * This matches the count from cantidadDeBotones.
     */
    private Integer[] getIdsDeImagenes() {
        Integer[] imagenes = new Integer[cantBotones];

        int pos = -1;

        if (!usaTomasDeStk() && !esDeReparto()) {
            pos++;
            imagenes[pos] = R.drawable.carritonuevo128x128;
        }

        pos++;

        imagenes[pos] = R.drawable.carritover128x128;

        if (usaTomasDeStk() && !esDeReparto()) {
            pos++;
            imagenes[pos] = R.drawable.stock128x128;
        }

        pos++;
        imagenes[pos] = R.drawable.articulosver128x128;

        pos++;
        imagenes[pos] = R.drawable.clientes64x64;

        pos++;
        imagenes[pos] = R.drawable.config64x64;

        pos++;
        imagenes[pos] = R.drawable.jornada64x64;

        pos++;
        imagenes[pos] = R.drawable.deudas64x64;

        pos++;
        imagenes[pos] = R.drawable.sincronizar64x64;

        pos++;
        imagenes[pos] = R.drawable.imei64x64;

        pos++;
        imagenes[pos] = R.drawable.estadisticas64x64;

        if (usaVisitas()) {
        	pos++;
        	imagenes[pos] = R.drawable.visitas64x64;
        }

        pos++;
        imagenes[pos] = R.drawable.impre64x64;

        return imagenes;
    }

    public String[] getMenuTitulos() {
        String menusDia = "Impresión";

        String[] menu = new String[cantidadDeBotones()];

        int pos = -1;

        if (!usaTomasDeStk() && !esDeReparto()) {
            pos++;
            menu[pos] = "Nuevo Pedido";
            if (TipoDeDocumento.esFactura()) {
                menu[pos] = "Nueva Factura";
            }
        }

        // Under delivery this slot is titled "Reparto", but getClases still binds ActConsDocCab to
        // it.
        if (esDeReparto()) {
            pos++;
            menu[pos] = "Reparto";
        } else {
            pos++;
            menu[pos] = TIT_CONS_DOC;
        }

        if (usaTomasDeStk() && !esDeReparto()) {
            pos++;
            menu[pos] = "Toma de Stock";
        }

        pos++;
        menu[pos] = TIT_CONS_ART;

        pos++;
        menu[pos] = TIT_CONS_CLI;

        pos++;
        menu[pos] = "Config.";

        pos++;
        menu[pos] = "Jornada";

        pos++;
        menu[pos] = "Cobros";

        pos++;
        menu[pos] = "Sincronizar";

        pos++;
        menu[pos] = "IMEI";

        pos++;
        menu[pos] = "Estadísticas";

        if (usaVisitas()) {
        	pos++;
        	menu[pos] = "Visitas";
        }

        pos++;
        menu[pos] = menusDia;

        return menu;
    }

    /**
     * The new-document and stock-count slots hold null, so no activity class is bound to them
     * here.
     */
    public Class[] getClases() {
        Class[] clases = new Class[cantidadDeBotones()];

        int pos = -1;

        if (!usaTomasDeStk() && !esDeReparto()) {
            pos++;
            clases[pos] = null;
        }

        if (esDeReparto()) {
            pos++;
            clases[pos] = ActConsDocCab.class;
        } else {
            pos++;
            clases[pos] = ActConsDocCab.class;
        }

        if (usaTomasDeStk() && !esDeReparto()) {
            pos++;
            clases[pos] = null;
        }

        pos++;
        clases[pos] = ActArticulos.class;

        pos++;
        clases[pos] = ActClientes.class;

        pos++;
        clases[pos] = ActConfiguracion.class;

        pos++;
        clases[pos] = ActJornadas.class; 

        pos++;
        clases[pos] = ActCobros.class;

        pos++;
        clases[pos] = ActSincronizar.class;

        pos++;
        clases[pos] = ActImei.class;

        pos++;
        clases[pos] = ActEstadisticas.class;

        if (usaVisitas()) {
        	pos++;
        	clases[pos] = ActVisitas.class;
        }

        pos++;
        clases[pos] = ActBluetooth.class;

        return clases;
    }

    /**
     * Determina si la posición que se esta seleccionando corresponde a un nuevo documento.
     */
    public boolean esPosicionDeNuevoDocumento(int posicion) {
        // The new-document entry exists only without stock counts and without delivery, and it is
        // then always first.
        return !usaTomasDeStk() && !esDeReparto() && (posicion == 0);
    }

    /**
     * Determina si la posición que se esta seleccionando corresponde a una toma de stock.
     */
    public boolean esPosicionDeTomaDeStock(int posicion) {
        // With stock counts and no delivery, the stock slot follows the document-query slot at
        // position 0.
        return usaTomasDeStk() && !esDeReparto() && (posicion == 1);
    }

    /**
     * Determina si la posición que se esta seleccionando corresponde a consultar documentos.
     */
    public boolean esPosicionDeConsultarDocs(int posicion) {
        // The == compares references, so this only matches slots that were assigned the
        // TIT_CONS_DOC constant itself.
        return getMenuTitulos()[posicion] == TIT_CONS_DOC;
    }

    /**
     * Determina si la posición que se esta seleccionando corresponde a la Configuración.
     */
    public boolean esPosicionDeConfiguracion(int posicion) {

        return (posicion == (esDeReparto() ? 3 : 4));
    }

    /**
     * Determina si la posición que se esta seleccionando corresponde a consultar artículos.
     *
     * @param pos posición que el usuario está eligiendo del menú.
     * @return true si la posición corresponde a consultar artículos.
     */
    public boolean esPosicionDeConsArticulos(int pos) {
        // Reads the titles cached in the constructor, so configuration changes made afterwards are
        // not reflected until a new adapter is built.
        return menu[pos].equals(TIT_CONS_ART);
    }

    /**
     * Determina si la posición que se esta seleccionando corresponde a consultar clientes
     *
     * @param pos posición que el usuario está eligiendo del menú.
     * @return true si la posición corresponde a consultar clientes
     */
    public boolean esPosicionDeConsClientes(int pos) {
        return menu[pos].equals(TIT_CONS_CLI);
    }

    public int getCount() {
        return menu.length;
    }

    public Object getItem(int position) {
        return null;  
    }

    public long getItemId(int position) {
        return 0; 
    }

    /**
     * Every call inflates a fresh row and ignores convertView, so the icon is rescaled each time a
     * row is shown.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressWarnings("unused")
		View itemView = new View(context);
        itemView = inflater.inflate(R.layout.main_item, null);
        TextView texto = (TextView) itemView.findViewById(R.id.tvMainItemTexto);
        texto.setText(menu[position]);
        texto.setShadowLayer(0.1f, -1, 1, Color.GRAY);
        texto.setTextSize(tamFuente);
        texto.setTextColor(Color.WHITE);

        ImageView img = (ImageView) itemView.findViewById(R.id.ivMainItemImg);
        img.setImageResource(idsImagenes[position]);
        scaleImage(img, tamIcono);
        return itemView;
    }

    /**
     * Fits the bitmap inside a square of boundBoxInDp and keeps its aspect ratio. The bound is
     * applied directly as a pixel size. The drawable must be a BitmapDrawable or the cast fails.
     */
    private void scaleImage(ImageView view, int boundBoxInDp) {
        // Get the ImageView and its bitmap
        Drawable drawing = view.getDrawable();
        Bitmap bitmap = ((BitmapDrawable) drawing).getBitmap();

        // Get current dimensions
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Determine how much to scale: the dimension requiring less scaling is closer to the its
        // side. This way the image always stays inside your bounding box AND either x/y axis touches
        // it.
        float xScale = ((float) boundBoxInDp) / width;
        float yScale = ((float) boundBoxInDp) / height;
        // Uses the smaller factor. For example, a 128x64 bitmap with a bound of 94 gives xScale
        // 0.734 and yScale 1.469, so it scales to 94x47.
        float scale = (xScale <= yScale) ? xScale : yScale;

        // Create a matrix for the scaling and add the scaling data
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // Create a new bitmap and convert it to a format understood by the ImageView
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        BitmapDrawable result = new BitmapDrawable(scaledBitmap);
        width = scaledBitmap.getWidth();
        height = scaledBitmap.getHeight();

        // Apply the scaled bitmap
        view.setImageDrawable(result);

        // Now change ImageView's dimensions to match the scaled image
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

}
