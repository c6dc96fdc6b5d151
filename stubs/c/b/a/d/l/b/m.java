// Stand-in for AMap track's ParamErrorInfo (the track service is a server, not here).
package c.b.a.d.l.b;

public final class m {

    private final String message;

    public m(String message) {
        this.message = message;
    }

    /** getErrorMsg */
    public String f() {
        return message;
    }
}
