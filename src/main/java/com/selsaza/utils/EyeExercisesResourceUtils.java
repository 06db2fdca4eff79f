/*
 * Keeps the four eye-exercise sections in one lazily built shared instance and pairs each section
 * with a raw audio resource. getResource looks both up by the same index, so index 0 returns the
 * first section with a player for R.raw.eye_exercises_1.
 */
package com.selsaza.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.selsaza.entity.EyeExercisesResource;
import com.selsaza.visioncare.R;

import java.util.ArrayList;
import java.util.List;

public class EyeExercisesResourceUtils {
	
	private List<Integer> resourceList = new ArrayList<>();
	
	private List<EyeExercisesResource> list = new ArrayList<>();
	
	private static EyeExercisesResourceUtils resourceUtils;
	
	/**
	 * Each entry and its audio id are added in step, which keeps list and resourceList aligned by
	 * index; valid ids are 0 to 3, and others throw IndexOutOfBoundsException.
	 */
	private EyeExercisesResourceUtils() {
		list.add(new EyeExercisesResource("第一节", "揉天应穴", R.drawable.img1, "以左右大拇指罗纹面接左右眉头下面的上眶角处。其他四指散开弯曲如弓状，支在前额上，按揉面不要大。", null));
		resourceList.add(R.raw.eye_exercises_1);
		list.add(new EyeExercisesResource("第二节", "挤按晴明穴", R.drawable.img2, "以左手或右手大拇指按鼻根部，先向下按、然后向上挤。", null));
		resourceList.add(R.raw.eye_exercises_2);
		list.add(new EyeExercisesResource("第三节", "按揉四白穴", R.drawable.img3, "先以左右食指与中指并拢，放在靠近鼻翼两侧，大拇指支撑在下腭骨凹陷处，然后放下中指，在面颊中央按揉。注意穴位不需移动，按揉面不要太大。", null));
		resourceList.add(R.raw.eye_exercises_3);
		list.add(new EyeExercisesResource("第四节", "按太阳穴、轮刮眼眶", R.drawable.img4, "拳起四指，以左右大拇指罗纹面按住太阳穴，以左右食指第二节内侧面轮刮眼眶上下一圈，上侧从眉头开始，到眉梢为止，下面从内眼角起至外眼角止，先上后下，轮刮上下一圈。", null));
		resourceList.add(R.raw.eye_exercises_4);
	}
	
	public static EyeExercisesResourceUtils createResource() {
		if(resourceUtils == null) {
			resourceUtils = new EyeExercisesResourceUtils();
		}
		return resourceUtils;
	}
	
	public EyeExercisesResource getResource(Context context, Integer id) {
		EyeExercisesResource eyeExercisesResource = list.get(id);
		// The cached entry itself gets a new MediaPlayer on every call; MediaPlayer.create returns
		// null if the player cannot be created.
		eyeExercisesResource.setMediaPlayer(MediaPlayer.create(context, resourceList.get(id)));
		return eyeExercisesResource;
	}
}
