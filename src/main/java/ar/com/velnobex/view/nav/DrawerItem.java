package ar.com.velnobex.view.nav;

/**
 * A drawer row for CustomDrawerAdapter: the icon and name a MenuItems holds.
 */
public class DrawerItem extends MenuItems {

	public DrawerItem(int id, int res, String name) {
		super(id, res, name);
	}

	public int getImgResID() {
		return IconFile;
	}

	public String getItemName() {
		return Name;
	}
}
