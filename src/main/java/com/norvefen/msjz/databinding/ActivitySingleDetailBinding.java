/*
 * Gives typed access to the 20 required views of the single-entry detail layout,
 * R.layout.activity_single_detail, under a LinearLayout root. Instances come from the inflate
 * overloads, which inflate that layout and pass its root to bind, or from calling bind directly on
 * an inflated root. bind resolves every id in a fixed order and stops at the first one that is
 * absent, throwing with that id's resource name. Otherwise it passes all the views to the private
 * constructor, so no field of a returned binding is null.
 */
package com.norvefen.msjz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvefen.msjz.R;

/**
 * 该类自动生成，用于代替findViewById方法
 */
public final class ActivitySingleDetailBinding implements ViewBinding {
    /**
     * 与xml文件对应的根布局的名称rootView
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * 与xml文件一样的id名称
     */
    @NonNull
    public final ImageView singleDetailCodeImage;

    @NonNull
    public final TextView singleDetailCodeText;

    @NonNull
    public final ImageView singleDetailDelete;

    /**
     * Typed as EditText, as are the remark and site fields, so callers can read and change the
     * text these views hold; the view under this id must be an EditText or a subclass of it.
     */
    @NonNull
    public final EditText singleDetailMoney;

    @NonNull
    public final ImageView singleDetailPictureIcon;

    @NonNull
    public final ImageView singleDetailPictureImage;

    @NonNull
    public final TextView singleDetailPictureText;

    @NonNull
    public final ImageView singleDetailRemarkImage;

    @NonNull
    public final EditText singleDetailRemarkText;

    @NonNull
    public final ImageView singleDetailReturn;

    /**
     * The save control is a Button, and the camera control further down is an ImageButton, so
     * those ids must hold those classes or their subclasses for bind to succeed.
     */
    @NonNull
    public final Button singleDetailSaveBtn;

    @NonNull
    public final ImageView singleDetailSiteBtn;

    @NonNull
    public final ImageView singleDetailSiteImage;

    @NonNull
    public final EditText singleDetailSiteText;

    @NonNull
    public final ImageView singleDetailTimeImage;

    @NonNull
    public final TextView singleDetailTimeText;

    @NonNull
    public final ImageView singleDetailTypeImage;

    @NonNull
    public final TextView singleDetailTypeText;

    /**
     * Declared as a plain View, so any view class under single_detail_xian satisfies bind; only
     * its presence is required.
     */
    @NonNull
    public final View singleDetailXian;

    @NonNull
    public final ImageButton singleDetailXiangjiBtn;

    /**
     * Private, so only bind creates instances. The parameter order matches bind's argument list,
     * sorted by id name. Many neighbouring parameters share a type, such as ImageView, and a swap
     * between them would compile but wire the wrong view to a field.
     */
    private ActivitySingleDetailBinding(@NonNull LinearLayout rootView,
                                        @NonNull ImageView singleDetailCodeImage, @NonNull TextView singleDetailCodeText,
                                        @NonNull ImageView singleDetailDelete, @NonNull EditText singleDetailMoney,
                                        @NonNull ImageView singleDetailPictureIcon,
                                        @NonNull ImageView singleDetailPictureImage,
                                        @NonNull TextView singleDetailPictureText,
                                        @NonNull ImageView singleDetailRemarkImage,
                                        @NonNull EditText singleDetailRemarkText,
                                        @NonNull ImageView singleDetailReturn, @NonNull Button singleDetailSaveBtn,
                                        @NonNull ImageView singleDetailSiteBtn,
                                        @NonNull ImageView singleDetailSiteImage,
                                        @NonNull EditText singleDetailSiteText,
                                        @NonNull ImageView singleDetailTimeImage,
                                        @NonNull TextView singleDetailTimeText,
                                        @NonNull ImageView singleDetailTypeImage,
                                        @NonNull TextView singleDetailTypeText, @NonNull View singleDetailXian,
                                        @NonNull ImageButton singleDetailXiangjiBtn) {
        // Each field keeps a reference to a view that stays owned by the tree under rootView.
        this.rootView = rootView;
        this.singleDetailCodeImage = singleDetailCodeImage;
        this.singleDetailCodeText = singleDetailCodeText;
        this.singleDetailDelete = singleDetailDelete;
        this.singleDetailMoney = singleDetailMoney;
        this.singleDetailPictureIcon = singleDetailPictureIcon;
        this.singleDetailPictureImage = singleDetailPictureImage;
        this.singleDetailPictureText = singleDetailPictureText;
        this.singleDetailRemarkImage = singleDetailRemarkImage;
        this.singleDetailRemarkText = singleDetailRemarkText;
        this.singleDetailReturn = singleDetailReturn;
        this.singleDetailSaveBtn = singleDetailSaveBtn;
        this.singleDetailSiteBtn = singleDetailSiteBtn;
        this.singleDetailSiteImage = singleDetailSiteImage;
        this.singleDetailSiteText = singleDetailSiteText;
        this.singleDetailTimeImage = singleDetailTimeImage;
        this.singleDetailTimeText = singleDetailTimeText;
        this.singleDetailTypeImage = singleDetailTypeImage;
        this.singleDetailTypeText = singleDetailTypeText;
        this.singleDetailXian = singleDetailXian;
        this.singleDetailXiangjiBtn = singleDetailXiangjiBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout root as its concrete type, narrowing the View declared by
        // ViewBinding.
        return rootView;
    }

