package ar.com.velnobex.utiles;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.EntRef;

import java.util.HashMap;

/**
 * Static holder for a SoundPool keyed by the SND_ constants. initSounds must run before addSound,
 * loadSounds, playSound or stopSound, because the pool and map stay null until then.
 */
public class SndMgr {
	
	public static final int	SND_ERROR = 1;
	public static final int	SND_MSJ = 2;
	public static final int	SND_VENTANA = 3;
	public static final int	SND_INFO = 4;
	public static final int	SND_ALERTA = 5;
	public static final int	SND_PREGUNTA = 6;

	
	  // Sound pool and audio manager
	  private static SoundPool mSoundPool;
	  private static AudioManager  mAudioManager;

	  // ID objects
	  private static HashMap<Integer, Integer> mSoundPoolMap;
	  	  
	  private static SndMgr _instance;
	  // Private Constructor Prevents Instantiation
	  private SndMgr() {
	    // Hide Constructor
	  }

	  // Returns single instance of this class
	  public static synchronized SndMgr getInstance() {
	    if(_instance==null) {
	      _instance = new SndMgr();
	    }
	    return _instance;
	  }

	  /**
	   * Creates the sound pool and the map of loaded sounds.
	   */
		public static void initSounds(Context theContext) {
			// SoundPool(int maxStreams, int streamType, int srcQuality) 
			mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
			// Hashmap
			mSoundPoolMap = new HashMap<Integer, Integer>();
			// AudioManager
			mAudioManager = (AudioManager) EntRef.getActividadActual().getSystemService(Context.AUDIO_SERVICE);
		}

	  // Add a Sound to the Audio Asset Pool
	  public static void addSound(int Index,int SoundID)
	   {
		  // An index that is already present keeps its first loaded sample, so calling loadSounds
		  // twice loads nothing new.
		  if (!mSoundPoolMap.containsKey(Index)) {		  
			  mSoundPoolMap.put(Index, mSoundPool.load(
					  EntRef.getActividadActual(), SoundID, 1));
		  }
	   }

	  /**
	   * Each SND_ constant is paired with its raw resource. These keys are the indexes that
	   * playSound and stopSound expect.
	   */
	  public static void loadSounds() {
		  addSound(SND_ERROR, R.raw.error);
		  addSound(SND_MSJ, R.raw.msj);
		  addSound(SND_VENTANA, R.raw.ventana);
		  addSound(SND_INFO, R.raw.info);
		  addSound(SND_ALERTA, R.raw.alerta);
		  addSound(SND_PREGUNTA, R.raw.pregunta);
	  }
	  
	  /**
	   * Plays a Sound
	   * @param index - index of the sound to be played
	   */
	   public static void playSound(int index) {
		   float Streamvolum;

		    // Get the AudioManager
		    mAudioManager = (AudioManager) EntRef.getActividadActual().getSystemService(Context.AUDIO_SERVICE);
		    // Volume: a third of the stream's maximum volume
		    int streamVolume =  mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 3;
		    // The integer division happens before the float conversion. A maximum of 15 gives 5,
		    // and a maximum of 16 also gives 5.
		    Streamvolum = (float) streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		    
		    // An index that was never added gives null from the map, and unboxing it throws
		    // NullPointerException.
		    mSoundPool.play(mSoundPoolMap.get(index), Streamvolum, Streamvolum, 1, 0, 1.0f);
	   }
	   	   
	   // Convenience funktions

	   public static void playVentana() {
		   playSound(SND_VENTANA);
	   }
	   
	   public static void playError() {
		   playSound(SND_ERROR);
	   }

	   public static void playMsj() {
		   playSound(SND_MSJ);
	   }
	   
	   public static void playInfo() {
		   playSound(SND_INFO);
	   }
	   
	   public static void playAlerta() {
		   playSound(SND_ALERTA);
	   }
	   
	   public static void playPregunta() {
		   playSound(SND_PREGUNTA);
	   }
	   
	   public static void playEditar() {
		   // playEditar plays the same sample as playPregunta.
		   playSound(SND_PREGUNTA);
	   }
	   
	   
	   
	   /**
	    * Stop a Sound
	    * @param index - index of the sound to be stopped
	    */
	    public static void stopSound(int index)
	   {
	    mSoundPool.stop(mSoundPoolMap.get(index));
	   }


	   /**
	    * Deallocates the resources and Instance of SoundManager
	    */
	    public static void cleanup()
	   {
	    // The pool is null afterwards, so initSounds must run again before any play or stop.
	    // mAudioManager must already be set, either by initSounds or by playSound.
	    mSoundPool.release();
	    mSoundPool = null;
	    mSoundPoolMap.clear();
	      mAudioManager.unloadSoundEffects();
	    _instance = null;

	   }
	    
}
