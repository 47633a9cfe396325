/*
 * Checks that VaultRepository round-trips a box and a file: a SafeBox and a FileInfo are saved
 * under the stored credential's account, then the box is found again by folder name and its file
 * is expected back both by listing and by count.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VaultRepositoryTest {

    @Before
    public void giveTheDeviceSharedStorage() {
        // Runs before each test, so each starts with an sdcard dir set as Environment's external
        // storage directory.
        ShadowEnvironment.setExternalStorageDirectory(ShadowEnvironment.addExternalDir("sdcard").toPath());
    }

    @Test
    public void storesAndReadsBackABoxAndItsFile() {
        VaultRepository repository = VaultRepository.getInstance();
        String account = AppUtils.getStoredCredential();
        repository.saveSafeBox(new SafeBox("Trips", repository.getNextSortIndex(), account, false));
        FileInfo file = new FileInfo();
        file.setAccount(account);
        file.setFolderName("Trips");
        file.setOriginName("beach.jpg");
        file.setEncryptName("e-beach");
        repository.saveFileInfo(file);

        // The box is looked up again by folder name instead of reusing the saved object, so the
        // lookup itself is exercised.
        SafeBox box = repository.findSafeBoxByFolder("Trips");
        List<FileInfo> files = repository.getFilesInBox(box);

        assertEquals(1, files.size());
        assertEquals("beach.jpg", files.get(0).getOriginName());
        assertEquals(1, repository.countFilesInBox(box));
    }
}
