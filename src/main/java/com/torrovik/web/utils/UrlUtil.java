/*
 * Tests a string against a full-match URL pattern.
 */
package com.torrovik.web.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtil {
    public static boolean isHttpUrl(String url) {
        String Url = "^((http|https|www|ftp|rtsp|mms)?(://))\\S+";
        Pattern mPattern = Pattern.compile(Url);

        Matcher mMatcher = mPattern.matcher(url);

        return mMatcher.matches();

    }
}
