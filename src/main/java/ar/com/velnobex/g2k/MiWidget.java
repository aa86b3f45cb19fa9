/*
 * App widget provider whose constructor and onUpdate are both empty, so this class never redraws
 * placed widgets.
 */
package ar.com.velnobex.g2k;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

public class MiWidget extends AppWidgetProvider
{
    public MiWidget()
    {
    }

    @Override
    public void onUpdate(Context ctx, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
    }

}
