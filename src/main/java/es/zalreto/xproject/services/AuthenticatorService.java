/*
 * Binds clients to an AccountAuthenticator that is created once in onCreate, returning the
 * authenticator's IBinder on each bind.
 */
package es.zalreto.xproject.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AccountAuthenticator;

public class AuthenticatorService extends Service {
    @Override
    public final void onCreate() {
        accountAuthenticator = new AccountAuthenticator(this);
    }

    public AccountAuthenticator accountAuthenticator;

    @Override
    public final IBinder onBind(Intent intent) {
        // Depends on onCreate having run, which the platform guarantees before onBind.
        return accountAuthenticator.getIBinder();
    }
}
