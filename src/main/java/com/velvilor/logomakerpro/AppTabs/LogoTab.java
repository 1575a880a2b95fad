/*
 * Holds only a nested callback interface whose single method receives a Uri.
 */
package com.velvilor.logomakerpro.AppTabs;

import android.net.Uri;

public class LogoTab {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
