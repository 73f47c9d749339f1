// Stand-in for the ad mediation SDK's network response: the parsed result, or the error.
package com.xinmeng.shadow.base;

public class Response<T> {

    public final T result;
    public final VAdError error;

    public Response(T result, VAdError error) {
        this.result = result;
        this.error = error;
    }

    public interface Listener<T> {
        void onResponse(Response<T> response);

        void onErrorResponse(Response<T> response);
    }
}
