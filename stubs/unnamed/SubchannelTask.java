// Stand-in for grpc-core's subchannel shutdown step (grpc-core is not served here (only grpc-api)).
package unnamed;

public class SubchannelTask {
    public Object subchannel = new Subchannel();
}
