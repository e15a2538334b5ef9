// Stand-in for Firebase Authentication's phone provider (a sign-in service, not served here). It
// works like Firebase's test phone numbers: no SMS is sent. The numbers and their codes come from
// the system property "firebase.auth.testPhoneNumbers", e.g. "+2348031234567=123456,+234...=654321".
// A listed number gets onCodeSent with a new verification id; any other gets onVerificationFailed.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    /** Verification id to the phone number it was sent for. */
    private static final Map<String, String> sentCodes = new ConcurrentHashMap<>();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (testCodes().containsKey(phoneNumber)) {
                    String verificationId = UUID.randomUUID().toString();
                    sentCodes.put(verificationId, phoneNumber);
                    callbacks.onCodeSent(verificationId, new ForceResendingToken());
                } else {
                    callbacks.onVerificationFailed(new FirebaseException("No code can be sent to " + phoneNumber));
                }
            }
        });
    }

    /** The code that signs in the credential's number, or null when its id was never sent. */
    static String expectedCode(PhoneAuthCredential credential) {
        String phone = sentCodes.get(credential.verificationId);
        return phone == null ? null : testCodes().get(phone);
    }

    private static Map<String, String> testCodes() {
        Map<String, String> codes = new HashMap<>();
        for (String entry : System.getProperty("firebase.auth.testPhoneNumbers", "").split(",")) {
            String[] pair = entry.trim().split("=");
            if (pair.length == 2) codes.put(pair[0].trim(), pair[1].trim());
        }
        return codes;
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }
    }

    public static class ForceResendingToken {
    }
}
