/*
 * Builds printer control sequences as Java strings, with one char per command byte, and keeps a
 * set of text-style settings that getPrintableString turns into a styled line of text. Each
 * command method fills a zero-filled int scratch array with a lead code (ESC, GS, FS or a lone
 * control code), a command code and its parameters. It then hands the array and the exact used
 * length to stringForPrinter, which turns those entries into chars. Many methods replace an
 * out-of-range parameter with a fixed fallback instead of throwing. Setters only change fields,
 * and nothing reaches a printer until a caller joins the returned strings and writes them out.
 * Two-byte numeric parameters are always written low byte first.
 */
package ibz.techconsulting.posprinterdriver.api;

public class PrinterSettings {

	private final static boolean DEMO_VERSION = false;
	/**
	 * Size of the scratch array that every command builder allocates. Only the first length
	 * entries passed to stringForPrinter reach the output, so the unused zero tail is ignored.
	 * Barcode and SetHorizontalTabs add their input length to this size to leave room for variable
	 * data.
	 */
	private final static int CONTROL_STRING_LENGHT = 48;
	
	// Print starting position
	public final static int LEFT_TO_RIGHT = 0;
	/**
	 * pagemodePrintDirection accepts these values. Their numbers do not follow the order in which
	 * they are listed, so compare against the names and don't assume an order.
	 */
	public final static int RIGHT_TO_LEFT = 2;
	public final static int BOTTOM_TO_TOP = 1;
	public final static int TOP_TO_BOTTOM = 3;

	public final static int TAB_MAX_COLUMN = 255;
	public final static int TAB_MIN_COLUMN = 1;

	public final static int POS_MAX_HORIZONTAL_TABS = 32;

	public final static int INTL_CHARSET_US = 0;
	public final static int INTL_CHARSET_FR = 1;
	public final static int INTL_CHARSET_DE = 2;
	public final static int INTL_CHARSET_UK = 3;
	public final static int INTL_CHARSET_DK1 = 4;
	public final static int INTL_CHARSET_SE = 5;
	public final static int INTL_CHARSET_IT = 6;
	public final static int INTL_CHARSET_SP1 = 7;
	public final static int INTL_CHARSET_JP = 8;
	public final static int INTL_CHARSET_DK2 = 10;
	public final static int INTL_CHARSET_SP2 = 11;
	public final static int INTL_CHARSET_CN = 15;
	private final static int INT_CHARSET_MAX = 15;

	// Density for image printing
	public final static int BITMAP_68DPI = 1;
	/**
	 * setBitmapDensity accepts only these two values and falls back to BITMAP_203DPI for anything
	 * else. getBitmapHeader writes the BITMAP_203DPI constant directly.
	 */
	public final static int BITMAP_203DPI = 33;

	/**
	 * ASCII control codes. ESC, FS and GS start multi-byte commands, while CR, LF and the
	 * form-feed value are sent on their own.
	 */
	private final static int POS_CR = 13;
	private final static int POS_LF = 10;
	private final static int POS_FF = 12;
	private final static int POS_ESC = 27;
	private final static int POS_FS = 28;
	private final static int POS_GS = 29;

	// Commands and values
	private final static int POS_INIT = 64;
	/**
	 * Same value as POS_FF. pagemodeFormFeed sends it alone, and pagemodePrintPage sends it after
	 * ESC.
	 */
	private final static int POS_PAGE_MODE = 12;
	private final static int POS_HORIZONTAL_TAB = 9;
	private final static int POS_LEFT_MARGIN = 76;

	/**
	 * The polarity is inverted (0 means buttons on), which matches what SetPanelButtons writes for
	 * its enabled flag.
	 */
	public final static int PANEL_BUTTONS_OFF = 1;// turn off 
	public final static int PANEL_BUTTONS_ON = 0; // turn on 
	
	/**
	 * SetMotionUnits uses the same numbers, 180 and 360, as its fallbacks for out-of-range
	 * arguments.
	 */
	public final static int MOTION_UNITS_X = 180;
	public final static int MOTION_UNITS_Y = 360;

	private final static int POS_MOTION_UNITS = 80;
	private final static int POS_JUSTIFY = 97;
	private final static int POS_TRANSMIT_STATUS = 0x72;
	private final static int POS_OPEN_CASH_DRAWER = 'p';
	private final static int POS_UNDERLINE = '-';

	private final static int POS_ABSOLUTE_POSITION = '$';
	private final static int POS_RELATIVE_POSITION = '\\';

	private final static int POS_LINESPACING_DEFAULT = '2';
	private final static int POS_LINESPACING = '3';

	private final static int POS_PRINT_MODE = '!';
	private final static int POS_CHARACTER_SIZE = '!';
	private final static int POS_BOLD = 'E';
	private final static int POS_CHAR_SPACING = ' ';
	private final static int POS_REVERSE = 'B';
	private final static int POS_FEED_LINES = 'd';
	private final static int POS_TYPEFACE = 'M';
	private final static int POS_CHARACTER_CODE = 't';
	private final static int POS_INTERNATIONAL_CHARACTER_SET = 'R';
	private final static int POS_BARCODE_HRI = 'H';
	private final static int POS_BARCODE_HEIGHT = 'h';
	private final static int POS_BARCODE_HOR_SIZE = 'w';
	private final static int POS_HRI_FONT = 'f';

	private final static int POS_BITIMAGE = '*';

	public final static int BITMAP_24DOTS_HEIGHT = 24;
	public final static int BITMAP_HIGH_DENSITY_DPI = 203;
	
	public final static int HRI_STANDARD = 0;
	public final static int HRI_COMPRESSED = 1;

	public static final int HRI_POSITION_NONE  = 0;
	public static final int HRI_POSITION_ABOVE = 1;
	public static final int HRI_POSITION_BELOW = 2;
	public static final int HRI_POSITION_BOTH  = 3;
	
	public static final int JUSTIFY_LEFT = 0x0;
	public static final int JUSTIFY_RIGHT = 0x2;
	public static final int JUSTIFY_CENTER = 0x1;

	public final static int CHARSET_TYPEFACE_12X24 = 0;
	public final static int CHARSET_TYPEFACE_8X16 = 1;
	public final static int CHARSET_TYPEFACE_A = 0;
	public final static int CHARSET_TYPEFACE_B = 1;
	public final static int CHARSET_NORMAL = 0x00;
	public final static int CHARSET_BOLD = 0x08;
	public final static int CHARSET_DOUBLE_H = 0x10;
	public final static int CHARSET_DOUBLE_W = 0x20;
	public final static int CHARSET_UNDERLINE = 0x80;

