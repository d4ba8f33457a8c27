// Stand-in for CloudRail's AdvancedRequestSpecification: a raw REST request to a service's API.
package com.cloudrail.si.types;

import java.io.InputStream;
import java.util.Map;

public class AdvancedRequestSpecification {
    public final String url;
    public String method = "GET";
    public Map<String, String> headers;
    public Object body;
    public boolean baseUrlDisabled;

    public AdvancedRequestSpecification(String url) {
        this.url = url;
    }

    public void setMethod(String method) { this.method = method; }
    public void setHeaders(Map<String, String> headers) { this.headers = headers; }
    /**
     * The object is kept as given; CloudRail's method turns it into a JSON string body.
     */
    public void setBodyStringifyJson(Object body) { this.body = body; }
    public void setBodyAsStream(InputStream body) { this.body = body; }
    public void disableBaseUrl() { baseUrlDisabled = true; }
}
