/*
 * Keeps a printer's settings (text style flags, spacing values, bitmap sizing, the device's name
 * and address, and USB ids) as public fields mirrored in one SharedPreferences file. Either
 * constructor binds the file and then calls LoadSettings, which fills the fields from their keys
 * or from defaults when a key is absent. A caller changes a setting in one of two ways: call the
 * one-argument method of the same name, which sets the field and commits only that key, or assign
 * the public field and then call the matching no-argument method or UpdateSettings(), which
 * commits all keys in one edit. Fields are read back from the file only when LoadSettings runs.
 */
package ibz.techconsulting.posprinterdriver.api;

import android.app.Activity;
import android.content.SharedPreferences;

import ar.com.velnobex.refs.EntRef;

/**
 * Instances are built with new by the constructors below, and from the Activity base only the
 * MODE_PRIVATE constant is used here.
 */
public class PrinterConfiguration extends Activity {

	// VAR DEFINITIONS
	private static String PARM_BOLD = "setBold";
	/**
	 * These keys, like PARM_BOLD above, are private, so outside code reaches these settings only
	 * through the named methods below; each key is also an option value that
	 * UpdateSettings(String) tests for.
	 */
	private static String PARM_REVERSE = "setReverse";
	private static String PARM_UNDERLINE = "setUnderline";
	private static String PARM_DOUBLESTRIKE = "setDoubleStrike";
	private static String PARM_UPSIDEDOWN = "setUpsideDown";
	private static String PARM_ROTATE = "setRotation";
	private static String PARM_TYPEFACE = "setTypeFace";
	private static String PARM_BOUNDARY_H = "setBoundaryHeight";
	private static String PARM_BOUNDARY_W = "setBoundaryWidth";
	private static String PARM_DENSITY = "setDensity";
	private static String PARM_BMP_WIDTH = "setBmpWidth";
	private static String PARM_BMP_HEIGHT = "setBmpHeight";
	private static String PARM_BMP_SCALE_W = "setBmpScaleWidth";
	private static String PARM_BMP_SCALE_H = "setBmpScaleHeight";
	private static String PARM_BMP_SOURCE_SCALING = "setBmpSourceScaling";
	private static String PARM_BMP_THRESHOLD = "setBmpThreshold";
	private static String PARM_PRINTER_WIDTH = "setPrinterWidth";
	private static String PARM_D_END_PARAGRAPH = "setDotsEndParagraph";
	private static String PARM_D_LINE_SPACING = "setDotsLineSpacing";
	private static String PARM_LINE_SPACING = "setLineSpacing";
	private static String PARM_D_CHAR_SPACING = "setDotsCharSpacing";
	private static String PARM_D_LEFT_INDENT = "setDotsLeftIndent";
	private static String PARM_ADD_CRLF = "setNewLine";

	/**
	 * Public keys, unlike the PARM_ ones above, so code outside the class can pass them to
	 * UpdateSettings(String).
	 */
	public static String PARAM_FILENAME = "fileName";
	public static String PARAM_BITMAP = "bitmap";
	public static String PARAM_BITMAP_TOP = "bitmapTop";
	public static String PARAM_BITMAP_BOTTOM = "bitmapBottom";
	public static String PARAM_PRINTERNAME = "printerName";
	public static String PARAM_PRINTERADDRESS = "printerAddress";
	public static String PARAM_USB_VENDOR = "VendorID";
	public static String PARAM_USB_PRODUCT = "ProductID";

	/**
	 * Backing file for every load and save; only the constructors assign it, so one instance
	 * always reads and writes the same file.
	 */
	private SharedPreferences printerPref;

