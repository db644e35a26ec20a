/*
 * Binds the pop_fullscreenpicture layout, whose RelativeLayout root contains a TextView, three
 * ImageViews and a nested RelativeLayout. The inflate overloads create the tree and delegate to
 * bind. bind finds each of the five children by id in a set order and constructs the binding only
 * when none is missing. Callers then work through the public final fields and getRoot. The binding
 * stores view references only, and nothing is shared between instances.
 */
package com.norvefen.msjz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvefen.msjz.R;

public final class PopFullscreenpictureBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView popFullScreenPictureDel;

    @NonNull
    public final ImageView popFullScreenPictureNo;

    @NonNull
    public final ImageView popFullScreenPicturePicture;

    /**
     * A container inside the root, typed as RelativeLayout. It is looked up like the leaf views
     * and is likewise required.
     */
    @NonNull
    public final RelativeLayout popFullScreenPictureSet;

    @NonNull
    public final ImageView popFullScreenPictureYes;

    private PopFullscreenpictureBinding(@NonNull RelativeLayout rootView,
                                        @NonNull TextView popFullScreenPictureDel,
                                        @NonNull ImageView popFullScreenPictureNo,
                                        @NonNull ImageView popFullScreenPicturePicture,
                                        @NonNull RelativeLayout popFullScreenPictureSet,
                                        @NonNull ImageView popFullScreenPictureYes) {
        this.rootView = rootView;
        this.popFullScreenPictureDel = popFullScreenPictureDel;
        this.popFullScreenPictureNo = popFullScreenPictureNo;
        this.popFullScreenPicturePicture = popFullScreenPicturePicture;
        this.popFullScreenPictureSet = popFullScreenPictureSet;
        this.popFullScreenPictureYes = popFullScreenPictureYes;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same root instance that bind received, so adding it to a container affects
        // the tree these fields point into.
        return this.rootView;
    }

    @NonNull
    public static PopFullscreenpictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopFullscreenpictureBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while keeping attachment off gives the root layout parameters suited
        // to that parent. The inflater then still returns the root itself for bind to search.
        View root = inflater.inflate(R.layout.pop_fullscreenpicture, parent, false);
        if (attachToParent) {
            // Attaching manually after inflation keeps bind working on the inflated root. This
            // requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopFullscreenpictureBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId:
        {
            // The first lookup. If it fails, id already names pop_full_screen_picture_del, and
            // control jumps past the return to the error at the end.
            id = R.id.pop_full_screen_picture_del;
            TextView popFullScreenPictureDel = rootView.findViewById(id);
            if (popFullScreenPictureDel == null) {
                break missingId;
            }

            id = R.id.pop_full_screen_picture_no;
            ImageView popFullScreenPictureNo = rootView.findViewById(id);
            if (popFullScreenPictureNo == null) {
                break missingId;
            }

            id = R.id.pop_full_screen_picture_picture;
            ImageView popFullScreenPicturePicture = rootView.findViewById(id);
            if (popFullScreenPicturePicture == null) {
                break missingId;
            }

            id = R.id.pop_full_screen_picture_set;
            // Searches the whole subtree under rootView, not only direct children, so the nested
            // container is found wherever it sits in the layout.
            RelativeLayout popFullScreenPictureSet = rootView.findViewById(id);
            if (popFullScreenPictureSet == null) {
                break missingId;
            }

            id = R.id.pop_full_screen_picture_yes;
            ImageView popFullScreenPictureYes = rootView.findViewById(id);
            if (popFullScreenPictureYes == null) {
                break missingId;
            }

            // All five views are non-null at this point. A root that is not a RelativeLayout still
            // fails here with ClassCastException.
            return new PopFullscreenpictureBinding((RelativeLayout) rootView, popFullScreenPictureDel,
                    popFullScreenPictureNo, popFullScreenPicturePicture, popFullScreenPictureSet,
                    popFullScreenPictureYes);
        }
        // Resolves the failing id to its resource name so the exception text identifies the exact
        // view, for example pop_full_screen_picture_yes when only that one is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
