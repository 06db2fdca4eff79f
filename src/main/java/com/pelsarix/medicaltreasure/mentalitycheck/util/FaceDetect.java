/*
 * Sends a base64-encoded image to the face detection endpoint under the face.host host, asking for
 * the emotion field, and returns the raw JSON reply after printing it. The body is a JSON map
 * built with GsonUtils and posted through HttpUtil with the given access token; any exception is
 * printed and yields null.
 */
package com.pelsarix.medicaltreasure.mentalitycheck.util;

import java.util.HashMap;
import java.util.Map;

public class FaceDetect {

    public static String detect(String base64, String token) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("image", base64);
            map.put("face_field", "emotion");
            map.put("image_type", "BASE64");
            String param = GsonUtils.toJson(map);
            String result = HttpUtil.post(System.getProperty("face.host", "https://aip.baidubce.com") + "/rest/2.0/face/v3/detect", token, "application/json", param);
            System.out.println(result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