	/**
	 * Assigning a public field directly changes nothing on disk until the matching no-argument
	 * method or UpdateSettings() commits it, and a later LoadSettings overwrites the field with
	 * the stored value.
	 */
	public boolean isBold;
	public boolean isReverse;
	public boolean isDoubleStrike;
	public boolean isUnderline;
	public boolean isUpsideDown;
	public boolean isRotate;
	public int typeface;
	public int boundaryHeight;
	public int boundaryWidth;
	public int dpiDensity;
	public int bmpOriginalWidth;
	public int bmpOriginalHeight;
	public int bmpScaledWidth;
	public int bmpScaledHeight;
	public int bmpSourceScaling;
	public int bmpThreshold;
	public int printerWidth;
	public int dotsEndParagraph;
	public int dotsLineSpacing;
	public int lineSpacing;
	public int dotsCharSpacing;
	public int dotsLeftIndent;
	public boolean isNewLine;
	public String btPrinterName;
	public String btPrinterAddress;
	public String fullFileName;
	public String fullBitmap;
	public boolean bmpPrintTop;
	public boolean bmpPrintBottom;
	/**
	 * The 0 initializers are overwritten by LoadSettings during construction, which also falls
	 * back to 0 when the USB keys are absent.
	 */
	public int vendorId = 0;
	public int productId = 0;
	public boolean isDouble;

	/**
	 * The preference file must not be null, because LoadSettings dereferences it at once.
	 */
	public PrinterConfiguration(SharedPreferences pref) {
		this.printerPref = pref;
		LoadSettings();
	}

	/**
	 * Instances built with the same configName read and write the same stored values, but each
	 * keeps its own copy of the fields, which shows another instance's commits only after
	 * LoadSettings runs again.
	 */
	public PrinterConfiguration(String configName)
	{
		// Built with new, this Activity has no context of its own, so the app's context opens the file.
		this.printerPref = EntRef.getAppContext().getSharedPreferences(configName, MODE_PRIVATE);
		LoadSettings();
	}
	
	/**
	 * Overwrites the fields from the file, using the second argument of each get call when a key
	 * is absent. A fresh file therefore yields false flags, zero for most numbers, null printer
	 * name and address, and empty file names, with 203, 127 and 575 as the defaults for density,
	 * threshold and printer width.
	 */
	public void LoadSettings() {
		this.isBold = this.printerPref.getBoolean(PARM_BOLD, false);
		this.isReverse = printerPref.getBoolean(PARM_REVERSE, false);
		this.isUnderline = printerPref.getBoolean(PARM_UNDERLINE, false);
		this.isUpsideDown = printerPref.getBoolean(PARM_UPSIDEDOWN, false);
		this.isRotate = printerPref.getBoolean(PARM_ROTATE, false);
		this.isDoubleStrike = printerPref.getBoolean(PARM_DOUBLESTRIKE, false);
		this.typeface = printerPref.getInt(PARM_TYPEFACE, 0);
		this.boundaryHeight = printerPref.getInt(PARM_BOUNDARY_H, 0);
		this.boundaryWidth = printerPref.getInt(PARM_BOUNDARY_W, 0);
		this.dpiDensity = printerPref.getInt(PARM_DENSITY, 203);
		this.bmpOriginalWidth = printerPref.getInt(PARM_BMP_WIDTH, 0);
		this.bmpOriginalHeight = printerPref.getInt(PARM_BMP_HEIGHT, 0);
		this.bmpScaledWidth = printerPref.getInt(PARM_BMP_SCALE_W, 0);
		this.bmpScaledHeight = printerPref.getInt(PARM_BMP_SCALE_H, 0);
		// Must come after the density read. When no scaling key is stored, it copies the density
		// just loaded: a stored density of 180 gives a scaling of 180, and with neither key stored
		// both are 203.
		this.bmpSourceScaling = printerPref.getInt(PARM_BMP_SOURCE_SCALING, dpiDensity);
		this.bmpThreshold = printerPref.getInt(PARM_BMP_THRESHOLD, 127);
		this.printerWidth = printerPref.getInt(PARM_PRINTER_WIDTH, 575);
		this.dotsEndParagraph = printerPref.getInt(PARM_D_END_PARAGRAPH, 0);
		this.dotsLineSpacing = printerPref.getInt(PARM_D_LINE_SPACING, 0);
		this.lineSpacing = printerPref.getInt(PARM_LINE_SPACING, 0);
		this.dotsCharSpacing = printerPref.getInt(PARM_D_CHAR_SPACING, 0);
		this.dotsLeftIndent = printerPref.getInt(PARM_D_LEFT_INDENT, 0);
		this.isNewLine = printerPref.getBoolean(PARM_ADD_CRLF, false);
		
		// Absent name and address come back as null, while the two file-name keys below come back
		// as empty strings.
		this.btPrinterName = printerPref.getString(PARAM_PRINTERNAME, null);
		this.btPrinterAddress = printerPref.getString(PARAM_PRINTERADDRESS, null);
		this.fullFileName = printerPref.getString(PARAM_FILENAME, "");
		this.fullBitmap = printerPref.getString(PARAM_BITMAP, "");

		this.bmpPrintTop = printerPref.getBoolean(PARAM_BITMAP_TOP, false);
		this.bmpPrintBottom = printerPref.getBoolean(PARAM_BITMAP_BOTTOM, false);

		this.vendorId = printerPref.getInt(PARAM_USB_VENDOR, 0);
		this.productId = printerPref.getInt(PARAM_USB_PRODUCT, 0);
		
	}

