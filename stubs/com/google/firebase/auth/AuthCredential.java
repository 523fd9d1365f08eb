// Stand-in for Firebase Auth (com.google.firebase.auth.AuthCredential): a credential to sign in with.
package com.google.firebase.auth;

public abstract class AuthCredential {
}