	public static final int UNDERLINE_MODE_NONE  = 0;
	public static final int UNDERLINE_MODE_SINGLE = 1;
	public static final int UNDERLINE_MODE_DOUBLE = 2;

	
	public static final byte CHAR_BOUNDARY_W = 1;
	public static final byte CHAR_BOUNDARY_H = 1;

	public static final int CHARACTER_CODE_LATIN2 = 13;
	public static final int CHARACTER_CODE_NORDIC = 5;
	public static final int CHARACTER_CODE_EAST_EUROPE = 9;
	public static final int CHARACTER_CODE_WEST_EUROPE = 6;
	public static final int CHARACTER_CODE_CYRILLIC2 = 12;

	public static final int MAX_FEED_VALUE = 255;
	public static final int MAX_CHARACTER_SPACING = 255;
	public static final int DEFAULT_LINE_SPACING = 8;
	public static final int MAX_LINE_SPACING = 255;

	public static final int CHARACTER_CODE_USA_EUROPA = 0;
	public static final int CHARACTER_CODE_KATAKANA = 1;
	public static final int CHARACTER_CODE_MULTILINGUAL = 2;
	public static final int CHARACTER_CODE_PORTUGUESE = 3;
	public static final int CHARACTER_CODE_CANADIAN_FRENCH = 4;

	public static final int CHARACTER_CODE_GREEK = 7;
	public static final int CHARACTER_CODE_HEBREW = 8;
	public static final int CHARACTER_CODE_IRAN = 10;
	public static final int CHARACTER_CODE_WPC1252 = 11;
	public static final int CHARACTER_CODE_IRAN2 = 15;
	public static final int CHARACTER_CODE_LATVIAN = 16;
	public static final int CHARACTER_CODE_PC858 = 14;
	public static final int LEFT_MARGIN_MAX_DOTS = 255;

	public static final int BARCODE_CODABAR = 71;
	public static final int BARCODE_MIN_HEIGHT = 1;
	public static final int BARCODE_MAX_HEIGHT = 254;
	public static final int BARCODE_HEIGHT_DEFAULT = 64;
	public static final int BARCODE_SMALL = 2;
	public static final int BARCODE_NORMAL = 3;
	public static final int BARCODE_LARGE = 4;
	public static final int BARCODE_EXTRA_LARGE = 5;
	public static final int BARCODE_SUPER = 6;

	public static final int KANJI_DOUBLE_W = 0x04;
	public static final int KANJI_DOUBLE_H = 0x08;
	public static final int KANJI_UNDERLINE = 0x80;

	public static final int UPSIDEDOWN_UP = 1;
	public static final int UPSIDEDOWN_DOWN = 0;

	public static final int ROLL_NEAR_END_SENSOR = 0x01;
	public static final int ROLL_END_SENSOR = 0x02;

	public static final int NV_RESOLUTION_200X200 = 0;
	public static final int NV_RESOLUTION_200X100 = 1;
	public static final int NV_RESOLUTION_100X200 = 2;
	public static final int NV_RESOLUTION_100X100 = 3;

	public static final int INTL_CHARSET_LATIN = 13;

	public static final int INTL_CHARSET_NO = 9;
	public static final int INTL_CHARSET_KR = 12;
	public static final int INTL_CHARSET_SI_HR = 14;

	public static final int BARCODE_EAN13 = 67;
	public static final int BARCODE_TYPE_EAN13 = 3;
	public static final int BARCODE_EAN8 = 68;
	public static final int BARCODE_UPC_A = 65;
	public static final int BARCODE_UPC_E = 66;
	public static final int BARCODE_CODE9 = 69;
	public static final int BARCODE_ITF = 70;
	public static final int BARCODE_CODE93 = 72;
	public static final int BARCODE_CODE128 = 73;

	public final static int DRAWER_CONNECTOR_PIN2 = 0;
	public final static int DRAWER_CONNECTOR_PIN5 = 1;
	public final static int DRAWER_PULSE_T1 = 20;
	public final static int DRAWER_PULSE_T2 = 50;
	public final static int DRAWER_MAX_PULSE_DURATION = 255;

	public final static int PHYSICAL_PRINTER_WIDTH = 575;

	/**
	 * Two-byte sub-command codes sent after ESC. The single parameter byte follows in the fourth
	 * position.
	 */
	private static final int[] POS_SELECT_PAPER_SENSOR = { 0x63, 0x33 };
	private static final int[] POS_SELECT_PAPER_SENSOR_STOP = { 0x63, 0x34 };
	private static final int[] POS_PANEL_BUTTONS = { 0x63, 0x35 };

	private final static int POS_AUTOMATIC_STATUS_BACK = 'a';
	private final static int POS_MACRO_COMMAND = ':';
	private final static int POS_EXECUTE_MACRO = '^';
	private final static int POS_CUT_PAPER = 'V';

	private final static int POS_BARCODE = 'k';

	private final static int POS_FEED_DOTS = 'J';

	private final static int POS_SET_HORIZONTAL_TAB = 'D';

	private final static int POS_USER_CHARACTER_SET = '%';
	private final static int POS_CANCEL_KANJI = '.';
	private final static int POS_KANJI_UNDERLINE = '-';
	private final static int POS_PRINT_BITIMAGE = '/';

	private final static int POS_PAGEMODE_CANCEL_PRINT_DATA = 24;
	private static final int POS_PAGEMODE_SET = 'L';
	private static final int POS_PAGEMODE_STANDARDMODE = 'S';
	private static final int POS_PAGEMODE_PRINTING_AREA = 'W';
	private final static int POS_PAGEMODE_PRINT_POSITION = '$';

	private final static int POS_PAGEMODE_RELATIVE_POSITION = '\\';
	private final static int POS_PAGEMODE_PRINT_DIRECTION = 'T';
	private final static int POS_KANJI_PRINT_MODE = '!';
	private final static int POS_KANJI_CHARACTER_SPACING = 'S';
	private final static int POS_KANJI_QUAD_MODE = 'W';
	private final static int POS_PRINTING_AREA_WIDTH = 'W';

	private final static int POS_SELECT_KANJI = '&';

	private final static int POS_ROTATE_90 = 'V';

	// Character scale factors, indexed by (factor - 1)
	private final static int[] CHARACTER_SCALE_FACTOR = { 0x00, 0x10, 0x20, 0x30, 0x40, 0x50, 0x60, 0x70 };
	/**
	 * Each CHARACTER_SCALE_FACTOR entry equals (factor - 1) shifted left four bits, which is the
	 * horizontal size field. Shifting an entry right four bits gives the vertical field.
	 * CharacterScale resets factors above this cap to 1.
	 */
	private final static int CHARACTER_SCALE_MAX_FACTOR = 8;

	
	private final static int POS_RT_GET_TX_STATUS = 0x04;
	private final static int POS_RT_GET_REQUEST = 0x05;
	private final static int POS_RT_PULSE = 0x14;
	private static final int POS_DLE = 16;

