/*
 * Wraps the layout_touch_voice_v3 layout, a RelativeLayout root with a RecordWaveView, an inner
 * RelativeLayout and two TextViews, in one object with typed fields. inflate hands the new view to
 * bind, which looks up the four IDs in order. It either returns the complete binding or throws a
 * NullPointerException naming the first ID not found.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alteno.renrentong.ouiconversation.R;
import com.alteno.renrentong.ouicore.widget.RecordWaveView;

public final class LayoutTouchVoiceV3Binding implements ViewBinding {
  /**
   * The view passed to bind, exposed by getRoot. It is kept apart from the public root field,
   * which holds whatever the lookup of R.id.root returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecordWaveView recordWaveView;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tips;

  private LayoutTouchVoiceV3Binding(@NonNull RelativeLayout rootView,
      @NonNull RecordWaveView recordWaveView, @NonNull RelativeLayout root, @NonNull TextView time,
      @NonNull TextView tips) {
    this.rootView = rootView;
    this.recordWaveView = recordWaveView;
    this.root = root;
    this.time = time;
    this.tips = tips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTouchVoiceV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTouchVoiceV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but not attached by the inflater, so the layout's own
    // root is what bind receives.
    View root = inflater.inflate(R.layout.layout_touch_voice_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTouchVoiceV3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in the order recordWaveView, root, time, tips, which decides which ID the
      // exception names when more than one is missing.
      id = R.id.recordWaveView;
      RecordWaveView recordWaveView = ViewBindings.findChildViewById(rootView, id);
      if (recordWaveView == null) {
        break missingId;
      }

      // This lookup runs under rootView and its result is stored separately from rootView, so the
      // root and rootView fields stay distinct.
      id = R.id.root;
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      return new LayoutTouchVoiceV3Binding((RelativeLayout) rootView, recordWaveView, root, time,
          tips);
    }
    // Turns the failed numeric ID into its resource name, so the exception text shows which of the
    // four views was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
