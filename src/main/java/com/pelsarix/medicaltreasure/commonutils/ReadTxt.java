/*
 * Reads text files from the app's assets. readFile parses tagged lines into quiz entries,
 * readAssetsTextReturnStr returns a whole ".txt" asset decoded as UTF-8, and readAssetsFile joins
 * the trimmed lines of a ".txt" asset. All three print the stack trace on an IOException instead
 * of throwing.
 */
package com.pelsarix.medicaltreasure.commonutils;

import android.content.Context;
import android.text.TextUtils;

import com.pelsarix.medicaltreasure.mentalitycheck.db.entity.QuizzesEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ReadTxt {
    public static void readFile(Context context, String path) {
        try {
            List<QuizzesEntity> data = new ArrayList<QuizzesEntity>();
            InputStream in = context.getAssets().open(path);
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = bufReader.readLine()) != null) {
                // Each line is a bracketed tag followed by text; the tag is read without its
                // brackets. A line without "]" throws StringIndexOutOfBoundsException.
                String title = line.substring(line.indexOf("[") + 1, line.indexOf("]"));
                // A "title" line starts a new entry; lines tagged with anything other than title
                // or description are skipped.
                if (TextUtils.equals("title", title)) {
                    QuizzesEntity quizzesEntity = new QuizzesEntity();
                    data.add(quizzesEntity);
                    quizzesEntity.setTitle(line.substring(line.indexOf("]") + 1));
                } else if (TextUtils.equals("description", title)) {
                    // A description attaches to the latest title and replaces any earlier one with
                    // a one-item list, so only the last description per title remains; a
                    // description before any title makes data.get(-1) throw.
                    ArrayList<String> child = new ArrayList<String>();
                    child.add(line.substring(line.indexOf("]") + 1));
                    data.get(data.size() - 1).setDescription(child);
                }
            }
            bufReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readAssetsTextReturnStr(Context context, String name) {
        try {
            InputStream is = context.getAssets().open(name + ".txt");
            // The buffer is sized by available() and filled by one read(); an IOException yields
            // "".
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            is.close();
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String readAssetsFile(Context context, String path) {
        String result = "";
        try {
            InputStream in = context.getAssets().open(path + ".txt");
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(in));
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = bufReader.readLine()) != null) {
                // Trimmed lines are joined without separators, so "a " and " b" become "ab"; on an
                // IOException the result stays "" even if some lines were read.
                sb.append(line.trim());
            }
            bufReader.close();
            result = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