	/**
	 * Commits only the key named by option, taking its value from the matching field. Each test
	 * uses ==, so a branch fires only when option is the same String object as one of the key
	 * constants, which is what every caller in this class passes. The keys are distinct, so at
	 * most one branch fires, and an unmatched option commits an edit with no changes.
	 */
	public void UpdateSettings(String option) {
		SharedPreferences.Editor editor = this.printerPref.edit();

		if (option == PARM_BOLD)
			editor.putBoolean(option, isBold);
		if (option == PARM_REVERSE)
			editor.putBoolean(option, isReverse);
		if (option == PARM_UNDERLINE)
			editor.putBoolean(option, isUnderline);
		if (option == PARM_DOUBLESTRIKE)
			editor.putBoolean(option, isDoubleStrike);
		if (option == PARM_UPSIDEDOWN)
			editor.putBoolean(option, isUpsideDown);
		if (option == PARM_ROTATE)
			editor.putBoolean(option, isRotate);
		if (option == PARM_TYPEFACE)
			editor.putInt(option, typeface);
		if (option == PARM_BOUNDARY_H)
			editor.putInt(option, boundaryHeight);
		if (option == PARM_BOUNDARY_W)
			editor.putInt(option, boundaryWidth);
		if (option == PARM_DENSITY)
			editor.putInt(option, dpiDensity);
		if (option == PARM_BMP_WIDTH)
			editor.putInt(option, bmpOriginalWidth);
		if (option == PARM_BMP_HEIGHT)
			editor.putInt(option, bmpOriginalHeight);
		if (option == PARM_BMP_SCALE_W)
			editor.putInt(option, bmpScaledWidth);
		if (option == PARM_BMP_SCALE_H)
			editor.putInt(option, bmpScaledHeight);
		if (option == PARM_BMP_SOURCE_SCALING)
			editor.putInt(option, bmpSourceScaling);
		if (option == PARM_BMP_THRESHOLD)
			editor.putInt(option, bmpThreshold);
		if (option == PARM_PRINTER_WIDTH)
			editor.putInt(option, printerWidth);
		if (option == PARM_D_END_PARAGRAPH)
			editor.putInt(option, dotsEndParagraph);
		if (option == PARM_D_LINE_SPACING)
			editor.putInt(option, dotsLineSpacing);
		if (option == PARM_LINE_SPACING)
			editor.putInt(option, lineSpacing);
		if (option == PARM_D_CHAR_SPACING)
			editor.putInt(option, dotsCharSpacing);
		if (option == PARM_D_LEFT_INDENT)
			editor.putInt(option, dotsLeftIndent);
		if (option == PARM_ADD_CRLF)
			editor.putBoolean(option, isNewLine);

		// On Android, putString with null removes the key, so after storing a null name or address
		// the next LoadSettings returns null for it again.
		if (option == PARAM_PRINTERNAME)
			editor.putString(option, btPrinterName);
		if (option == PARAM_PRINTERADDRESS)
			editor.putString(option, btPrinterAddress);
		if (option == PARAM_FILENAME)
			editor.putString(option, fullFileName);
		if (option == PARAM_BITMAP)
			editor.putString(option, fullBitmap);
		if (option == PARAM_BITMAP_TOP)
			editor.putBoolean(option, bmpPrintTop);
		if (option == PARAM_BITMAP_BOTTOM)
			editor.putBoolean(option, bmpPrintBottom);

		if (option == PARAM_USB_VENDOR)
			editor.putInt(option, vendorId);
		if (option == PARAM_USB_PRODUCT)
			editor.putInt(option, productId);

		
		// commit writes synchronously before returning, so a LoadSettings on this file right
		// afterwards sees the new value.
		editor.commit();
	}

