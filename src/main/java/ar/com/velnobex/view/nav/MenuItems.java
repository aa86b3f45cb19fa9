/*
 * Plain holder for a menu entry's id, icon resource id and display name.
 */
package ar.com.velnobex.view.nav;

public class MenuItems {
	public int Id;
	public int IconFile;
	public String Name;
 
	public MenuItems(int id, int res, String name) {
		Id = id;
		IconFile = res;
		Name = name;
	}
}
