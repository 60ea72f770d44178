/*
 * A mutable Request whose fields are read and written directly: the method starts as POST and the
 * parameter and header maps start empty, so the add calls work on a new instance. Getters hand out
 * the live maps and stream, not copies.
 */
package me.velmevex.library.security;

import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * The plain Request that UnpaConnection fills in before signing.
 */
public class DefaultRequest implements Request {
    private AbstractSecurity.HttpMethodName httpMethod = AbstractSecurity.HttpMethodName.POST;
    private URI endpoint;
    private String resourcePath;
    /**
     * setParameters swaps in the caller's map; addParameter and withParameter then write into that
     * map, so a null one makes them throw NullPointerException.
     */
    private Map<String, String> parameters = new HashMap<>();
    /**
     * Same rule as the parameters: addHeader writes into whichever map setHeaders installed last,
     * and a key added twice keeps its last value.
     */
    private Map<String, String> headers = new HashMap<>();
    /**
     * The body stream is only held here, never read; null means the request has no body.
     */
    private InputStream content;
    private String timestamp;

    @Override
    public AbstractSecurity.HttpMethodName getHttpMethod() {
        return httpMethod;
    }

    @Override
    public void setHttpMethod(AbstractSecurity.HttpMethodName httpMethod) {
        this.httpMethod = httpMethod;
    }

    @Override
    public URI getEndpoint() {
        return endpoint;
    }

    @Override
    public void setEndpoint(URI endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public String getResourcePath() {
        return resourcePath;
    }

    @Override
    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    @Override
    public Map<String, String> getParameters() {
        return parameters;
    }

    @Override
    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    @Override
    public void addParameter(String key, String value) {
        parameters.put(key, value);
    }

    @Override
    public InputStream getContent() {
        return content;
    }

    @Override
    public void setContent(InputStream content) {
        this.content = content;
    }

    @Override
    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns this request so calls can be chained, e.g. r.withParameter("a",
     * "1").withParameter("b", "2").
     */
    @Override
    public Request withParameter(String key, String value) {
        addParameter(key, value);
        return this;
    }
}