	/**
	 * Writes the same keys LoadSettings reads, in one edit and one atomic commit, so after several
	 * direct field assignments they take effect together. After this runs, each of those keys is
	 * stored (except a null name or address, which is removed), so later loads no longer use the
	 * defaults, including the density-based default for source scaling.
	 */
	public void UpdateSettings() {
		SharedPreferences.Editor editor = this.printerPref.edit();

		editor.putBoolean(PARM_BOLD, isBold);
		editor.putBoolean(PARM_REVERSE, isReverse);
		editor.putBoolean(PARM_UNDERLINE, isUnderline);
		editor.putBoolean(PARM_DOUBLESTRIKE, isDoubleStrike);
		editor.putBoolean(PARM_UPSIDEDOWN, isUpsideDown);
		editor.putBoolean(PARM_ROTATE, isRotate);
		editor.putInt(PARM_TYPEFACE, typeface);
		editor.putInt(PARM_BOUNDARY_H, boundaryHeight);
		editor.putInt(PARM_BOUNDARY_W, boundaryWidth);
		editor.putInt(PARM_DENSITY, dpiDensity);
		editor.putInt(PARM_BMP_WIDTH, bmpOriginalWidth);
		editor.putInt(PARM_BMP_HEIGHT, bmpOriginalHeight);
		editor.putInt(PARM_BMP_SCALE_W, bmpScaledWidth);
		editor.putInt(PARM_BMP_SCALE_H, bmpScaledHeight);
		editor.putInt(PARM_BMP_SOURCE_SCALING, bmpSourceScaling);
		editor.putInt(PARM_BMP_THRESHOLD, bmpThreshold);
		editor.putInt(PARM_PRINTER_WIDTH, printerWidth);
		editor.putInt(PARM_D_END_PARAGRAPH, dotsEndParagraph);
		editor.putInt(PARM_D_LINE_SPACING, dotsLineSpacing);
		editor.putInt(PARM_LINE_SPACING, lineSpacing);
		editor.putInt(PARM_D_CHAR_SPACING, dotsCharSpacing);
		editor.putInt(PARM_D_LEFT_INDENT, dotsLeftIndent);
		editor.putBoolean(PARM_ADD_CRLF, isNewLine);

		editor.putString(PARAM_PRINTERNAME, btPrinterName);
		editor.putString(PARAM_PRINTERADDRESS, btPrinterAddress);
		editor.putString(PARAM_FILENAME, fullFileName);
		editor.putString(PARAM_BITMAP, fullBitmap);
		editor.putBoolean(PARAM_BITMAP_TOP, bmpPrintTop);
		editor.putBoolean(PARAM_BITMAP_BOTTOM, bmpPrintBottom);

		editor.putInt(PARAM_USB_VENDOR, vendorId);
		editor.putInt(PARAM_USB_PRODUCT, productId);
		
		editor.commit();
	}

	/**
	 * Each one-argument method sets its field and commits just that key, so the change survives a
	 * reload. The paired no-argument method commits whatever the field currently holds, for when
	 * the public field was assigned directly.
	 */
	public void isBold(boolean isBold) {
		this.isBold = isBold;
		UpdateSettings(PARM_BOLD);
	}

	/**
	 * Writes the current field value even if it has not changed, and does not read the file.
	 */
	public void isBold() {
		UpdateSettings(PARM_BOLD);
	}

	public void isReverse(boolean isReverse) {
		this.isReverse = isReverse;
		UpdateSettings(PARM_REVERSE);
	}

	public void isReverse() {
		UpdateSettings(PARM_REVERSE);
	}

	public void isUnderline(boolean isUnderline) {
		this.isUnderline = isUnderline;
		UpdateSettings(PARM_UNDERLINE);
	}

