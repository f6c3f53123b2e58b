// Stand-in for the cloud upload SDK's ResponseInfo (named "m" by the app's code): b() tells whether
// the upload succeeded (HTTP 200); e holds the error text otherwise.
package com.e.a.b;

public class m {
    private final int statusCode;
    public final String e;

    public m(int statusCode, String error) {
        this.statusCode = statusCode;
        this.e = error;
    }

    public boolean b() {
        return statusCode == 200 && e == null;
    }
}
