/*
 * Tests the plugin through UploadExample, which plays the engine. Each test gets a fresh host
 * attached in @Before, sends one or more calls on the "tencent_cos" channel, and checks the answer
 * string. Some tests also check the file written under the temporary-directory bucket and the
 * messages sent back to Dart.
 */
package io.flutter.plugins;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CosFlutterPluginTest {
    /**
     * Prefix every successful answer must start with; the rest of the URL is the object key, which
     * the stub TransferManager also uses as the file path under java.io.tmpdir/cos/YOUR_BUCKET/.
     */
    private static final String BUCKET = "https://YOUR_BUCKET.cos.ap-shanghai.myqcloud.com/";
    private final UploadExample host = new UploadExample();

    @Before
    public void attach() {
        host.attach();
    }

    @Test
    public void attachesAndDetachesTheChannel() throws Exception {
        assertSame(host.plugin, host.handlers.get("tencent_cos"));
        // Posted rather than run directly, so detaching happens only when call() idles the main
        // looper, after the handler has already been looked up; the call must still answer with a
        // URL.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            host.plugin.onDetachedFromActivity();
            host.plugin.onDetachedFromEngine(host);
        });
        assertTrue(host.call("TencentCos.uploadFile", File.createTempFile("pic", ".png").getPath(), "image").startsWith(BUCKET));
        assertNull(host.handlers.get("tencent_cos"));
    }

    @Test
    public void uploadsAnImageUnderANewKeyEachTime() throws Exception {
        File file = File.createTempFile("pic", ".png");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        String url = host.call("TencentCos.uploadFile", file.getPath(), "image");
        // \Q...\E makes the bucket URL match literally; the key must be app/image/ then "20." then
        // 32 lowercase hex digits and ".png".
        assertTrue(url, url.matches("\\Q" + BUCKET + "\\Eapp/image/20\\.[0-9a-f]{32}\\.png"));
        // Rebuilds the path the stub TransferManager copies to: tmpdir, then "cos", then the
        // bucket name, then the key taken after the prefix.
        String object = System.getProperty("java.io.tmpdir") + "/cos/YOUR_BUCKET/" + url.substring(BUCKET.length());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(object).toPath()));
        // Exactly one progress message for the 3-byte file, because the stub task reports progress
        // once, at full length.
        assertEquals("[onProgress: 3====run====3]", host.toDart.toString());
        // Uploading the same file again must produce a different key.
        assertNotEquals(url, host.call("TencentCos.uploadFile", file.getPath(), "image"));
    }

    @Test
    public void storesAVideoAsMp4() throws Exception {
        // A .mov source still gets a .mp4 key, under app/video/ instead of app/image/.
        String url = host.call("TencentCos.uploadFile", File.createTempFile("clip", ".mov").getPath(), "video");
        assertTrue(url, url.matches("\\Q" + BUCKET + "\\Eapp/video/20\\.[0-9a-f]{32}\\.mp4"));
    }

    @Test
    public void answersFailUploadForAMissingFile() {
        // The stub task's read fails with an IOException, which goes to onFail, and the plugin
        // answers "fail upload".
        assertEquals("fail upload", host.call("TencentCos.uploadFile", "/no/such/pic.png", "image"));
    }

    @Test
    public void answersNotImplementedForAnotherMethod() {
        // The answer comes from UploadExample's notImplemented callback; the null path and way
        // still go into the arguments map.
        assertEquals("not implemented", host.call("other", null, null));
    }
}
