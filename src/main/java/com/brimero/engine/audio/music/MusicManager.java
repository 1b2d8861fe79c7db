package com.brimero.engine.audio.music;

import android.media.MediaPlayer;

import java.util.ArrayList;

/**
 * Owns the media players that music plays from.
 */
public class MusicManager {

	private final ArrayList<MediaPlayer> players = new ArrayList<MediaPlayer>();

	public void releaseAll() {
		for (final MediaPlayer player : this.players) {
			player.release();
		}
		this.players.clear();
	}
}
