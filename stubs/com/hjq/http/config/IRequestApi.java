// Stand-in for EasyHttp's IRequestApi (getActivity/EasyHttp, not served here): a request names its path.
package com.hjq.http.config;

public interface IRequestApi {

    /** The path below the configured server, without a leading slash. */
    String getApi();
}
