package unnamed;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/** Holds the boundary interface used to reply to JavaScript. */
public final class JsReplyProxyHolder extends WebMessage {
  public final JsReplyProxyBoundaryInterface jsReplyProxy;

  public JsReplyProxyHolder(JsReplyProxyBoundaryInterface jsReplyProxy) {
    this.jsReplyProxy = jsReplyProxy;
  }
}
