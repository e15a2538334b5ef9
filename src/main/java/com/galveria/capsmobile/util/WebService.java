/*
 * Turns each public call into a form post to one service method named after it, through the shared
 * post helper. post encodes the name/value pairs, appends the method name to a base address read
 * at call time, sends the form, and returns the body only for HTTP 200. Because the property is
 * read on every call, tests can repoint the service between requests. An IOException or any other
 * status is logged and yields null, which callers treat as failure.
 */
package com.galveria.capsmobile.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Calls the admissions web service. Each method posts its parameters as a form to one service
 * method and returns the response text, or null when the request fails. Runs on background
 * threads only. The service's base address is the system property "capsmobile.service.url".
 */
public class WebService {
    private static final String TAG = "WebService";
    /**
     * Used when the property is unset. Any base must end with a slash, because the method name is
     * appended directly.
     */
    private static final String DEFAULT_URL = "http://localhost:8080/";

    public String authenticateCandidate(String regNum, String phone) {
        return post("authenticatecandidate", "regnum", regNum, "phone", phone);
    }

    public String getCandidateProfile(String regNum) {
        return post("candidateprofile", "regnum", regNum);
    }

    public String getMarketPlaceOffers(String regNum) {
        return post("marketplaceoffers", "regnum", regNum);
    }

    public String updateMarketPlaceStatus(String regNum, String instId, String instName, String dateCreated, String action) {
        return post("updatemarketplacestatus", "regnum", regNum, "instid", instId, "instname", instName,
                "datecreated", dateCreated, "action", action);
    }

    public String getTransferOffers(String regNum) {
        return post("transferoffers", "regnum", regNum);
    }

    public String updateTransferStatus(String regNum, String instId, String instName, String dateCreated, String action) {
        return post("updatetransferstatus", "regnum", regNum, "instid", instId, "instname", instName,
                "datecreated", dateCreated, "action", action);
    }

    public String updateAdmissionStatus(String regNum, String instId, String instName, String dateCreated, String action, String courseCode) {
        return post("updateadmissionstatus", "regnum", regNum, "instid", instId, "instname", instName,
                "datecreated", dateCreated, "action", action, "coursecode", courseCode);
    }

    /**
     * Adds a message to a conversation and returns the whole conversation.
     */
    public String sendChatMessage(String chat, String sender, String message) {
        return post("sendchatmessage", "chat", chat, "sender", sender, "message", message);
    }

    public String getChatMessages(String chat) {
        return post("chatmessages", "chat", chat);
    }

    private String post(String method, String... namesAndValues) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            // Arguments come in pairs, so the array must have an even length. For example,
            // ("regnum", "95 1", "phone", null) gives regnum=95+1&phone=.
            for (int i = 0; i < namesAndValues.length; i += 2) {
                // A null value is sent as empty.
                String value = namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1];
                // Only values are URL-encoded. Names are appended as given.
                form.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            // For example, a base ending in "/" plus "candidateprofile" posts to that base's
            // candidateprofile path.
            String baseUrl = System.getProperty("capsmobile.service.url", DEFAULT_URL);
            connection = (HttpURLConnection) new URL(baseUrl + method).openConnection();
            // Allows 15 s to connect and 30 s per read. A timeout is an IOException, so it returns
            // null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Enabling output makes HttpURLConnection send a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // Any status other than 200, including other 2xx codes, returns null, and the response
            // body is not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, method + " answered " + connection.getResponseCode());
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Copies in 4 KB chunks until read returns -1.
                for (int read; (read = in.read(buffer)) != -1; ) body.write(buffer, 0, read);
            }
            // Always decoded as UTF-8, whatever charset the server declares.
            return body.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, method + " failed: " + e.getMessage());
            return null;
        } finally {
            // Runs on every exit, including the null returns.
            if (connection != null) connection.disconnect();
        }
    }
}
