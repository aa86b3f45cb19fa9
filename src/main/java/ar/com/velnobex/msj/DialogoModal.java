/*
 * Shows blocking Android dialogs that hand the user's answer straight back to the caller: errors,
 * messages, HTML text, yes/no questions, and number, text, checkbox or list input. Each public
 * dialog method first calls prepareModal, which looks up the non-public MessageQueue.next method
 * and Message.target field by reflection. It then builds and shows an AlertDialog and calls
 * doModal, which pumps the current thread's message queue itself until a listener sets mQuitModal.
 * Answers pass through the fields mDouble, mLong, mBool, mChoice and mString, which listeners
 * write and the method reads after doModal returns. A dialog opened from inside another dialog's
 * listener runs a nested loop on the same quit flag.
 */
package ar.com.velnobex.msj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.Html;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.utiles.Num;
import ar.com.velnobex.utiles.Plataforma;
import ar.com.velnobex.utiles.SndMgr;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every dialog an instance shows reuses the same result fields, quit flag and icon, so calls are
 * expected one after another on the thread that owns the Looper.
 */
public class DialogoModal {

	/**
	 * Result slots. Each input method resets its slot before showing the dialog, and the Aceptar
	 * listener writes it. The method returns the slot after doModal; on a conversion error the
	 * slot ends as 0 or false.
	 */
	private double mDouble = 0;
	private long mLong = 0;
	private boolean mBool = false;
	/**
	 * Answer of showConfirmDialog: true only when "Si" was pressed.
	 */
	private boolean mChoice = false;
	/**
	 * Exit condition of the loop in doModal. It is reset to false on entry and set to true by
	 * button, cancel or content-tap listeners. Being public, outside code can also end a running
	 * loop.
	 */
	public boolean mQuitModal = false;
	private String mString = "";
	/**
	 * False while doModal runs and true once it returns. showConfirmDialog holds it false until
	 * its dialog has stopped showing.
	 */
	private boolean finalizado;
	/**
	 * Receives the title and text when the "Imprimir" button of an info or alert dialog is
	 * pressed.
	 */
	private OnImprimir evento;
	/**
	 * Set only by a tap on the HTML content view in showInfoDialogHTML, and read through
	 * isPresionoLinkHTML.
	 */
	private boolean presionoLinkHTML = false;

	/**
	 * Reflection handles filled by prepareModal and used by doModal. doModal needs a successful
	 * prepareModal before it, since it invokes them without checks.
	 */
	private Method mMsgQueueNextMethod = null;
	private Field mMsgTargetFiled = null;
	
	
	/** Indica si el último diálogo modal terminó
	*/ 
	public  boolean finalizado() {
		return finalizado;
	}
	/**
	 * Title icon resource id. Any value above 0 replaces the system icon, while 0 keeps the alert
	 * or info icon each method picks.
	 */
	private int mIcono= 0;
	
	/** Contexto sobre el que se muestran los diálogos
	*/ 
	private Context getContexto() {
		// Every dialog, view and system service here is created from this context. An AlertDialog
		// needs one that can host windows, and _showSelectStringDialog also casts it to Activity
		// on API 16 and later.
		return ar.com.velnobex.refs.EntRef.getContexto();
	}

	/** Define ícono personalizado para muestra en el título de los mensajes
	*/ 
	public void setIcono (int id){
		mIcono = id;
	}

	/** construccion 
	*/ 
	public	DialogoModal() {
		super();
	}
	
	/** construccion 
	*/ 
	public	DialogoModal(int id) {
		super();
		mIcono = id;
	}

