/*
 * Confirm-dialog handler for the update prompt: ok opens Version.url with an ACTION_VIEW intent
 * from the owning listener's activity, and cancle does nothing, which leaves the dialog's own
 * handling as the only effect.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.net.Uri;

import net.tellefen.qs.entityno.Version;
import net.tellefen.qs.listener.SimpleClickListener;

class VersionUpdateClickListener implements SimpleClickListener {
   final Version version;
   final VersionCheckListener owner;

   VersionUpdateClickListener(VersionCheckListener owner, Version version) {
      this.owner = owner;
      this.version = version;
   }

   @Override
   public void cancle() {
   }

   @Override
   public void ok() {
      Uri uri = Uri.parse(version.url);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      owner.activity.startActivity(intent);
   }
}
