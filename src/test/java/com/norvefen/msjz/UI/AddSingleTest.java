/*
 * Exercises the add-bill screen: amount checks and formatting, category switching, the date limit,
 * the place from the device location, photos from the album or camera with preview and delete, and
 * a saved bill showing in the month book. Device services are faked with Robolectric shadows:
 * granted permissions, a last known GPS location, a geocoder answer and registered content
 * streams. Results the app starts for are fed back by hand with receiveResult, and work the screen
 * does in the background is awaited with waitFor before checking.
 */
package com.norvefen.msjz.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvefen.msjz.Net.LocationUtils;
import com.norvefen.msjz.R;
import com.norvefen.msjz.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AddSingleTest extends ServerTestBase {
    /**
     * Reads a TextView's current text by id; the view must exist and be a TextView, or the cast
     * fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addedBillWithPlaceAndPhotoShowsInTheMonthBook() throws Exception {
        ActivityController<AccountBook> bookController = Robolectric.buildActivity(AccountBook.class, startAsTourist()).setup();
        AccountBook book = bookController.get();
        ListView list = book.findViewById(R.id.account_book_ListView);
        // Waits for the month book's list to get its adapter, so the later check on the list sees
        // loaded data.
        waitFor(() -> list.getAdapter() != null);
        book.findViewById(R.id.account_btn_add_single).performClick();
        Intent addIntent = nextScreen(book, AddSingle.class);
        AddSingle add = Robolectric.buildActivity(AddSingle.class, addIntent).setup().get();

        // Saving with an empty amount is refused with the enter-amount toast and the screen stays
        // open.
        add.findViewById(R.id.add_single_save_btn).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

        // The expense/income switch resets the category; a tap picks one.
        add.findViewById(R.id.add_single_inc).performClick();
        assertEquals("工资", text(add, R.id.add_single_type));
        add.findViewById(R.id.add_single_exp).performClick();
        assertEquals("餐饮买菜", text(add, R.id.add_single_type));
        add.findViewById(R.id.add_single_3).performClick();
        assertEquals("居家生活", text(add, R.id.add_single_type));
        ((EditText) add.findViewById(R.id.add_single_money)).setText("25.5");
        ((EditText) add.findViewById(R.id.add_single_remark_text)).setText("台灯");

        // The date picker stops at today.
        add.findViewById(R.id.add_single_time_text).performClick();
        // The picker's maximum is compared with the clock within 60000 ms, one minute, so the
        // check allows for time passing between opening the dialog and reading it.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(Math.abs(date.getDatePicker().getMaxDate() - System.currentTimeMillis()) < 60000);
        date.dismiss();

        // The place comes from the device's location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        LocationManager locationManager = (LocationManager) add.getSystemService(Activity.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.23);
        location.setLongitude(121.47);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("上海市");
        address.setLocality("上海市");
        address.setSubLocality("黄浦区");
        address.setFeatureName("人民广场");
        // LocationUtils keeps its Geocoder in a private field of the instance getInstance returns;
        // the test reaches it by reflection so the shadow returns the prepared address.
        Field geocoder = LocationUtils.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        shadowOf((Geocoder) geocoder.get(LocationUtils.getInstance(add))).setFromLocation(Collections.singletonList(address));
        add.findViewById(R.id.add_single_site_btn).performClick();
        // The place text joins admin area, locality, sub-locality and feature name with no
        // separator, giving the four Shanghai parts in a row.
        waitFor(() -> text(add, R.id.add_single_site_text).equals("上海市上海市黄浦区人民广场"));
        // The shadow holds the same Address object, so clearing two parts changes the next lookup;
        // the text then has only the first two parts, which shows that missing parts are left out.
        address.setSubLocality(null);
        address.setFeatureName(null);
        add.findViewById(R.id.add_single_site_btn).performClick();
        waitFor(() -> text(add, R.id.add_single_site_text).equals("上海市上海市"));

        // A photo from the album is shown.
        add.findViewById(R.id.add_single_picture_text).performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the photo chooser picks from the album, which starts an ACTION_PICK request
        // for result.
        shadowOf(choose).clickOnItem(1);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Registers a stream under the picked URI so the screen can open the content it gets back.
        shadowOf(add.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(View.VISIBLE, add.findViewById(R.id.add_single_picture_image).getVisibility());
        // The photo previews full screen; "no" closes the preview and keeps it.
        add.findViewById(R.id.add_single_picture_image).performClick();
        // Tapping the thumbnail opens a full-screen preview as a popup; its "no" button closes the
        // popup and leaves the photo shown.
        PopupWindow preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(preview.isShowing());
        preview.getContentView().findViewById(R.id.pop_full_screen_picture_no).performClick();
        assertFalse(preview.isShowing());

        add.findViewById(R.id.add_single_save_btn).performClick();
        waitFor(add::isFinishing);
        // A successful save finishes with result code 2 and the "addSingle" extra holding the
        // success text.
        assertEquals(2, shadowOf(add).getResultCode());
        Intent result = shadowOf(add).getResultIntent();
        assertEquals("记账成功", result.getStringExtra("addSingle"));

        // The result goes back to the month book by hand, and pause then resume makes it reload
        // its list.
        shadowOf(book).receiveResult(addIntent, 2, result);
        bookController.pause().resume();
        waitFor(() -> texts(list).contains("台灯"));
        assertTrue(texts(list).contains("居家生活"));
        // The 25.5 entered is shown as the monthly expense total with a currency sign and two
        // decimals, ¥25.50.
        assertEquals("¥25.50", text(book, R.id.account_book_by_zc_zc));
    }

    @Test
    public void previewedPhotoCanBeDeleted() {
        // With the camera granted but storage denied under request code 1, the screen asks for no
        // new permission.
        AddSingle add = Robolectric.buildActivity(AddSingle.class).setup().get();
        // Storage refused: the camera is not asked for again and again.
        add.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(add).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        add.findViewById(R.id.add_single_picture_btn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/media/8");
        shadowOf(add.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{4, 5, 6}));
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        add.findViewById(R.id.add_single_picture_image).performClick();
        PopupWindow preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The preview's "yes" button asks for confirmation; the positive button deletes the photo.
        preview.getContentView().findViewById(R.id.pop_full_screen_picture_yes).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main looper so the hidden image and the closed popup can be
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, add.findViewById(R.id.add_single_picture_image).getVisibility());
        assertFalse(preview.isShowing());
    }

    @Test
    public void photoFromTheCameraIsShown() throws Exception {
        AddSingle add = Robolectric.buildActivity(AddSingle.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        add.findViewById(R.id.add_single_picture_text).performClick();
        // Item 0 of the chooser is the camera, which starts ACTION_IMAGE_CAPTURE with an
        // EXTRA_OUTPUT URI for the photo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent shoot = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        Uri output = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 32 by 48 JPEG to that URI, standing in for the camera app.
        try (OutputStream out = add.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result has no data intent, so the screen loads the photo from the output URI; a
        // height of 48 shows that file was decoded.
        shadowOf(add).receiveResult(shoot, Activity.RESULT_OK, null);
        ImageView picture = add.findViewById(R.id.add_single_picture_image);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals(48, ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void amountKeepsTwoDecimalsAndOneLeadingZero() {
        // The amount field rewrites what is typed: a lone "." becomes "0.", "12.345" is cut to
        // "12.34" rather than rounded, a leading zero before a digit gives "0" as in "05", and a
        // valid "0.5" stays as it is.
        AddSingle add = Robolectric.buildActivity(AddSingle.class).setup().get();
        EditText money = add.findViewById(R.id.add_single_money);
        money.setText(".");
        assertEquals("0.", money.getText().toString());
        money.setText("12.345");
        assertEquals("12.34", money.getText().toString());
        money.setText("05");
        assertEquals("0", money.getText().toString());
        money.setText("0.5");
        assertEquals("0.5", money.getText().toString());
    }
}
