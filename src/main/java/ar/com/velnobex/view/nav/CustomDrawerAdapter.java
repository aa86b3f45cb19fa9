/*
 * Binds a list of DrawerItem objects to rows of a drawer list, showing each item's icon and name
 * in the layout given at construction. getView inflates the layout only when no recycled view is
 * offered. It keeps the two child views in a holder stored as the view's tag, so recycled rows
 * skip the lookups.
 */
package ar.com.velnobex.view.nav;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ar.com.velnobex.g2k.R;

import java.util.List;

public class CustomDrawerAdapter extends ArrayAdapter<DrawerItem> {
 
    Context context;
    List<DrawerItem> drawerItemList;
    int layoutResID;
 
    public CustomDrawerAdapter(Context context, int layoutResourceID,
            List<DrawerItem> listItems) {
        super(context, layoutResourceID, listItems);
        this.context = context;
        this.drawerItemList = listItems;
        this.layoutResID = layoutResourceID;
 
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
 
        DrawerItemHolder drawerHolder;
        View view = convertView;
 
        if (view == null) {
            // The constructor's context must be an Activity, because it is cast here to get its
            // inflater.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            drawerHolder = new DrawerItemHolder();
 
            view = inflater.inflate(layoutResID, parent, false);
            drawerHolder.ItemName = (TextView) view
                    .findViewById(R.id.drawer_itemName);
            drawerHolder.icon = (ImageView) view.findViewById(R.id.drawer_icon);
 
            view.setTag(drawerHolder);
 
        } else {
            drawerHolder = (DrawerItemHolder) view.getTag();
 
        }
 
        // position indexes the same list that was handed to the superclass.
        DrawerItem dItem = (DrawerItem) this.drawerItemList.get(position);
 
        drawerHolder.icon.setImageDrawable(view.getResources().getDrawable(
                dItem.getImgResID()));
        drawerHolder.ItemName.setText(dItem.getItemName());
 
        return view;
    }
 
    private static class DrawerItemHolder {
        TextView ItemName;
        ImageView icon;
    }
}
