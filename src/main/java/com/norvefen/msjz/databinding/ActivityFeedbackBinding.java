/*
 * Wraps the activity_feedback layout so callers reach its four child views through typed final
 * fields instead of repeated lookups. Both inflate overloads end in bind, which looks up each id
 * under the root and then either builds the object or throws an exception naming the first id it
 * could not find.
 */
package com.norvefen.msjz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvefen.msjz.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText feedbackEdit;

  @NonNull
  public final TextView feedbackNumb;

  @NonNull
  public final ImageButton feedbackPush;

  @NonNull
  public final ImageView feedbackReturn;

  /**
   * Private, so an instance only comes from bind, which has already checked that none of the four
   * views is null.
   */
  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText feedbackEdit, @NonNull TextView feedbackNumb,
      @NonNull ImageButton feedbackPush, @NonNull ImageView feedbackReturn) {
    this.rootView = rootView;
    this.feedbackEdit = feedbackEdit;
    this.feedbackNumb = feedbackNumb;
    this.feedbackPush = feedbackPush;
    this.feedbackReturn = feedbackReturn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the root comes back on its own. A non-null
    // parent only supplies layout parameters here, and attaching is done by hand below. Passing
    // true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.feedback_edit;
      EditText feedbackEdit = rootView.findViewById(id);
      if (feedbackEdit == null) {
        break missingId;
      }

      id = R.id.feedback_numb;
      TextView feedbackNumb = rootView.findViewById(id);
      if (feedbackNumb == null) {
        break missingId;
      }

      id = R.id.feedback_push;
      ImageButton feedbackPush = rootView.findViewById(id);
      if (feedbackPush == null) {
        break missingId;
      }

      id = R.id.feedback_return;
      ImageView feedbackReturn = rootView.findViewById(id);
      if (feedbackReturn == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, feedbackEdit, feedbackNumb,
          feedbackPush, feedbackReturn);
    }
    // getResourceName turns the int id into its full name in package:type/entry form, so the
    // message is readable rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
