/*
 * Parses an "ver.rev" string such as "3.12" into two integers, ver 3 and rev 12. These are
 * compared numerically, so 3.12 is greater than 3.9.
 */
package ar.com.velnobex.version;

public class VerRev {
	private String apk;
	private int ver,rev;
	
	public VerRev(String apk){
		this.apk = apk;
		ver = 0;
		rev = 0;
		this.set();
	}

	private void set(){
		// Needs a dot: without one, indexOf gives -1 and substring throws.
		int posPunto = this.apk.indexOf(".");
		String verStr = this.apk.substring(0, posPunto);
		String revStr = this.apk.substring(posPunto + 1, this.apk.length());
		this.ver = Integer.valueOf(verStr);
		this.rev = Integer.valueOf(revStr);		
	}

	public static boolean esMayorQue(VerRev vr1, VerRev vr2){
		// true si vr1 > vr2
		if (vr1.getVer() > vr2.getVer()) return true;
		if (vr1.getVer() == vr2.getVer() && vr1.getRev() > vr2.getRev()) return true;
		
		return false;
	}
	
	
	public int getVer() {
		return ver;
	}

	public int getRev() {
		return rev;
	}

	
}
