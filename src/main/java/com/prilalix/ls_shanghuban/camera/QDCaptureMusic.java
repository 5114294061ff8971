/*
 * Singleton that prepares a shutter click sound for playback on the music stream. The constructor
 * tries the system sound file by URI; if that throws, it releases the player and loads the bundled
 * asset instead. Only the first Activity passed to getInstance is used. Setting the volume changes
 * the device's music stream volume, which starts at 10 during construction.
 */
package com.prilalix.ls_shanghuban.camera;

import com.prilalix.ls_shanghuban.tools.Tools;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.FileDescriptor;
import java.io.IOException;

public class QDCaptureMusic{

	private MediaPlayer media;
	private AudioManager amr;
	int maxVol;
	private int currentVol = 10;


	private static QDCaptureMusic instance;
	private final String SYSTEM_STR = "file:///system/media/audio/ui/camera_click.ogg";
	private final String ASSETS_STR = "camera_click.ogg";

	private QDCaptureMusic(Activity act) {
		CaputreMusic(act, Uri.parse(SYSTEM_STR));
	}

	/**
	 * Opens the asset descriptor and plays only the byte range it covers; the descriptor is closed
	 * in every case.
	 */
	private void CaputreMusic(Activity act, String str) {
		AssetManager am = act.getAssets();
		amr = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);

		maxVol = amr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		AssetFileDescriptor fd = null;
		try {
			fd = am.openFd(str);
			if (fd != null) {
				FileDescriptor fileDescriptor = fd.getFileDescriptor();
				media = new MediaPlayer();
				setVol(currentVol);
				if (fileDescriptor.valid()) {
					media.setDataSource(fileDescriptor, fd.getStartOffset(), fd.getLength());
					media.setAudioStreamType(AudioManager.STREAM_MUSIC);
					media.prepare();
				} else {
					throw new IllegalArgumentException();
				}
			} else {
				throw new IllegalArgumentException();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			Tools.closeQuietly(fd);
		}

	}

	private void CaputreMusic(Activity act, Uri uri) {

		AssetManager am;
		am = act.getAssets();
		amr = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);

		maxVol = amr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		try {
			media = new MediaPlayer();
			setVol(currentVol);

			media.setAudioStreamType(AudioManager.STREAM_MUSIC);
			media.setDataSource(act, uri);
			media.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			if (media != null) {
				media.release();
				media = null;
			}
			// fall back to the sound bundled in the assets
			CaputreMusic(act, ASSETS_STR);
		}
	}

	/**
	 * Later calls ignore the Activity argument and return the existing instance.
	 */
	public static QDCaptureMusic getInstance(Activity act) {
		if (instance == null) {
			instance = new QDCaptureMusic(act);
		}
		return instance;
	}


	public void start() {
		if (media != null)
			media.start();
	}

	/**
	 * Raises the volume by one and holds it at maxVol; downVol likewise holds it at 0.
	 */
	public void upVol() {
		if (currentVol < maxVol) {
			currentVol++;
		} else {
			currentVol = maxVol;
		}
		setVol(currentVol);
	}

	public void downVol() {
		if (currentVol > 0) {
			currentVol--;
		} else {
			currentVol = 0;
		}
		setVol(currentVol);
	}

	/**
	 * Keeps the volume the stream actually reports after setting, which can differ from the
	 * requested value.
	 */
	public void setVol(int num) {
		currentVol = num;
		amr.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol, AudioManager.FLAG_PLAY_SOUND);
		currentVol = amr.getStreamVolume(AudioManager.STREAM_MUSIC);

	}

	public void clear() {
		media.release();
	}

	/**
	 * Pauses playback, so a later start continues from the current position.
	 */
	public void stop() {
		media.pause();
	}

	public long getMediaTime() {
		return media.getCurrentPosition();
	}

	public void setLoop(boolean b) {
		media.setLooping(b);
	}
}
