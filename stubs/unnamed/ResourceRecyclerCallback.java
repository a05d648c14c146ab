// Stand-in for glide's ResourceRecycler$ResourceRecyclerCallback (glide 4.16.0 is served, but the callback is private): message 1 recycles the resource it carries.
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.load.engine.Resource;

public class ResourceRecyclerCallback implements Handler.Callback {
    public final int kind;

    public ResourceRecyclerCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            ((Resource) message.obj).recycle();
            return true;
        }
        return false;
    }
}
