// Stand-in for Firebase Authentication (a sign-in service, not served here): a phone credential
// signs in only with the code that PhoneAuthProvider's test numbers give its number.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        String expected = PhoneAuthProvider.expectedCode(credential);
        if (expected != null && expected.equals(credential.smsCode)) {
            source.setResult(new AuthResult() {});
        } else {
            source.setException(new FirebaseException("The verification code is invalid"));
        }
        return source.getTask();
    }
}
