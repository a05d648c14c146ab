/*
 * Identifies a Custom Tabs session by a pending intent, a callback, or both. The constructor
 * rejects a token with neither. Equality and hashing use the pending intent when there is one and
 * otherwise the callback's binder, so two tokens wrapping the same remote binder count as one
 * session.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;

public final class CustomTabsSessionToken
{
    public final TabsCallback callback;
    public final PendingIntent sessionIntent;

    /**
     * At least one of callback and pendingIntent must be non-null, otherwise IllegalStateException
     * is thrown.
     */
    public CustomTabsSessionToken(TabsCallback callback, PendingIntent pendingIntent)
    {
        if (callback == null && pendingIntent == null)
        {
            throw new IllegalStateException("CustomTabsSessionToken must have either a session id or a callback " +
                    "(or both).");
        }
        this.callback = callback;
        this.sessionIntent = pendingIntent;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (!(o instanceof CustomTabsSessionToken))
        {
            return false;
        }

        CustomTabsSessionToken otherToken = (CustomTabsSessionToken) o;

        // Either both have session ids or both have binder ids.
        // true if this session has no pending intent, false if they have pending intents.

        boolean hasIntent = sessionIntent == null;
        // When exactly one of the two tokens has a pending intent, the tokens are unequal without
        // comparing anything else.
        boolean otherTokenHasIntent = otherToken.sessionIntent == null;

        if (hasIntent != otherTokenHasIntent)
        {
            return false;
        }

        // When both tokens have intents, only the intents are compared and the callbacks are
        // ignored.
        if (sessionIntent != null)
        {
            return sessionIntent.equals(otherToken.sessionIntent);
        }

        // Neither token has an intent here, so each must have a callback; the constructor rule
        // makes the throws unreachable for tokens built through it.
        IInterface ownCallback = callback;
        if (ownCallback == null)
        {
            throw new IllegalStateException("CustomTabSessionToken must have valid binder or " +
                    "pending session");
        }
        IBinder binder = ownCallback.asBinder();
        IInterface otherCallback = otherToken.callback;
        if (otherCallback == null)
        {
            throw new IllegalStateException("CustomTabSessionToken must have valid binder or " +
                    "pending session");
        }

        // Binder identity, not the IInterface wrapper, decides equality.
        return binder.equals(otherCallback.asBinder());
    }

    /**
     * The hash follows the same choice as equals, intent first and binder second, so equal tokens
     * hash alike.
     */
    @Override
    public final int hashCode()
    {
        if (sessionIntent != null)
        {
            return sessionIntent.hashCode();
        }
        if (callback == null)
        {
            throw new IllegalStateException("CustomTabSessionToken must have valid binder or " +
                    "pending session");
        }
        return callback.asBinder().hashCode();
    }
}
