// Replacement for the COS Android SDK and service: the bucket is <java.io.tmpdir>/cos/<bucket>/.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;

import java.nio.file.Path;
import java.nio.file.Paths;

public class TransferManager {
    public TransferManager(CosXmlService cosXmlService, TransferConfig transferConfig) {
    }

    // Posted, so that the listeners set after upload() returns hear it all.
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask();
        Path object = Paths.get(System.getProperty("java.io.tmpdir"), "cos", bucket, cosPath);
        new Handler(Looper.getMainLooper()).post(() -> task.copy(Paths.get(srcPath), object));
        return task;
    }
}
