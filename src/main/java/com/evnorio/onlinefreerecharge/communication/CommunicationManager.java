/*
 * Sends one form-encoded POST request on a pooled worker thread and delivers either a parsed model
 * or a WebServiceError to an IWebServiceCallback on the main thread. Callers add parameters, which
 * go both into the form body and, URL-encoded, onto the query string of apiLink, then call
 * execute. The worker builds an OkHttp client with the platform trust manager, a shared disk cache
 * and a Cache-Control interceptor, adds a Token header holding an MD5 digest, and maps the status
 * code or exception to a result. Fields such as data, responseCode and webServiceError are written
 * on the worker and read by the main-looper handlers. A static getResponse offers a separate
 * blocking GET.
 */
package com.evnorio.onlinefreerecharge.communication;

import android.content.Context;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.evnorio.onlinefreerecharge.Model.IModel;
import com.evnorio.onlinefreerecharge.R;
import com.evnorio.onlinefreerecharge.Utils.Comman;
import com.evnorio.onlinefreerecharge.Utils.Logger;
import com.evnorio.onlinefreerecharge.Utils.Settings;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class CommunicationManager<T extends IModel> implements IWebService<T> {
    public enum ErrorType implements Serializable {
        // No internet connectivity error
        NO_CONNECTIVITY,
        // Invalid parameters
        INVALID_REQUEST_PARAMETERS,
        // Access token has been expired
        EXPIRED_REQUEST_TOKEN,
        // Internal server error. an Exception occurred during the data processing in server
        INTERNAL_SERVER_APPLICATION_ERROR,
        // Operation is cancelled
        OPERATION_CANCELLED,
        //Content not available
        CONTENT_NOT_AVAILABLE,
    }

    Settings settingStore;

    /**
     * Only 200, 403 and 404 have their own cases in execute; every other status goes to the
     * default branch.
     */
    public static final int RESPONSE_SUCCESS_200 = 200;
    public static final int RESPONSE_NO_CONTENT_204 = 204;
    public static final int RESPONSE_CONTENT_NOT_MODIFIED_304 = 304;
    public static final int RESPONSE_UNAUTHORISED_400 = 403;
    public static final int RESPONSE_FORBIDDEN_403 = 403;
    public static final int RESPONSE_CONTENT_NOT_AVAILABLE_REQUEST_404 = 404;
    public static final int RESPONSE_SERVER_ERROR_500 = 500;

    /**
     * Parsed model from the last 200 reply; written on the worker thread, then read by runSuccess
     * on the main thread after handler.post.
     */
    T data = null;
    String response;
    int responseCode;
    WebServiceError webServiceError;
    private Context context;
    /**
     * Starts as the endpoint and grows by one key=value pair per addRequestParameters call;
     * execute uses it both as the request URL and as the input for the Token header.
     */
    private String apiLink;
    String type;
    ThreadPoolManager mPool;

    private boolean isNeedToHeaderSet;
    private boolean isUserIdPass;
    int operationCode;
    IWebServiceCallback callback_new;
    /**
     * Collects the raw, unencoded parameter values that become the POST body.
     */
    FormBody.Builder builder;

    public CommunicationManager(Context context, String apiLink, IWebServiceCallback callback) {
        this.context = context;
        this.apiLink = apiLink;
        this.callback_new = callback;
        builder = new FormBody.Builder();
    }

    /**
     * All parameters must be added before execute, since the worker reads apiLink and the form
     * builder when it runs. Example: ("name", "a b") adds name=a b to the body and name=a%20b to
     * the URL.
     */
    public void addRequestParameters(String key, String value) {
        builder.add(key, value);
        // Empty values skip encoding and are appended as they are.
        if (!TextUtils.isEmpty(value))
            value = Uri.encode(value);
        appendQueryParameter(key, value);
        Logger.e("CommunicationManager", "key:" + key + " value:" + value);
    }

    public void setOperationCode(int operationCode) {
        this.operationCode = operationCode;
    }

    private void appendQueryParameter(String key, String value) {
        settingStore = Settings.getInstance(context);
        StringBuilder sb = new StringBuilder();

        sb.append(apiLink);
        if (!TextUtils.isEmpty(apiLink)) {
            if (!apiLink.contains("?")) {
                sb.append("?");
            } else {
                sb.append("&");
            }
        } else {
            sb.append("&");
        }
        apiLink = sb.append(key).append("=").append(value).toString();
    }

    protected String encode(String keyword) {
        return Comman.encode(keyword);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * onStartLoading runs synchronously on the calling thread; everything after it runs on a
     * ThreadPoolManager worker and reports back through the main-looper handlers.
     */
    public void execute() {
        callback_new.onStartLoading();
        mPool = ThreadPoolManager.getInstance();
        mPool.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    Logger.e("apiLink", apiLink);
                    OkHttpClient.Builder clientBuilder = getOkHttpClientBuilder();
                    // Sixty-second connect and read timeouts; exceeding either surfaces as
                    // SocketTimeoutException in the catches below.
                    clientBuilder.connectTimeout(60000, TimeUnit.MILLISECONDS);
                    clientBuilder.readTimeout(60000, TimeUnit.MILLISECONDS);

                    Request.Builder requestBuilder = new Request.Builder();
                    // The request is a POST carrying the form body, while the same parameters also
                    // travel encoded in the URL.
                    requestBuilder.post(builder.build());
                    Logger.e("CommunicationManagerNew parames", getUrlParameters(apiLink));

                    // Request token: MD5 of the app hash key followed by the decoded parameter values
                    String md5 = Comman.toMD5(Comman.getHasKey(context) + getUrlParameters(apiLink));
                    // If the digest comes back empty, the request is sent without a Token header.
                    if (!TextUtils.isEmpty(md5))
                        requestBuilder.addHeader("Token", md5);
                    // Every request shares the one static cache from getCache.
                    clientBuilder.cache(getCache(context));
                    clientBuilder.addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // Online, cached replies up to 600 seconds old may be used; offline,
                            // only the cache is consulted and entries up to 604800 seconds (seven
                            // days) stale are accepted.
                            if (Comman.isNetworkAvailable(context)) {
                                request = request.newBuilder().header("Cache-Control", "public, max-age=" + 60 * 10).build();
                            } else {
                                request = request.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7).build();
                            }
                            return chain.proceed(request);
                        }
                    });
                    // new URL throws MalformedURLException for a bad link, which is reported below
                    // as an invalid-URL error.
                    requestBuilder.url(new URL(apiLink));
                    okhttp3.Response response = clientBuilder.build().newCall(requestBuilder.build()).execute();
                    responseCode = response.code();
                    // Reads the whole body and keeps it in the field so doRetrieveData can parse
                    // it.
                    CommunicationManager.this.response = response.body().string();
                    Logger.e("response", CommunicationManager.this.response);
                    Logger.e("responseCode", responseCode + "");
                    switch (responseCode) {
                        case RESPONSE_SUCCESS_200:
                            // A parse failure thrown here skips the success post and is reported
                            // by the generic Exception catch.
                            CommunicationManager.this.data = doRetrieveData();
                            handler.post(runSuccess);
                            break;
                        // For 403 and 404 the server's JSON msg field, when present, becomes the
                        // error text; otherwise a generic server-error string is used.
                        case RESPONSE_FORBIDDEN_403:
                        case RESPONSE_CONTENT_NOT_AVAILABLE_REQUEST_404:
                            String msg = getErrorMessage(CommunicationManager.this.response);
                            if (!TextUtils.isEmpty(msg)) {
                                sendErrorMessageToHanlderForCast(ErrorType.NO_CONNECTIVITY, msg, null);
                            } else {
                                sendErrorMessageToHanlder(ErrorType.NO_CONNECTIVITY, context.getString(R.string.error_msg_server_error), null);
                            }
                            break;
                        default:
                            // Any other status is reported as no network or as a server error,
                            // depending on connectivity at that moment.
                            if (!Comman.isNetworkAvailable(context)) {
                                sendErrorMessageToHanlder(ErrorType.NO_CONNECTIVITY, context.getString(R.string.error_msg_no_network), null);
                            } else {
                                sendErrorMessageToHanlder(ErrorType.NO_CONNECTIVITY, context.getString(R.string.error_msg_server_error), null);
                            }
                    }

                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                    sendErrorMessageToHanlder(ErrorType.INTERNAL_SERVER_APPLICATION_ERROR, context.getString(R.string.error_msg_invalid_url), e1);
                } catch (java.net.SocketTimeoutException e1) {
                    e1.printStackTrace();
                    sendErrorMessageToHanlder(ErrorType.NO_CONNECTIVITY, context.getString(R.string.error_msg_socket_timeout), e1);
                } catch (java.net.UnknownHostException e1) {
                    e1.printStackTrace();
                    sendErrorMessageToHanlder(ErrorType.NO_CONNECTIVITY, context.getString(R.string.error_msg_no_network), e1);
                } catch (java.net.UnknownServiceException e1) {
                    e1.printStackTrace();
                    sendErrorMessageToHanlder(ErrorType.NO_CONNECTIVITY, context.getString(R.string.error_msg_no_network), e1);
                } catch (IOException e1) {
                    e1.printStackTrace();
                    sendErrorMessageToHanlder(ErrorType.INTERNAL_SERVER_APPLICATION_ERROR, context.getString(R.string.error_msg_server_error), e1);
                } catch (Exception e1) {
                    // Not a network failure, such as a reply that doesn't parse
                    e1.printStackTrace();
                    sendErrorMessageToHanlder(ErrorType.INTERNAL_SERVER_APPLICATION_ERROR, context.getString(R.string.error_msg_server_error), e1);
                }catch (Error e){
                    e.printStackTrace();
                    sendErrorMessageToHanlder(ErrorType.NO_CONNECTIVITY, context.getString(R.string.error_msg_server_error) , null);

                }

            }
        });
    }

    /**
     * Posted only after data is set, so the callback receives the freshly parsed model together
     * with the operation code.
     */
    Runnable runSuccess = new Runnable() {
        public void run() {
            callback_new.onSuccess(data, operationCode);
        }
    };

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread created this
     * object.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Fills the webServiceError prepared by the sender with the message text, operation code and
     * last HTTP status, then calls onError. If the failure came from an exception before any
     * reply, responseCode keeps its earlier value, 0 on a fresh instance.
     */
    Handler handler_err = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String msgStr = msg.getData().getString("ErrorMsg");
            webServiceError.setDescription(msgStr);
            webServiceError.setmOperationCode(operationCode);
            webServiceError.setErrorCode(responseCode);
            Logger.i("URL", "URL:" + apiLink);
            callback_new.onError(webServiceError);
        }
    };


    /**
     * Builds the error object on the worker thread and hands only the message text to handler_err,
     * in a Bundle under the key ErrorMsg.
     */
    private void sendErrorMessageToHanlder(ErrorType type, final String errorMsg, Exception e1) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("ErrorMsg", errorMsg);
        message.setData(bundle);

        webServiceError = com.evnorio.onlinefreerecharge.communication.WebServiceErrorHelper.getError(e1);
        webServiceError.setmOperationCode(operationCode);
        handler_err.sendMessage(message);

    }

    /**
     * Same steps as sendErrorMessageToHanlder; called with a message taken from the server's own
     * reply.
     */
    private void sendErrorMessageToHanlderForCast(ErrorType type, final String errorMsg, Exception e1) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("ErrorMsg", errorMsg);
        message.setData(bundle);

        webServiceError = com.evnorio.onlinefreerecharge.communication.WebServiceErrorHelper.getError(e1);
        webServiceError.setmOperationCode(operationCode);
        handler_err.sendMessage(message);

    }

    /**
     * Returns null when the reply isn't a JSON object or has no msg key, so the caller falls back
     * to a generic message.
     */
    private String getErrorMessage(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            return jsonObject.getString("msg");
        } catch (Exception e1) {
            return null;
        }
    }

    /**
     * Installs a 20 MiB platform HttpResponseCache in an http folder under the app cache on API 14
     * and above; a failure to install is only logged.
     */
    private void enableHttpCaching(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                long httpCacheSize = 20 * 1024 * 1024; // 20 MiB
                File httpCacheDir = new File(context.getApplicationContext().getCacheDir(), "http");
                HttpResponseCache.install(httpCacheDir, httpCacheSize);
            } catch (IOException httpResponseCacheNotAvailable) {
                Logger.i("", "OVER ICS: HTTP response cache failed:" + httpResponseCacheNotAvailable);
            }
        }
    }

    /**
     * Delegates parsing to the subclass's onResponseReceived on the worker thread; the cast to T
     * is unchecked, so a model of the wrong type fails only where the caller uses it.
     */
    protected T doRetrieveData() throws IOException, Exception {
        return (T) onResponseReceived(response);

    }

    /**
     * A null KeyStore makes the factory use the platform's default trusted certificates; the first
     * trust manager is returned, or null if the algorithm or key store is unavailable.
     */
    public static X509TrustManager provideX509TrustManager() {
        try {
            TrustManagerFactory factory;
            factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

            factory.init((KeyStore) null);

            final TrustManager[] trustManagers = factory.getTrustManagers();

            return (X509TrustManager) trustManagers[0];
        } catch (NoSuchAlgorithmException | KeyStoreException exception) {

            Log.e("", "not trust manager available", exception);

        }

        return null;
    }

    /**
     * Builds a TLS context that checks certificates through the given manager; if TLS or
     * initialisation fails, it falls back to the platform default socket factory.
     */
    public static SSLSocketFactory provideSSLSocketFactory(X509TrustManager trustManager) {
        SSLContext context;
        try {
            context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, null);

            return context.getSocketFactory();

        } catch (NoSuchAlgorithmException | KeyManagementException exception) {

            Log.e("", "not tls ssl socket factory available", exception);

        }

        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }

    /**
     * Creates a new builder on each call, so the timeouts, cache and interceptors that callers add
     * stay per request. Any failure during setup is rethrown as RuntimeException.
     */
    public static OkHttpClient.Builder getOkHttpClientBuilder() {

        try {


            final X509TrustManager trustManager = provideX509TrustManager();

            final SSLSocketFactory socketFactory = provideSSLSocketFactory(trustManager);

            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

            okHttpClientBuilder.sslSocketFactory(socketFactory, trustManager);

            // Hostnames are checked by the platform's default HttpsURLConnection verifier.
            okHttpClientBuilder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }

            });
            return okHttpClientBuilder;

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Static, so the instance outlives any one manager and is also used by getResponse.
     */
    private static Cache cache;

    /**
     * One cache on the cache directory, shared by every request, as OkHttp allows only one cache
     * per directory.
     */
    private static synchronized Cache getCache(Context context) {
        // synchronized keeps two worker threads from each creating a Cache on the same directory.
        if (cache == null) {
            int cacheSize = 20 * 1024 * 1024; // 20 MB
            cache = new Cache(context.getCacheDir(), cacheSize);
        }
        return cache;
    }

    public boolean isNeedToHeaderSet() {
        return isNeedToHeaderSet;
    }

    public void setNeedToHeaderSet(boolean needToHeaderSet) {
        isNeedToHeaderSet = needToHeaderSet;
    }

    public boolean isUserIdPass() {
        return isUserIdPass;
    }

    public void setUserIdPass(boolean userIdPass) {
        isUserIdPass = userIdPass;
    }

    /**
     * Blocking GET with 15-second timeouts that waits for the reply, so it belongs off the main
     * thread. It returns the body whatever the status, or an empty string when any exception
     * occurs.
     */
    public static String getResponse(final Context context, final String url) {
        String response = "";
        try {
            OkHttpClient.Builder clientBuilder = getOkHttpClientBuilder();
            clientBuilder.connectTimeout(15000, TimeUnit.MILLISECONDS);
            clientBuilder.readTimeout(15000, TimeUnit.MILLISECONDS);
            okhttp3.Response httpResponse;
            okhttp3.Request.Builder requestBuilder;
            requestBuilder = new okhttp3.Request.Builder();
            clientBuilder.cache(getCache(context));
            clientBuilder.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // Online, cached replies up to 60 seconds old are accepted, against ten
                    // minutes in execute.
                    if (Comman.isNetworkAvailable(context)) {
                        request = request.newBuilder().header("Cache-Control", "public, max-age=" + 60).build();
                    } else {
                        request = request.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7).build();
                    }
                    return chain.proceed(request);
                }
            });

            requestBuilder.url(new URL(url));
            httpResponse = clientBuilder.build().newCall(requestBuilder.build()).execute();
            response = httpResponse.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    public String getUrlParameters(String url) throws UnsupportedEncodingException {
        String[] params = url.split("&");
        String result = "";
        for (String param : params) {
            String[] split = param.split("=");
            URLDecoder.decode(split[0], WebServiceConstants.CHARSET_DEFAULT);

            String value = "";
            if (split.length > 1) {
                value = URLDecoder.decode(split[1], WebServiceConstants.CHARSET_DEFAULT);
            }
            result = result + value;
        }
        return result;
    }

    public interface CommunicationListnerNew<T extends IModel> {
        void onSuccess(T resultData, int operationType);

        void onFail(WebServiceError e);

        void onStartLoading();

    }
}
