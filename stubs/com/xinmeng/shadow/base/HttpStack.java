// Stand-in for the ad mediation SDK's HTTP stack: the app hands one in, and every SDK request runs through it.
package com.xinmeng.shadow.base;

import com.mooc.network.core.HttpResponse;
import com.mooc.network.core.Request;

import java.io.IOException;
import java.util.Map;

public interface HttpStack {
    HttpResponse performRequest(Request<?> request, Map<String, String> defaultHeaders) throws IOException, VAdError;
}