	private final static int POS_PRINT_RASTER = 118;
	private final static int POS_NONVOLATILE_BITIMAGE = 112;
	private final static int POS_DEFINE_NONVOLATILE_BITIMAGE = 113;
	private final static int POS_PRINT_UPSIDE_DOWN = 123;
	private final static int POS_DOUBLE_STRIKE = 71;
	
	/**
	 * CharacterCode uses this table to map its index to the value sent. Indices 0 to 10 map to
	 * themselves and 11 to 16 map to 16 to 21; for example, index 11 sends 16.
	 */
	private final static int CHARACER_CODE_TABLE[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 16, 17, 18, 19, 20, 21 };

	/**
	 * Set by setCharBoundary to 0 or 1 and sent unchanged by getBoundary.
	 */
	private int charBoundary;
	private int dotSpacing;
	private int lineSpacing;
	private int charSpacing;
	/**
	 * Holds only BITMAP_68DPI or BITMAP_203DPI, because setBitmapDensity and setDefaultSettings
	 * write nothing else.
	 */
	private int bitmapDensity;
	private int barcodeHorizontalSize;
	private int barcodeHeightSize;
	private int relativePrinting;
	public int printHRIStyle;

	public boolean strong;
	public boolean underline;
	public boolean bold;
	public boolean reverse;
	public boolean bigFont;
	public boolean doublePrintWidth;
	public boolean doublePrintHeight;
	public boolean printHRI;
	public boolean bitmapHighDensity;

	/**
	 * Bit layout mirrors the ESC ! byte: bit 0 is the typeface, 0x08 bold, 0x10 double height,
	 * 0x20 double width and 0x80 underline.
	 */
	private int charSet;
	
	public PrinterSettings() {
		this.setDefaultSettings();
	}

	/**
	 * Applies every default first, then overrides only the four style flags, so all other settings
	 * keep their setDefaultSettings values.
	 */
	public PrinterSettings(boolean underline, boolean bold, boolean strong, boolean reverse) {
		this.setDefaultSettings();
		this.underline = underline;
		this.bold = bold;
		this.strong = strong;
		this.reverse = reverse;
	}

	/**
	 * Emits the two-byte ESC @ sequence. This resets the printer but leaves this object's fields
	 * untouched, so call setDefaultSettings as well if both must agree.
	 */
	public String ResetPrinter() {
		// [0x1b, 0x40]
		int stringStart[] = new int[CONTROL_STRING_LENGHT];
		stringStart[0] = POS_ESC;
		stringStart[1] = POS_INIT;
		return stringForPrinter(stringStart, 2);
	}

	/**
	 * ESC E followed by 1 for on or 0 for off.
	 */
	public String Bold(boolean bold) {
		// ESC E n
		int boldChars[] = new int[CONTROL_STRING_LENGHT];
		boldChars[0] = POS_ESC;
		boldChars[1] = POS_BOLD;
		if (bold == true) {
			boldChars[2] = 1;
		} else {
			boldChars[2] = 0;
		}
		return stringForPrinter(boldChars, 3);
	}

	/**
	 * true maps to mode 2, the highest mode the int overload accepts, and false maps to 0.
	 */
	public String Underline(boolean state) {
		if (state) {
			return Underline(2);
		} else {
			return Underline(0);
		}
	}

	/**
	 * Modes 0 to 2 pass through. Any other value, negative included, becomes 0, which turns
	 * underline off rather than failing.
	 */
	public String Underline(int state) {
		// ESC - n
		int param[] = new int[CONTROL_STRING_LENGHT];
		param[0] = POS_ESC;
		param[1] = POS_UNDERLINE;
		if (state >= 0 && state <= 2) {
			param[2] = state;
		} else {
			param[2] = 0;
		}
		return stringForPrinter(param, 3);
	}

	public String Reverse(boolean state) {
		// GS B n
		int param[] = new int[CONTROL_STRING_LENGHT];
		param[0] = POS_GS;
		param[1] = POS_REVERSE;
		if (state == true) {
			param[2] = 0x1;
		} else {
			param[2] = 0x0;
		}
		return stringForPrinter(param, 3);
	}

	/**
	 * Accepts 0 to 255 lines. Out-of-range counts become 0, so the printer prints the buffer and
	 * feeds nothing instead of clamping to 255.
	 */
	public String PrintAndFeedLines(int lines) {
		// Feed n lines
		// ESC d n
		int param[] = new int[CONTROL_STRING_LENGHT];
		param[0] = POS_ESC;
		param[1] = POS_FEED_LINES;
		if (lines >= 0 && lines <= MAX_FEED_VALUE) {
			param[2] = lines;
		} else {
			param[2] = 0;
		}
		return this.stringForPrinter(param, 3);
	}

	/**
	 * Plain alias of PrintAndFeedLines with the same range rule.
	 */
	public String EndParagraphLines(int lines) {
		return (this.PrintAndFeedLines(lines));
	}

	/**
	 * ESC J n with the same 0 to 255 rule as PrintAndFeedLines, but n counts motion units rather
	 * than lines. Out-of-range values send 0.
	 */
	public String PrintAndFeedDots(int dots) {
		int param[] = new int[CONTROL_STRING_LENGHT];
		param[0] = POS_ESC;
		param[1] = POS_FEED_DOTS;
		if (dots >= 0 && dots <= MAX_FEED_VALUE) {
			param[2] = dots;
		} else {
			param[2] = 0;
		}
		return (this.stringForPrinter(param, 3));
	}

	/**
	 * ESC M n. Only 0 and 1 pass (the CHARSET_TYPEFACE values), and anything else selects 0.
	 */
	public String CharTypeFace(int cs) {
		int param[] = new int[CONTROL_STRING_LENGHT];
		param[0] = POS_ESC;
		param[1] = POS_TYPEFACE;
		if (cs == 0 || cs == 1) {
			param[2] = cs;
		} else {
			param[2] = 0;
		}
		return (this.stringForPrinter(param, 3));
	}

	/**
	 * GS f n selects the font for barcode human-readable text, with the same 0 or 1 rule as
	 * CharTypeFace.
	 */
	public String HriTypeFace(int cs) {
		int param[] = new int[CONTROL_STRING_LENGHT];
		param[0] = POS_GS;
		param[1] = POS_HRI_FONT;
		if (cs == 0 || cs == 1) {
			param[2] = cs;
		} else {
			param[2] = 0;
		}
		return (this.stringForPrinter(param, 3));
	}

