/*
 * Turns named colour resources into packed ARGB ints and derives a complementary colour from any
 * given one. Each getter resolves its colour on every call through the Context returned by
 * EntRef.getContexto(), so that context must be set before any getter runs, and nothing is cached
 * here. getComplimentColor works on the int alone and needs no context.
 */
package ar.com.velnobex.utiles;

import android.graphics.Color;

import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.EntRef;

public class Colores {

    /** ============================= CONFORME AL ESTANDAR HTML/CSS ============================= **/
    public static int forestGreen(){
        // Every getter below follows this pattern: the R.color id is looked up through the current
        // context each time and returned as a packed ARGB int.
        return EntRef.getContexto().getResources().getColor(R.color.ForestGreen);
    }

    public static int lightGreen(){
        return EntRef.getContexto().getResources().getColor(R.color.LightGreen);
    }

    public static int Gold(){
        return EntRef.getContexto().getResources().getColor(R.color.Gold);
    }
    
    public static int AliceBlue(){
        return EntRef.getContexto().getResources().getColor(R.color.AliceBlue);
    }

    public static int CornflowerBlue(){
        return EntRef.getContexto().getResources().getColor(R.color.CornflowerBlue);
    }

    public static int SteelBlue() {
        return EntRef.getContexto().getResources().getColor(R.color.SteelBlue);
    }

    public static int DodgerBlue() {
        return EntRef.getContexto().getResources().getColor(R.color.DodgerBlue);
    }

    public static int SkyBlue() {
        return EntRef.getContexto().getResources().getColor(R.color.SkyBlue);
    }


    public static int Red(){
        return EntRef.getContexto().getResources().getColor(R.color.Red);
    }

    public static int Crimson(){
        return EntRef.getContexto().getResources().getColor(R.color.Crimson);
    }

    public static int DarkRed(){
        return EntRef.getContexto().getResources().getColor(R.color.DarkRed);
    }

    public static int FireBrick(){
        return EntRef.getContexto().getResources().getColor(R.color.FireBrick);
    }

    public static int LightCoral(){
        return EntRef.getContexto().getResources().getColor(R.color.LightCoral);
    }

    public static int Maroon(){
        return EntRef.getContexto().getResources().getColor(R.color.Maroon);
    }

    public static int IndianRed(){
        return EntRef.getContexto().getResources().getColor(R.color.IndianRed);
    }

    public static int LightSalmon(){
        return EntRef.getContexto().getResources().getColor(R.color.LightSalmon);
    }

    public static int MediumVioletRed(){
        return EntRef.getContexto().getResources().getColor(R.color.MediumVioletRed);
    }

    /**
     * The getter named Tomate reads the R.color.Tomato resource.
     */
    public static int Tomate(){
        return EntRef.getContexto().getResources().getColor(R.color.Tomato);
    }

    public static int DarkGray(){
        return EntRef.getContexto().getResources().getColor(R.color.DarkGray);
    }

    /** ============================= FUERA DEL ESTANDAR HTML ============================= **/
    public static int MiPlomo(){
        return EntRef.getContexto().getResources().getColor(R.color.MiPlomo);
    }

    /**
     * devolver el color complementario del recibido
     */
    public static int getComplimentColor(int adaptarseColor) {
        // get existing colors
        int backColor = adaptarseColor;
        // The source alpha is kept and reused unchanged in the result.
        int alpha = Color.alpha(backColor);
        // blend the alpha value (the 'not-blending' component) 
        int forecolor = backColor;
        // forecolor holds the same value as backColor, so r2-r1, g2-g1 and b2-b1 are zero and the
        // blend leaves each channel as read, whatever blend is.
        double blend = Color.alpha(forecolor) / 255d;
        int r1 = Color.red(backColor);
        int g1 = Color.green(backColor);
        int b1 = Color.blue(backColor);
        int r2 = Color.red(forecolor);
        int g2 = Color.green(forecolor);
        int b2 = Color.blue(forecolor);
        r1 = (int) (r1 + ((r2 - r1) * blend));
        g1 = (int) (g1 + ((g2 - g1) * blend));
        b1 = (int) (b1 + ((b2 - b1) * blend));

        // Each channel is inverted as 255 minus its value; for example 0xFF336699 gives alpha 255,
        // red 255-51=204, green 255-102=153 and blue 255-153=102, that is 0xFFCC9966.
        int complimentColor = Color.argb(alpha, 255 - r1, 255 - g1, 255 - b1);

        return complimentColor;
    }

}
