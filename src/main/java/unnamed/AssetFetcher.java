/*
 * Opens an asset in one of two forms chosen by kind: 0 gives an AssetFileDescriptor, and any other
 * value gives an InputStream. openData, close2 and getDataClass all switch on the same field, so
 * the object opened is closed with the matching cast and reported with the matching class.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class AssetFetcher extends BaseAssetFetcher {

  public final int kind;

  public AssetFetcher(AssetManager assetManager, String assetPath, int kind) {
    super(0, assetPath, assetManager);
    this.kind = kind;
  }

  @Override
  public Object openData(AssetManager assetManager, String path)
      throws IOException {
    switch (kind) {
      case 0:
        // openFd works only for assets stored uncompressed in the package and throws otherwise.
        return assetManager.openFd(path);
    }
    return assetManager.open(path);
  }

  @Override
  public void close2(Object data) throws IOException {
    switch (kind) {
      case 0:
        ((AssetFileDescriptor) data).close();
        return;
      default:
        ((InputStream) data).close();
    }
  }

  @Override
  public Class getDataClass() {
    switch (kind) {
      case 0:
        return AssetFileDescriptor.class;
      default:
        return InputStream.class;
    }
  }
}
