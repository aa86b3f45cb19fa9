/*
 * Keeps a static list of menu entries built from a string-array resource; LoadModel must run
 * before GetbyId, which scans that list.
 */
package ar.com.velnobex.view.nav;

import android.content.Context;

import ar.com.velnobex.g2k.R;

import java.util.ArrayList;

public class MainMenu {
	public static ArrayList<MenuItems> Items;

	public static void LoadModel(Context ctx) {
		Items = new ArrayList<MenuItems>();
 
		int i = 0;
		String[] mMenuTitles = ctx.getResources().getStringArray(
				R.array.planets_array);
		
		for (String item : mMenuTitles) {
			// Ids are 1-based in array order, so the first title gets id 1; every entry uses the
			// same icon.
			i++;
			Items.add(new MenuItems(i, R.drawable.navigation_next_item, item));
		}
	}

	public static MenuItems GetbyId(int id) {
		for (MenuItems p : Items) {
			if (p.Id == id) {
				return p;
			}
		}
 
		return null;
	}
}
