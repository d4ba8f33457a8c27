// Stand-in for CloudRail's AdvancedRequestResponse: the answer to a raw REST request.
package com.cloudrail.si.types;

import java.io.InputStream;
import java.util.Map;

/**
 * Holds no status code, which CloudRail's response also reports.
 */
public class AdvancedRequestResponse {
    private final Object json;
    private final InputStream stream;
    private final Map<String, String> headers;

    public AdvancedRequestResponse(Object json, InputStream stream, Map<String, String> headers) {
        this.json = json;
        this.stream = stream;
        this.headers = headers;
    }

    public Object getBodyJsonParsed() { return json; }
    public InputStream getBodyAsStream() { return stream; }
    public Map<String, String> getHeaders() { return headers; }
}
