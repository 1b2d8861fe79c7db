package com.brimero.engine.audio.sound;

import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Owns the sound pool that short sounds play from.
 */
public class SoundManager {

	private static final int MAX_STREAMS = 5;

	private SoundPool soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);

	public void releaseAll() {
		if (this.soundPool != null) {
			this.soundPool.release();
			this.soundPool = null;
		}
	}
}
