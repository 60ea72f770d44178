/*
 * Defines the mutable HTTP request model that HMACSecurity signs. It exposes the method, endpoint
 * URI, resource path, query parameters, headers, body stream and timestamp. Each of these can be
 * read or replaced, and parameters and headers can be added one at a time.
 */
package me.velmevex.library.security;

import java.io.InputStream;
import java.net.URI;
import java.util.Map;

public interface Request {
    AbstractSecurity.HttpMethodName getHttpMethod();

    void setHttpMethod(AbstractSecurity.HttpMethodName httpMethod);

    URI getEndpoint();

    void setEndpoint(URI endpoint);

    String getResourcePath();

    void setResourcePath(String resourcePath);

    Map<String, String> getParameters();

    void setParameters(Map<String, String> parameters);

    Map<String, String> getHeaders();

    void setHeaders(Map<String, String> headers);

    void addHeader(String key, String value);

    void addParameter(String key, String value);

    InputStream getContent();

    void setContent(InputStream content);

    String getTimestamp();

    void setTimestamp(String timestamp);

    Request withParameter(String key, String value);
}