    @NonNull
    public static ActivitySingleDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attachment: the root's layout
        // attributes are not resolved against a container, and the tree stays detached until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySingleDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps attachment out of the inflater; a non-null parent then only supplies
        // LayoutParams for the root.
        View root = inflater.inflate(R.layout.activity_single_detail, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end in bind, so a layout that lacks any required id fails here and no
        // partial binding is returned.
        return bind(root);
    }

    /**
     * Checks in a fixed order that every required view exists below rootView, then builds the
     * binding from them. It works on any root whose tree carries these ids with compatible
     * classes.
     */
    @NonNull
    public static ActivitySingleDetailBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup sets id first, so a break out of this block leaves id naming the absent
        // view. For example, if single_detail_money is missing, the code image, code text and
        // delete lookups succeed and id holds R.id.single_detail_money when the error is raised.
        missingId:
        {
            id = R.id.single_detail_code_image;
            // findViewById searches rootView and its descendants and returns null when the id is
            // absent. The result is implicitly cast to ImageView, so a view of another class under
            // this id throws ClassCastException here rather than the missing-id error.
            ImageView singleDetailCodeImage = rootView.findViewById(id);
            if (singleDetailCodeImage == null) {
                break missingId;
            }

            id = R.id.single_detail_code_text;
            TextView singleDetailCodeText = rootView.findViewById(id);
            if (singleDetailCodeText == null) {
                break missingId;
            }

            id = R.id.single_detail_delete;
            ImageView singleDetailDelete = rootView.findViewById(id);
            if (singleDetailDelete == null) {
                break missingId;
            }

            id = R.id.single_detail_money;
            EditText singleDetailMoney = rootView.findViewById(id);
            if (singleDetailMoney == null) {
                break missingId;
            }

            id = R.id.single_detail_picture_icon;
            ImageView singleDetailPictureIcon = rootView.findViewById(id);
            if (singleDetailPictureIcon == null) {
                break missingId;
            }

            id = R.id.single_detail_picture_image;
            ImageView singleDetailPictureImage = rootView.findViewById(id);
            if (singleDetailPictureImage == null) {
                break missingId;
            }

            id = R.id.single_detail_picture_text;
            TextView singleDetailPictureText = rootView.findViewById(id);
            if (singleDetailPictureText == null) {
                break missingId;
            }

            id = R.id.single_detail_remark_image;
            ImageView singleDetailRemarkImage = rootView.findViewById(id);
            if (singleDetailRemarkImage == null) {
                break missingId;
            }

            id = R.id.single_detail_remark_text;
            EditText singleDetailRemarkText = rootView.findViewById(id);
            if (singleDetailRemarkText == null) {
                break missingId;
            }

            id = R.id.single_detail_return;
            ImageView singleDetailReturn = rootView.findViewById(id);
            if (singleDetailReturn == null) {
                break missingId;
            }

            id = R.id.single_detail_save_btn;
            // Must resolve to a Button or a subclass of it; other classes fail the implicit cast
            // in this assignment.
            Button singleDetailSaveBtn = rootView.findViewById(id);
            if (singleDetailSaveBtn == null) {
                break missingId;
            }

            id = R.id.single_detail_site_btn;
            ImageView singleDetailSiteBtn = rootView.findViewById(id);
            if (singleDetailSiteBtn == null) {
                break missingId;
            }

            id = R.id.single_detail_site_image;
            ImageView singleDetailSiteImage = rootView.findViewById(id);
            if (singleDetailSiteImage == null) {
                break missingId;
            }

            id = R.id.single_detail_site_text;
            EditText singleDetailSiteText = rootView.findViewById(id);
            if (singleDetailSiteText == null) {
                break missingId;
            }

            id = R.id.single_detail_time_image;
            ImageView singleDetailTimeImage = rootView.findViewById(id);
            if (singleDetailTimeImage == null) {
                break missingId;
            }

            id = R.id.single_detail_time_text;
            TextView singleDetailTimeText = rootView.findViewById(id);
            if (singleDetailTimeText == null) {
                break missingId;
            }

            id = R.id.single_detail_type_image;
            ImageView singleDetailTypeImage = rootView.findViewById(id);
            if (singleDetailTypeImage == null) {
                break missingId;
            }

            id = R.id.single_detail_type_text;
            TextView singleDetailTypeText = rootView.findViewById(id);
            if (singleDetailTypeText == null) {
                break missingId;
            }

            id = R.id.single_detail_xian;
            // Since the local is a plain View, this lookup can fail only through absence and never
            // through a class mismatch.
            View singleDetailXian = rootView.findViewById(id);
            if (singleDetailXian == null) {
                break missingId;
            }

            id = R.id.single_detail_xiangji_btn;
            // The last lookup; once it passes, all 20 references are non-null.
            ImageButton singleDetailXiangjiBtn = rootView.findViewById(id);
            if (singleDetailXiangjiBtn == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a LinearLayout; any other root class
            // throws ClassCastException even when all 20 children are found.
            return new ActivitySingleDetailBinding((LinearLayout) rootView, singleDetailCodeImage,
                    singleDetailCodeText, singleDetailDelete, singleDetailMoney,
                    singleDetailPictureIcon, singleDetailPictureImage, singleDetailPictureText,
                    singleDetailRemarkImage, singleDetailRemarkText, singleDetailReturn,
                    singleDetailSaveBtn, singleDetailSiteBtn, singleDetailSiteImage,
                    singleDetailSiteText, singleDetailTimeImage, singleDetailTimeText,
                    singleDetailTypeImage, singleDetailTypeText, singleDetailXian,
                    singleDetailXiangjiBtn);
        }
        // Only reached through a break; the numeric id is turned into its resource name so the
        // message names the view, and only the first missing id in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
