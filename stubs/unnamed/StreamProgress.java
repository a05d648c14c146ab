// Stand-in for grpc-core's ClientStreamListener.RpcProgress (grpc-core is not in the build, only grpc-api): how far a closed call got.
package unnamed;

public enum StreamProgress {
    PROCESSED, REFUSED, DROPPED, MISCARRIED
}