	public void isUnderline() {
		UpdateSettings(PARM_UNDERLINE);
	}

	public void isDoubleStrike(boolean isDoubleStrike) {
		this.isDoubleStrike = isDoubleStrike;
		UpdateSettings(PARM_DOUBLESTRIKE);
	}

	public void isDoubleStrike() {
		UpdateSettings(PARM_DOUBLESTRIKE);
	}

	public void isUpsideDown(boolean isUpsideDown) {
		this.isUpsideDown = isUpsideDown;
		UpdateSettings(PARM_UPSIDEDOWN);
	}

	public void isUpsideDown() {
		UpdateSettings(PARM_UPSIDEDOWN);
	}

	public void isRotate(boolean isRotate) {
		this.isRotate = isRotate;
		UpdateSettings(PARM_ROTATE);
	}

	public void isRotate() {
		UpdateSettings(PARM_ROTATE);
	}

	public void typeface(int typeface) {
		this.typeface = typeface;
		UpdateSettings(PARM_TYPEFACE);
	}

	public void typeface() {
		UpdateSettings(PARM_TYPEFACE);
	}

	public void boundaryHeight(int boundaryHeight) {
		this.boundaryHeight = boundaryHeight;
		UpdateSettings(PARM_BOUNDARY_H);
	}

	public void boundaryHeight() {
		UpdateSettings(PARM_BOUNDARY_H);
	}

	public void boundaryWidth(int boundaryWidth) {
		this.boundaryWidth = boundaryWidth;
		UpdateSettings(PARM_BOUNDARY_W);
	}

	public void boundaryWidth() {
		UpdateSettings(PARM_BOUNDARY_W);
	}

	/**
	 * Changing density here leaves bmpSourceScaling unchanged, both in memory and in the file. The
	 * scaling follows density only at load time, and only while its own key has never been stored.
	 */
	public void dpiDensity(int dpiDensity) {
		this.dpiDensity = dpiDensity;
		UpdateSettings(PARM_DENSITY);
	}

	public void dpiDensity() {
		UpdateSettings(PARM_DENSITY);
	}

	public void bmpOriginalWidth(int bmpOriginalWidth) {
		this.bmpOriginalWidth = bmpOriginalWidth;
		UpdateSettings(PARM_BMP_WIDTH);
	}

	public void bmpOriginalWidth() {
		UpdateSettings(PARM_BMP_WIDTH);
	}

	public void bmpOriginalHeight(int bmpOriginalHeight) {
		this.bmpOriginalHeight = bmpOriginalHeight;
		UpdateSettings(PARM_BMP_HEIGHT);
	}

	public void bmpOriginalHeight() {
		UpdateSettings(PARM_BMP_HEIGHT);
	}

	public void bmpScaledWidth(int bmpScaledWidth) {
		this.bmpScaledWidth = bmpScaledWidth;
		UpdateSettings(PARM_BMP_SCALE_W);
	}

	public void bmpScaledWidth() {
		UpdateSettings(PARM_BMP_SCALE_W);
	}

	public void bmpScaledHeight(int bmpScaledHeight) {
		this.bmpScaledHeight = bmpScaledHeight;
		UpdateSettings(PARM_BMP_SCALE_H);
	}

	public void bmpScaledHeight() {
		UpdateSettings(PARM_BMP_SCALE_H);
	}

	/**
	 * Once a scaling value is stored, even one equal to the density, later density changes no
	 * longer carry over to it on load.
	 */
	public void bmpSourceScaling(int bmpSourceScaling) {
		this.bmpSourceScaling = bmpSourceScaling;
		UpdateSettings(PARM_BMP_SOURCE_SCALING);
	}

	public void bmpSourceScaling() {
		UpdateSettings(PARM_BMP_SOURCE_SCALING);
	}

	/**
	 * No setter here checks ranges. Any int, including 0 or a negative, is stored as given and
	 * returned by the next load.
	 */
	public void bmpThreshold(int bmpThreshold) {
		this.bmpThreshold = bmpThreshold;
		UpdateSettings(PARM_BMP_THRESHOLD);
	}

