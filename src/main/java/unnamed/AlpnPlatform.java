/*
 * Connects TLS sockets to an ALPN implementation that is reached only through reflected static
 * methods and provider interfaces given to the constructor. configureAlpnProtocols registers a
 * dynamic proxy for each socket, and the proxy's handler holds the protocol names on offer. After
 * the handshake, getSelectedProtocol fetches that proxy again and reads the result its handler
 * recorded. removeAlpnCallback drops the registration. The three calls share per-socket state kept
 * behind the reflected methods, so for any one socket they are meant to run in that order.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.Provider;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.net.ssl.SSLSocket;

public final class AlpnPlatform extends TlsPlatform {
  public final Method getMethod;
  public final Class<?> clientProviderClass;
  public final Class<?> serverProviderClass;
  public final Method putMethod;
  public final Method removeMethod;

  public AlpnPlatform(Method putMethod, Method getMethod, Method removeMethod, Class clientProviderClass, Class serverProviderClass, Provider provider) {
    super(provider);
    this.putMethod = putMethod;
    this.getMethod = getMethod;
    this.removeMethod = removeMethod;
    this.clientProviderClass = clientProviderClass;
    this.serverProviderClass = serverProviderClass;
  }

  @Override
  public final void removeAlpnCallback(SSLSocket socket) {
    try {
      // The reflected methods are static, hence the null receiver. A failure thrown inside the
      // removal is only logged at FINE, so it does not reach the caller.
      this.removeMethod.invoke(null, socket);
    } catch (IllegalAccessException e) {
      throw new AssertionError();
    } catch (InvocationTargetException e) {
      Level level = Level.FINE;
      TlsPlatform.logger.log(level, "Failed to remove SSLSocket from Jetty ALPN", e);
    }
  }

  @Override
  public final void configureAlpnProtocols(SSLSocket socket, String hostname, List protocols) {
    ArrayList protocolNames = new ArrayList(protocols.size());
    int size = protocols.size();
    for (int i = 0; i < size; i++) {
      HttpVersion httpVersion = (HttpVersion) protocols.get(i);
      // HTTP/1.0 is never offered: from a list of three versions where one is HTTP_1_0, only two
      // protocol names are sent.
      if (httpVersion != HttpVersion.HTTP_1_0) {
        protocolNames.add(httpVersion.protocol);
      }
    }
    try {
      // The proxy implements both provider interfaces, so one object can fill either role, and
      // every call made on it goes to the AlpnProtocolHandler holding the names.
      this.putMethod.invoke(null, socket, Proxy.newProxyInstance(TlsPlatform.class.getClassLoader(), new Class[]{this.clientProviderClass, this.serverProviderClass}, new AlpnProtocolHandler(protocolNames)));
    } catch (InvocationTargetException e) {
      throw new AssertionError(e);
    } catch (IllegalAccessException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public final String getSelectedProtocol(SSLSocket socket) {
    try {
      AlpnProtocolHandler alpnProtocolHandler = (AlpnProtocolHandler) Proxy.getInvocationHandler(this.getMethod.invoke(null, socket));
      boolean unsupported = alpnProtocolHandler.unsupported;
      // A handler that is neither unsupported nor holding a selection was never asked to choose,
      // which gets logged. This case and the unsupported case both return null.
      if (!unsupported && alpnProtocolHandler.selectedProtocol == null) {
        TlsPlatform.logger.log(Level.INFO, "ALPN callback dropped: SPDY and HTTP/2 are disabled. Is alpn-boot on the boot class path?");
        return null;
      }
      return !unsupported ? alpnProtocolHandler.selectedProtocol : null;
    } catch (InvocationTargetException e) {
      throw new AssertionError();
    } catch (IllegalAccessException e) {
      throw new AssertionError();
    }
  }

  @Override
  public final int getTlsLevel() {
    return 1;
  }
}
