/*
 * Turns a version string into a main number and a revision number. Everything after the first dot
 * becomes the revision, with any further dots removed.
 */
package ar.com.velnobex.version;

public class VersionAPK {
	String verStr;
	int verInt;
	int revInt;
	
	public VersionAPK(String verStr){
		this.verStr = verStr;
		this.extraer();
	}
	
	public String toStr() {
		return ""+ verInt + " (revisión " + revInt + ")";
	}
	
	public String get() {
		return verStr;
	}

	private void extraer(){
		// For "2.1.5", the revision text "1.5" becomes "15", giving version 2 and revision 15. A
		// string without a dot gives 0 and 0.
		if (ocurrencias(this.verStr, ".") > 0) {
			int posPunto = this.verStr.indexOf(".");
			String revStr = this.verStr.substring(posPunto + 1, this.verStr.length());
			String verStr = this.copyHastaPunto(this.verStr);

			revStr = revStr.replace(".", "");
			
			verInt = Integer.valueOf(verStr);
			revInt = Integer.valueOf(revStr);
		} else {
			verInt = 0;
			revInt = 0;
		}
	}
	
	private String copyHastaPunto(String verStr){
		return verStr.substring(0, verStr.indexOf("."));
	}

	/**
	 * Counts non-overlapping matches by cutting the text after each one it finds.
	 */
	private int ocurrencias(String sTexto, String sTextoBuscado) {
		int iCont = 0;
		while((sTexto.indexOf(sTextoBuscado)) > -1) {
			sTexto = sTexto.substring(sTexto.indexOf(sTextoBuscado) + sTextoBuscado.length(),sTexto.length());
			iCont++;
		}
		return iCont;
		}

	
	public int getVerInt() {
		return verInt;
	}

	public void setVerInt(int verInt) {
		this.verInt = verInt;
	}

	public int getRevInt() {
		return revInt;
	}

	public void setRevInt(int revInt) {
		this.revInt = revInt;
	}
	
}
