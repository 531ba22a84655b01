/*
 * Adapts an HttpClient.ProtoResultCallback to a listener: failures pass the error straight
 * through, while a successful result string is first converted using the stored request, then
 * handed on.
 */
package com.baidu.platform.comapi.a;

import com.baidu.mapapi.http.HttpClient;

/**
 * the forwarder for networking
 */
class b extends HttpClient.ProtoResultCallback {
    final a_2 request;
    final a_2.a_3 listener;

    b(a_2 protoRequest, a_2.a_3 protoListener) {
        request = protoRequest;
        listener = protoListener;
    }

    @Override
    public void onFailed(HttpClient.HttpStateError error) {
        listener.a(error);
    }

    @Override
    public void onSuccess(String result) {
        listener.a(a_2.access$2500(request, result));
    }
}
