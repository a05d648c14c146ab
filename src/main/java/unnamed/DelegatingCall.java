/*
 * Delays creating the real call until it starts. The constructor settles the executor and options.
 * onResponse asks the channel's selector for a config. On a bad status it fails the call on the
 * executor; otherwise it attaches the best matching method config to the options and creates a
 * delegate through the task creator. After that, events go to the delegate. onError and
 * getDelegate see null until onResponse has run.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;

public final class DelegatingCall extends ForwardingWrapper {
    public final TaskCreator methodHandler;
    public final CallContext context;
    public final CallConfigSelector channel;
    public final Executor executor;
    public final RpcMethod methodDescriptor;
    /**
     * Null until onResponse runs; after a failed selection it holds the no-op call, so later
     * events are dropped.
     */
    public CallListener delegate;
    public CallSettings callOptions;

    public DelegatingCall(CallConfigSelector channel, TaskCreator taskCreator, Executor executor, RpcMethod method, CallSettings options) {
        this.channel = channel;
        this.methodHandler = taskCreator;
        this.methodDescriptor = method;
        // An executor set in the options wins over the one passed in, and the chosen one is
        // written back into a copy of the options, so callOptions and this.executor always agree.
        Executor optionsExecutor = options.executor;
        if (optionsExecutor != null) {
            executor = optionsExecutor;
        }
        this.executor = executor;
        CallSettingsBuilder builder = CallSettings.builderFrom(options);
        builder.executor = executor;
        this.callOptions = new CallSettings(builder);
        this.context = CallContext.current();
    }

    @Override
    public final void onError(String message, Throwable cause) {
        CallListener delegate = this.delegate;
        // Before onResponse there is no delegate, so an error arriving that early is dropped.
        if (delegate != null) {
            delegate.onError(message, cause);
        }
    }

    @Override
    public final void onResponse(EnumSerializerFactory listener, ResponseMessage headers) {
        CallSettings options = this.callOptions;
        RpcMethod descriptor = this.methodDescriptor;
        Intrinsics.checkNotNull(descriptor, "method");
        Intrinsics.checkNotNull(options, "callOptions");
        DocumentCache selection = this.channel.selectConfig();
        GrpcStatus status = (GrpcStatus) selection.status;
        if (!status.isOk()) {
            GrpcStatus failure = StatusUtils.sanitize(status);
            FailedCallRunnable failedCall = new FailedCallRunnable(this, listener, failure);
            this.executor.execute(failedCall);
            this.delegate = ConnectionManager.NOOP_CALL;
            return;
        }
        ServiceConfig serviceConfig = (ServiceConfig) selection.config;
        serviceConfig.getClass();
        // The most specific match wins: full method name, then service name, then the default. For
        // example, a method whose full name has no entry but whose service does gets the service
        // entry. With no match at all, the options stay unchanged.
        MethodConfig methodConfig = (MethodConfig) serviceConfig.methodConfigs.get(descriptor.fullName);
        if (methodConfig == null) {
            methodConfig = (MethodConfig) serviceConfig.serviceConfigs.get(descriptor.serviceName);
        }
        if (methodConfig == null) {
            methodConfig = serviceConfig.defaultConfig;
        }
        if (methodConfig != null) {
            options = options.withOption(MethodConfig.KEY, methodConfig);
        }
        this.callOptions = options;
        CallListener delegate = this.methodHandler.createCall(descriptor, options);
        this.delegate = delegate;
        delegate.onResponse(listener, headers);
    }

    @Override
    public final CallListener getDelegate() {
        return this.delegate;
    }
}
