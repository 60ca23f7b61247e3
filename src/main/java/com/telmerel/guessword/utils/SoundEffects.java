/*
 * Lazily created singleton that loads three sound clips into a SoundPool and plays them by the
 * constants below. Playback volume follows the current music stream volume, and nothing plays
 * while muted.
 */
package com.telmerel.guessword.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.telmerel.guessword.R;

import java.util.HashMap;

public class SoundEffects
{
	public final static int LEVEL_COMPLETED = 1;
	public final static int WORD_GUESSED	= 2;
	public final static int WORD_FAIL		= 3;

	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	private static SoundEffects instance;

	private Context context;

	private boolean mute;

	private SoundEffects(Context context)
	{
		this.context = context;
		initSounds();
	}

	/**
	 * Only the context of the first call is kept; later contexts are ignored.
	 */
	public static SoundEffects getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new SoundEffects(context);
		}

		return instance;
	}

	private void initSounds()
	{
		// At most 4 sounds play at once, on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
		// load returns a pool sound ID, so the map translates the public constants into those IDs.
		soundPoolMap.put(LEVEL_COMPLETED, soundPool.load(context, R.raw.level_completed, 1));
		soundPoolMap.put(WORD_GUESSED, soundPool.load(context, R.raw.word_guessed, 1));
		soundPoolMap.put(WORD_FAIL, soundPool.load(context, R.raw.word_fail, 1));
	}

	public void playSound(int sound)
	{
		if (!mute)
		{
			AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// For example a stream volume of 5 out of a maximum of 15 plays at 0.333 on both
			// channels.
			float volume = streamVolumeCurrent / streamVolumeMax;

			// An id not in the map makes get return null, and unboxing it throws
			// NullPointerException; the clip plays once at priority 1 and normal rate.
			soundPool.play(soundPoolMap.get(sound), volume, volume, 1, 0, 1f);
		}
	}

	public void mute(boolean mute)
	{
		this.mute = mute;
	}

}
