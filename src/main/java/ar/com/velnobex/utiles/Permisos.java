/*
 * Checks whether the app holds a fixed set of Android permissions, and can send the user to the
 * app's own system settings page. necesitamos runs hasPermissions over NECESARIOS, which asks the
 * Context about each permission in turn. A separate list of three read permissions feeds
 * getPermissions and getPermissionNames, which look each one up in the PackageManager and shorten
 * its label for display. The only state is the two constant lists.
 */
package ar.com.velnobex.utiles;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Permisos {

    private static final int MAX_PERMISSION_LABEL_LENGTH = 20;
    private static final List<String> permissions = Arrays.asList(
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_CONTACTS
            );


    /**
     * Indica si los permisos se deben solicitar expresamente
     * en tiempo de ejecucion (API 23 o superior)
     */
    public static boolean requeridos(){
    	return Build.VERSION.SDK_INT >= 23;
    }
    
    public static boolean necesitamos(Context cont){
    	// Returns true when at least one entry of NECESARIOS is not granted.
    	return (!hasPermissions(cont, NECESARIOS));
    }

    /** The permissions the app needs, as necesitamos checks them and Permisoss asks for them. */
    public static final String[] NECESARIOS = {
    			Manifest.permission.WRITE_EXTERNAL_STORAGE,
    			Manifest.permission.READ_PHONE_STATE,
    			Manifest.permission.RECEIVE_BOOT_COMPLETED,
    			Manifest.permission.ACCESS_FINE_LOCATION,
    			Manifest.permission.ACCESS_COARSE_LOCATION};
    
    public static boolean hasPermission(Context context, String permission) {
        // checkCallingOrSelfPermission counts the permission as held if either the calling process
        // or this app holds it.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
    
    public static boolean hasPermissions(Context context,
			String... permisos) {
		// Every permission is checked without stopping at the first denial; an empty argument list
		// leaves resul true.
		boolean resul = true;
		for (String p : permisos) {
			if (!hasPermission(context,p)) {
				resul = false;
			}
		}
		return resul;

	}
    
    
    public static void mostrarConfig(final Activity cont) {
        // With no Activity there is nothing to start the settings screen from, so the call does
        // nothing.
        if (cont == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The "package:" URI with this app's package name opens the settings screen on this app's
        // own details page.
        intent.setData(Uri.parse("package:" + cont.getPackageName()));
        // These flags run the settings screen in its own task and keep it out of the back stack
        // and the recent-apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        cont.startActivity(intent);
    }
	
	static List<String> getPermissionConstants(Context cont){
    	// The Context is ignored; the same list of three permissions is returned on every call.
    	return permissions;
    }

    private static List<PermissionInfo> getPermissions(Context cont) {
        List<PermissionInfo> infos = new ArrayList<>();
        PackageManager pm = cont.getPackageManager();
        for (String constant : getPermissionConstants(cont)) {
            try {
                // A permission the PackageManager can't find is skipped after printing the stack
                // trace, so the result can be shorter than the constant list.
                infos.add(pm.getPermissionInfo(constant, PackageManager.GET_META_DATA));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return infos;
    }

    private static CharSequence[] getPermissionNames(Context cont) {
        PackageManager pm = cont.getPackageManager();
        CharSequence[] permissionNames = new CharSequence[getPermissions(cont).size()];
        int i = 0;
        for (PermissionInfo info : getPermissions(cont)) {
            CharSequence name = info.loadLabel(pm);
            // Labels longer than 20 characters keep only their first 20.
            if (name.length() > MAX_PERMISSION_LABEL_LENGTH) {
                name = name.subSequence(0, MAX_PERMISSION_LABEL_LENGTH);
            }
            permissionNames[i++] = name;
        }
        return permissionNames;
    }


     private static Activity scanForActivity(Context cont) {
    	    // Walks down the chain of wrapped base contexts until it reaches an Activity; null, or
    	    // a Context that is neither kind, yields null.
    	    if (cont == null)
    	        return null;
    	    else if (cont instanceof Activity)
    	        return (Activity)cont;
    	    else if (cont instanceof ContextWrapper)
    	        return scanForActivity(((ContextWrapper)cont).getBaseContext());

    	    return null;
    	}

    
}
