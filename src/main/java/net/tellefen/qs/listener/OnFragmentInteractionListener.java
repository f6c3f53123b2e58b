/*
 * Callback that passes a single Uri to onFragmentInteraction and returns nothing.
 */
package net.tellefen.qs.listener;

import android.net.Uri;

public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
}