	/**
	 * Takes zero-based factors and shifts them to CharacterScale's one-based ones; for example,
	 * (0, 0) becomes (1, 1), which sends size byte 0x00.
	 */
	public String CharBoundary(int w, int h) {
		return this.CharacterScale(w + 1, h + 1);
	}

	/**
	 * Builds the ESC ! byte by OR-ing the flag bits. For example, typeface 1 with bold and
	 * underline gives 0x08 | 0x80 | 0x01 = 0x89.
	 */
	public String CharAttributes(int typeface, boolean bold, boolean underline, boolean doubleh, boolean doublew) {
		// ESC
		// !
		// bit 0: Selects a typeface.
		// bit 3: Turns bold mode on or off.
		// bit 4: Turns double-height mode on or off.
		// bit 5: Turns double-width mode on or off.
		// bit 7: Turns underline mode on or off
		int value = 0x0;
		int param[] = new int[CONTROL_STRING_LENGHT];
		if (bold == true) {
			value |= 0x08;
		}
		if (underline == true) {
			value |= 0x80;
		}
		if (doublew == true) {
			value |= 0x20;
		}
		if (doubleh == true) {
			value |= 0x10;
		}
		// The typeface is added only when it is exactly 0 or 1. getPrintableString passes the
		// whole charSet here, so when charSet holds other bits, its typeface bit is left out.
		if (typeface == CHARSET_TYPEFACE_12X24 || typeface == CHARSET_TYPEFACE_8X16) {
			value |= typeface;
		}
		param[0] = POS_ESC;
		param[1] = POS_CHARACTER_SIZE;
		param[2] = value;
		return this.stringForPrinter(param, 3);
	}

	/**
	 * ESC $ nL nH sets the absolute print position. For example, 300 gives nL = 300 & 0xff = 44
	 * and nH = 300 >> 8 = 1. Correct bytes need 0 to 65535.
	 */
	public String AbsolutePosition(int distance) {
		int param[] = new int[CONTROL_STRING_LENGHT];
		param[0] = POS_ESC;
		param[1] = POS_ABSOLUTE_POSITION;
		param[2] = (distance & 0xff);
		param[3] = (distance >> 8);
		return this.stringForPrinter(param, 4);
	}

	public String PrintingAreaWidth(int width) {
		// Gs W nL nH Set printing area width
		int param[] = new int[CONTROL_STRING_LENGHT];
		int length;
		param[0] = POS_GS;
		param[1] = POS_PRINTING_AREA_WIDTH;
		// Widths outside 1 to 255 become 1, not 255, so nH is always 0 here.
		if (width < 1 || width > 255) {
			width = 1;
		}
		param[2] = (width & 0xff);
		length = (width >> 8);
		param[3] = length;
		return this.stringForPrinter(param, 4);
	}

	/**
	 * GS ! n with the horizontal factor in bits 4 to 6 and the vertical factor in bits 0 to 2,
	 * each taken from CHARACTER_SCALE_FACTOR.
	 */
	public String CharacterScale(int horizontal, int vertical) {
		// GS ! n Select character size.
		// n
		// bits 0 to 2 Sets the vertical direction character size.
		// Bit 2 Bit 1 Bit 0
		// 0 0 0 Normal (1)
		// 0 0 1 Double-height 2 (2)
		// 0 1 0 Triple-height 3
		// 0 1 1 Quadruple-height 4
		// 1 0 0 Quintuple-height 5
		// 1 0 1 Sextuple-height 6
		// 1 1 0 Septuple-height 7
		// 1 1 1 Octuple-height 8
		// bits 4 to 6 Sets the horizontal direction character size.
		// Bit 6 Bit 5 Bit 4
		// 0 0 0 Normal (1)
		// 0 0 1 Double-width 2 (2)
		// 0 1 0 Triple-width 3
		// 0 1 1 Quadruple-width 4
		// 1 0 0 Quintuple-width 5
		int param[] = new int[CONTROL_STRING_LENGHT];
		int scale = 0x0;
		// A factor above 8 becomes normal size, 1, not the maximum, 8.
		if (horizontal > CHARACTER_SCALE_MAX_FACTOR) {
			horizontal = 1;
		}
		if (vertical > CHARACTER_SCALE_MAX_FACTOR) {
			vertical = 1;
		}
		// For example, horizontal 2 and vertical 3 give 0x10 | (0x20 >> 4) = 0x10 | 0x02 = 0x12,
		// which is double width and triple height.
		scale = (int) (CHARACTER_SCALE_FACTOR[horizontal - 1] | (CHARACTER_SCALE_FACTOR[vertical - 1] >> 4));
		param[0] = POS_GS;
		param[1] = POS_CHARACTER_SIZE;
		param[2] = scale;
		return (this.stringForPrinter(param, 3));
	}

	/**
	 * ESC c 4 n. The near-end flag sets bit 0 and the end flag sets bit 1, so both flags give n =
	 * 3 and neither gives 0.
	 */
	public String SelectPaperSensorStop(boolean present, boolean end) {
		int param[] = new int[CONTROL_STRING_LENGHT];
		int n = 0;
		if (present) {
			n |= ROLL_NEAR_END_SENSOR;
		}
		if (end) {
			n |= ROLL_END_SENSOR;
		}
		param[0] = POS_ESC;
		param[1] = POS_SELECT_PAPER_SENSOR_STOP[0];
		param[2] = POS_SELECT_PAPER_SENSOR_STOP[1];
		param[3] = n;
		return (this.stringForPrinter(param, 4));
	}

	/**
	 * ESC c 5 n, where enabled sends 0 and disabled sends 1, matching PANEL_BUTTONS_ON and
	 * PANEL_BUTTONS_OFF.
	 */
	public String SetPanelButtons(boolean enabled) {
		int param[] = new int[CONTROL_STRING_LENGHT];
		param[0] = POS_ESC;
		param[1] = POS_PANEL_BUTTONS[0];
		param[2] = POS_PANEL_BUTTONS[1];
		if (enabled == true) {
			param[3] = 0;
		} else {
			param[3] = 1;
		}
		return (this.stringForPrinter(param, 4));
	}

	/**
	 * A single HT code. Tab stops come from SetHorizontalTabs.
	 */
	public String HorizontalTab() {
		// Move the print pointer to the next horizontal
		// tab position. If there are no more horizontal tab
		// positions after the current print position,
		// processing of the HT command is ignored
		int output[] = new int[CONTROL_STRING_LENGHT];
		output[0] = POS_HORIZONTAL_TAB;
		return (this.stringForPrinter(output, 1));
	}

