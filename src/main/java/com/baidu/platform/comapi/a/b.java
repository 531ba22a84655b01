package com.baidu.platform.comapi.a;

import com.baidu.mapapi.http.HttpClient;

/**
 * the forwarder for networking
 */
class b extends HttpClient.ProtoResultCallback {
    final a_2 b;
    final a_2.a_3 a;

    b(a_2 protoRequest, a_2.a_3 protoListener) {
        b = protoRequest;
        a = protoListener;
    }

    @Override
    public void onFailed(HttpClient.HttpStateError error) {
        // Failures reach the listener unchanged; only a successful result is passed through the
        // request first.
        a.a(error);
    }

    @Override
    public void onSuccess(String result) {
        a.a(a_2.access$2500(b, result));
    }
}
