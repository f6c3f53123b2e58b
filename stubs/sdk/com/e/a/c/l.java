// Stand-in for the cloud upload SDK's completion handler (named "l" by the app's code).
package com.e.a.c;

import org.json.JSONObject;

public interface l {
    void a(String key, com.e.a.b.m info, JSONObject response);
}
