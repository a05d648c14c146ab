/*
 * Holds one receiver registration: an intent filter paired with its listener, plus mutable flags
 * for whether it is registered and whether it is dead. toString prints the listener and the filter
 * and appends DEAD only when dead is set.
 */
package unnamed;

import android.content.IntentFilter;

import com.facebook.internal.BoltsMeasurementEventListener;

public final class ReceiverRegistration
{
    public final IntentFilter   filter;
    public final   BoltsMeasurementEventListener
                        listener;
    public boolean dead;
    public boolean registered;

    public ReceiverRegistration( IntentFilter _filter, BoltsMeasurementEventListener _listener )
    {
        filter = _filter;
        listener = _listener;
    }

    @Override
    public final String toString()
    {
        // 128 is only the starting capacity; the builder grows if the text is longer.
        StringBuilder builder = new StringBuilder( 128 );
        builder.append( "Receiver{" );
        builder.append( listener );
        builder.append( " filter=" );
        builder.append( filter );
        if ( dead )
        {
            builder.append( " DEAD" );
        }
        builder.append( "}" );
        return builder.toString();
    }
}