	/** Muestra un mensaje de error
	*/ 
	public void error(String titulo, String info) {
		// If the reflection handles cannot be obtained, nothing is shown and the method returns at
		// once. The value-returning methods return 0, false or "" in that case.
		if (!prepareModal()) {
			return;
		}
		final Builder builder = new AlertDialog.Builder(getContexto());

		// titulo must not be null; an empty string leaves the dialog without a title.
		if (!titulo.equals("")) {builder.setTitle(titulo);}
		builder.setMessage(info);
		builder.setCancelable(false);
		if (mIcono > 0) {
			builder.setIcon(mIcono);
		} else {
			builder.setIcon(android.R.drawable.ic_dialog_alert);
		}

		// The listener runs inside doModal's dispatchMessage on this same thread. Setting the flag
		// is what lets the loop stop after this message is handled.
		builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						mQuitModal = true;
						dialog.dismiss();
					}
				});
		final AlertDialog appDialog = builder.create();
		appDialog.show();
		SndMgr.playError();
		// Blocks here, still processing UI events, until the button sets mQuitModal.
		doModal();//regresa al cerrar el díalogo
	}

	/** Muestra un mensaje de error con el texto de la excepción
	*/ 
	public void error(String titulo,Exception e) {
		// The exception's message becomes the dialog body.
		error(titulo, e.getMessage());
	}

	/** Muestra un mensaje al usuario 
	*/ 
	public void showAlertDialog(String info) {
		showAlertDialog("", info);
	}

	/** Muestra un mensaje al usuario 
	*/ 
	public void showAlertDialog(final String titulo, final String info) {
		showAlertDialog(titulo, info,false);
	}
	/** Muestra un mensaje al usuario 
	*/ 
	public void showAlertDialog(final String titulo, final String info,boolean imprimir) {
		// Same flow as error() but with the info icon. The optional neutral button passes title
		// and text to evento.
		if (!prepareModal()) {
			return;
		}
		final Builder builder = new AlertDialog.Builder(getContexto());

		if (!titulo.equals("")) {builder.setTitle(titulo);}
		builder.setMessage(info);
		builder.setCancelable(false);
		if (mIcono > 0) {
			builder.setIcon(mIcono);
		} else {
			builder.setIcon(android.R.drawable.ic_dialog_info);
		}

		builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						mQuitModal = true;
						dialog.dismiss();
					}
				});
		// The print button calls evento.onImprimir and does not touch mQuitModal.
		if (imprimir) {
			builder.setNeutralButton("Imprimir", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						evento.onImprimir(titulo,info);
					}
				});
		}
		final AlertDialog appDialog = builder.create();
		appDialog.show();
		SndMgr.playError();
		doModal();//regresa al cerrar el díalogo
	}

	/** Muestra un mensaje de información
	*/
	public void showInfoDialog(String info) {
		showInfoDialog("", info);
	}
	/** Muestra un mensaje de información
	*/
	public void showInfoDialog(final String titulo, final String info) {
		showInfoDialog(titulo, info,false);
	}

	/** Muestra un mensaje de información
	*/
	public void showInfoDialog(final String titulo, final String info,boolean imprimir) {
		if (!prepareModal()) {
			return;
		}
		final Builder builder = new AlertDialog.Builder(getContexto());

		if (!titulo.equals("")) {builder.setTitle(titulo);}
		builder.setMessage(info);
		builder.setCancelable(false);
		if (mIcono > 0) {
			builder.setIcon(mIcono);
		} else {
			builder.setIcon(android.R.drawable.ic_dialog_info);
		}

		builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						mQuitModal = true;
						dialog.dismiss();
					}
				});
		if (imprimir) {
			builder.setNeutralButton("Imprimir", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						evento.onImprimir(titulo,info);
					}
				});
		}

		final AlertDialog appDialog = builder.create();
		appDialog.show();
		// Same dialog as showAlertDialog; only the sound differs, playVentana instead of
		// playError.
		SndMgr.playVentana();
		doModal();//regresa al cerrar el díalogo
	}

	/** Muestra un mensaje de información con contenido html
	*/
	public void showInfoDialogHTML(final String titulo, final String info,final String html) {
		// Reset before prepareModal, so an early return still reports that no tap happened.
		presionoLinkHTML = false;
		if (!prepareModal()) {
			return;
		}
		
		TextView contenido = new TextView(getContexto());
		// LinkMovementMethod makes links inside the text react to taps instead of being plain
		// text.
		contenido.setMovementMethod(LinkMovementMethod.getInstance());//necesario para hacer hiper link
		contenido.setText(Html.fromHtml(html));
		contenido.setLinkTextColor(Color.BLUE);
		contenido.setTextSize(26);
		contenido.setGravity(Gravity.CENTER );
		
		final Builder builder = new AlertDialog.Builder(getContexto());

		if (!titulo.equals("")) {builder.setTitle(titulo);}
		// The message is parsed as HTML too, so both info and html may carry markup.
		builder.setMessage(Html.fromHtml(info));// admite html en el mensaje
		builder.setCancelable(false);
		if (mIcono > 0) {
			builder.setIcon(mIcono);
		} else {
			builder.setIcon(android.R.drawable.ic_dialog_info);
		}

		builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						mQuitModal = true;
						dialog.dismiss();
					}
				});
		
		// The dialog shows the message above the custom HTML view.
		builder.setView(contenido);//asigna el html al cuadro de mensajes
		final AlertDialog appDialog = builder.create();
		appDialog.show();
		// The message TextView exists only after show(), so it is looked up here to make its links
		// tappable as well.
		TextView message = (TextView) appDialog.findViewById(android.R.id.message);
		message.setMovementMethod(LinkMovementMethod.getInstance());//necesario para hacer hiper link

		// A tap on the content view records the tap, ends the loop and closes the dialog. Callers
		// tell that case from Aceptar through isPresionoLinkHTML.
		contenido.setOnClickListener(new View.OnClickListener() {// para detectar que se presionó
			@Override
			public void onClick(View v) {
				presionoLinkHTML = true;
				mQuitModal = true;
				appDialog.dismiss();
			}
		});
		SndMgr.playMsj();
		doModal();//regresa al cerrar el díalogo
	}

	
	/** Obtine un valor double de entrada por pantalla
	*/
	public double showInputDoubleDialog(final String titulo, final String info, double valor) {
		if (!prepareModal()) {
			return 0;
		}
		// Cleared so an earlier answer is never returned.
		mDouble = 0;
		final EditText input = new EditText(getContexto());
		input.setText(Num.dblToStrSD(valor));
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// setRawInputType changes only the type reported to the keyboard, decimal without the
		// signed flag. The key listener installed by setInputType just above stays in place.
		input.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

		final Builder builder = new AlertDialog.Builder(getContexto());
		if (!titulo.equals("")) {	builder.setTitle(titulo);}
		builder.setMessage(info);
		builder.setCancelable(false);
		builder.setView(input);
		if (mIcono > 0) {
			builder.setIcon(mIcono);
		} else {
			builder.setIcon(android.R.drawable.ic_dialog_info);
		}

		input.requestFocus();
		final InputMethodManager  imm = (InputMethodManager) getContexto().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Asked before the dialog exists; showVirturalKeyboard repeats the request after show().
		imm.showSoftInput(input,InputMethodManager.SHOW_IMPLICIT);

		builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						try {
							// For example, "-2.75" gives -2.75. "3,5" or an empty field throws
							// NumberFormatException, which opens a nested error dialog that
							// returns when its Aceptar is pressed, and then 0 is stored.
							mDouble = Double.valueOf(input.getText().toString());
						} catch (Exception e) {
							error("Convirtiendo numero ingresado", e);
							mDouble = 0;
						}
						// The nested error loop already left the flag true; it is set again so the
						// outer loop ends either way.
						mQuitModal = true;
						dialog.dismiss();
					}
				});
		final AlertDialog appDialog = builder.create();
		appDialog.show();
		showVirturalKeyboard();
		doModal();//regresa al cerrar el diálogo
		return mDouble;
	}

	/** Obtine un valor long de entrada por pantalla
	*/
	public long showInputLongDialog(final String titulo, final String info, long valor) {
		if (!prepareModal()) {
			return 0;
		}
		mLong = 0;
		final EditText input = new EditText(getContexto());
		input.setText(String.valueOf(valor));
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		input.setRawInputType(Configuration.KEYBOARD_QWERTY);
		final Builder builder = new AlertDialog.Builder(getContexto());

		if (!titulo.equals("")) {builder.setTitle(titulo);}
		builder.setMessage(info);
		builder.setCancelable(false);
		builder.setView(input);
		if (mIcono > 0) {
			builder.setIcon(mIcono);
		} else {
			builder.setIcon(android.R.drawable.ic_dialog_info);
		}

		input.requestFocus();
		final InputMethodManager  imm = (InputMethodManager) getContexto().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(input,InputMethodManager.SHOW_IMPLICIT);

		builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						try {
							// "42" gives 42. "4.2" or "9223372036854775808" (one above
							// Long.MAX_VALUE) throws, so after the error dialog 0 is returned.
							mLong = Long.valueOf(input.getText().toString());
						} catch (Exception e) {
							error("Convirtiendo numero ingresado", e);
							mLong = 0;
						}
						// Hides the keyboard before closing this dialog.
						imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
						mQuitModal = true;
						dialog.dismiss();
					}
				});
		final AlertDialog appDialog = builder.create();
		appDialog.show();
		showVirturalKeyboard();
		doModal();//regresa al cerrar el diálogo
		return mLong;
	}

	/** Obtiene un valor booleano mediante un checkBox
	*/ 
	public boolean showInputBoolDialog(final String titulo, final String info, final String textoChk, boolean valor) {
		if (!prepareModal()) {
			return false;
		}
		mBool = false;
		final CheckBox input = new CheckBox(getContexto());
		input.setText(textoChk);
		input.setChecked(valor);
		final Builder builder = new AlertDialog.Builder(getContexto());

		if (!titulo.equals("")) {builder.setTitle(titulo);}
		builder.setMessage(info);
		builder.setCancelable(false);
		builder.setView(input);
		if (mIcono > 0) {
			builder.setIcon(mIcono);
		} else {
			builder.setIcon(android.R.drawable.ic_dialog_info);
		}

		input.requestFocus();
		final InputMethodManager  imm = (InputMethodManager) getContexto().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(input,InputMethodManager.SHOW_IMPLICIT);

		builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						try {
							// The answer is the checkbox state when Aceptar is pressed, starting
							// from valor.
							mBool = input.isChecked();
						} catch (Exception e) {
							error("Convirtiendo numero ingresado", e);
							mBool = false;
						}
						mQuitModal = true;
						dialog.dismiss();
					}
				});
		final AlertDialog appDialog = builder.create();
		appDialog.show();
		doModal();//regresa al cerrar el diálogo
		return mBool;
	}

	/** Obtine un string de entrada por pantalla
	*/
	public String showInputStringDialog(final String titulo, final String info, String valor) {
		if (!prepareModal()) {
			return "";
		}
		mString = "";
		final EditText input = new EditText(getContexto());
		// A null valor is displayed as the text "null", because String.valueOf(Object) turns null
		// into that string.
		input.setText(String.valueOf(valor));
		// Multi-line text, so the returned string can contain line breaks; it is not trimmed.
		input.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		final Builder builder = new AlertDialog.Builder(getContexto());

		if (!titulo.equals("")) {builder.setTitle(titulo);}
		builder.setMessage(info);
		builder.setCancelable(false);
		builder.setView(input);
		if (mIcono > 0) {
			builder.setIcon(mIcono);
		} else {
			builder.setIcon(android.R.drawable.ic_dialog_info);
		}

		input.setFocusable(true);
		input.requestFocus();


		builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {

						try {
							mString = input.getText().toString();
						} catch (Exception e) {
							error("Obteniendo texto ingresado", e);
							mString = "";
						}
						mQuitModal = true;
						dialog.dismiss();
					}
				});

		final AlertDialog appDialog = builder.create();
		appDialog.show();

		showVirturalKeyboard();
		SndMgr.playVentana();
		doModal();
		return mString;
	}

	/** Muestra el teclado virtual para edición asegurándose de que esté visible
	*/
	private void showVirturalKeyboard() {
		// One-shot timer. After 100 ms it toggles the soft keyboard on the timer's own thread,
		// then cancels the timer so its thread ends. It is scheduled after show(), giving the
		// dialog window time to take focus.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
				public void run() {
					InputMethodManager imm = (InputMethodManager)getContexto().getSystemService(
						Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.toggleSoftInput(0,
									  InputMethodManager.HIDE_IMPLICIT_ONLY);
					}
					timer.cancel();
				}
			}, 100);
	};

	/** Muestra una lista con opciones y debe seleccionarse alguna
	*/
	public String showSelectStringDialog(final String titulo, final String info, final String[] valores,final String selDefault) {
		if (!prepareModal()) {
			return "";
		}
		mString = "";
		 try {
			// The root of R.layout.spinner must be a Spinner. Otherwise the cast throws, and the
			// outer catch logs the error.
			final Spinner input = 
				(Spinner)((LayoutInflater)getContexto().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinner, null);
	    	final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContexto(),
	    	android.R.layout.simple_spinner_item, valores);//select normal de cuadro estándar
	    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    	input.setAdapter(adapter);
			// getPosition returns -1 when selDefault is not among valores.
			input.setSelection(adapter.getPosition(selDefault));

			final Builder builder = new AlertDialog.Builder(getContexto());

			if (!titulo.equals("")) {builder.setTitle(titulo);}
			builder.setMessage(info);
			builder.setCancelable(false);
			builder.setView(input);
			if (mIcono > 0) {
				builder.setIcon(mIcono);
			} else {
				builder.setIcon(android.R.drawable.ic_dialog_info);
			}

			input.requestFocus();

			builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int id) {

							try {
								// The shown text of the selected entry. If nothing is selected,
								// the null item throws, which is logged, and "" is kept.
								mString = input.getSelectedItem().toString();
							} catch (Exception e) {
								mString = "";
								Err.error("DialogoModal", "showSelectStringDialog", e);
							}
							mQuitModal = true;
							dialog.dismiss();
						}
				});

			final AlertDialog appDialog = builder.create();
			appDialog.show();

			doModal();
		} catch(Exception e) {
			// Failures are logged through Err.error rather than shown. Because the finally block
			// returns, mString is returned in every case and anything thrown is discarded.
			Err.error("DialogoModal","showSelectStringDialog",e);
		}
		finally {
			return mString;
		}
	}

	/** Muestra mensaje con pregunta y permite elegir entre si o no 
	*/ 
	public boolean showConfirmDialog(final String titulo, final String info) {
		if (!prepareModal()) {
			return false;
		}
		mChoice = false;
		final Builder builder = new AlertDialog.Builder(getContexto());

		if (!titulo.equals("")) {builder.setTitle(titulo);}
		builder.setMessage(info);
		// The only cancelable dialog here. Back-key cancel closes it through onCancel with mChoice
		// still false.
		builder.setCancelable(true);
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(final DialogInterface dialog) {
						mQuitModal = true;
					}
				});
		if (mIcono > 0) {
			builder.setIcon(mIcono);
		} else {
			builder.setIcon(android.R.drawable.ic_dialog_info);
		}
		builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						mChoice = true;
						mQuitModal = true;
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						mChoice = false;
						mQuitModal = true;
						// cancel() also fires the OnCancelListener above, so "No" sets the flag
						// twice; both paths return false.
						dialog.cancel();
					}
				});
		final AlertDialog appDialog = builder.create();
		appDialog.show();
		SndMgr.playVentana();
		doModal();
		// After the loop the dialog is dismissed again, and the method spins until isShowing
		// reports false. Only then is finalizado set to true.
		appDialog.dismiss();
		//hay que esperar que se destruya la ventana
		while (appDialog.isShowing()) {
			finalizado = false;
		}
		finalizado = true;
		return mChoice;

	}

	/** Muestra mensaje de confirmación sin título
	*/ 
	public boolean showConfirmDialog(final String info) {
		return showConfirmDialog("", info);
	}

	/** Prepara el bucle en modo espera evento para mostrar de las ventanas modales
	*/
	public boolean prepareModal() {
		// Lookups run on every call. Each failure prints its stack trace and returns false, which
		// makes the calling dialog method give up before showing anything.
		Class<?> clsMessageQueue = null;
		
		try {
			clsMessageQueue = Class.forName("android.os.MessageQueue");
		} catch (final ClassNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		
		Class<?> clsMessage = null;
		try {
			clsMessage = Class.forName("android.os.Message");
		} catch (final ClassNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	
		
		try {
			mMsgQueueNextMethod = clsMessageQueue.getDeclaredMethod("next");
		} catch (final SecurityException e) {
			e.printStackTrace();
			return false;
		} catch (final NoSuchMethodException e) {
			e.printStackTrace();
			return false;
		}
		
		// setAccessible is needed because next() is not public; the same holds for the target
		// field below.
		mMsgQueueNextMethod.setAccessible(true);
		
		try {
			mMsgTargetFiled = clsMessage.getDeclaredField("target");
		} catch (final SecurityException e) {
			e.printStackTrace();
			return false;
		} catch (final NoSuchFieldException e) {
			e.printStackTrace();
			return false;
		}
		
		mMsgTargetFiled.setAccessible(true);
		return true;
	}
	
	/** Prepara el bucle en modo espera evento para mostrar de las ventanas modales.
	    Es el alma del manejo de estos diálogos. El orden de las llamadas es:
		1. prepareModal() para reflections, ya que usa cosas no accesibles en forma pública.
		2. doModal() obtiene los mensajes y los procesa de forma tal q el usuario ve el diálogo.
	*/
	public void doModal() {
		// Resets the shared state so this call waits for its own dialog. A nested call therefore
		// restarts the flag that the outer loop also reads.
		mQuitModal = false;
		finalizado = false;
		// The queue of the calling thread. It has to be a Looper thread, normally the main thread,
		// where the dialog's input and drawing messages arrive.
		final MessageQueue queue = Looper.myQueue();

		while (!mQuitModal) {//El usuario no toco aceptar
			Message msg=null;
			try {// obtiene el siguiente mensaje de la cola
				// next() blocks until a message is due. A reflection failure is printed, msg stays
				// null and the loop asks again.
				msg = (Message) mMsgQueueNextMethod.invoke(queue);
			} catch (final IllegalArgumentException e) {
				e.printStackTrace();
			} catch (final IllegalAccessException e) {
				e.printStackTrace();
			} catch (final InvocationTargetException e) {
				e.printStackTrace();
			}
			if (null != msg) {
				Handler mTarget = null;
				// mTarget es el Handler que envió el mensaje 
				try {
					// The Handler the message was sent to is read from Message's non-public target
					// field.
					mTarget = (Handler)mMsgTargetFiled.get(msg);
				} catch (final IllegalArgumentException e) {
					e.printStackTrace();
				} catch (final IllegalAccessException e) {
					e.printStackTrace();
				}
				if (null == mTarget) {
					mQuitModal = true;
				}				
				// Dispatch runs the handler's work, including the dialog's clicks and redraws. The
				// listeners that set mQuitModal run here.
				mTarget.dispatchMessage(msg);
				
				// Messages are recycled only when Plataforma.esAndroidMenorQue_16() reports true.
				if (Plataforma.esAndroidMenorQue_16()) {
					msg.recycle();
				}
			}
		}
		finalizado = true;
	}
	/** True si la versión de Android es anterior a la 16 */
	private boolean esAndroideViejo() {
		// Uses the same API-16 threshold as doModal, but computed from Build.VERSION here.
		return Build.VERSION.SDK_INT<16;
	}
	
	/** Muestra una lista con opciones usando un adaptador personalizado
	*/
	public String _showSelectStringDialog(final String titulo, final String info, final ArrayList<String> valores, final String selDefault) {
		if (!prepareModal()) {
			return "";
		}
		
		mString = "";

		// Built in code instead of inflated, and styled below according to the API level.
		final Spinner input = new Spinner(getContexto());
		final MyCustomAdapter adapter = new MyCustomAdapter(getContexto(),valores);


		adapter.setDropDownViewResource(R.layout.spinner_row);
		input.setAdapter(adapter);
		// Below API 16 the background goes through setBackgroundDrawable. Otherwise the drop-down
		// width is the display width minus 20 px, shifted up 10 px, and the Activity cast makes an
		// Activity context required.
		if (esAndroideViejo()) {
			input.setBackgroundDrawable(EntRef.getContexto().getResources().getDrawable(R.drawable.btn_dropdown));
		} else {//Android nuevo
			input.setDropDownWidth(((Activity)getContexto()).getWindowManager().getDefaultDisplay().getWidth()-20);
			input.setDropDownVerticalOffset(-10);
			input.setBackground(EntRef.getContexto().getResources().getDrawable(R.drawable.btn_dropdown));
		}
		// -1 when selDefault is absent from valores.
		input.setSelection(adapter.getPosition(selDefault));

		final Builder builder = new AlertDialog.Builder(getContexto());

		if (!titulo.equals("")) {builder.setTitle(titulo);}
		builder.setMessage(info);
		builder.setCancelable(false);
		builder.setView(input);
		if (mIcono > 0) {
			builder.setIcon(mIcono);
		} else {
			builder.setIcon(android.R.drawable.ic_dialog_info);
		}

		input.requestFocus();

		builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						try {
							mString = input.getSelectedItem().toString();
						} catch (final Exception e) {
							// Unlike showSelectStringDialog, a failure here opens a nested error
							// dialog instead of only being logged.
							error("obteniendo string seleccionado", e);
							mString = "";
						}
						mQuitModal = true;
						dialog.dismiss();
					}
			});
		final AlertDialog appDialog = builder.create();
		appDialog.show();
		doModal();
		return mString;
	}


	/** Implementa un custom adapter 
	*/ 
	class MyCustomAdapter extends ArrayAdapter<String> {
	 
		ArrayList<String> list;
		Context context;
	 
		public MyCustomAdapter(final Context context, final ArrayList<String> Strings) {
			super(context, 0, Strings);
			this.context = context;
			list = Strings;
		}
	 
		@Override
		public View getDropDownView(final int position, View convertView, final ViewGroup parent)
		{
			// Rows of the open drop-down list come from getCustomView.
			return getCustomView(position, convertView, parent);
		}
		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			// The closed spinner shows the row built by getCustom.
			return getCustom(position, convertView, parent);
		}
		public View getCustom(final int position, View convertView, final ViewGroup parent)
		{
			final LayoutInflater layoutInflater = LayoutInflater.from(context);
			// Closed-state row: white text with a black shadow on a transparent background, 3 px
			// left padding.
			final View row = layoutInflater.inflate(R.layout.spinner_item, parent,false);
	 
			final TextView Text = (TextView) row.findViewById(android.R.id.text1);
			Text.setTextColor(Color.WHITE);
			Text.setShadowLayer(1.5f, -1, 1, Color.BLACK);
			Text.setBackgroundColor(Color.TRANSPARENT);
			final String label = list.get(position);
			Text.setText(label);
			Text.setPadding(3,0,0,0);

			return row;
		}
		/**
		 * Stored by setDefaultPostion and returned by getDefaultPosition; no other adapter method
		 * reads it.
		 */
		private int defaultPosition;
	 
		public int getDefaultPosition() {
			return defaultPosition;
		}
	 
		public void setDefaultPostion(final int position) {
			defaultPosition = position;
		}
		public View getCustomView(final int position, View convertView, final ViewGroup parent)
		{
			final LayoutInflater layoutInflater = LayoutInflater.from(context);
			// Drop-down row: black text with a gray shadow in R.id.spinnerText, 10 px left
			// padding.
			final View row = layoutInflater.inflate(R.layout.spinner_row, parent,false);
	 
			final TextView Text = (TextView) row.findViewById(R.id.spinnerText);
			Text.setTextColor(Color.BLACK);
			Text.setShadowLayer(1.5f, -1, 1, Color.GRAY);
			final String label = list.get(position);
			Text.setText(label);
			Text.setPadding(10,0,0,0);
	 
	 
	 
			return row;
		}
	}
	/** True si el link html fue presionado en el modo
	 */
	public boolean isPresionoLinkHTML() {
		// True only when the last showInfoDialogHTML was closed by tapping its content. Each call
		// to that method resets it first.
		return presionoLinkHTML;
	}
}
