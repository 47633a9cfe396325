/*
 * Checks that a second password set on the mock-space screen opens a vault of its own, whose
 * folders never show in the real vault and the other way round. hide writes a box and a file
 * record straight into the repository, tagged with whichever space is current when it is called,
 * and others cuts a folder list down to the two folders the test makes. The test stores the real
 * password, sets the mock one through the pad, then goes through screen-off and the calculator
 * once per password, checking which vault opens and what it lists. The order of steps matters
 * because hide reads the current space at call time.
 */
package com.zalvatra.anzenbokusu;

import static com.zalvatra.anzenbokusu.LockTest.folders;
import static com.zalvatra.anzenbokusu.LockTest.next;
import static com.zalvatra.anzenbokusu.LockTest.press;
import static com.zalvatra.anzenbokusu.LockTest.screenOffAndBack;
import static com.zalvatra.anzenbokusu.LockTest.typeOnPad;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusu.mvp.ui.activity.MockSpaceActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.MockSpaceSafeBoxActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.anzenbokusucal.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppUtils;
import unnamed.VaultRepository;

@RunWith(RobolectricTestRunner.class)
public class MockSpaceTest {

    /** A box with a file, kept in the current space, as the vault's add and hide jobs keep them. */
    private static void hide(String folder, String file) {
        VaultRepository repository = VaultRepository.getInstance();
        String account = AppUtils.getStoredCredential();
        // The box takes the repository's next sort index and the stored account; its space flag is
        // read now, so the same call files the box under the real or the mock space depending on
        // which vault is open.
        repository.saveSafeBox(new SafeBox(folder, repository.getNextSortIndex(), account, VaultRepository.isMockSpace()));
        FileInfo info = new FileInfo();
        info.setAccount(account);
        info.setMockSpace(VaultRepository.isMockSpace());
        info.setFolderName(folder);
        info.setOriginName(file);
        // Only a record is saved; no file is written, and the encrypted name is just the original
        // with a prefix.
        info.setEncryptName("e-" + file);
        repository.saveFileInfo(info);
    }

    /** The folders besides the default ones the vault makes on its first start. */
    private static List<String> others(List<String> folders) {
        List<String> own = new ArrayList<>(folders);
        // retainAll keeps the input's order and drops every other name, so ["Trips", "X",
        // "Secret"] becomes ["Trips", "Secret"]; a repeated name stays repeated.
        own.retainAll(Arrays.asList("Trips", "Secret"));
        return own;
    }

    @Test
    public void theMockPasswordOpensAVaultApartFromTheRealOne() throws Exception {
        LockTest.numberPasswordSet("2580");
        // Hidden before any mock password exists, so this box belongs to the real space.
        hide("Trips", "beach.jpg");
        Activity vault = LockTest.start();
        Activity mockSpace = Host.follow(new Intent(vault, MockSpaceActivity.class), 300);
        mockSpace.findViewById(R.id.open_number_password_btn).performClick();
        // Confirms the dialog the open button shows; confirming is what starts the password pad.
        LockTest.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Peeking leaves the intent queued for next() while keeping a reference, which is needed
        // to hand the pad's result back later.
        Intent setPassword = shadowOf(mockSpace).peekNextStartedActivity();
        Activity pad = next(mockSpace, 300);
        // Typed twice, as entry and confirmation.
        typeOnPad(pad, "1357");
        typeOnPad(pad, "1357");
        next(pad, 1000);
        // Robolectric does not carry a result from one screen to another by itself, so the pad's
        // result code is delivered to the mock-space screen by hand.
        shadowOf(mockSpace).receiveResult(setPassword, shadowOf(pad).getResultCode(), null);
        // The close button shows once the mock password is on.
        assertEquals(View.VISIBLE, mockSpace.findViewById(R.id.close_number_password_btn).getVisibility());

        Activity calculator = screenOffAndBack(mockSpace);
        press(calculator, "1357=");
        Activity mockVault = next(calculator, 1000);
        assertEquals(MockSpaceSafeBoxActivity.class, mockVault.getClass());
        // Hidden while the mock vault is open, so this box is tagged as mock space.
        hide("Secret", "diary.txt");

        calculator = screenOffAndBack(mockVault);
        press(calculator, "2580=");
        Activity realVault = next(calculator, 1000);
        assertEquals(SafeBoxActivity.class, realVault.getClass());
        // The real vault lists Trips but not Secret.
        assertEquals(Arrays.asList("Trips"), others(folders(realVault)));

        calculator = screenOffAndBack(realVault);
        press(calculator, "1357=");
        mockVault = next(calculator, 1000);
        // Entering the mock password again reaches the same separate space, which still lists only
        // Secret.
        assertEquals(Arrays.asList("Secret"), others(folders(mockVault)));
    }
}
