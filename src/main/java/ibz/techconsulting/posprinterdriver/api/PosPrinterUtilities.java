/*
 * Holds constants shared with callers of the printer driver: file-check status codes, request
 * codes, and category and extra key strings. It also has helpers that classify a file path or file
 * URI before printing, and helpers that split a bitmap byte count into two bytes. The methods keep
 * no state and can be called in any order. Used together, the two byte helpers give a 16-bit
 * value, low byte first.
 */
package ibz.techconsulting.posprinterdriver.api;

import java.io.File;
import java.net.URI;

public class PosPrinterUtilities {
	public static final int PRINTER_MAX_WIDTH = 203;
	
	/**
	 * The two file-check methods below return values from this set.
	 */
	public static final int PRINTFILE_OK = 0;
	public static final int PRINTFILE_COMPLETED = 1;
	public static final int PRINTFILE_FILE_NOT_EXIST = 2;
	public static final int PRINTFILE_IS_DIRECTORY = 3;	
	public static final int PRINTFILE_IO_EXCEPTION = 4;	
	public static final int PRINTFILE_HIDDEN = 5;
	public static final int PRINTFILE_NOT_A_FILE = 6;
	public static final int PRINTFILE_BITMAP_TOO_BIG = 7;
	
	public static final int REQUEST_CONNECT_DEVICE = 1;
	public static final int REQUEST_ENABLE_BT = 2;
	public static final int PICKFILE_RESULT_CODE = 3;
	public static final int PICKBITMAP_RESULT_CODE = 4;

	public static final String INTENT_CATEGORY_CONNECT_PRINT_DATA = "ibz.techconsulting.btposprinterdriver.category.INTENT_CATEGORY_CONNECT_PRINT_DATA";
	public static final String INTENT_CATEGORY_CONNECT_PRINT_TEXT = "ibz.techconsulting.btposprinterdriver.category.INTENT_CATEGORY_CONNECT_PRINT_TEXT";
	public static final String INTENT_CATEGORY_CONNECT_PRINT_IMAGE = "ibz.techconsulting.btposprinterdriver.category.INTENT_CATEGORY_CONNECT_PRINT_IMAGE";
	public static final String INTENT_CATEGORY_CONNECT_PRINT_DATA_IMAGE = "ibz.techconsulting.btposprinterdriver.category.INTENT_CATEGORY_CONNECT_PRINT_DATA_IMAGE";
	public static final String INTENT_CATEGORY_CONNECT_PRINT_TEXT_IMAGE = "ibz.techconsulting.btposprinterdriver.category.INTENT_CATEGORY_CONNECT_PRINT_TEXT_IMAGE";
	public static final String INTENT_CATEGORY_PRINT_DATA = "ibz.techconsulting.btposprinterdriver.category.INTENT_CATEGORY_PRINT_DATA";
	public static final String INTENT_CATEGORY_PRINT_TEXT = "ibz.techconsulting.btposprinterdriver.category.INTENT_CATEGORY_PRINT_TEXT";
	public static final String INTENT_CATEGORY_PRINT_IMAGE = "ibz.techconsulting.btposprinterdriver.category.INTENT_CATEGORY_PRINT_IMAGE";
	public static final String INTENT_CATEGORY_PRINT_DATA_IMAGE = "ibz.techconsulting.btposprinterdriver.category.INTENT_CATEGORY_PRINT_DATA_IMAGE";
	public static final String INTENT_CATEGORY_PRINT_TEXT_IMAGE = "ibz.techconsulting.btposprinterdriver.category.INTENT_CATEGORY_PRINT_TEXT_IMAGE";

	public static final String INTENT_CATEGORY_DEVICE_SETTINGS = "ibz.techconsulting.btposprinterdriver.category.INTENT_CATEGORY_DEVICE_SETTINGS";
	public static final String INTENT_CATEGORY_CHARACTER_SETTINGS = "ibz.techconsulting.btposprinterdriver.category.INTENT_CATEGORY_CHARACTER_SETTINGS";
	public static final String INTENT_CATEGORY_IMAGE_SETTINGS = "ibz.techconsulting.btposprinterdriver.category.INTENT_CATEGORY_IMAGE_SETTINGS";
	public static final String INTENT_CATEGORY_INFO = "ibz.techconsulting.btposprinterdriver.category.INTENT_CATEGORY_INFO";
	
	public static final String INTENT_EXTRA_PRINTABLE_DATA = "ibz.techconsulting.btposprinterdriver.PRINTABLE_DATA";

	/**
	 * The order of the tests decides the result. A directory gives PRINTFILE_IS_DIRECTORY even if
	 * it is hidden. A hidden regular file gives PRINTFILE_HIDDEN, not PRINTFILE_OK, because the
	 * hidden test runs before isFile.
	 */
	public int CheckFile(String filePath) {
		File file2print = new File(filePath);
		if (file2print.isDirectory()) {
			return PRINTFILE_IS_DIRECTORY;
		} else if (!file2print.exists()) {
			return PRINTFILE_FILE_NOT_EXIST;
		} else if (file2print.isHidden()) {
			return PRINTFILE_HIDDEN;
		} else if (file2print.isFile()) {
			return PRINTFILE_OK;
		} else {
			// A path that exists but is neither a directory nor a normal file ends here.
			return PRINTFILE_NOT_A_FILE;
		}
	}

	/**
	 * Uses the same checks and order as CheckFile. URI.create throws IllegalArgumentException on a
	 * malformed string. The File(URI) constructor also throws it unless the URI is an absolute,
	 * hierarchical file URI, so callers get an exception rather than a status code for such input.
	 */
	public int CheckFileFromUriString(String uriAsString) {
		File file2print = new File(URI.create(uriAsString));
		if (file2print.isDirectory()) {
			return PRINTFILE_IS_DIRECTORY;
		} else if (!file2print.exists()) {
			return PRINTFILE_FILE_NOT_EXIST;
		} else if (file2print.isHidden()) {
			return PRINTFILE_HIDDEN;
		} else if (file2print.isFile()) {
			return PRINTFILE_OK;
		} else {
			return PRINTFILE_NOT_A_FILE;
		}
	}

	public String getFilePathFromUri(String uriAsString) {
		// Only converts the URI to a path and does not check that the file exists. Bad URIs throw
		// as in CheckFileFromUriString.
		return new File(URI.create(uriAsString)).getPath();
	}

	/**
	 * Returns only the last name segment of the path, and only when the path exists; otherwise it
	 * returns null, which callers must handle.
	 */
	public String getFileNameFromPathString(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			return file.getName();
		} else {
			return null;
		}
	}
	
	// Low byte of the bitmap width
	public int getBitmapWidthLSB(int byteCount)
	{
		// For example, byteCount 300 (0x12C) gives 0x2C = 44.
		return (byteCount) & 0xff;
	}
	
	// High byte of the bitmap width
	public int getBitmapWidthMSB(int byteCount)
	{
		// For byteCount 300 this gives 1, and 1 * 256 + 44 restores 300. Any bits above 16 are
		// masked off, so counts of 65536 or more do not round-trip.
		return ((byteCount) >>> 8) & 0xff;
	}
}
