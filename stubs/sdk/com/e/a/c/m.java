// Stand-in for the cloud upload SDK's progress handler (named "m" by the app's code); percent is a
// fraction from 0 to 1.
package com.e.a.c;

public interface m {
    void a(String key, double percent);
}