	public String RelativePosition(int i, boolean direction) {
		// ESC \ nL nH
		int param[] = new int[CONTROL_STRING_LENGHT];
		// Moving in the other direction sends the 16-bit two's complement. For example, i = 10
		// becomes 65526, giving nL = 246 and nH = 255.
		if (direction) {
			i = 65536 - i;
		}
		param[0] = POS_ESC;
		param[1] = POS_PAGEMODE_RELATIVE_POSITION;
		// nH is stored before nL, but both go to fixed array positions, so the byte order on
		// output is still low then high.
		param[3] = (i >> 8);
		param[2] = (i & 0xff);

		return (this.stringForPrinter(param, 4));
	}

	/**
	 * GS $ nL nH sets the absolute position used in page mode, split low byte first like
	 * AbsolutePosition.
	 */
	public String pagemodeAbsolutePrintPosition(int l) {
		// GS $ nL nH
		// Set absolute print position
		int param[] = new int[CONTROL_STRING_LENGHT];
		param[0] = POS_GS;
		param[1] = POS_PAGEMODE_PRINT_POSITION;
		param[2] = (l & 0xff);
		param[3] = (l >> 8);
		return (this.stringForPrinter(param, 4));
	}

	/**
	 * Same 16-bit encoding and direction rule as RelativePosition, but led by GS for page mode.
	 */
	public String pagemodeRelativePrintPosition(int i, boolean direction) {
		// GS \ nL nH
		// Set relative print position
		int param[] = new int[CONTROL_STRING_LENGHT];
		if (direction) {
			i = 65536 - i;
		}
		param[0] = POS_GS;
		param[1] = POS_PAGEMODE_RELATIVE_POSITION;
		param[3] = (i >> 8);
		param[2] = (i & 0xff);
		return (this.stringForPrinter(param, 4));
	}

	/**
	 * ESC 2. LineSpacing also falls back to this for out-of-range values.
	 */
	public String DefaultLineSpacing() {
		// Return to default line space
		// ESC 2
		int out[] = new int[CONTROL_STRING_LENGHT];
		out[0] = POS_ESC;
		out[1] = POS_LINESPACING_DEFAULT;
		return (this.stringForPrinter(out, 2));
	}

	/**
	 * Sends the single form-feed code with no ESC prefix, unlike pagemodePrintPage.
	 */
	public String pagemodeFormFeed() {
		// FF
		int out[] = new int[CONTROL_STRING_LENGHT];
		out[0] = POS_PAGE_MODE;
		return (this.stringForPrinter(out, 1));
	}

	/**
	 * ESC FF prints the page-mode buffer and, unlike pagemodeFormFeed, carries an ESC prefix.
	 */
	public String pagemodePrintPage() {
		int out[] = new int[CONTROL_STRING_LENGHT];
		out[0] = POS_ESC;
		out[1] = POS_PAGE_MODE;
		return (this.stringForPrinter(out, 2));
	}

	/**
	 * CR then LF. getPrintableString appends this after every line of text.
	 */
	public String NewLine() {
		int param[] = new int[CONTROL_STRING_LENGHT];
		param[0] = POS_CR;
		param[1] = POS_LF;
		return (this.stringForPrinter(param, 2));
	}

	public String LineSpacing(int n) {
		int param[] = new int[CONTROL_STRING_LENGHT];
		param[0] = POS_ESC;
		param[1] = POS_LINESPACING;
		if (n >= 0 && n <= MAX_FEED_VALUE) {
			param[2] = n;
		} else {
			// An out-of-range spacing returns the 2-char default sequence instead of a 3-char ESC
			// 3 sequence, so the printer goes back to its default spacing.
			return (this.DefaultLineSpacing());
		}
		return (this.stringForPrinter(param, 3));
	}

	/**
	 * ESC SP n sets the right-side character spacing, 0 to 255, and anything else sends 0.
	 */
	public String RightCharSpacing(int line) {
		int param[] = new int[CONTROL_STRING_LENGHT];
		param[0] = POS_ESC;
		param[1] = POS_CHAR_SPACING;
		if (line >= 0 && line <= MAX_CHARACTER_SPACING) {
			param[2] = line;
		} else {
			param[2] = 0;
		}
		return this.stringForPrinter(param, 3);
	}

	/**
	 * Alias of RightCharSpacing.
	 */
	public String CharSpacing(int line) {
		return this.RightCharSpacing(line);
	}

	/**
	 * GS H n. Values 0 to 3 match the HRI_POSITION constants, and others send 0, which means none.
	 */
	public String HriPrintingPosition(int style) {
		// GS H n
		int param[] = new int[CONTROL_STRING_LENGHT];
		param[0] = POS_GS;
		param[1] = POS_BARCODE_HRI;
		if (style >= 0 && style <= 3) {
			param[2] = style;
		} else {
			param[2] = 0;
		}
		return this.stringForPrinter(param, 3);
	}

	/**
	 * GS h n. Heights from 1 to 254 pass, and anything else, 0 included, sends
	 * BARCODE_HEIGHT_DEFAULT (64).
	 */
	public String BarcodeHeight(int n) {
		int param[] = new int[CONTROL_STRING_LENGHT];
		param[0] = POS_GS;
		param[1] = POS_BARCODE_HEIGHT;
		if (n >= BARCODE_MIN_HEIGHT && n <= BARCODE_MAX_HEIGHT) {
			param[2] = n;
		} else {
			param[2] = BARCODE_HEIGHT_DEFAULT;
		}
		return (this.stringForPrinter(param, 3));
	}

	/**
	 * GS w n. The accepted range 2 to 6 matches BARCODE_SMALL through BARCODE_SUPER, and anything
	 * else sends 3, which is BARCODE_NORMAL.
	 */
	public String BarcodeWidth(int width) {
		int param[] = new int[CONTROL_STRING_LENGHT];
		param[0] = POS_GS;
		param[1] = POS_BARCODE_HOR_SIZE;
		if (width >= 2 && width <= 6) {
			param[2] = width;
		} else {
			param[2] = 3;
		}
		return this.stringForPrinter(param, 3);
	}

	/**
	 * Sends GS k with the mode, a length byte and the data, then a terminating 0. Neither the mode
	 * nor the content is checked. For example, mode 73 with "123" gives GS k 73 3 '1' '2' '3' 0,
	 * which is 8 chars.
	 */
	public String Barcode(int mode, String barcode) {
		// GS k m n d1...dn NUL
		int param[] = new int[barcode.length() + CONTROL_STRING_LENGHT];
		param[0] = POS_GS;
		param[1] = POS_BARCODE;
		param[2] = mode;
		param[3] = barcode.length();
		int j = 4;
		for (int i = 0; i < barcode.length(); i++, j++) {
			param[j] = barcode.charAt(i);
		}
		// The trailing 0 is counted in j, so it is part of the output.
		param[j++] = 0;
		return (this.stringForPrinter(param, j));
	}

