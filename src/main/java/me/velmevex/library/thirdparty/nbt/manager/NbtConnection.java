/*
 * Connection for campaign-completion calls that signs each request with an HMAC over method, path,
 * time, query and body. It builds the URL from the endpoint, path and re-encoded query, sets
 * timeouts and version headers, adds the signature and time headers, then writes any JSON body.
 * Any failure while setting up is logged and becomes a NetworkErrorException.
 */
package me.velmevex.library.thirdparty.nbt.manager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.def.JobDef;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.UnpaConnection;
import me.velmevex.library.network.manager.ManagerFactory;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.security.HmacUtil;
import me.velmevex.library.security.SimpleHMACAuthentication;
import me.velmevex.library.security.util.HttpUtils;
import me.velmevex.library.security.util.Utilities;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.TextUtils;

public class NbtConnection extends UnpaConnection {

    private static final String TAG = NbtConnection.class.getSimpleName();
    private static NbtConnection instance;

    private NbtConnection() {

    }

    public static NbtConnection getInstance(){

        if(instance == null){

            instance = new NbtConnection();
        }

        return instance;
    }

    @Override
    protected HttpURLConnection connect(AbstractSecurity.HttpMethodName method, String path, String queryString, JsonNode body, Token token) throws NetworkErrorException {

        try{

            URL url = null;

            // Each value is re-encoded, but the raw query string is what gets signed below.
            if (!TextUtils.isEmpty(queryString)){

                // re-encode each value of the query string
                String[] pairs = queryString.split("&");
                String encodedQueryString = "";

                for (String pair : pairs){

                    // The limit of 2 keeps any later '=' inside the value, so "k=a=b" splits into
                    // "k" and "a=b".
                    String[] temp = pair.split("=", 2);
                    // Each pair is appended with a leading '&', so "a=x&b=y" becomes "&a=" plus
                    // the encoded x, then "&b=" plus the encoded y.
                    encodedQueryString = String.format("%s&%s=%s", encodedQueryString, temp[0], HttpUtils.urlEncode(temp[1], false));
                }

                // Drops the leading '&' left by the first pair.
                encodedQueryString = encodedQueryString.substring(1, encodedQueryString.length());
                url = new URL(JobDef.END_POINT + path + "?" + encodedQueryString);


            } else {

                url = new URL(JobDef.END_POINT + path);

            }
            // make connect with http client
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod(method.toString()); // HTTP 통신 방식
            urlConnection.setDoInput(true);                    // setDoInput::  true이면 서버에서 받은 응답을 읽어들이겠다는 것
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(CONNECTION_TIME_OUT);
            urlConnection.setReadTimeout(READ_TIME_OUT);
            urlConnection.setRequestProperty("Connection", "Keep-Alive");

            // With no protocol manager set, a fixed Accept header is sent in place of one built
            // from its language, version, app version, platform and app type.
            if ( ManagerFactory.getInstance().getManagerProtocol() != null ) {
                urlConnection.setRequestProperty("Accept-Language", ManagerFactory.getInstance().getManagerProtocol().getLanguage().toString());
                urlConnection.setRequestProperty("Accept", String.format("application/json;version=%s;app-version=%s;platform=%s;app-type=%s",
                        ManagerFactory.getInstance().getManagerProtocol().getVersion(), ManagerFactory.getInstance().getManagerProtocol().getAppVersion(),
                        ManagerFactory.getInstance().getManagerProtocol().getPlatform().toString(), ManagerFactory.getInstance().getManagerProtocol().getAppType().toString()));
            } else {
                urlConnection.setRequestProperty("Accept", "application/json;version=2.98;platform=android;app-type=sns");
            }

            // The same timestamp is signed and sent in X-Hmac-Datetime, so both must come from
            // this one value.
            String dateAsISO = Utilities.formatISO8601Date();

            String api_key = "YOUR_TDC_PROJECT_KEY";

            // An empty query or missing body is signed as the empty string.
            String authHeder = HmacUtil.generateSignature(method.toString(), path, dateAsISO, !TextUtils.isEmpty(queryString) ? queryString : "", body != null ? body.toString() : "", "YOUR_HMAC_SECRET_KEY");

            urlConnection.setRequestProperty("X-Hmac-Datetime", dateAsISO);
            urlConnection.setRequestProperty("X-Hmac-Signature", authHeder);

            // The content headers and the project key header are only set when there is a body.
            if ( body != null ) {
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                urlConnection.setRequestProperty("TDCProjectKey", api_key);

                String jsonData = body.toString();
                // The length counts UTF-8 bytes, not characters, so text beyond ASCII is counted
                // by its encoded size.
                urlConnection.setRequestProperty("Content-Length", String.valueOf(jsonData.getBytes("utf-8").length));

                // Closing the writer flushes the body out before the connection is returned.
                PrintWriter outputPrintWriter = new PrintWriter(urlConnection.getOutputStream());
                outputPrintWriter.print(jsonData);
                outputPrintWriter.close();
            }

            return urlConnection;
        } catch ( Exception e ) {
            // The token is never logged, only "[hidden]" when present; if the body cannot be
            // written as JSON, the log is sent again with the body and token left empty.
            try {
                LogManager.debugErrorHandling(TAG, "get", String.format("method: %s, path: %s, queryString: %s, body: %s, token: %s",
                        method.toString(), path, queryString, body != null ? new ObjectMapper().writeValueAsBytes(body) : "",
                        token != null ? "[hidden]" : ""), e);
            } catch ( JsonProcessingException e1 ) {
                LogManager.debugErrorHandling(TAG, "get", String.format("method: %s, path: %s, queryString: %s, body: %s, token: %s",
                        method.toString(), path, queryString, "", ""), e);
            }
            // Every setup failure reaches the caller as this one exception with no detail.
            throw new NetworkErrorException(null);
        }

    }

    /**
     * Returns a signature from the shared HMAC helper over method, path, time, query and body; the
     * endPoint argument is not used.
     */
    public String createAuthenticated(
            AbstractSecurity.HttpMethodName method,
            String endPoint,
            String path,
            String query,
            JsonNode body,
            String nowString) throws Exception {

        SimpleHMACAuthentication simpleHMACAuthentication = SimpleHMACAuthentication.getInstance();

        String signature = simpleHMACAuthentication.signature("YOUR_HMAC_SECRET_KEY",
                method.toString(),
                path,
                nowString,
                query,
                body.toString());
        return signature;
    }

}
