/*
 * Obtains an OAuth access token by sending the client-credentials grant as a GET query to the
 * token endpoint and reading the access_token field from the JSON reply. The public no-argument
 * getAuth passes fixed key strings to the private two-argument version, which builds the URL,
 * prints every response header to standard error, joins the body lines and parses them with
 * org.json. Any exception while connecting, reading or parsing is printed and turns into a null
 * return, so callers have to check for null.
 */
package com.pelsarix.medicaltreasure.mentalitycheck.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AuthService {

    private static final String TAG = AuthService.class.getSimpleName();

    public static String getAuth() {
        String key = "YOUR_API_KEY";
        String secretKey = "YOUR_SECRET_KEY";
        return getAuth(key,secretKey);
    }
/**
 * 获取权限token
 *
 * @return access_token，失败时返回null
 */
    private static String getAuth(String ak, String sk) {
        // 获取token地址
        String authHost = System.getProperty("face.host", "https://aip.baidubce.com") + "/oauth/2.0/token?";
        // The host comes from the face.host system property, with the public host as default; key
        // and secret are appended without URL encoding, so any character that needs escaping would
        // have to be escaped before they reach here.
        String getAccessTokenUrl = authHost
                // 1. grant_type为固定参数
                + "grant_type=client_credentials"
                // 2. 官网获取的 API Key
                + "&client_id=" + ak
                // 3. 官网获取的 Secret Key
                + "&client_secret=" + sk;
        try {
            URL realUrl = new URL(getAccessTokenUrl);
            // 打开和URL之间的连接
            HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                System.err.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            // Lines are joined without their line breaks, which JSON parsing does not need; an
            // empty body makes the JSONObject constructor throw and the method return null.
            String result = "";
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
            JSONObject jsonObject = new JSONObject(result);
            // getString throws when the reply has no access_token field, which also ends in the
            // null return below.
            return jsonObject.getString("access_token");
        } catch (Exception e) {
            System.err.print("获取token失败！");
            e.printStackTrace(System.err);
        }
        return null;
    }

}