	/**
	 * Both constructors call this first, and callers can call it to return the style fields to
	 * their start values. It does not touch dotSpacing, lineSpacing or charSpacing.
	 */
	public void setDefaultSettings() {
		this.charSet = 0;
		this.underline = false;
		this.bold = false;
		this.strong = false;
		this.reverse = false;

		this.bigFont = true;
		this.doublePrintHeight = false;
		this.doublePrintWidth = false;
		this.charBoundary = 0;
		this.bitmapHighDensity = true;
		this.bitmapDensity = BITMAP_203DPI;
		this.printHRIStyle = HRI_COMPRESSED;
		this.printHRI = true;
		this.barcodeHorizontalSize = BARCODE_NORMAL;
		this.barcodeHeightSize = BARCODE_HEIGHT_DEFAULT;
	}

	/**
	 * Only the two BITMAP_ density values are kept, and any other value selects 203 dpi.
	 */
	public void setBitmapDensity(int density) {
		if (density == BITMAP_203DPI || density == BITMAP_68DPI) {
			this.bitmapDensity = density;
		} else {
			this.bitmapDensity = BITMAP_203DPI;
		}
	}

	/**
	 * First masks charSet with 0x03, keeping only the low typeface bits and clearing the bold,
	 * underline and size bits. It then sets bits from the arguments, so each call replaces the
	 * previous attributes instead of adding to them.
	 */
	public void setCharAttributes(boolean bold, boolean underline, boolean doubleSize, boolean doubleh, boolean doublew) {
		// bit 0
		// Selects a typeface.
		// 0: Font A
		// 1: Font B
		// bit 3
		// Turns bold mode on or off.
		// 0: Off
		// 1: On
		// bit 4
		// Turns double-height mode on or off.
		// 0: Off
		// 1: On
		// bit 5
		// Turns double-width mode on or off.
		// 0: Off
		// 1: On
		// bit 7
		// Turns underline mode on or off.
		this.charSet &= 0x03;
		if (bold == true) {
			this.charSet |= CHARSET_BOLD;
		}
		if (underline == true) {
			this.charSet |= CHARSET_UNDERLINE;
		}

		// doubleSize sets both size bits and overrides the separate height and width flags.
		if (doubleSize == true) {
			this.charSet |= (CHARSET_DOUBLE_H | CHARSET_DOUBLE_W);
		} else {
			if (doubleh == true) {
				this.charSet |= CHARSET_DOUBLE_H;
			}
			if (doublew == true) {
				this.charSet |= CHARSET_DOUBLE_W;
			}
		}

	}

	/**
	 * Masking with 0xfe clears bit 0 and any bit above 7. An unknown typeface therefore leaves bit
	 * 0 clear, which selects typeface A.
	 */
	public void setCharTypeFace(int cs) {
		this.charSet &= 0xfe;
		if (cs == CHARSET_TYPEFACE_12X24 || cs == CHARSET_TYPEFACE_8X16) {
			this.charSet |= cs;
		}
	}

	/**
	 * Each argument sets the bit only when it equals 1. Both CHAR_BOUNDARY constants are 1, so the
	 * result is always 0 or 1.
	 */
	public void setCharBoundary(int line, int hCol) {
		this.charBoundary = 0;
		if (line == CHAR_BOUNDARY_W) {
			this.charBoundary = CHAR_BOUNDARY_W;
		}
		if (hCol == CHAR_BOUNDARY_H) {
			this.charBoundary |= CHAR_BOUNDARY_H;
		}
	}

	/**
	 * Values 0 to 255 are kept, and anything else stores DEFAULT_LINE_SPACING (8), not 0.
	 */
	public void setDotSpacing(int n) {
		if (n >= 0 && n <= MAX_FEED_VALUE) {
			this.dotSpacing = n;
		} else {
			this.dotSpacing = DEFAULT_LINE_SPACING;
		}
	}

	/**
	 * Resets dotSpacing to 0 before storing the line spacing. Out-of-range values store 8.
	 */
	public void setLineSpacing(int spacing) {
		this.dotSpacing = 0;
		if (spacing >= 0 && spacing <= MAX_LINE_SPACING) {
			this.lineSpacing = spacing;
		} else {
			this.lineSpacing = DEFAULT_LINE_SPACING;
		}
	}

	/**
	 * Values 0 to 255 are kept, and anything else stores 0. getPrintableString sends this value.
	 */
	public void setCharSpacing(int n) {
		if (n >= 0 && n <= MAX_CHARACTER_SPACING) {
			this.charSpacing = n;
		} else {
			this.charSpacing = 0;
		}
	}

	/**
	 * Sends GS ! with charBoundary. Going by the bit table in CharacterScale, 1 selects double
	 * height and 0 normal size.
	 */
	public String getBoundary() {
		int param[] = new int[CONTROL_STRING_LENGHT];
		param[0] = POS_GS;
		param[1] = POS_CHARACTER_SIZE;
		param[2] = this.charBoundary;
		return (this.stringForPrinter(param, 3));
	}

	/**
	 * Emits the full style state before the text every time (attributes, reverse, then character
	 * spacing), so the line prints as this object describes whatever earlier commands set. It then
	 * appends the text unchanged and ends with CR LF. For example, with defaults and "Hi", it
	 * gives ESC ! 0, GS B 0, ESC SP 0, "Hi", CR LF.
	 */
	public String getPrintableString(String s) {
		String out = this.CharAttributes(this.charSet, this.bold, this.underline, this.doublePrintHeight,
				this.doublePrintWidth);
		out += this.Reverse(this.reverse);
		out += this.RightCharSpacing(this.charSpacing);
		out += s;
		out += this.NewLine();
		return (out);
	}

	/**
	 * Writes ESC * and the density byte, then the width byte and the size byte. If w is 0 to 255
	 * but size is out of range, it stops after the density byte (3 chars). If w is out of range,
	 * it writes w and 0. For example, w = 200 and size = 3 give ESC * 33 200 3.
	 */
	public String getBitmapHeader(int key, int w, int size) {
		int param[] = new int[CONTROL_STRING_LENGHT];
		int pos = 0;
		param[pos++] = POS_ESC;
		param[pos++] = POS_BITIMAGE;
		param[pos++] = BITMAP_203DPI;
		if (w >= 0 && w <= 255) {
			if (size >= 0 && size <= 255) {
				param[pos++] = w;
				param[pos++] = size;
			}
		} else {
			param[pos++] = w;
			param[pos++] = 0;
		}
		return (this.stringForPrinter(param, pos));
	}

	/**
	 * A single code 24 with no ESC prefix.
	 */
	public String pagemodeCancelPrintData() {
		int out[] = new int[CONTROL_STRING_LENGHT];
		out[0] = POS_PAGEMODE_CANCEL_PRINT_DATA;
		return (this.stringForPrinter(out, 1));
	}

