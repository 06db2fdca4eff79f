/*
 * Holds two fixed acupoint lists in one lazily built shared instance and hands out entries by
 * index. Each list has six entries, with indices 0 to 5. The first three entries are the same
 * Prevention objects in both lists, so a setter call on one is seen through the other.
 */
package com.selsaza.utils;

import android.content.Context;

import com.selsaza.entity.Prevention;
import com.selsaza.visioncare.R;

import java.util.ArrayList;
import java.util.List;

public class PreventionResourceUtils {
	
	private List<Prevention> qingguangyanList = new ArrayList<>();
	
	private List<Prevention> baineizhangList = new ArrayList<>();
	
	private static PreventionResourceUtils resourceUtils;
	
	private PreventionResourceUtils() {
		Prevention mingXue = new Prevention("晴明穴", R.drawable.img_qingmingxue, "方法：晴明穴位于眼角内侧凹陷处，用拇指和食指按揉晴明穴2分钟。");
		Prevention taiYang = new Prevention("太阳穴", R.drawable.img_taiyangxue, "方法：用双手拇指或食指分别置于两侧太阳穴，轻柔缓和地环形转动。");
		Prevention fengChi = new Prevention("风池穴", R.drawable.img_fengchixue, "方法：风池穴位于颅底两侧，在颅底处颈上方非常明显的小凹陷处，用上手拇指指肚点揉风池穴各3-5次。");
		qingguangyanList.add(mingXue);
		qingguangyanList.add(taiYang);
		qingguangyanList.add(fengChi);
		Prevention heGu = new Prevention("合谷穴", R.drawable.img_heguxue, "方法：用拇指按揉手掌虎口的合谷穴，双手交替，各按揉1分钟。");
		qingguangyanList.add(heGu);
		Prevention taiChong = new Prevention("太冲穴", R.drawable.img_taichongxue, "方法：太冲穴位于脚背，大脚趾和第二脚趾缝上2横指处。用指尖交替点揉两足太冲穴各3-5次。 ");
		qingguangyanList.add(taiChong);
		Prevention sanyinjiao = new Prevention("三阴交穴", R.drawable.img_sanyinjiaoxue, "方法：三阴交穴位于小腿内侧，脚踝骨的最高点往上4横指处；用拇指交替按揉两腿三阴交穴个3-5次。");
		qingguangyanList.add(sanyinjiao);
		
		// Reusing the first three objects gives both lists the same entries at indices 0 to 2, so
		// getQGYResource(0) and getBNZResource(0) return the same object.
		baineizhangList.add(mingXue);
		baineizhangList.add(taiYang);
		baineizhangList.add(fengChi);
		Prevention xuanZhong = new Prevention("悬钟穴", R.drawable.img_xuanzhongxue, "方法：悬钟穴位于外踝关节尖端向上4横指处，用拇指肚交替按揉两脚揉悬钟穴各3-5次。");
		baineizhangList.add(xuanZhong);
		Prevention zulingqi = new Prevention("足临泣穴", R.drawable.img_zulinqixue, "方法：足临泣穴位于脚背外侧，第四趾和小脚趾跖骨夹缝中。用大拇指掐按足临泣。双脚各按3-5次。 ");
		baineizhangList.add(zulingqi);
		Prevention taixixue = new Prevention("太溪穴", R.drawable.img_taixixue, "方法：太溪穴位于脚内侧，内踝后方与脚跟骨筋腱之间的凹陷处。用拇指肚交替按揉两脚太溪穴各3-5次。");
		baineizhangList.add(taixixue);
	}
	
	public static PreventionResourceUtils createUtils() {
		if(resourceUtils == null) {
			resourceUtils = new PreventionResourceUtils();
		}
		return resourceUtils;
	}

	/**
	 * id is unboxed for List.get, so null throws NullPointerException and values outside 0 to 5
	 * throw IndexOutOfBoundsException; the stored object is returned, not a copy.
	 */
	public Prevention getQGYResource(Context context, Integer id) {
		return qingguangyanList.get(id);
	}
	
	public Prevention getBNZResource(Context context, Integer id) {
		return baineizhangList.get(id);
	}
}
