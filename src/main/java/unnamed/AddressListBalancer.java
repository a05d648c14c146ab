/*
 * Keeps one subchannel for the resolved address list, in pick-first style. The first non-empty
 * resolution creates the subchannel, attaches a listener and publishes CONNECTING. Later
 * resolutions only pass the new addresses to the existing subchannel, shuffled if the config asks
 * for it. A resolution error calls onStart on the subchannel, drops it and publishes
 * TRANSIENT_FAILURE. The subchannel and currentState fields are updated together with each
 * helper.onRequestDispatched call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class AddressListBalancer extends StreamListener {

    /**
     * Null until the first non-empty resolution, and null again after any resolution error.
     */
    public ToolbarBehavior subchannel;

    @Override
    public final GrpcStatus acceptResolvedAddresses(ResolvedAddresses resolvedAddresses) {
        List<?> addrs = resolvedAddresses.addresses;
        // An empty list goes through handleNameResolutionError, which also drops any existing
        // subchannel, and the same UNAVAILABLE status is returned to the caller.
        if (addrs.isEmpty()) {
            GrpcStatus status = GrpcStatus.UNAVAILABLE.withDescription(
                    "NameResolver returned no usable address. addrs=" + addrs + ", attrs=" + resolvedAddresses.attributes);
            handleNameResolutionError(status);
            return status;
        }

        Object shuffle = resolvedAddresses.loadBalancingPolicyConfig;
        if (shuffle instanceof PickFirstConfig) {
            shuffle = ((PickFirstConfig) shuffle).shuffleAddressList;
            // shuffleAddressList may be null, and only an explicit true shuffles. The list is
            // copied first, so the list held by resolvedAddresses keeps its order.
            if (shuffle != null && (boolean) shuffle) {
                addrs = new ArrayList<>(addrs);
                Collections.shuffle(addrs, new Random());
            }
        }

        ToolbarBehavior subchannel = this.subchannel;
        // With no subchannel yet, one is built and set to CONNECTING with a picker that always
        // returns it, then onDetach is called. Otherwise the addresses are only handed over
        // through setItems.
        if (subchannel == null) {
            Settings3 builder = ImportWorkoutHandler.createBuckets();
            builder.setAddresses(addrs);
            ImportWorkoutHandler args = builder.build();
            subchannel = helper.createStatusHandler(args);
            subchannel.setListener(new SwitchStateListener(2, this, subchannel));
            this.subchannel = subchannel;
            ConnectivityState connecting = ConnectivityState.CONNECTING;
            FixedResultPicker picker = new FixedResultPicker(PickResult.withSubchannel(subchannel, null));
            // currentState is set before the helper is told, so it always matches the state just
            // published.
            currentState = connecting;
            helper.onRequestDispatched(connecting, picker);
            subchannel.onDetach();
        } else {
            subchannel.setItems(addrs);
        }

        return GrpcStatus.OK;
    }

    @Override
    public final void handleNameResolutionError(GrpcStatus error) {
        ToolbarBehavior subchannel = this.subchannel;
        if (subchannel != null) {
            subchannel.onStart();
            this.subchannel = null;
        }

        // Every pick now fails with the given status. The cleared field makes the next good
        // resolution build a fresh subchannel.
        FixedResultPicker picker = new FixedResultPicker(PickResult.forError(error));
        currentState = ConnectivityState.TRANSIENT_FAILURE;
        helper.onRequestDispatched(ConnectivityState.TRANSIENT_FAILURE, picker);
    }

    @Override
    public final void requestConnection() {
        ToolbarBehavior subchannel = this.subchannel;
        if (subchannel != null) {
            // This is the same onDetach call made right after creation. Without a subchannel
            // nothing happens.
            subchannel.onDetach();
        }
    }

    @Override
    public final void shutdown() {
        ToolbarBehavior subchannel = this.subchannel;
        if (subchannel != null) {
            // Makes the same onStart call as the error path, but leaves the field set.
            subchannel.onStart();
        }
    }

    public final YoutubeVideoUtils helper;
    /**
     * Starts IDLE and changes only to CONNECTING on creation or TRANSIENT_FAILURE on error.
     */
    public ConnectivityState currentState = ConnectivityState.IDLE;

    public AddressListBalancer(YoutubeVideoUtils helper) {
        this.helper = helper;
    }
}