	/**
	 * ESC % n, where n is 1 to switch to the user-defined character set and 0 to switch back.
	 */
	public String UserCharacterSet(boolean enable) {
		int param[] = new int[CONTROL_STRING_LENGHT];
		param[0] = POS_ESC;
		param[1] = POS_USER_CHARACTER_SET;
		if (enable) {
			param[2] = 1;
		} else {
			param[2] = 0;
		}
		return (this.stringForPrinter(param, 3));
	}

	/**
	 * ESC D followed by the accepted columns and a 0. Columns outside 1 to 255 are dropped. For
	 * example, {8, 0, 16} gives ESC D 8 16 0.
	 */
	public String SetHorizontalTabs(int n[]) {
		// ESC D [n1] ... [nk] NUL
		int j = 2, i;
		int param[] = new int[n.length + CONTROL_STRING_LENGHT];
		param[0] = POS_ESC;
		param[1] = POS_SET_HORIZONTAL_TAB;
		// An empty array or one with more than 32 entries writes no columns, so only ESC D 0 is
		// sent.
		if (n.length > 0 && n.length <= POS_MAX_HORIZONTAL_TABS) {
			for (i = 0; i < n.length; i++) {
				if (n[i] >= TAB_MIN_COLUMN && n[i] <= TAB_MAX_COLUMN) {
					param[j] = n[i];
					j++;
				}
			}
		}
		param[j++] = 0;
		return (this.stringForPrinter(param, j));
	}

	/**
	 * ESC G n, where n is 1 for on and 0 for off.
	 */
	public String DoubleStrike(boolean enabled) {
		int param[] = new int[CONTROL_STRING_LENGHT];
		param[0] = POS_ESC;
		param[1] = POS_DOUBLE_STRIKE;
		if (enabled) {
			param[2] = 1;
		} else {
			param[2] = 0;
		}
		return (this.stringForPrinter(param, 3));
	}

	/**
	 * ESC L enters page mode. The pagemode commands below apply until pagemodeStandardMode sends
	 * ESC S.
	 */
	public String pagemodeSetPageMode() {
		// ESC L
		int out[] = new int[CONTROL_STRING_LENGHT];
		out[0] = POS_ESC;
		out[1] = POS_PAGEMODE_SET;
		return (this.stringForPrinter(out, 2));
	}

	/**
	 * ESC R n. Sets 0 to 15 cover all the INTL_CHARSET constants, and any other value sends 0.
	 */
	public String InternationalCharacterSet(int n) {
		int param[] = new int[CONTROL_STRING_LENGHT];
		int param1 = 0;
		param[param1++] = POS_ESC;
		param[param1++] = POS_INTERNATIONAL_CHARACTER_SET;
		if (n >= 0 && n <= INT_CHARSET_MAX) {
			param[param1++] = n;
		} else {
			param[param1++] = 0;
		}
		return (this.stringForPrinter(param, param1));
	}

	public String pagemodeStandardMode() {
		// ESC S
		int out[] = new int[CONTROL_STRING_LENGHT];
		out[0] = POS_ESC;
		out[1] = POS_PAGEMODE_STANDARDMODE;
		return (this.stringForPrinter(out, 2));
	}

	/**
	 * ESC T n. Only the four direction constants pass, and anything else sends 0 (LEFT_TO_RIGHT).
	 */
	public String pagemodePrintDirection(int n) {
		// ESC T n
		int param[] = new int[CONTROL_STRING_LENGHT];
		param[0] = POS_ESC;
		param[1] = POS_PAGEMODE_PRINT_DIRECTION;
		if (n == LEFT_TO_RIGHT || n == TOP_TO_BOTTOM || n == RIGHT_TO_LEFT || n == BOTTOM_TO_TOP) {
			param[2] = n;
		} else {
			param[2] = 0;
		}
		return (this.stringForPrinter(param, 3));
	}

	/**
	 * ESC W followed by x, y, width and height, each as low then high byte, for 10 chars in total.
	 * For example, a width of 512 is sent as 0 then 2.
	 */
	public String pagemodePrintingArea(int x, int y, int hz, int hv) {
		int param[] = new int[CONTROL_STRING_LENGHT];
		int param1 = 0;
		param[param1++] = POS_ESC;
		param[param1++] = POS_PAGEMODE_PRINTING_AREA;

		param[param1++] = (x & 0xff);
		param[param1++] = (x >> 8);

		param[param1++] = (y & 0xff);
		param[param1++] = (y >> 8);

		param[param1++] = hz & 0xff;
		param[param1++] = hz >> 8;

		param[param1++] = hv & 0xff;
		param[param1++] = hv >> 8;
		return (this.stringForPrinter(param, param1));
	}

	/**
	 * ESC V n, where n is 1 to turn 90-degree rotation on and 0 to turn it off.
	 */
	public String Rotate90(boolean enabled) {
		int param[] = new int[CONTROL_STRING_LENGHT];
		param[0] = POS_ESC;
		param[1] = POS_ROTATE_90;
		if (enabled) {
			param[2] = 1;
		} else {
			param[2] = 0;
		}
		return this.stringForPrinter(param, 3);
	}

	/**
	 * GS P x y. Each value must be 0 to 255, and otherwise it is replaced by 180 for x or 360 for
	 * y.
	 */
	public String SetMotionUnits(int dotsForX, int dotsForY) {
		int param[] = new int[CONTROL_STRING_LENGHT];
		int param1 = 0;
		param[param1++] = POS_GS;
		param[param1++] = POS_MOTION_UNITS;

		if (dotsForX < 0 || dotsForX > 255) {
			dotsForX = 180;
		}
		if (dotsForY < 0 || dotsForY > 255) {
			dotsForY = 360;
		}
		param[param1++] = dotsForX;
		param[param1++] = dotsForY;

		return (this.stringForPrinter(param, param1));
	}

	/**
	 * ESC a n. Only the three JUSTIFY values, 0, 1 and 2, pass, and anything else is sent as 0
	 * (left).
	 */
	public String Justify(int n) {
		int out[] = new int[CONTROL_STRING_LENGHT];
		out[0] = POS_ESC;
		out[1] = POS_JUSTIFY;
		if (n != JUSTIFY_LEFT && n != JUSTIFY_RIGHT && n != JUSTIFY_CENTER) {
			n = 0;
		}
		out[2] = n;
		return this.stringForPrinter(out, 3);
	}

	/**
	 * Uses the default pulse times of 20 and 50.
	 */
	public String OpenCashDrawer(int connectorPin) {
		return (this.OpenCashDrawer(connectorPin, DRAWER_PULSE_T1, DRAWER_PULSE_T2));
	}

