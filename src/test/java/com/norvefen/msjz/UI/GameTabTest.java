/*
 * Checks the games tab as a tourist: a permission gate, then the game-center screen, the coin
 * hand-off from the game library, and the tab bar leaving the screen. The first tap asks for three
 * permissions and refuses when all are denied; once they are granted, the same tap opens
 * Recreation, whose fragment and SDK hooks are then checked.
 */
package com.norvefen.msjz.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ledong.lib.minigame.GameCenterHomeFragment;
import com.mgc.leto.game.base.LetoEvents;
import com.mgc.leto.game.base.mgc.thirdparty.MintageRequest;
import com.mgc.leto.game.base.mgc.thirdparty.MintageResult;
import com.norvefen.msjz.Control.CheckPermissionUtils;
import com.norvefen.msjz.R;
import com.norvefen.msjz.ServerTestBase;
import com.pelnefen.sandbox.core.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTabTest extends ServerTestBase {
    @Test
    public void permissionGateThenGameTab() {
        Intent start = startAsTourist();
        AccountBook book = Robolectric.buildActivity(AccountBook.class, start).setup().get();
        book.findViewById(R.id.recreation_menu).performClick();
        // The games tab asks for exactly three permissions before opening; denying all three under
        // request code 100 gives a toast and no screen.
        String[] asked = shadowOf(book).getLastRequestedPermission().requestedPermissions;
        assertEquals(3, asked.length);
        book.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("没有权限, 无法正常运行游戏", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With the three permissions granted, checkPermission returns an empty array, so the next
        // tap opens the games screen.
        assertEquals(0, CheckPermissionUtils.checkPermission(book).length);
        book.findViewById(R.id.recreation_menu).performClick();
        Recreation games = Robolectric.buildActivity(Recreation.class, nextScreen(book, Recreation.class)).setup().get();
        assertTrue(games.getSupportFragmentManager().findFragmentById(R.id.recreation_game_center) instanceof GameCenterHomeFragment);
        assertTrue(texts(games.findViewById(R.id.recreation_game_center)).contains("游戏中心"));
        // The account sync hands this user's id to the offer wall's config.
        assertEquals("10001", SdkConfig.Companion.getMMediaUserId());

        MintageResult[] answer = new MintageResult[1];
        // The coin request is answered before requestMintage returns, so the result is checked at
        // once: 50 coins asked for, 50 given, error code 0.
        LetoEvents.getThirdpartyMintage().requestMintage(games, new MintageRequest(50, result -> answer[0] = result));
        assertEquals(50, answer[0].getCoin());
        assertEquals(0, answer[0].getErrCode());
        // Both the ad-reward and played-duration listeners must be registered once the screen is
        // set up.
        assertTrue(LetoEvents.getLetoAdRewardListener() != null && LetoEvents.getLetoPlayedDurationListener() != null);

        games.findViewById(R.id.recreation_btn_add_single).performClick();
        nextScreen(games, AddSingle.class);
        // The tab bar on the games screen opens the add-bill screen, Login for a tourist's "me"
        // tab, and the month book; the last one also finishes the games screen.
        games.findViewById(R.id.index_menu).performClick();
        nextScreen(games, Login.class);
        games.findViewById(R.id.account_book_menu).performClick();
        nextScreen(games, AccountBook.class);
        assertTrue(games.isFinishing());
    }
}
