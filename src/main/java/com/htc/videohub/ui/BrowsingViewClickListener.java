package com.htc.videohub.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class BrowsingViewClickListener implements View.OnClickListener
{
  private final Context mContext;
  /**
   * Parsed once, at construction. The same Uri is reused on every click.
   */
  private final Uri	mUri;

  /**
   * @param context all purpose Context
   * @param urlStringId resource id for the url to launch on click
   */
  public BrowsingViewClickListener(Context context, int urlStringId)
  {
    mContext = context;
    // The URL comes from a string resource, so the context must be valid here, not only at click
    // time.
    mUri = Uri.parse(mContext.getString(urlStringId));
  }

  @Override
  public void onClick(View v)
  {
    final Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
    // Throws ActivityNotFoundException if no app handles the URI. A non-Activity context may also
    // need FLAG_ACTIVITY_NEW_TASK.
    mContext.startActivity(intent);
  }
}