	/**
	 * ESC p m t1 t2. A pin outside the two connector values becomes 0. A pulse time of 0 or
	 * outside 1 to 255 falls back to 20 for t1 or 50 for t2.
	 */
	public String OpenCashDrawer(int connectorPin, int t1, int t2) {
		int param[] = new int[CONTROL_STRING_LENGHT];
		int param1 = 0;
		param[param1++] = POS_ESC;
		param[param1++] = POS_OPEN_CASH_DRAWER;
		if (connectorPin == DRAWER_CONNECTOR_PIN2 || connectorPin == DRAWER_CONNECTOR_PIN5) {
			param[param1++] = connectorPin;
		} else {
			param[param1++] = 0;
		}
		if (t1 > 0 && t1 <= DRAWER_MAX_PULSE_DURATION) {
			param[param1++] = t1;
		} else {
			param[param1++] = DRAWER_PULSE_T1;
		}
		if (t2 > 0 && t2 <= DRAWER_MAX_PULSE_DURATION) {
			param[param1++] = t2;
		} else {
			param[param1++] = DRAWER_PULSE_T2;
		}
		return (this.stringForPrinter(param, param1));
	}

	/**
	 * ESC t n, with n taken from CHARACER_CODE_TABLE. For example, CHARACTER_CODE_WPC1252 (11)
	 * sends 16. An index outside 0 to 16 throws ArrayIndexOutOfBoundsException.
	 */
	public String CharacterCode(int n) {
		int param[] = new int[CONTROL_STRING_LENGHT];
		int param1 = 0;
		param[param1++] = POS_ESC;
		param[param1++] = POS_CHARACTER_CODE;
		param[param1++] = CHARACER_CODE_TABLE[n];
		return (this.stringForPrinter(param, param1));
	}

	/**
	 * GS V 'B' n, with feedmov passed through unchecked as the feed amount before the cut.
	 */
	public String CutPaper(int feedmov) {
		int param[] = new int[CONTROL_STRING_LENGHT];
		int param1 = 0;
		param[param1++] = POS_GS;
		param[param1++] = POS_CUT_PAPER;
		param[param1++] = 'B';
		param[param1++] = feedmov;
		return (this.stringForPrinter(param, param1));
	}

	/**
	 * ESC { n, where n is 1 for upside-down printing and 0 for normal.
	 */
	public String UpsideDown(boolean up) {
		int param[] = new int[CONTROL_STRING_LENGHT];
		param[0] = POS_ESC;
		param[1] = POS_PRINT_UPSIDE_DOWN;
		if (up) {
			param[2] = 1;
		} else {
			param[2] = 0;
		}
		return (this.stringForPrinter(param, 3));
	}

	/**
	 * GS L. An in-range value sends 4 chars whose nH is always 0. An out-of-range value sends only
	 * GS L 0, which is 3 chars.
	 */
	public String LeftMargin(int value) {
		int out[] = new int[CONTROL_STRING_LENGHT];
		int len;
		out[0] = POS_GS;
		out[1] = POS_LEFT_MARGIN;
		len = 3;
		if (value >= 0 && value <= LEFT_MARGIN_MAX_DOTS) {
			out[2] = (value & 0xff);
			out[3] = (value >> 8);
			len = 4;
		} else {
			out[2] = 0;
		}
		return (this.stringForPrinter(out, len));
	}

	/**
	 * FS ! with underline 0x80, double width 0x04 and double height 0x08. All three flags together
	 * give 0x8C.
	 */
	public String KanjiPrintMode(boolean underline, boolean doubleh, boolean doublew) {
		int out[] = new int[CONTROL_STRING_LENGHT];
		int s;
		s = 0;
		if (underline) {
			s = KANJI_UNDERLINE;
		}
		if (doublew) {
			s |= KANJI_DOUBLE_W;
		}
		if (doubleh) {
			s |= KANJI_DOUBLE_H;
		}
		out[0] = POS_FS;
		out[1] = POS_KANJI_PRINT_MODE;
		out[2] = s;
		return this.stringForPrinter(out, 3);
	}

	/**
	 * FS & turns kanji mode on, and CancelKanji's FS . turns it off.
	 */
	public String SelectKanji() {
		int out[] = new int[CONTROL_STRING_LENGHT];
		out[0] = POS_FS;
		out[1] = POS_SELECT_KANJI;
		return (this.stringForPrinter(out, 2));
	}

	public String CancelKanji() {
		int out[] = new int[CONTROL_STRING_LENGHT];
		out[0] = POS_FS;
		out[1] = POS_CANCEL_KANJI;
		return (this.stringForPrinter(out, 2));
	}

	/**
	 * FS - n. Modes 0 to 2 pass, and anything else sends 0.
	 */
	public String KanjiUnderline(int n) {
		int out[] = new int[CONTROL_STRING_LENGHT];
		out[0] = POS_FS;
		out[1] = POS_KANJI_UNDERLINE;
		if (n >= 0 && n <= 2) {
			out[2] = n;
		} else {
			out[2] = 0;
		}
		return (this.stringForPrinter(out, 3));
	}

	/**
	 * FS S with left and right spacing. Each side is checked on its own, and any value outside 0
	 * to 255 becomes 0.
	 */
	public String KanjiCharacterSpacing(int left, int right) {
		int out[] = new int[CONTROL_STRING_LENGHT];
		out[0] = POS_FS;
		out[1] = POS_KANJI_CHARACTER_SPACING;
		if (left >= 0 && left <= 255) {
			out[2] = left;
		} else {
			out[2] = 0;
		}
		if (right >= 0 && right <= 255) {
			out[3] = right;
		} else {
			out[3] = 0;
		}
		return (this.stringForPrinter(out, 4));
	}

	/**
	 * FS W n, where n is 1 to turn quadruple size on and 0 to turn it off.
	 */
	public String KanjiQuadMode(boolean enable) {
		int out[] = new int[CONTROL_STRING_LENGHT];
		out[0] = POS_FS;
		out[1] = POS_KANJI_QUAD_MODE;
		if (enable == true) {
			out[2] = 1;
		} else {
			out[2] = 0;
		}
		return (this.stringForPrinter(out, 3));
	}

	/**
	 * Converts each of the first length entries with Character.toChars, so every value from 0 to
	 * 0xFFFF becomes exactly one char, and a negative value throws IllegalArgumentException. Chars
	 * above 127 reach the printer as the single byte they stand for only if the caller encodes the
	 * string with a one-byte-per-char charset.
	 */
	private String stringForPrinter(int[] rawString, int length) {
		String output = new String();
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < length; i++) {
			stringBuffer.append(Character.toChars(rawString[i]));
		}
		output = stringBuffer.toString();
		return (output);
	}
}
