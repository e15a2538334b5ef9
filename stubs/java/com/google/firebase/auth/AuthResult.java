// Stand-in for Firebase Authentication's sign-in result (a sign-in service, not served here).
package com.google.firebase.auth;

public interface AuthResult {
}
