/*
 * Makes one blocking POST per call: it builds the URL, writes the body as UTF-8, then reads the
 * reply. On Android it must run off the main thread, which rejects network work.
 */
package com.pelsarix.medicaltreasure.mentalitycheck.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts to the face service: the access token goes in the URL's query, the body as the given
 * content type. Returns the reply's text.
 */
public class HttpUtil {
    public static String post(String requestUrl, String accessToken, String contentType, String params) throws Exception {
        URL url = new URL(requestUrl + "?access_token=" + accessToken);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", contentType);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(params.getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder result = new StringBuilder();
        // getInputStream throws for a reply status of 400 or above, so an error body is never
        // returned and the exception goes to the caller.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            // readLine drops line breaks, so a reply of several lines comes back joined into one
            // line.
            while ((line = in.readLine()) != null) {
                result.append(line);
            }
        }
        return result.toString();
    }
}
