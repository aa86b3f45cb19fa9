/*
 * Finds this app's process id by scanning the running processes for the fixed process name
 * NOSOTROS, and kills that process when it is found.
 */
package ar.com.velnobex.sys;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import ar.com.velnobex.refs.EntRef;

import java.util.List;

public class Kill {
	
	// no encontrado
	public static final int PID_NO_ENCONTRADO = -14;
	
	// nosotros
	public static final String NOSOTROS = "ar.com.velnobex.g2k";
	
	// pid de nosotros
	static int miPid;
	
	// obtiene nuestro pid
	public static int getMiPid() {
		
		// Mi pid
		int miPid = PID_NO_ENCONTRADO;	
		
		// The context comes from EntRef. The scan stops at the first process whose name equals
		// NOSOTROS exactly. If none matches, the local miPid keeps PID_NO_ENCONTRADO (-14), and
		// that is what gets returned.
		Context ctx = EntRef.getContexto();
		ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
		for (int i = 0; i < pids.size(); i++) 
		{
		   ActivityManager.RunningAppProcessInfo info = pids.get(i);
		   // Each process visited before the match is logged at verbose level, including the match
		   // itself.
		   Log.v("proces "+ i, info.processName + " pid:" + info.pid + " importance: " + info.importance + " reason: " + info.importanceReasonCode);

		   if(info.processName.equals(NOSOTROS))
		   {
			   miPid = info.pid;
			   break;
		   }   
		}
		
		return miPid;
		
	}
	
	// que se suicide nuestra app
	public static boolean suicidarnos() {

		// Only this method writes the static miPid; the miPid inside getMiPid is a local variable
		// that shadows the field.
		Kill.miPid = Kill.getMiPid();
		
		// When no process was found, nothing is killed, but true is returned anyway.
		if(Kill.miPid != PID_NO_ENCONTRADO)
		{
			Process.killProcess(Kill.miPid);
		}	
		
		return true;
		
	}
	
	
}
