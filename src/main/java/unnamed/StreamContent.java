/*
 * Content whose getType returns source, which a subclass sets in setSource from the path given to
 * the constructor. writeTo copies the subclass's openStream into the output through Assert.copy,
 * passing autoClose, which is true by default, and then flushes.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamContent implements Content {
    public String source;
    public boolean autoClose;

    public StreamContent(String filePath) {
        this.autoClose = true;
        // setSource runs inside this constructor, before any subclass field initializers.
        this.setSource(filePath);
    }

    @Override
    public final String getType() {
        return this.source;
    }

    @Override
    public final void writeTo(OutputStream os) throws IOException {
        Assert.copy(((InputStream)this.openStream()), os, this.autoClose);
        os.flush();
    }

    public abstract InputStream openStream() throws FileNotFoundException;

    public abstract void setSource(String arg1);
}
