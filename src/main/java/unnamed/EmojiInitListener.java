/*
 * Listens for EmojiCompat initialization and reacts in one of two ways chosen by the constructor.
 * For a switch it re-applies the on and off texts after success or failure. For the application it
 * sets the ready flag on success or logs the error on failure.
 */
package unnamed;

import android.util.Log;

import androidx.appcompat.widget.SwitchCompat;
import androidx.emoji2.text.EmojiCompat;

import es.zalreto.xproject.Vin;

import java.lang.ref.WeakReference;

/**
 * EmojiCompat initialization callback: refreshes a {@link SwitchCompat} once initialization
 * finishes or fails, or marks the application as ready and logs a failed initialization.
 */
public final class EmojiInitListener extends EmojiCompat.InitCallback {
    /**
     * Holds a WeakReference to the switch when kind is 0, so the callback does not keep the view
     * alive. Holds the application itself when kind is 1.
     */
    public final Object target;
    public final int kind;

    public EmojiInitListener(SwitchCompat textInputLayout) {
        this.kind = 0;
        this.target = new WeakReference<>(textInputLayout);
    }

    public EmojiInitListener(Vin application) {
        this.kind =1 ;
        this.target = application;

    }

    @Override
    public void onInitialized() {
        switch (kind) {
            case 0:
                SwitchCompat textInputLayout = ((WeakReference<SwitchCompat>) target).get();
                if (textInputLayout != null) {
                    // Re-applying the current texts passes them through the setters again once
                    // initialization has ended; a switch already collected is skipped.
                    textInputLayout.setTextOn(textInputLayout.getTextOn());
                    textInputLayout.setTextOff(textInputLayout.getTextOff());
                }
                break;
            default:
                ((Vin) target).dependenciesReady = true;
                break;
        }

    }

    @Override
    public void onFailed(Throwable throwable) {
        switch (kind) {
            case 0:
                final SwitchCompat textInputLayout = ((WeakReference<SwitchCompat>) target).get();
                if (textInputLayout != null) {
                    textInputLayout.setTextOn(textInputLayout.getTextOn());
                    textInputLayout.setTextOff(textInputLayout.getTextOff());
                }
                break;
            default:
                // Failure leaves dependenciesReady unset, so the application is not marked ready.
                Log.e("VinApplication", "EmojiCompat initialization failed", throwable);
                break;
        }
    }
}
