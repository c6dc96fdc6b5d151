// Stand-in for EasyHttp's IRequestApi (getActivity/EasyHttp, not served here): a request names its path.
package c.i.d.i;

public interface c_2 {

    /** The path below the configured server, without a leading slash. */
    String a();
}
