package unnamed;

import es.zalreto.xproject.preferences.PreferencesHelper;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;
import java.io.IOException;

/**
 * This class implements <code>Interceptor</code> and is used to intercept the HTTP requests and
 * add the API key header to them.
 */
public final class AuthInterceptor implements Interceptor {

     /**
      * This method intercepts the HTTP requests and adds the API key header to them.
      *
      * @param chain The Chain instance that represents the current chain of Interceptors.
      * @return The Response instance that is obtained from the chain of Interceptors after processing the current request.
      */
     @Override
     public final Response intercept(Chain chain) throws IOException {
          // Any Chain that is not a RealInterceptorChain throws ClassCastException here.
          RealInterceptorChain interceptorChain = (RealInterceptorChain) chain;
          Request original = interceptorChain.request();

          Request.Builder requestBuilder = original.newBuilder();

          // The key is read from preferences on every request, so a changed key takes effect from
          // the next call.
          String suspendingLetterWidth = PreferencesHelper.getInstance().getTrainerdayApiKey();
          requestBuilder.header("x-api-key", suspendingLetterWidth);

          requestBuilder.method(original.method(), original.body());

          // send the request!
          return interceptorChain.proceed(requestBuilder.build());
     }
}
