/*
 * Wraps the inflated activity_account_book layout so callers reach its seventeen child views
 * through typed final fields instead of repeated findViewById calls. Control enters through either
 * inflate overload, which inflates the layout and hands the root to bind, or directly through bind
 * for a view tree that already exists. bind resolves every id first and only then calls the
 * private constructor, so any instance that exists has no null field. getRoot returns the
 * RelativeLayout root for the caller to display or attach.
 */
package com.norvefen.msjz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvefen.msjz.R;

/**
 * Implementing ViewBinding lets generic code ask any binding for its root through getRoot without
 * knowing the layout.
 */
public final class ActivityAccountBookBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot, whose override narrows the return type from View
     * to RelativeLayout.
     */
    private final RelativeLayout rootView;

    /**
     * Each public field is final and set once by the constructor to the child found under the id
     * of matching name, here R.id.account_book_bt_texture.
     */
    public final ImageView accountBookBtTexture;

    public final TextView accountBookByByjy;

    public final TextView accountBookByByjyJy;

    public final TextView accountBookBySg;

    public final TextView accountBookBySr;

    public final TextView accountBookBySrSr;

    public final TextView accountBookByZc;

    public final TextView accountBookByZcZc;

    public final ImageView accountBookGg;

    public final ListView accountBookListView;

    public final LinearLayout accountBookMenu;

    public final TextView accountBookSync;

    public final Button accountBtnAddSingle;

    public final TextView accountHead;

    public final ImageButton button3;

    public final LinearLayout indexMenu;

    public final LinearLayout statisticsMenu;

    /**
     * Private, so bind is the only way to build an instance, and bind has already checked every
     * argument for null.
     */
    private ActivityAccountBookBinding(RelativeLayout rootView,
            ImageView accountBookBtTexture, TextView accountBookByByjy,
            TextView accountBookByByjyJy, TextView accountBookBySg,
            TextView accountBookBySr, TextView accountBookBySrSr,
            TextView accountBookByZc, TextView accountBookByZcZc,
            ImageView accountBookGg, ListView accountBookListView,
            LinearLayout accountBookMenu, TextView accountBookSync,
            Button accountBtnAddSingle, TextView accountHead, ImageButton button3,
            LinearLayout indexMenu, LinearLayout statisticsMenu) {
        this.rootView = rootView;
        this.accountBookBtTexture = accountBookBtTexture;
        this.accountBookByByjy = accountBookByByjy;
        this.accountBookByByjyJy = accountBookByByjyJy;
        this.accountBookBySg = accountBookBySg;
        this.accountBookBySr = accountBookBySr;
        this.accountBookBySrSr = accountBookBySrSr;
        this.accountBookByZc = accountBookByZc;
        this.accountBookByZcZc = accountBookByZcZc;
        this.accountBookGg = accountBookGg;
        this.accountBookListView = accountBookListView;
        this.accountBookMenu = accountBookMenu;
        this.accountBookSync = accountBookSync;
        this.accountBtnAddSingle = accountBtnAddSingle;
        this.accountHead = accountHead;
        this.button3 = button3;
        this.indexMenu = indexMenu;
        this.statisticsMenu = statisticsMenu;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passing a null parent means the root's layout parameters from the XML are not resolved
     * against any container and nothing is attached; the caller must place getRoot() itself.
     */
    @NonNull
    public static ActivityAccountBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountBookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root; with true it would
        // return the parent, and bind would then search the parent instead. The parent, when
        // given, only supplies layout parameters here.
        View root = inflater.inflate(R.layout.activity_account_book, parent, false);
        // Attaching calls addView on the parent, so a caller that passes true must also pass a
        // non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose tree holds all seventeen ids, such as a root already set as the
     * activity's content; the root itself must be a RelativeLayout because of the cast in the
     * final return.
     */
    @NonNull
    public static ActivityAccountBookBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one ends the block
        // and its id is reported in the exception below.
        int id;
        missingId: {
            // id is assigned before each lookup so that after a break it still holds the id that
            // failed. Example: if only account_head is absent, thirteen checks pass and the
            // fourteenth breaks with id equal to R.id.account_head.
            id = R.id.account_book_bt_texture;
            ImageView accountBookBtTexture = rootView.findViewById(id);
            if (accountBookBtTexture == null) {
                break missingId;
            }

            id = R.id.account_book_by_byjy;
            TextView accountBookByByjy = rootView.findViewById(id);
            if (accountBookByByjy == null) {
                break missingId;
            }

            id = R.id.account_book_by_byjy_jy;
            TextView accountBookByByjyJy = rootView.findViewById(id);
            if (accountBookByByjyJy == null) {
                break missingId;
            }

            id = R.id.account_book_by_sg;
            TextView accountBookBySg = rootView.findViewById(id);
            if (accountBookBySg == null) {
                break missingId;
            }

            id = R.id.account_book_by_sr;
            TextView accountBookBySr = rootView.findViewById(id);
            if (accountBookBySr == null) {
                break missingId;
            }

            id = R.id.account_book_by_sr_sr;
            TextView accountBookBySrSr = rootView.findViewById(id);
            if (accountBookBySrSr == null) {
                break missingId;
            }

            id = R.id.account_book_by_zc;
            TextView accountBookByZc = rootView.findViewById(id);
            if (accountBookByZc == null) {
                break missingId;
            }

            id = R.id.account_book_by_zc_zc;
            TextView accountBookByZcZc = rootView.findViewById(id);
            if (accountBookByZcZc == null) {
                break missingId;
            }

            id = R.id.account_book_gg;
            ImageView accountBookGg = rootView.findViewById(id);
            if (accountBookGg == null) {
                break missingId;
            }

            id = R.id.account_book_ListView;
            ListView accountBookListView = rootView.findViewById(id);
            if (accountBookListView == null) {
                break missingId;
            }

            id = R.id.account_book_menu;
            LinearLayout accountBookMenu = rootView.findViewById(id);
            if (accountBookMenu == null) {
                break missingId;
            }

            id = R.id.account_book_sync;
            TextView accountBookSync = rootView.findViewById(id);
            if (accountBookSync == null) {
                break missingId;
            }

            id = R.id.account_btn_add_single;
            Button accountBtnAddSingle = rootView.findViewById(id);
            if (accountBtnAddSingle == null) {
                break missingId;
            }

            id = R.id.account_head;
            TextView accountHead = rootView.findViewById(id);
            if (accountHead == null) {
                break missingId;
            }

            id = R.id.button3;
            ImageButton button3 = rootView.findViewById(id);
            if (button3 == null) {
                break missingId;
            }

            id = R.id.index_menu;
            LinearLayout indexMenu = rootView.findViewById(id);
            if (indexMenu == null) {
                break missingId;
            }

            id = R.id.statistics_menu;
            LinearLayout statisticsMenu = rootView.findViewById(id);
            if (statisticsMenu == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeeded; the cast throws
            // ClassCastException if the root is some other layout type.
            return new ActivityAccountBookBinding((RelativeLayout) rootView, accountBookBtTexture,
                    accountBookByByjy, accountBookByByjyJy, accountBookBySg, accountBookBySr,
                    accountBookBySrSr, accountBookByZc, accountBookByZcZc, accountBookGg,
                    accountBookListView, accountBookMenu, accountBookSync, accountBtnAddSingle,
                    accountHead, button3, indexMenu, statisticsMenu);
        }
        // getResourceName turns the int id into its full package:type/entry name, so the message
        // names the missing view rather than showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
