package com.selsaza.entity;

import android.media.MediaPlayer;

/**
 * One section of the eye exercises: its number (name, e.g. 第一节), its title (the acupoint
 * worked), a drawable resource id, the instruction text and the narration player.
 */
public class EyeExercisesResource {

	private String name;

	private String title;

	private int image;

	private String content;

	private MediaPlayer mediaPlayer;

	public EyeExercisesResource(String name, String title, int image, String content, MediaPlayer mediaPlayer) {
		this.name = name;
		this.title = title;
		this.image = image;
		this.content = content;
		this.mediaPlayer = mediaPlayer;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public int getImage() {
		return image;
	}

	public String getContent() {
		return content;
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public void setMediaPlayer(MediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
	}
}
