// Stand-in for Firebase's base exception (Firebase is not served here): the error that the
// sign-in stand-in hands to its callbacks and failed tasks.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
