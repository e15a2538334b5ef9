/*
 * Removes HTML wrapper markup that can surround a JSON response, then trims the text to run from
 * the first "{" to the last "}". Null is returned unchanged, and text without such a brace pair
 * keeps whatever the tag removal left.
 */
package com.galveria.capsmobile.util;

public class Sanitizer {

    public static String cleanJson(String json) {
        if (json != null) {
            try {
                json = json.replaceAll("<!DOCTYPE html>", "");
                // Without DOTALL, "." stops at line breaks, so these patterns only remove elements
                // that open and close on one line.
                json = json.replaceAll("<html>.*?</html>", "");
                json = json.replaceAll("<head>.*?</head>", "");
                json = json.replaceAll("<title>.*?</title>", "");
                json = json.replaceAll("<body>.*?</body>", "");
                json = json.replaceFirst("<form>.*?</form>", "");
                json = json.replaceFirst("<div>.*?</div>", "");
                json = json.replaceAll("<br >", "");
                json = json.replaceAll("<br>", "");

                int start = json.indexOf("{");
                int end = json.lastIndexOf("}");

                if (start >= 0 && end >= 0) {
                    if (end > start) {
                        json = json.substring(start, end + 1);
                    }
                }
            } catch (Exception e) {

            }
        }
        return json;
    }

}