	public void bmpThreshold() {
		UpdateSettings(PARM_BMP_THRESHOLD);
	}

	public void printerWidth(int printerWidth) {
		this.printerWidth = printerWidth;
		UpdateSettings(PARM_PRINTER_WIDTH);
	}

	public void printerWidth() {
		UpdateSettings(PARM_PRINTER_WIDTH);
	}

	public void dotsEndParagraph(int dotsEndParagraph) {
		this.dotsEndParagraph = dotsEndParagraph;
		UpdateSettings(PARM_D_END_PARAGRAPH);
	}

	public void dotsEndParagraph() {
		UpdateSettings(PARM_D_END_PARAGRAPH);
	}

	public void dotsLineSpacing(int dotsLineSpacing) {
		this.dotsLineSpacing = dotsLineSpacing;
		UpdateSettings(PARM_D_LINE_SPACING);
	}

	public void dotsLineSpacing() {
		UpdateSettings(PARM_D_LINE_SPACING);
	}

	public void lineSpacing(int lineSpacing) {
		this.lineSpacing = lineSpacing;
		UpdateSettings(PARM_LINE_SPACING);
	}

	public void lineSpacing() {
		UpdateSettings(PARM_LINE_SPACING);
	}

	public void dotsCharSpacing(int dotsCharSpacing) {
		this.dotsCharSpacing = dotsCharSpacing;
		UpdateSettings(PARM_D_CHAR_SPACING);
	}

	public void dotsCharSpacing() {
		UpdateSettings(PARM_D_CHAR_SPACING);
	}

	public void dotsLeftIndent(int dotsLeftIndent) {
		this.dotsLeftIndent = dotsLeftIndent;
		UpdateSettings(PARM_D_LEFT_INDENT);
	}

	public void dotsLeftIndent() {
		UpdateSettings(PARM_D_LEFT_INDENT);
	}

	public void isNewLine(boolean isNewLine) {
		this.isNewLine = isNewLine;
		UpdateSettings(PARM_ADD_CRLF);
	}

	public void isNewLine() {
		UpdateSettings(PARM_ADD_CRLF);
	}

	/**
	 * Passing null removes the key, after which loading gives null again.
	 */
	public void btPrinterName(String btPrinterName) {
		this.btPrinterName = btPrinterName;
		UpdateSettings(PARAM_PRINTERNAME);
	}

	public void btPrinterName() {
		UpdateSettings(PARAM_PRINTERNAME);
	}

	public void btPrinterAddress(String btPrinterAddress) {
		this.btPrinterAddress = btPrinterAddress;
		UpdateSettings(PARAM_PRINTERADDRESS);
	}

	public void btPrinterAddress() {
		UpdateSettings(PARAM_PRINTERADDRESS);
	}

	/**
	 * An empty string is stored as given. Because LoadSettings also defaults to empty, a stored
	 * empty name and an absent one load the same way.
	 */
	public void fullFileName(String fullFileName) {
		this.fullFileName = fullFileName;
		UpdateSettings(PARAM_FILENAME);
	}

	public void fullFileName() {
		UpdateSettings(PARAM_FILENAME);
	}

	public void fullBitmap(String fullBitmap) {
		this.fullBitmap = fullBitmap;
		UpdateSettings(PARAM_BITMAP);
	}

	public void fullBitmap() {
		UpdateSettings(PARAM_BITMAP);
	}

	/**
	 * The top and bottom flags are stored under separate keys, so both may be true at once;
	 * nothing here ties them together.
	 */
	public void bmpPrintTop(boolean bmpPrintTop) {
		this.bmpPrintTop = bmpPrintTop;
		UpdateSettings(PARAM_BITMAP_TOP);
	}

	public void bmpPrintTop() {
		UpdateSettings(PARAM_BITMAP_TOP);
	}

	public void bmpPrintBottom(boolean bmpPrintBottom) {
		this.bmpPrintBottom = bmpPrintBottom;
		UpdateSettings(PARAM_BITMAP_BOTTOM);
	}

	public void bmpPrintBottom() {
		UpdateSettings(PARAM_BITMAP_BOTTOM);
	}

}
