// STAND-IN for the native okhelper library's request interceptor, the base class of
// app.config.ConfigHolder ("加密拦截器", the encryption interceptor that RetrofitProvider adds
// first). The library (libokhelper.so) is not to be had. This stand-in encrypts nothing: requests
// and answers pass as plain JSON. It adds the headers of OkHelper.listener (SdkInitializer.headers:
// "device", "api-token", ...) to every request, read anew for each request.
package app.config;

import androidx.annotation.NonNull;

import app.helper2.OkHelper;
import app.helper2.SdkInitializer;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseConfig implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        SdkInitializer listener = OkHelper.INSTANCE.getListener();
        if (listener != null) {
            for (Map.Entry<String, String> header : listener.getHeaders().entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(request.build());
    }
}
