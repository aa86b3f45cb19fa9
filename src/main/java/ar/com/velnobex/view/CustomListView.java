/*
 * Turns ListView item clicks into separate single-tap and double-tap callbacks. Each click stores
 * its parent, view, position and id in fields. The first click posts a delayed SINGLE_TAP message.
 * A second click on the same position within the system double-tap timeout cancels that message
 * and posts DOUBLE_TAP instead. When a message arrives, the Handler reads the shared fields and
 * calls the listener passed to setOnItemDoubleClickListener, which must be set before any tap is
 * reported. Every constructor makes the list selector transparent.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

import ar.com.velnobex.msj.Msj;

public class CustomListView extends ListView {

	/**
	 * How long to wait for a second tap, taken from the platform's double-tap timeout in
	 * milliseconds.
	 */
	private final static int DELAY = ViewConfiguration.getDoubleTapTimeout();
	private final static int SINGLE_TAP = 1;
	private final static int DOUBLE_TAP = 2;
	
	private static String TAG = "DoubleTapListView";
	private boolean mTookFirstEvent = false;
	/**
	 * Position of the click that opened the current tap window; it is -1 before any click.
	 */
	private int mPositionHolder = -1;
	private int mPosition = -1;
	private OnItemDoubleTapLister mOnDoubleTapListener = null;
	private AdapterView<?> mParent = null;
	private View mView = null;
	private long mId = 12315;
	private Message mMessage = null;
	
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			
			// Both cases report the fields saved by the latest click, so a SINGLE_TAP reports the
			// last item clicked.
			switch (msg.what)
			{
				case SINGLE_TAP:
				{
					// The tap window has expired, the next tap starts a new sequence
					mTookFirstEvent = false;
					Msj.mostrarInfoDep("un toque");
					mOnDoubleTapListener.OnSingleTap(mParent, mView, mPosition, mId);
	                break;
				}
                case DOUBLE_TAP:
                {
	                Msj.mostrarInfoDep("doble toque");
                    mOnDoubleTapListener.OnDoubleTap(mParent, mView, mPosition, mId);
                    break;
                }
            }
        }
	};
	
	public CustomListView(Context context)
	{
		super(context);
		removeSelector();
	}
	
	
	public CustomListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		removeSelector();
	}
	
	public CustomListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		removeSelector();
	}
	
	public void setOnItemDoubleClickListener(OnItemDoubleTapLister listener)
	{
		mOnDoubleTapListener = listener;
		if (listener == null)
	        throw new IllegalArgumentException("OnItemDoubleTapListener cannot be null");
		setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				mParent = parent;
				mView = view;
				mPosition = position;
				mId = id;
				
				// Example: clicking item 3 twice within DELAY cancels the pending SINGLE_TAP and
				// gives one OnDoubleTap at position 3. Clicking item 3 and then item 5 cancels
				// item 3's SINGLE_TAP, so only item 5 gets OnSingleTap.
				if (!mTookFirstEvent)
				{
					mPositionHolder = position;
					mTookFirstEvent = true;
					// First tap/click
					mMessage = (mMessage == null) ? new Message() : mHandler.obtainMessage();
					mHandler.removeMessages(SINGLE_TAP);
					mMessage.what = SINGLE_TAP;
					mHandler.sendMessageDelayed(mMessage, DELAY);
				}
				else if (mPositionHolder == position)
				{
					// Second tap/click
					mHandler.removeMessages(SINGLE_TAP);
					mPosition = position;
					mMessage = mHandler.obtainMessage();
					mMessage.what = DOUBLE_TAP;
					// Sent to the front of the queue so the double tap is handled before other
					// pending messages.
					mHandler.sendMessageAtFrontOfQueue(mMessage);
					mTookFirstEvent = false;
				}
				else 
				{
					// Second tap/click but an another item of the list
					mMessage = mHandler.obtainMessage();
					mHandler.removeMessages(SINGLE_TAP);
					mTookFirstEvent = true;
					mMessage.what =SINGLE_TAP;
					mPositionHolder = position;
					mHandler.sendMessageDelayed(mMessage, DELAY);
				}
			}
		});
	}
	
	public void removeSelector()
	{
		this.setSelector(android.R.color.transparent);
	}
	
	public interface OnItemDoubleTapLister
	{
		 void OnSingleTap(AdapterView<?> parent, View view, int position, long id);
		 void OnDoubleTap(AdapterView<?> parent, View view, int position, long id);
	}
}
