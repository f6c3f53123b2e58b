/*
 * Update-dialog callback: cancelling does nothing, while confirming parses the version's url and
 * starts an ACTION_VIEW intent from the activity held by the VersionCheckListener2 parent.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.net.Uri;

import net.tellefen.qs.entityno.Version;
import net.tellefen.qs.listener.SimpleClickListener;

class UpdateDialogClickListener implements SimpleClickListener {
    final VersionCheckListener2 parent;
    final Version version;

    UpdateDialogClickListener(final VersionCheckListener2 versionCheckListener, final Version version) {
        this.parent = versionCheckListener;
        this.version = version;
    }

    @Override
    public void cancle() {
    }

    @Override
    public void ok() {
        // Any app that handles ACTION_VIEW for this URI, such as a browser, may open it.
        Uri uri = Uri.parse(version.url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        parent.activity.startActivity(intent);
    }
}
