// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served here). A plain
// stand-in that lets the app's code run: creating an account with the email and password the app's form
// sends, or signing in with those of an account created before, makes that user the current user; an
// unknown email or a wrong password is refused. Accounts created in this run are remembered in memory.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public interface IdTokenListener {
        void onIdTokenChanged(FirebaseAuth auth);
    }

    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private FirebaseUser currentUser;
    private String languageCode;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void useAppLanguage() {
        languageCode = java.util.Locale.getDefault().getLanguage();
    }

    private static String uidFor(String key) {
        return UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 28);
    }

    /**
     * Listeners hear the change at once on the calling thread here, whereas the library posts
     * auth-state callbacks to the main thread.
     */
    private synchronized Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        for (AuthStateListener l : listeners) {
            l.onAuthStateChanged(this);
        }
        return Tasks.forResult(new Result(user));
    }

    private static Exception check(String email, String password) {
        if (email == null || email.trim().isEmpty() || !email.contains("@")) {
            return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        }
        if (password == null || password.isEmpty()) {
            return new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid.");
        }
        return null;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        Exception bad = check(email, password);
        if (bad != null) {
            return Tasks.forException(bad);
        }
        String key = email.trim().toLowerCase(java.util.Locale.ROOT);
        FirebaseUser user;
        synchronized (this) {
            user = accounts.get(key);
            if (user == null) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier."));
            }
            if (!password.equals(passwords.get(key))) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid."));
            }
        }
        return signIn(user);
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        Exception bad = check(email, password);
        if (bad != null) {
            return Tasks.forException(bad);
        }
        if (password.length() < 6) {
            return Tasks.forException(new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid.", "Password should be at least 6 characters"));
        }
        String key = email.trim().toLowerCase(java.util.Locale.ROOT);
        FirebaseUser user;
        synchronized (this) {
            if (accounts.containsKey(key)) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address is already in use by another account."));
            }
            user = new FirebaseUser(uidFor(key), email.trim(), EmailAuthProvider.PROVIDER_ID, false);
            accounts.put(key, user);
            passwords.put(key, password);
        }
        return signIn(user);
    }

    /**
     * Any credential is accepted here without asking a server: a new provider-and-token pair makes
     * a new account, already marked verified.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String key = credential.getProvider() + ":" + credential.key();
        FirebaseUser user;
        synchronized (this) {
            user = accounts.get(key);
            if (user == null) {
                user = new FirebaseUser(uidFor(key), credential.email(), credential.getProvider(), false);
                user.emailVerified = true;
                accounts.put(key, user);
            }
        }
        return signIn(user);
    }

    public Task<AuthResult> signInAnonymously() {
        return signIn(new FirebaseUser(uidFor("anonymous:" + UUID.randomUUID()), null, "firebase", true));
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        return signIn(new FirebaseUser(uidFor("token:" + token), null, "firebase", false));
    }

    /**
     * Only email-and-password accounts made in this run are found; credential accounts are keyed
     * by provider and token, so they never match.
     */
    public Task<List<String>> fetchSignInMethodsForEmail(String email) {
        synchronized (this) {
            boolean known = email != null && accounts.containsKey(email.trim().toLowerCase(java.util.Locale.ROOT));
            return Tasks.forResult(known ? Collections.singletonList(EmailAuthProvider.EMAIL_PASSWORD_SIGN_IN_METHOD)
                    : new ArrayList<>());
        }
    }

    /**
     * No email is sent in this stub; the task succeeds at once for any address, known or not.
     */
    public Task<Void> sendPasswordResetEmail(String email) {
        return Tasks.forResult(null);
    }

    public Task<Void> sendPasswordResetEmail(String email, ActionCodeSettings settings) {
        return Tasks.forResult(null);
    }

    public synchronized void signOut() {
        currentUser = null;
        for (AuthStateListener l : listeners) {
            l.onAuthStateChanged(this);
        }
    }

    /**
     * The first call runs synchronously on the caller's thread here; the library makes it on the
     * main thread.
     */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    /** The account's new password, for the next sign-in. */
    synchronized void setPassword(FirebaseUser user, String password) {
        accounts.forEach((key, u) -> {
            if (u == user) {
                passwords.put(key, password);
            }
        });
    }

    synchronized void forget(FirebaseUser user) {
        accounts.values().removeIf(u -> u == user);
        if (currentUser == user) {
            signOut();
        }
    }

    /** What a sign-in call gives back. */
    static final class Result implements AuthResult {
        private final FirebaseUser user;

        Result(FirebaseUser user) {
            this.user = user;
        }

        @Override
        public FirebaseUser getUser() {
            return user;
        }

        @Override
        public AdditionalUserInfo getAdditionalUserInfo() {
            return null;
        }

        @Override
        public AuthCredential getCredential() {
            return null;
        }
    }

    /** The reCAPTCHA state (unnamed.AuthHelper's password check reads it): none is kept here. */
    public unnamed.RecaptchaState k() {
        return null;
    }
}
